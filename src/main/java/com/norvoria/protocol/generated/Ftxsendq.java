/*
 * Describes a batch by ahIdnr, a file count and a 64-bit total size, then a message number and a
 * variable-length text located by a distance and length pair. write lays down a 32-byte fixed
 * header and then the text, and read takes the header in the same order before fetching the text
 * with the distance and length it just read. mslLen must match the text for write, read and size
 * to agree.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({ "unused" })
public class Ftxsendq implements Message {
    public static final String NAME = "FTXSENDQ";
    private int ahIdnr;
    private int filesTotal;
    private long sizeTotal;
    private int mslNo;
    private int mslDist;
    private int mslLen;
    private String mslText;

    @Override
    public String getMessageName() {
        return "FTXSENDQ";
    }


    @Override
    public int version() {
        return 1;
    }


    @Override
    public void write(MessageBuffer buffer) {
        buffer.putInt(this.ahIdnr);
        buffer.putInt(this.filesTotal);
        buffer.putLong(this.sizeTotal);

        // A 4-byte gap after the long; read skips the same 4 so mslNo sits at the same offset on
        // both sides.
        buffer.skip(4);
        buffer.putInt(this.mslNo);
        // The position of the distance slot is saved before its placeholder is written, so
        // putDistance can be pointed back at it once the text's start is known.
        int mslDistMarker = buffer.position();
        buffer.putInt(this.mslDist);
        buffer.putInt(this.mslLen);

        // Called only after the whole header, right where mslText begins, so the saved slot is
        // filled in for where the text is actually placed; mslLen, not the string's own length,
        // sets the width written.
        buffer.putDistance(mslDistMarker);
        buffer.putString(this.mslText, this.mslLen);
    }

    public int getAhIdnr() {
        return this.ahIdnr;
    }

    public int getFilesTotal() {
        return this.filesTotal;
    }

    public long getSizeTotal() {
        return this.sizeTotal;
    }

    public int getMslNo() {
        return this.mslNo;
    }

    public int getMslDist() {
        return this.mslDist;
    }

    public int getMslLen() {
        return this.mslLen;
    }

    public String getMslText() {
        return this.mslText;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setFilesTotal(int filesTotal) {
        this.filesTotal = filesTotal;
    }

    public void setSizeTotal(long sizeTotal) {
        this.sizeTotal = sizeTotal;
    }

    public void setMslNo(int mslNo) {
        this.mslNo = mslNo;
    }

    public void setMslDist(int mslDist) {
        this.mslDist = mslDist;
    }

    public void setMslLen(int mslLen) {
        this.mslLen = mslLen;
    }

    public void setMslText(String mslText) {
        this.mslText = mslText;
    }

    @Override
    public void read(MessageBuffer buffer) {
        this.read(1, buffer);
    }

    @Override
    public void read(int version, MessageBuffer buffer) {
        this.ahIdnr = buffer.getInt();
        this.filesTotal = buffer.getInt();
        this.sizeTotal = buffer.getLong();

        buffer.skip(4);
        this.mslNo = buffer.getInt();
        this.mslDist = buffer.getInt();
        this.mslLen = buffer.getInt();

        // Depends on the distance and length read just above, so those reads must stay before this
        // line.
        this.mslText = buffer.getString(this.mslDist, this.mslLen);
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
        // 32 = 4 + 4 + 8 for the first three values, 4 for the gap, then 4 each for mslNo, mslDist
        // and mslLen; for example mslLen 10 gives 42.
        return this.mslLen +
                32;
    }

    @Override
    public void dump(MessageDumper out) {
        out.dump("ahIdnr", this.ahIdnr);
        out.dump("filesTotal", this.filesTotal);
        out.dump("sizeTotal", this.sizeTotal);
        out.dump("mslNo", this.mslNo);
        out.dump("mslDist", this.mslDist);
        out.dump("mslLen", this.mslLen);
        out.dump("mslText", this.mslText);

    }
}
