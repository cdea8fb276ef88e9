/*
 * Serialises one per-file entry of the FTXQUIT message: a 48-byte header of ids, a flag, a size
 * and three distance/length pairs, then three variable parts. Ftxquit writes and reads its records
 * one after another through these methods and sums their size() into its own size. On write the
 * variable parts go out as message insert, file name, restart info, each right after the patch of
 * its own distance slot. On read each part is requested with the distance and length taken from
 * the header.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FtxquitRecord implements Message {
  public static final String NAME = "FTXQUIT_RECORD";

  private int fileId;
  private String statusFlag;
  private long filesize;
  // dstnameDist/dstnameLen describe fileName, mslDist/mslLen describe mslInsert, and
  // resDist/resLen describe restartInfo; each length is the count given to the writer and added in
  // size().
  private int dstnameDist;
  private int dstnameLen;
  private int mslId;
  private int mslDist;
  private int mslLen;
  private int resDist;
  private int resLen;
  private String mslInsert;
  private String fileName;
  private byte[] restartInfo;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return (1);
  }

  @Override
  public void write(MessageBuffer out) {
    out.putInt(this.fileId);
    out.putString(this.statusFlag, 1);
    // Three padding bytes after the one-byte flag put filesize at header offset 8; read skips the
    // same 3.
    out.skip(3);
    out.putLong(this.filesize);
    // Each offset is taken just before its Dist int is written, marking that slot for a later
    // putDistance call; the header order (file name, message, restart) differs from the order the
    // data follows.
    int dstnameDistOffset = out.position();
    out.putInt(this.dstnameDist);
    out.putInt(this.dstnameLen);
    out.putInt(this.mslId);
    int mslDistOffset = out.position();
    out.putInt(this.mslDist);
    out.putInt(this.mslLen);
    int resDistOffset = out.position();
    out.putInt(this.resDist);
    out.putInt(this.resLen);
    // Four padding bytes close the header at 48 bytes: 4+1+3+8+7*4+4.
    out.skip(4);
    // each distance is patched right before its variable part is written
    out.putDistance(mslDistOffset);
    out.putString(this.mslInsert, this.mslLen);
    out.putDistance(dstnameDistOffset);
    out.putString(this.fileName, this.dstnameLen);
    out.putDistance(resDistOffset);
    // restartInfo is binary and uses resLen as its count, just as the two strings use their
    // lengths.
    out.putBinary(this.restartInfo, this.resLen);
  }
  public int getFileId() { return this.fileId; }

  public String getStatusFlag() { return this.statusFlag; }

  public long getFilesize() { return this.filesize; }

  public int getDstnameDist() { return this.dstnameDist; }

  public int getDstnameLen() { return this.dstnameLen; }

  public int getMslId() { return this.mslId; }

  public int getMslDist() { return this.mslDist; }

  public int getMslLen() { return this.mslLen; }

  public int getResDist() { return this.resDist; }

  public int getResLen() { return this.resLen; }

  public String getMslInsert() { return this.mslInsert; }

  public String getFileName() { return this.fileName; }

  public byte[] getRestartInfo() { return this.restartInfo; }


  public void setFileId(int fileId) { this.fileId = fileId; }

  public void setStatusFlag(String statusFlag) { this.statusFlag = statusFlag; }

  public void setFilesize(long filesize) { this.filesize = filesize; }

  public void setDstnameDist(int dstnameDist) { this.dstnameDist = dstnameDist; }

  public void setDstnameLen(int dstnameLen) { this.dstnameLen = dstnameLen; }

  public void setMslId(int mslId) { this.mslId = mslId; }

  public void setMslDist(int mslDist) { this.mslDist = mslDist; }

  public void setMslLen(int mslLen) { this.mslLen = mslLen; }

  public void setResDist(int resDist) { this.resDist = resDist; }

  public void setResLen(int resLen) { this.resLen = resLen; }

  public void setMslInsert(String mslInsert) { this.mslInsert = mslInsert; }

  public void setFileName(String fileName) { this.fileName = fileName; }

  public void setRestartInfo(byte[] restartInfo) { this.restartInfo = restartInfo; }

  @Override
  public void read(MessageBuffer in) {
    // Delegates as version 1; this record's read does not otherwise use messageVersion.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.fileId = in.getInt();
    this.statusFlag = in.getString(1);
    in.skip(3);
    this.filesize = in.getLong();
    this.dstnameDist = in.getInt();
    this.dstnameLen = in.getInt();
    this.mslId = in.getInt();
    this.mslDist = in.getInt();
    this.mslLen = in.getInt();
    this.resDist = in.getInt();
    this.resLen = in.getInt();
    in.skip(4);
    // Each variable part is requested with the distance and length read into the header fields
    // above.
    this.mslInsert = in.getString(this.mslDist, this.mslLen);
    this.fileName = in.getString(this.dstnameDist, this.dstnameLen);
    this.restartInfo = in.getBinary(this.resDist, this.resLen);
  }

  /**
   * Indicate whether this message must be sent as the primary message.
   * @return true for primary, false otherwise
   */
  @Override
  public boolean isPrimary() {
    return (false);
  }

  /**
   * Returns the routine name of the target service.
   * @return name of the target service
   */
  @Override
  public String routine() {
    return ("null");
  }

  /**
   * Returns the total size of the message buffer (including fixed and variable buffer).
   * @return total size of message buffer
   */
  @Override
  public int size() {
    // 48 header bytes plus the three variable lengths; for mslLen 20, dstnameLen 12 and resLen 0
    // the record takes 80 bytes.
    return (48 + this.mslLen + this.dstnameLen + this.resLen);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("fileId", this.fileId);
    dumper.dump("statusFlag", this.statusFlag);
    dumper.dump("filesize", this.filesize);
    dumper.dump("dstnameDist", this.dstnameDist);
    dumper.dump("dstnameLen", this.dstnameLen);
    dumper.dump("mslId", this.mslId);
    dumper.dump("mslDist", this.mslDist);
    dumper.dump("mslLen", this.mslLen);
    dumper.dump("resDist", this.resDist);
    dumper.dump("resLen", this.resLen);
    dumper.dump("mslInsert", this.mslInsert);
    dumper.dump("fileName", this.fileName);
    dumper.dump("restartInfo", this.restartInfo);
  }
}
