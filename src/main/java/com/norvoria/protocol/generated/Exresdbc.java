/*
 * Models a reply carrying a two-character field, a counter, a message number and a 256-character
 * insert text, followed by a block of Exdbruntime entries that the header locates through the
 * rtDist field. write emits the fixed 276-byte header and then the entries, and read parses the
 * header, seeks to the block, reads rtEntries entries and then restores the buffer position. The
 * rtEntries field drives read and size(), while write walks the whole rt array, so the count and
 * the array length must agree.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Exresdbc implements Message {

    public static final String NAME = "EXRESDBC";

    private String quitt;
    private int rtDist;
    private int rtEntries;
    private int msgnr;
    private String msgInsert;

    /**
     * Starts empty rather than null, so write and dump work on a message whose entries were never
     * set or read.
     */
    private Exdbruntime[] rt = new Exdbruntime[0];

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
        out.putString(quitt, 2);
        // Six padding bytes follow the two-character field; read skips the same six, so the header
        // stays 2+6+4+4+4+256 = 276 bytes on both sides.
        out.skip(6);
        // Records where the rtDist slot sits before its placeholder value is written, so
        // putDistance can be given that slot once the entries are about to follow.
        int rtDistOffset = out.position();
        out.putInt(rtDist);
        out.putInt(rtEntries);
        out.putInt(msgnr);
        out.putString(msgInsert, 256);
        // Called after the last header field and before any entry, so the offset it links to is
        // the start of the entry block.
        out.putDistance(rtDistOffset);
        for (int i = 0; i < rt.length; i++) {
            rt[i].write(out);
        }
    }

    public String getQuitt() {
        return quitt;
    }

    public int getRtDist() {
        return rtDist;
    }

    public int getRtEntries() {
        return rtEntries;
    }

    public int getMsgnr() {
        return msgnr;
    }

    public String getMsgInsert() {
        return msgInsert;
    }

    public Exdbruntime[] getRt() {
        return rt;
    }

    public void setQuitt(String quitt) {
        this.quitt = quitt;
    }

    public void setRtDist(int rtDist) {
        this.rtDist = rtDist;
    }

    public void setRtEntries(int rtEntries) {
        this.rtEntries = rtEntries;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr = msgnr;
    }

    public void setMsgInsert(String msgInsert) {
        this.msgInsert = msgInsert;
    }

    public void setRt(Exdbruntime[] rt) {
        this.rt = rt;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        quitt = in.getString(2);
        in.skip(6);
        rtDist = in.getInt();
        rtEntries = in.getInt();
        msgnr = in.getInt();
        msgInsert = in.getString(256);
        // The distance is applied from the start of the message, not from the current position.
        in.setPositionRelativeToStart(rtDist);
        // The count is checked only after the seek; a count of zero gives an empty array.
        if (rtEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + rtEntries);
        }
        List<Exdbruntime> rtList = new ArrayList<Exdbruntime>();
        for (int i = 0; i < rtEntries; i++) {
            Exdbruntime entry = new Exdbruntime();
            entry.read(messageVersion, in);
            rtList.add(entry);
        }
        rt = rtList.toArray(new Exdbruntime[0]);
        // Undoes the seek, so a caller reading on continues from where the fixed header ended.
        in.resetPosition();
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-letter text "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // The 276 is the fixed header; for example, three entries of 40 bytes each give 276 + 120
        // = 396.
        return sizeOfRt() + 276;
    }

    private int sizeOfRt() {
        int size = 0;
        // Bounded by rtEntries, so rt must hold at least that many entries or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < rtEntries; i++) {
            size += rt[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("quitt", quitt);
        dumper.dump("rtDist", rtDist);
        dumper.dump("rtEntries", rtEntries);
        dumper.dump("msgnr", msgnr);
        dumper.dump("msgInsert", msgInsert);
        dumper.dump("rt", rt);
    }

}
