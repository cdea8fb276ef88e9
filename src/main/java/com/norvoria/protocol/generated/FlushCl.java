/*
 * Encodes and decodes FLUSH_CL: an 8-byte id, an int ind, a nested Timestamp, then len followed
 * directly by len bytes of content. Unlike the password messages, there is no distance field, so
 * content is read from the stream right after len. size() counts 16 fixed bytes plus the Timestamp
 * and len.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FlushCl implements Message {
    
    public static final String NAME = "FLUSH_CL";

    private String id;
    private int ind;
    /**
     * Allocated here because read() fills it in place. A null set through setTs makes read, write
     * and size throw NullPointerException.
     */
    private Timestamp ts = new Timestamp();
    private int len;
    private byte[] content;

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
        out.putString(id, 8);
        out.putInt(ind);
        ts.write(out);
        out.putInt(len);
        // len, not content.length, sets how many bytes are written, and size() relies on len as
        // well.
        out.putBinary(content, len);
    }

    public String getId() {
        return id;
    }

    public int getInd() {
        return ind;
    }

    public Timestamp getTs() {
        return ts;
    }

    public int getLen() {
        return len;
    }

    public byte[] getContent() {
        return content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }

    public void setTs(Timestamp ts) {
        this.ts = ts;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.id = in.getString(8);
        this.ind = in.getInt();
        ts.read(messageVersion, in);
        this.len = in.getInt();
        // len has to be read first because it sizes this read; reordering the two reads would
        // misread content.
        this.content = in.getBinary(len);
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
        // 8 for id + 4 for ind + 4 for len = 16; a 100-byte content gives 116 plus the Timestamp
        // size.
        return 16 + ts.size() + len;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("id", id);
        dumper.dump("ind", ind);
        dumper.dump("ts", ts);
        dumper.dump("len", len);
        dumper.dump("content", content);
    }
}
