/*
 * Carries a named record with a timestamp and a variable-length binary body, and converts between
 * these fields and a MessageBuffer. write and read walk the same layout: an 8-byte type, a
 * 200-byte name, the timestamp, two ints for the body's distance and length, then the body bytes.
 * size adds the 216 fixed bytes to the timestamp's own size and to contentLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ResData implements Message {

    public static final String NAME = "RES_DATA";
    
    private String type;
    private String name;
    /**
     * Starts as a fresh Timestamp so read can fill it in place; setting it to null through
     * setTimestamp makes read and size fail.
     */
    private Timestamp timestamp = new Timestamp();
    private int contentDist;
    private int contentLen;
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
        out.putString(type, 8);
        out.putString(name, 200);
        timestamp.write(out);
        // Saves where the contentDist int is written, so putDistance, called after contentLen,
        // receives that slot's position.
        int contentDistOffset = out.position();
        out.putInt(contentDist);
        out.putInt(contentLen);
        out.putDistance(contentDistOffset);
        // Writes contentLen bytes from content. setContent does not change contentLen, so callers
        // must set both.
        out.putBinary(content, contentLen);
    }


    public String getType() {
        return type;
    }
    
    public String getName() {
        return name;
    }
    
    public Timestamp getTimestamp() {
        return timestamp;
    }
    
    public int getContentDist() {
        return contentDist;
    }
    
    public int getContentLen() {
        return contentLen;
    }
    
    public byte[] getContent() {
        return content;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setContentDist(int contentDist) {
        this.contentDist = contentDist;
    }
    
    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }
    
    public void setContent(byte[] content) {
        this.content = content;
    }


    @Override
    public void read(MessageBuffer in) {
        // Passes version 1, the value version() reports.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.type = in.getString(8);
        this.name = in.getString(200);
        this.timestamp.read(messageVersion, in);
        this.contentDist = in.getInt();
        this.contentLen = in.getInt();
        // Uses the distance and length just read, so both ints must be read first.
        this.content = in.getBinary(contentDist, contentLen);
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
        // Example: 8 + 200 + 4 + 4 = 216 fixed bytes; with contentLen 10 the result is 226 plus
        // the timestamp's size.
        return 216 + timestamp.size() + contentLen;
    }
    
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("type", this.type);
        dumper.dump("name", this.name);
        dumper.dump("timestamp", this.timestamp);
        dumper.dump("contentDist", this.contentDist);
        dumper.dump("contentLen", this.contentLen);
        dumper.dump("content", this.content);
    }


}
