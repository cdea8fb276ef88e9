/*
 * Carries one block of data as a REP_DATA message: a fixed 56-byte header of identifiers, an
 * 8-byte type text, a block number and three long counters, followed by a variable byte payload.
 * write and read walk the fields in the same order and widths, so a change to one must be mirrored
 * in the other and in size. The payload is found through dataDist and sized by dataLen, and
 * dataLen is also what size adds to the header.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepData implements Message {
    public static final String NAME = "REP_DATA";

    public String getMessageName() {
        return "REP_DATA";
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
        out.putLong(totalsize);
        out.putLong(transfered);
        out.putLong(reccnt);
        // The position is taken before dataDist is written so that putDistance can refer back to
        // that slot once the fixed header is complete, just before the payload bytes follow.
        int dataDistOffset = out.position();
        out.putInt(dataDist);
        out.putInt(dataLen);
        out.putDistance(dataDistOffset);
        // Exactly dataLen bytes are written, so dataLen must be set to match the data array before
        // write is called.
        out.putBinary(data, dataLen);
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

    public long getTotalsize() {
        return totalsize;
    }

    public long getTransfered() {
        return transfered;
    }

    public long getReccnt() {
        return reccnt;
    }

    public int getDataDist() {
        return dataDist;
    }

    public int getDataLen() {
        return dataLen;
    }

    public byte[] getData() {
        return data;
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

    public void setTotalsize(long totalsize) {
        this.totalsize = totalsize;
    }

    public void setTransfered(long transfered) {
        this.transfered = transfered;
    }

    public void setReccnt(long reccnt) {
        this.reccnt = reccnt;
    }

    public void setDataDist(int dataDist) {
        this.dataDist = dataDist;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void read(MessageBuffer in) {
        // Delegates with version 1, the value version() reports, so both read paths share one
        // body.
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        repAhIdnr = in.getInt();
        repRhIdnr = in.getInt();
        repType = in.getString(8);
        repBlk = in.getInt();
        totalsize = in.getLong();
        transfered = in.getLong();
        reccnt = in.getLong();
        dataDist = in.getInt();
        dataLen = in.getInt();
        // The payload is fetched at dataDist with length dataLen, both read just above, rather
        // than from the current position.
        data = in.getBinary(dataDist, dataLen);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        // Returns the four-character text null, not a null reference.
        return "null";
    }

    public int size() {
        // The header is six ints (24), the 8-byte repType (8) and three longs (24), giving 56;
        // with dataLen 100 the message is 156 bytes.
        return 56 + this.dataLen;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("repAhIdnr", repAhIdnr);
        dumper.dump("repRhIdnr", repRhIdnr);
        dumper.dump("repType", repType);
        dumper.dump("repBlk", repBlk);
        dumper.dump("totalsize", totalsize);
        dumper.dump("transfered", transfered);
        dumper.dump("reccnt", reccnt);
        dumper.dump("dataDist", dataDist);
        dumper.dump("dataLen", dataLen);
        dumper.dump("data", data);
    }

    private int ahIdnr;
    private int repAhIdnr;
    private int repRhIdnr;
    private String repType;
    private int repBlk;
    private long totalsize;
    private long transfered;
    private long reccnt;
    private int dataDist;
    private int dataLen;
    private byte[] data;
}
