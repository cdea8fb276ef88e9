/*
 * Models a versioned result message: a header with an identifier, the result count and distance,
 * an inline Exdbruntime record, and then, since version 2, a meta count and distance. After the
 * header come two blocks, the ExresTl results and then the ExdbMeta entries, each of which read
 * finds by seeking to its distance from the message start. The nested rt record is read and
 * written in place, with the same message version passed down to it. Size is the fixed 20 header
 * bytes plus rt and both blocks.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Exresdbf implements Message {

    public static final String NAME = "EXRESDBF";

    private int ahIdnr;
    private int resultEntries;
    private int resultDist;

    /**
     * Created eagerly, because both read and write call into it directly without checking for
     * null.
     */
    private Exdbruntime rt = new Exdbruntime();
    private int metaEntries;
    private int metaDist;

    /**
     * The arrays start empty, so write and dump work before the first read; a version-1 read
     * leaves them untouched.
     */
    private ExresTl[] result = new ExresTl[0];
    private ExdbMeta[] meta = new ExdbMeta[0];

    @Override
    public String getMessageName() {
        return NAME;
    }

    @Override
    public int version() {
        // Version 2 adds the meta count and distance and the meta block to the layout.
        return 2;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putInt(resultEntries);
        // The positions of both distance slots are taken as the header is written, so each can
        // later be handed to putDistance when its block is about to begin.
        int resultDistOffset = out.position();
        out.putInt(resultDist);
        // The runtime record sits inline between the two distance pairs, so the offset of the meta
        // fields depends on rt's own size.
        rt.write(out);
        out.putInt(metaEntries);
        int metaDistOffset = out.position();
        out.putInt(metaDist);
        // Placed after the whole header, including rt, so the result block starts right after
        // metaDist.
        out.putDistance(resultDistOffset);
        for (int i = 0; i < result.length; i++) {
            result[i].write(out);
        }
        // Called only after every result has been written, so the meta block follows the results.
        out.putDistance(metaDistOffset);
        for (int i = 0; i < meta.length; i++) {
            meta[i].write(out);
        }
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getResultEntries() {
        return resultEntries;
    }

    public int getResultDist() {
        return resultDist;
    }

    public Exdbruntime getRt() {
        return rt;
    }

    public int getMetaEntries() {
        return metaEntries;
    }

    public int getMetaDist() {
        return metaDist;
    }

    public ExresTl[] getResult() {
        return result;
    }

    public ExdbMeta[] getMeta() {
        return meta;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setResultEntries(int resultEntries) {
        this.resultEntries = resultEntries;
    }

    public void setResultDist(int resultDist) {
        this.resultDist = resultDist;
    }

    public void setRt(Exdbruntime rt) {
        this.rt = rt;
    }

    public void setMetaEntries(int metaEntries) {
        this.metaEntries = metaEntries;
    }

    public void setMetaDist(int metaDist) {
        this.metaDist = metaDist;
    }

    public void setResult(ExresTl[] result) {
        this.result = result;
    }

    public void setMeta(ExdbMeta[] meta) {
        this.meta = meta;
    }

    @Override
    public void read(MessageBuffer in) {
        // Reads as version 1, which returns right after rt; callers that need the meta block must
        // call read(2, in).
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        resultEntries = in.getInt();
        resultDist = in.getInt();
        rt.read(messageVersion, in);
        // For version 1, metaEntries, metaDist, result and meta keep whatever they held before
        // this call.
        if (messageVersion < 2) {
            // VERSION 1 OF THIS MESSAGE DID NOT CONTAIN THE INFORMATION BELOW
            return;
        }
        metaEntries = in.getInt();
        metaDist = in.getInt();
        // The seek is relative to the message start; because the blocks are reached by distance,
        // the order they lie in is not fixed.
        in.setPositionRelativeToStart(resultDist);
        if (resultEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + resultEntries);
        }
        List<ExresTl> resultList = new ArrayList<ExresTl>();
        for (int i = 0; i < resultEntries; i++) {
            ExresTl entry = new ExresTl();
            entry.read(messageVersion, in);
            resultList.add(entry);
        }
        result = resultList.toArray(new ExresTl[0]);
        // Resets before the second seek so each block's distance is applied the same way.
        in.resetPosition();
        in.setPositionRelativeToStart(metaDist);
        if (metaEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + metaEntries);
        }
        List<ExdbMeta> metaList = new ArrayList<ExdbMeta>();
        for (int i = 0; i < metaEntries; i++) {
            ExdbMeta entry = new ExdbMeta();
            entry.read(messageVersion, in);
            metaList.add(entry);
        }
        meta = metaList.toArray(new ExdbMeta[0]);
        in.resetPosition();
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
        // The 20 is five ints (ahIdnr, resultEntries, resultDist, metaEntries, metaDist); rt is
        // counted separately because its size is its own.
        return rt.size() + sizeOfResult() + sizeOfMeta() + 20;
    }

    private int sizeOfResult() {
        int size = 0;
        // Bounded by the count field, not result.length, so the array must hold at least
        // resultEntries entries.
        for (int i = 0; i < resultEntries; i++) {
            size += result[i].size();
        }
        return size;
    }

    private int sizeOfMeta() {
        int size = 0;
        for (int i = 0; i < metaEntries; i++) {
            size += meta[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("resultEntries", resultEntries);
        dumper.dump("resultDist", resultDist);
        dumper.dump("rt", rt);
        dumper.dump("metaEntries", metaEntries);
        dumper.dump("metaDist", metaDist);
        dumper.dump("result", result);
        dumper.dump("meta", meta);
    }

}
