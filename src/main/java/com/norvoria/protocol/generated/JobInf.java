/*
 * Encodes and decodes the JOB_INF message: a 28-byte fixed header followed by a block of restart
 * bytes whose length and position are carried in the header. write saves the position of the
 * restartDist field and writes the rest of the header. It then calls putDistance with that
 * position immediately before appending the block. read uses restartDist and restartLen to fetch
 * the block with getBinary. size() is computed from restartLen, not from the restart array.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * additional job infos <br>
 *     VERSION = 1  <br>
 *     MESSAGE JOB_INF  <br>
 *     size of the message in bytes:     28 plus restartLen<br>
 *     number of elements:     8<br>
 * 
 */
public class JobInf implements Message {
    public static final String NAME = "JOB_INF";
                         
    private int ahIdnr;
    /**
     * Byte count of restart. It drives both putBinary and getBinary, and it is added to the
     * 28-byte header in size().
     */
    private int restartLen;
    private int restartDist;
    private String processid;
    private String status;
    private String lastJobinf;
    private int cnt;
    private byte[] restart;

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
        out.putInt(ahIdnr);
        out.putInt(restartLen);
        // The offset is captured before restartDist is written, so putDistance can later be
        // pointed at this field.
        int restartDistOffset=out.position();
        out.putInt(restartDist);
        out.putString(processid,10);
        out.putString(status,1);
        out.putString(lastJobinf,1);
        out.putInt(cnt);
        // Runs after cnt, the last fixed field, so it comes right before putBinary appends the
        // restart block.
        out.putDistance(restartDistOffset);
        out.putBinary(restart,restartLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getRestartLen() {
        return restartLen;
    }

    public int getRestartDist() {
        return restartDist;
    }

    public String getProcessid() {
        return processid;
    }

    public String getStatus() {
        return status;
    }

    public String getLastJobinf() {
        return lastJobinf;
    }

    public int getCnt() {
        return cnt;
    }

    public byte[] getRestart() {
        return restart;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr=ahIdnr;
    }

    public void setRestartLen(int restartLen) {
        this.restartLen=restartLen;
    }

    public void setRestartDist(int restartDist) {
        this.restartDist=restartDist;
    }

    public void setProcessid(String processid) {
        this.processid=processid;
    }

    public void setStatus(String status) {
        this.status=status;
    }

    public void setLastJobinf(String lastJobinf) {
        this.lastJobinf=lastJobinf;
    }

    public void setCnt(int cnt) {
        this.cnt=cnt;
    }

    public void setRestart(byte[] restart) {
        this.restart=restart;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.ahIdnr = in.getInt();
        this.restartLen = in.getInt();
        this.restartDist = in.getInt();
        this.processid = in.getString(10);
        this.status = in.getString(1);
        this.lastJobinf = in.getString(1);
        this.cnt = in.getInt();
        // The block is read at offset restartDist rather than from the current position, so
        // restartDist and restartLen must both be read before it.
        this.restart = in.getBinary(restartDist,restartLen);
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
        // The fixed fields are 4+4+4+10+1+1+4 = 28 bytes. With a restartLen of 100, the message is
        // 128 bytes.
        return (restartLen+28);
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("ahIdnr", ahIdnr);
      dumper.dump("restartLen", restartLen);
      dumper.dump("restartDist", restartDist);
      dumper.dump("processid", processid);
      dumper.dump("status", status);
      dumper.dump("lastJobinf", lastJobinf);
      dumper.dump("cnt", cnt);
      dumper.dump("restart", restart);
    }     
}
