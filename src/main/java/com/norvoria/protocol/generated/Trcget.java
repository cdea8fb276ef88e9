/*
 * Holds one host string in a 32-wide field under TRCGET, version 1, and copies it to and from a
 * MessageBuffer. isPrimary returns true.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Trcget implements Message {
    public static final String NAME = "TRCGET";



    private String host;

    public Trcget() {
    }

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
        // This is the only field written, so its width of 32 is the whole record and equals
        // size().
        out.putString(host, 32);
    }


    public String getHost(){
        return host;
    }

    public void setHost( String host){
        this.host = host;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Ignores messageVersion, so every version reads the same 32-wide string.
        host = in.getString(32);
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public String routine() {
        // "null" here is text, not a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 32;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("host", host);
    }
}
