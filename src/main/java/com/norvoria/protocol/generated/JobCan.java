/*
 * Carries a single int, ahIdnr, as the JOB_CAN message. write and read move it as one 4-byte int,
 * and those 4 bytes are the whole of size().
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * cancel job in job queue <br>
 *     VERSION = 1  <br>
 *     MESSAGE JOB_CAN  <br>
 *     size of the message in bytes:     4<br>
 *     number of elements:     1<br>
 * 
 */
public class JobCan implements Message {
    public static final String NAME = "JOB_CAN";
                         
    private int ahIdnr;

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
        out.putInt(ahIdnr);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr=ahIdnr;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // Decoding without a version delegates to version 1. The versioned read ignores the
        // number, because the layout has only one field.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.ahIdnr = in.getInt();
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        // The string "null" is returned, not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // Must stay equal to the bytes write emits, which is one int of 4 bytes.
        return 4;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("ahIdnr", ahIdnr);
    }     
}
