/*
 * Carries three integers, ahIdnr, blockSize and lastId, as a fixed 16-byte record that write and
 * read move through a MessageBuffer in the same order, followed by 4 bytes of padding. The getters
 * and setters hold the values between a read and a write, and dump reports the three values but
 * not the padding.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({ "unused" })
public class Ftxrepg implements Message {
    public static final String NAME = "FTXREPG";
    private int ahIdnr;
    private int blockSize;
    private int lastId;

    @Override
    public String getMessageName() {
        return "FTXREPG";
    }


    @Override
    public int version() {
        return 1;
    }


    @Override
    public void write(MessageBuffer buffer) {
        buffer.putInt(this.ahIdnr);
        buffer.putInt(this.blockSize);
        buffer.putInt(this.lastId);

        // The 4 skipped bytes belong to the layout: three 4-byte ints plus this gap give the 16
        // that size reports, and read skips the same gap so both sides end at the same offset.
        buffer.skip(4);
    }

    public int getAhIdnr() {
        return this.ahIdnr;
    }

    public int getBlockSize() {
        return this.blockSize;
    }

    public int getLastId() {
        return this.lastId;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    @Override
    public void read(MessageBuffer buffer) {
        this.read(1, buffer);
    }

    @Override
    public void read(int version, MessageBuffer buffer) {
        this.ahIdnr = buffer.getInt();
        this.blockSize = buffer.getInt();
        this.lastId = buffer.getInt();

        buffer.skip(4);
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
        return 16;
    }

    @Override
    public void dump(MessageDumper out) {
        out.dump("ahIdnr", this.ahIdnr);
        out.dump("blockSize", this.blockSize);
        out.dump("lastId", this.lastId);

    }
}
