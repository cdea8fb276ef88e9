/*
 * Carries two 16-bit values, evtCnt and evtProcCnt, in an 8-byte block. write puts the two shorts
 * and then four fill bytes, read takes them back in the same order and skips the fill, and size
 * reports 2 + 2 + 4 = 8.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExShort implements Message {

    public static final String NAME = "AKT_EX_SHORT";

    private short evtCnt;
    private short evtProcCnt;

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
        out.putShort(evtCnt);
        out.putShort(evtProcCnt);
        // Fill follows the two shorts. read skips the same four bytes, so the two methods must
        // change together.
        out.skip(4);
    }

    public short getEvtCnt() {
        return evtCnt;
    }

    public short getEvtProcCnt() {
        return evtProcCnt;
    }

    public void setEvtCnt(short evtCnt) {
        this.evtCnt = evtCnt;
    }

    public void setEvtProcCnt(short evtProcCnt) {
        this.evtProcCnt = evtProcCnt;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // messageVersion is not used, so the layout is the same for every version.
        evtCnt = in.getShort();
        evtProcCnt = in.getShort();
        in.skip(4);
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
        size += 2; // evtCnt
        size += 2; // evtProcCnt
        size += 4; // Fill
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("evtCnt", evtCnt);
        dumper.dump("evtProcCnt", evtProcCnt);
    }


}
