/*
 * Moves one 256-byte string, info, as the JWP_INFO message. write, read and size() all depend on
 * that one width.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Info sent by the JCC to the Java Launcher <br>
 *     VERSION = 1  <br>
 *     MESSAGE JWP_INFO  <br>
 *     size of the message in bytes:     256<br>
 *     number of elements:     1<br>
 * 
 */
public class JwpInfo implements Message {
    public static final String NAME = "JWP_INFO";
                         
    private String info;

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
        // The width of 256 must match the one in read and the value of size(), because the field
        // is located only by position and width.
        out.putString(info,256);
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info=info;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // Input without a version is decoded as version 1. The versioned read ignores the number
        // for this single field.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.info = in.getString(256);
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        // Returns the text "null" rather than a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 256;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
        dumper.dump("info", info);
    }     
}
