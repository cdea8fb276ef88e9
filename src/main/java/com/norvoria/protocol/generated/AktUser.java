/*
 * Builds one message out of five nested blocks (longArea, shortArea, byteArea, stringArea and
 * version), each itself a Message that writes, reads and sizes its own bytes. write, read, size
 * and dump all visit the five in the same fixed order, so their wire images sit back to back with
 * no padding added here. read passes its messageVersion down to every part, and size is the sum of
 * the parts' sizes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktUser implements Message {

    public static final String NAME = "AKT_USER";

    /**
     * Each part is created up front so read can fill it in place. If a setter replaces a part with
     * null, write, read, size and dump throw NullPointerException when they call methods on it.
     */
    private AktUserLong longArea = new AktUserLong();
    private AktUserShort shortArea = new AktUserShort();
    private AktUserByte byteArea = new AktUserByte();
    private AktUserString stringArea = new AktUserString();
    private Vers version = new Vers();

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
        longArea.write(out);
        shortArea.write(out);
        byteArea.write(out);
        stringArea.write(out);
        version.write(out);
    }

    public AktUserLong getLongArea() {
        return longArea;
    }

    public AktUserShort getShortArea() {
        return shortArea;
    }

    public AktUserByte getByteArea() {
        return byteArea;
    }

    public AktUserString getStringArea() {
        return stringArea;
    }

    public Vers getVersion() {
        return version;
    }

    public void setLongArea(AktUserLong longArea) {
        this.longArea = longArea;
    }

    public void setShortArea(AktUserShort shortArea) {
        this.shortArea = shortArea;
    }

    public void setByteArea(AktUserByte byteArea) {
        this.byteArea = byteArea;
    }

    public void setStringArea(AktUserString stringArea) {
        this.stringArea = stringArea;
    }

    public void setVersion(Vers version) {
        this.version = version;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Parts must be read in the order write used: the 16 bytes of longArea come first, then
        // shortArea, and so on.
        longArea.read(messageVersion, in);
        shortArea.read(messageVersion, in);
        byteArea.read(messageVersion, in);
        stringArea.read(messageVersion, in);
        version.read(messageVersion, in);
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
        int size = 0;
        size += longArea.size();
        size += shortArea.size();
        size += byteArea.size();
        size += stringArea.size();
        size += version.size();
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("longArea", longArea);
        dumper.dump("shortArea", shortArea);
        dumper.dump("byteArea", byteArea);
        dumper.dump("stringArea", stringArea);
        dumper.dump("version", version);
    }


}
