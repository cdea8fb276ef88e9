/*
 * Moves one 256-byte string, data, as the JWP_DATA message. write, read and size() share that
 * single width.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Data sent by the JCC to the Java Launcher <br>
 *     VERSION = 1  <br>
 *     MESSAGE JWP_DATA  <br>
 *     size of the message in bytes:     256<br>
 *     number of elements:     1<br>
 * 
 */
public class JwpData implements Message {
    public static final String NAME = "JWP_DATA";
                         
    private String data;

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
        // A change to the width of 256 here must also be made in read and size(), since read takes
        // the field by position and width alone.
        out.putString(data,256);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data=data;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // A plain read decodes as version 1. The version argument does not alter this layout.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.data = in.getString(256);
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        // The text "null" is returned, not a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 256;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
        dumper.dump("data", data);
    }     
}
