/*
 * Describes a REP_END message: a fixed 304-byte record with identifiers, an 8-byte type, a block
 * number, a message number with a 256-byte insert text and three long counters. write and read
 * handle the same fields in the same order and widths, and size returns the constant total, so all
 * three must change together. Unlike REP_DATA it has no repRhIdnr and no variable part.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepEnd implements Message {
    public static final String NAME = "REP_END";

    public String getMessageName() {
        return "REP_END";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putInt(repAhIdnr);
        // Strings go into fixed-width slots, 8 bytes here and 256 for msgInsert, so each later
        // field keeps the same offset whatever the text length.
        out.putString(repType, 8);
        out.putInt(repBlk);
        out.putInt(msgnr);
        out.putString(msgInsert, 256);
        // The longs start at offset 280, directly after msgInsert, with no padding between them.
        out.putLong(totalsize);
        out.putLong(transfered);
        out.putLong(reccnt);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getRepAhIdnr() {
        return repAhIdnr;
    }

    public String getRepType() {
        return repType;
    }

    public int getRepBlk() {
        return repBlk;
    }

    public int getMsgnr() {
        return msgnr;
    }

    public String getMsgInsert() {
        return msgInsert;
    }

    public long getTotalsize() {
        return totalsize;
    }

    public long getTransfered() {
        return transfered;
    }

    public long getReccnt() {
        return reccnt;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setRepAhIdnr(int repAhIdnr) {
        this.repAhIdnr = repAhIdnr;
    }

    public void setRepType(String repType) {
        this.repType = repType;
    }

    public void setRepBlk(int repBlk) {
        this.repBlk = repBlk;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr = msgnr;
    }

    public void setMsgInsert(String msgInsert) {
        this.msgInsert = msgInsert;
    }

    public void setTotalsize(long totalsize) {
        this.totalsize = totalsize;
    }

    public void setTransfered(long transfered) {
        this.transfered = transfered;
    }

    public void setReccnt(long reccnt) {
        this.reccnt = reccnt;
    }

    public void read(MessageBuffer in) {
        // Delegates with version 1, matching version(), so both read entry points decode the same
        // layout.
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        repAhIdnr = in.getInt();
        repType = in.getString(8);
        repBlk = in.getInt();
        msgnr = in.getInt();
        msgInsert = in.getString(256);
        totalsize = in.getLong();
        transfered = in.getLong();
        reccnt = in.getLong();
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        return "null";
    }

    public int size() {
        // 304 is four ints (16), repType (8), msgInsert (256) and three longs (24).
        return 304;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("repAhIdnr", repAhIdnr);
        dumper.dump("repType", repType);
        dumper.dump("repBlk", repBlk);
        dumper.dump("msgnr", msgnr);
        dumper.dump("msgInsert", msgInsert);
        dumper.dump("totalsize", totalsize);
        dumper.dump("transfered", transfered);
        dumper.dump("reccnt", reccnt);
    }

    private int ahIdnr;
    private int repAhIdnr;
    private String repType;
    private int repBlk;
    private int msgnr;
    private String msgInsert;
    private long totalsize;
    private long transfered;
    private long reccnt;
}
