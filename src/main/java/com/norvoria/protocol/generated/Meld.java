/*
 * Carries the MELD message as the int msgnr followed by a 256-byte msgInsert string, 260 bytes in
 * all. write and read use that order, and routine() returns a fixed name instead of "null".
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * sending data to an event log <br>
 *     VERSION = 1  <br>
 *     MESSAGE MELD  <br>
 *     size of the message in bytes:     260<br>
 *     number of elements:     2<br>
 * 
 */
public class Meld implements Message {
    public static final String NAME = "MELD";
                         
    private int msgnr;
    private String msgInsert;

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
        // Unlike the msgnr in Jldapq and KerbQu, this int comes first, at offset 0, so no padding
        // comes before it.
        out.putInt(msgnr);
        out.putString(msgInsert,256);
    }

    public int getMsgnr() {
        return msgnr;
    }

    public String getMsgInsert() {
        return msgInsert;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr=msgnr;
    }

    public void setMsgInsert(String msgInsert) {
        this.msgInsert=msgInsert;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // Decodes as version 1. The versioned read does not look at the number.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.msgnr = in.getInt();
        this.msgInsert = in.getString(256);
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        return "UCMAIN_R";
    }

    @Override
    public int size() {
        // 4 bytes of msgnr plus 256 bytes of msgInsert.
        return 260;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("msgnr", msgnr);
      dumper.dump("msgInsert", msgInsert);
    }     
}
