/*
 * Carries three 200-byte fixed-width strings, cITName, runType and name, as the JOBEXIST message.
 * They are written and read in that order, for a total of 600 bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * exist job with name? <br>
 *     VERSION = 1  <br>
 *     MESSAGE JOBEXIST  <br>
 *     size of the message in bytes:     600<br>
 *     number of elements:     3<br>
 * 
 */
public class Jobexist implements Message {
    public static final String NAME = "JOBEXIST";
                         
    private String cITName;
    private String runType;
    private String name;

    @Override
    public String getMessageName() {
        return NAME;
    }

    @Override
    public int version() {
        return 1;
    }
   
    @Override
    public void write(MessageBuffer out) {
        // The field order here must match read. Only values are written, with no field names, so
        // swapping two putString calls would make a peer decode runType as cITName.
        out.putString(cITName,200);
        out.putString(runType,200);
        out.putString(name,200);
    }

    public String getCITName() {
        return cITName;
    }

    public String getRunType() {
        return runType;
    }

    public String getName() {
        return name;
    }

    public void setCITName(String cITName) {
        this.cITName=cITName;
    }

    public void setRunType(String runType) {
        this.runType=runType;
    }

    public void setName(String name) {
        this.name=name;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // A buffer read without a version is decoded as version 1. The versioned read does not use
        // the number.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.cITName = in.getString(200);
        this.runType = in.getString(200);
        this.name = in.getString(200);
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        // Like most messages here, this returns the text "null" rather than a null reference.
        return "null";
    }

    @Override
    public int size() {
        // Three strings of 200 bytes each give 600.
        return 600;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("cITName", cITName);
      dumper.dump("runType", runType);
      dumper.dump("name", name);
    }     
}
