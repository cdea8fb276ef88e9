/*
 * Wraps one 200-byte string, name, as the JSEARCH message. write, read and size() all rely on that
 * single fixed width.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Search for Objects <br>
 *     VERSION = 1  <br>
 *     MESSAGE JSEARCH  <br>
 *     size of the message in bytes:     200<br>
 *     number of elements:     1<br>
 * 
 */
public class Jsearch implements Message {
    public static final String NAME = "JSEARCH";
                         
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
        // The same width of 200 is passed in read and returned by size(), so all three must change
        // together.
        out.putString(name,200);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name=name;
    }
   
    @Override
    public void read(MessageBuffer in) {
        // A plain read is version 1. The version argument has no effect on this one-field layout.
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.name = in.getString(200);
    }
   
    @Override
    public boolean isPrimary() {
        return false;
    }
   
    @Override
    public String routine() {
        // Returns the text "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 200;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("name", name);
    }     
}
