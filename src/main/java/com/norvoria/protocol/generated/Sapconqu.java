/*
 * Moves four fixed-width fields between the object and a MessageBuffer: a 32-byte host, an int
 * chiffrekey, a 32-byte os and an 8-byte pcTyp. read mirrors write field for field. The record has
 * no offsets or variable parts, so size is the constant 76.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Sapconqu implements Message {

    public static final String NAME = "SAPCONQU";
    
    private String host;
    private int chiffrekey;
    private String os;
    private String pcTyp;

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
        // Strings are written at fixed widths, so the int begins at byte 32 and os at byte 36.
        out.putString(host, 32);
        out.putInt(chiffrekey);
        out.putString(os, 32);
        out.putString(pcTyp, 8);
    }


    public String getHost() {
        return host;
    }
    
    public int getChiffrekey() {
        return chiffrekey;
    }
    
    public String getOs() {
        return os;
    }
    
    public String getPcTyp() {
        return pcTyp;
    }
    
    public void setHost(String host) {
        this.host = host;
    }
    
    public void setChiffrekey(int chiffrekey) {
        this.chiffrekey = chiffrekey;
    }
    
    public void setOs(String os) {
        this.os = os;
    }
    
    public void setPcTyp(String pcTyp) {
        this.pcTyp = pcTyp;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.host = in.getString(32);
        this.chiffrekey = in.getInt();
        this.os = in.getString(32);
        this.pcTyp = in.getString(8);
    }
    
    @Override
    public boolean isPrimary() {
        // Reports this message type as primary. The flag is a constant and does not depend on any
        // field value.
        return true;
    }

    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        // 32 + 4 + 32 + 8 = 76 bytes.
        return 76;
    }
    
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("host", this.host);
        dumper.dump("chiffrekey", this.chiffrekey);
        dumper.dump("os", this.os);
        dumper.dump("pcTyp", this.pcTyp);
    }


}
