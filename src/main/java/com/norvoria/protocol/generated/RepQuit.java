/*
 * Describes a REP_QUIT message: identifiers, an 8-byte type, a block number, a message number and
 * a 256-byte insert text, padded to a fixed 288 bytes. write, read and size must agree on this
 * layout. Unlike REP_END it has repRhIdnr but no counters.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepQuit implements Message {
    public static final String NAME = "REP_QUIT";

    public String getMessageName() {
        return "REP_QUIT";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putInt(repAhIdnr);
        out.putInt(repRhIdnr);
        out.putString(repType, 8);
        out.putInt(repBlk);
        out.putInt(msgnr);
        out.putString(msgInsert, 256);
        // Four trailing padding bytes take the record from 284 to 288 bytes; read skips the same
        // four, so after either call the buffer position sits past the whole record.
        out.skip(4);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getRepAhIdnr() {
        return repAhIdnr;
    }

    public int getRepRhIdnr() {
        return repRhIdnr;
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

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setRepAhIdnr(int repAhIdnr) {
        this.repAhIdnr = repAhIdnr;
    }

    public void setRepRhIdnr(int repRhIdnr) {
        this.repRhIdnr = repRhIdnr;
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

    public void read(MessageBuffer in) {
        // Delegates with version 1, matching version().
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        repAhIdnr = in.getInt();
        repRhIdnr = in.getInt();
        repType = in.getString(8);
        repBlk = in.getInt();
        msgnr = in.getInt();
        msgInsert = in.getString(256);
        in.skip(4);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        // Returns the four-character text null, not a null reference.
        return "null";
    }

    public int size() {
        // 288 is five ints (20), repType (8), msgInsert (256) and 4 padding bytes.
        return 288;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("repAhIdnr", repAhIdnr);
        dumper.dump("repRhIdnr", repRhIdnr);
        dumper.dump("repType", repType);
        dumper.dump("repBlk", repBlk);
        dumper.dump("msgnr", msgnr);
        dumper.dump("msgInsert", msgInsert);
    }

    private int ahIdnr;
    private int repAhIdnr;
    private int repRhIdnr;
    private String repType;
    private int repBlk;
    private int msgnr;
    private String msgInsert;
}
