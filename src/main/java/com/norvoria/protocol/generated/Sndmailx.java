/*
 * Encodes one short text entry: a 1-byte type, a 1-byte flag, a 2-byte length and text of that
 * width, read back in the same order. Sndmail reads these one after another, and size reports 4 +
 * len bytes for each.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Sndmailx implements Message {

    public static final String NAME = "SNDMAILX";
    
    private String type;
    private String flag;
    /**
     * Stored as a short, so the text width is capped at 32767.
     */
    private short len;
    private String text;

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
        out.putString(type, 1);
        out.putString(flag, 1);
        out.putShort(len);
        // Uses len as the width. setText leaves len unchanged, so callers set both.
        out.putString(text, len);
    }


    public String getType() {
        return type;
    }
    
    public String getFlag() {
        return flag;
    }
    
    public short getLen() {
        return len;
    }
    
    public String getText() {
        return text;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setFlag(String flag) {
        this.flag = flag;
    }
    
    public void setLen(short len) {
        this.len = len;
    }
    
    public void setText(String text) {
        this.text = text;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.type = in.getString(1);
        this.flag = in.getString(1);
        this.len = in.getShort();
        // The width comes from the short read just before, so the order of these reads is fixed.
        this.text = in.getString(len);
    }
    
    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        // Example: len 3 gives 1 + 1 + 2 + 3 = 7 bytes.
        return 4 + len;
    }
    
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("type", this.type);
        dumper.dump("flag", this.flag);
        dumper.dump("len", this.len);
        dumper.dump("text", this.text);
    }


}
