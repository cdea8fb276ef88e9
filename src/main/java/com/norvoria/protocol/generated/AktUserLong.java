/*
 * Holds four 32-bit integers (idnr, ahIdnr, usgIdnr and ehLastkick) as a 16-byte block with no
 * fill. write, read and size all follow that order, and AktUser reads and writes this block as its
 * first part.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktUserLong implements Message {

    public static final String NAME = "AKT_USER_LONG";

    private int idnr;
    private int ahIdnr;
    private int usgIdnr;
    private int ehLastkick;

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
        // The ints go to offsets 0, 4, 8 and 12 in order. Unlike the AktEx blocks, nothing is
        // skipped after the last int.
        out.putInt(idnr);
        out.putInt(ahIdnr);
        out.putInt(usgIdnr);
        out.putInt(ehLastkick);
    }

    public int getIdnr() {
        return idnr;
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getUsgIdnr() {
        return usgIdnr;
    }

    public int getEhLastkick() {
        return ehLastkick;
    }

    public void setIdnr(int idnr) {
        this.idnr = idnr;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setUsgIdnr(int usgIdnr) {
        this.usgIdnr = usgIdnr;
    }

    public void setEhLastkick(int ehLastkick) {
        this.ehLastkick = ehLastkick;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Reads in the same order as write and ignores messageVersion, so every version decodes
        // the same 16 bytes.
        idnr = in.getInt();
        ahIdnr = in.getInt();
        usgIdnr = in.getInt();
        ehLastkick = in.getInt();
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
        // Four ints of 4 bytes each make 16, the amount AktUser adds to its own size for this
        // part.
        int size = 0;
        size += 4; // idnr
        size += 4; // ahIdnr
        size += 4; // usgIdnr
        size += 4; // ehLastkick
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("idnr", idnr);
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("usgIdnr", usgIdnr);
        dumper.dump("ehLastkick", ehLastkick);
    }


}
