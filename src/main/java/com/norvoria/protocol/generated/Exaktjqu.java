/*
 * Holds one EXAKTJQU message: a fixed block with a process id, a start timestamp, a job name and
 * login text, followed by restartinfo bytes located through restartDist and sized by restartLen.
 * write emits the fixed block, then passes the remembered restartDist position to putDistance
 * before appending restartinfo. read takes the header values and then fetches restartinfo by
 * offset and length.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exaktjqu implements Message {
    public static final String NAME = "EXAKTJQU";

    private String processid;
    private Timestamp startzeit = new Timestamp();
    private int restartLen;
    private int restartDist;
    private String jobname;
    private String logininfo;
    private byte[] restartinfo;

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
        out.putString(processid, 10);
        // Two pad bytes follow the 10-character process id; read skips the same two.
        out.skip(2);
        startzeit.write(out);
        // In this layout the length is written before the distance, the reverse of the Dist/Len
        // pairs in Exaktj.
        out.putInt(restartLen);
        int restartDistOffset = out.position();
        out.putInt(restartDist);
        out.putString(jobname, 8);
        out.putString(logininfo, 200);
    out.putDistance(restartDistOffset);
    // restartLen, not restartinfo.length, is the width written.
    out.putBinary(restartinfo, restartLen);
    }

    public String getProcessid() {
        return processid;
    }

    public Timestamp getStartzeit() {
        return startzeit;
    }

    public int getRestartLen() {
        return restartLen;
    }

    public int getRestartDist() {
        return restartDist;
    }

    public String getJobname() {
        return jobname;
    }

    public String getLogininfo() {
        return logininfo;
    }

    public byte[] getRestartinfo() {
        return restartinfo;
    }

    public void setProcessid(String processid) {
        this.processid = processid;
    }

    public void setStartzeit(Timestamp startzeit) {
        this.startzeit = startzeit;
    }

    public void setRestartLen(int restartLen) {
        this.restartLen = restartLen;
    }

    public void setRestartDist(int restartDist) {
        this.restartDist = restartDist;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setRestartinfo(byte[] restartinfo) {
        this.restartinfo = restartinfo;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        processid = in.getString(10);
        in.skip(2);
        startzeit.read(messageVersion, in);
        restartLen = in.getInt();
        restartDist = in.getInt();
        jobname = in.getString(8);
        logininfo = in.getString(200);
    // restartinfo is fetched from restartDist with restartLen bytes; nothing here depends on the
    // message version except the timestamp.
    restartinfo = in.getBinary(restartDist, restartLen);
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
        // 228 is the fixed part: 10 + 2 pad + 4 + 4 + 8 + 200; the timestamp and restartinfo
        // lengths are added on top.
        return 0 
            + startzeit.size() 
            + restartLen 
            + 228
            ;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("processid", processid);
        dumper.dump("startzeit", startzeit);
        dumper.dump("restartLen", restartLen);
        dumper.dump("restartDist", restartDist);
        dumper.dump("jobname", jobname);
        dumper.dump("logininfo", logininfo);
    dumper.dump("restartinfo", restartinfo);
    }
}
