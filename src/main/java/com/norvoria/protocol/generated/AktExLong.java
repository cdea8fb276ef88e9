/*
 * Holds seventeen 32-bit integers as one fixed-length block and moves them between this object and
 * a MessageBuffer. write, read and size share one layout: the seventeen ints in declaration order
 * followed by four bytes of fill, 72 bytes in all. Any field that is added, removed or moved must
 * change all three methods together, and dump as well. The getters and setters only store and
 * return values, with no range checks. The block reports itself as non-primary and gives the
 * literal text "null" as its routine.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExLong implements Message {

    /**
     * Constant returned by getMessageName and shared by every instance.
     */
    public static final String NAME = "AKT_EX_LONG";

    /**
     * Each field below maps to one 4-byte int slot on the wire. Their declaration order matches
     * the write and read order, and that match is what keeps the byte offsets aligned.
     */
    private int ohIdnr;
    private int ahIdnr;
    private int keepAlive;
    private int maxTaskParallel;
    private int maxParallelFt;
    private int procCnt;
    private int erpUsers;
    private int service;
    private int blksize;
    private int maxReportBlocks;
    private int maxFileCount;
    private int eventCheckInterval;
    private int ftAsyncQuitMax;
    private int ftAsyncQuitMin;
    private int ftAsyncQuitNum;
    private int tcpipport;
    private int ftxBlksize;

    @Override
    public String getMessageName() {
        return NAME;
    }

    @Override
    public int version() {
        // Layout version 1. read(MessageBuffer) passes this same number, and read(int,
        // MessageBuffer) never looks at it, so every version decodes the same 72 bytes.
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        // Writing starts at the buffer's current position and each putInt advances 4 bytes. So
        // ohIdnr sits at offset 0, ahIdnr at 4, and ftxBlksize, the seventeenth int, at 64.
        out.putInt(ohIdnr);
        out.putInt(ahIdnr);
        out.putInt(keepAlive);
        out.putInt(maxTaskParallel);
        out.putInt(maxParallelFt);
        out.putInt(procCnt);
        out.putInt(erpUsers);
        out.putInt(service);
        out.putInt(blksize);
        out.putInt(maxReportBlocks);
        out.putInt(maxFileCount);
        out.putInt(eventCheckInterval);
        out.putInt(ftAsyncQuitMax);
        out.putInt(ftAsyncQuitMin);
        out.putInt(ftAsyncQuitNum);
        out.putInt(tcpipport);
        out.putInt(ftxBlksize);
        // Advances past four fill bytes, taking the block from 68 to 72 bytes. No field lives
        // there, and read skips the same four so the next block starts at the right place.
        out.skip(4);
    }

    public int getOhIdnr() {
        return ohIdnr;
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public int getMaxTaskParallel() {
        return maxTaskParallel;
    }

    public int getMaxParallelFt() {
        return maxParallelFt;
    }

    public int getProcCnt() {
        return procCnt;
    }

    public int getErpUsers() {
        return erpUsers;
    }

    public int getService() {
        return service;
    }

    public int getBlksize() {
        return blksize;
    }

    public int getMaxReportBlocks() {
        return maxReportBlocks;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public int getEventCheckInterval() {
        return eventCheckInterval;
    }

    public int getFtAsyncQuitMax() {
        return ftAsyncQuitMax;
    }

    public int getFtAsyncQuitMin() {
        return ftAsyncQuitMin;
    }

    public int getFtAsyncQuitNum() {
        return ftAsyncQuitNum;
    }

    public int getTcpipport() {
        return tcpipport;
    }

    public int getFtxBlksize() {
        return ftxBlksize;
    }

    public void setOhIdnr(int ohIdnr) {
        this.ohIdnr = ohIdnr;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setMaxTaskParallel(int maxTaskParallel) {
        this.maxTaskParallel = maxTaskParallel;
    }

    public void setMaxParallelFt(int maxParallelFt) {
        this.maxParallelFt = maxParallelFt;
    }

    public void setProcCnt(int procCnt) {
        this.procCnt = procCnt;
    }

    public void setErpUsers(int erpUsers) {
        this.erpUsers = erpUsers;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setBlksize(int blksize) {
        this.blksize = blksize;
    }

    public void setMaxReportBlocks(int maxReportBlocks) {
        this.maxReportBlocks = maxReportBlocks;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public void setEventCheckInterval(int eventCheckInterval) {
        this.eventCheckInterval = eventCheckInterval;
    }

    public void setFtAsyncQuitMax(int ftAsyncQuitMax) {
        this.ftAsyncQuitMax = ftAsyncQuitMax;
    }

    public void setFtAsyncQuitMin(int ftAsyncQuitMin) {
        this.ftAsyncQuitMin = ftAsyncQuitMin;
    }

    public void setFtAsyncQuitNum(int ftAsyncQuitNum) {
        this.ftAsyncQuitNum = ftAsyncQuitNum;
    }

    public void setTcpipport(int tcpipport) {
        this.tcpipport = tcpipport;
    }

    public void setFtxBlksize(int ftxBlksize) {
        this.ftxBlksize = ftxBlksize;
    }

    @Override
    public void read(MessageBuffer in) {
        // Decodes with version 1, the same value version() reports.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Reads must follow the write order exactly. Every slot is an int of the same width, so
        // swapping two lines would hand each field its neighbour's value without any error.
        ohIdnr = in.getInt();
        ahIdnr = in.getInt();
        keepAlive = in.getInt();
        maxTaskParallel = in.getInt();
        maxParallelFt = in.getInt();
        procCnt = in.getInt();
        erpUsers = in.getInt();
        service = in.getInt();
        blksize = in.getInt();
        maxReportBlocks = in.getInt();
        maxFileCount = in.getInt();
        eventCheckInterval = in.getInt();
        ftAsyncQuitMax = in.getInt();
        ftAsyncQuitMin = in.getInt();
        ftAsyncQuitNum = in.getInt();
        tcpipport = in.getInt();
        ftxBlksize = in.getInt();
        // Consumes the fill so the buffer ends 72 bytes past where this read began, matching
        // size().
        in.skip(4);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-character string "null", not a null reference, so a null check on the
        // result is false.
        return "null";
    }

    @Override
    public int size() {
        // Sums 17 slots of 4 bytes (68) plus 4 fill bytes to get 72. The total is fixed and does
        // not depend on the field values.
        int size = 0;
        size += 4; // ohIdnr
        size += 4; // ahIdnr
        size += 4; // keepAlive
        size += 4; // maxTaskParallel
        size += 4; // maxParallelFt
        size += 4; // procCnt
        size += 4; // erpUsers
        size += 4; // service
        size += 4; // blksize
        size += 4; // maxReportBlocks
        size += 4; // maxFileCount
        size += 4; // eventCheckInterval
        size += 4; // ftAsyncQuitMax
        size += 4; // ftAsyncQuitMin
        size += 4; // ftAsyncQuitNum
        size += 4; // tcpipport
        size += 4; // ftxBlksize
        size += 4; // Fill
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Dumps the fields under their Java names in wire order. The fill bytes have no field and
        // are not dumped.
        dumper.dump("ohIdnr", ohIdnr);
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("keepAlive", keepAlive);
        dumper.dump("maxTaskParallel", maxTaskParallel);
        dumper.dump("maxParallelFt", maxParallelFt);
        dumper.dump("procCnt", procCnt);
        dumper.dump("erpUsers", erpUsers);
        dumper.dump("service", service);
        dumper.dump("blksize", blksize);
        dumper.dump("maxReportBlocks", maxReportBlocks);
        dumper.dump("maxFileCount", maxFileCount);
        dumper.dump("eventCheckInterval", eventCheckInterval);
        dumper.dump("ftAsyncQuitMax", ftAsyncQuitMax);
        dumper.dump("ftAsyncQuitMin", ftAsyncQuitMin);
        dumper.dump("ftAsyncQuitNum", ftAsyncQuitNum);
        dumper.dump("tcpipport", tcpipport);
        dumper.dump("ftxBlksize", ftxBlksize);
    }


}
