/*
 * Holds a short client number, a type, a name and an int key, and converts them to and from a
 * fixed 416-byte MessageBuffer layout. write and read step through the same fields and the same
 * two padding gaps, so a change to one order must be made in the other and in size.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ResGet implements Message {

    public static final String NAME = "RES_GET";
    
    private short client;
    private String type;
    private String name;
    private int key;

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
        out.putShort(client);
        out.putString(type, 8);
        out.putString(name, 200);
        // Six padding bytes sit between the name and the key, and read skips the same six.
        out.skip(6);
        out.putInt(key);
        out.skip(196);
    }


    public short getClient() {
        return client;
    }
    
    public String getType() {
        return type;
    }
    
    public String getName() {
        return name;
    }
    
    public int getKey() {
        return key;
    }
    
    public void setClient(short client) {
        this.client = client;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setKey(int key) {
        this.key = key;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.client = in.getShort();
        this.type = in.getString(8);
        this.name = in.getString(200);
        in.skip(6);
        this.key = in.getInt();
        // Skipping the trailing 196 bytes moves the position past the whole 416-byte record.
        in.skip(196);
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
        // 2 + 8 + 200 + 6 + 4 + 196 = 416, counting both skipped gaps.
        return 416;
    }
    
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("client", this.client);
        dumper.dump("type", this.type);
        dumper.dump("name", this.name);
        dumper.dump("key", this.key);
    }


}
