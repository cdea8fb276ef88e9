/*
 * Serialises and parses the FT_QUIT message as one fixed block followed by one variable-length
 * binary area. write and read walk the same field order with the same padding skips, so the two
 * must change together. size() adds the fixed 328 bytes, the embedded timestamp's own size and
 * stpLen. Input gives the trailing stp fields only at message version 2 or higher, while write
 * always emits them.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class FtQuit implements Message {
  public static final String NAME = "FT_QUIT";

  private int ahIdnr;
  private int acv;
  // Starts as a new Timestamp so write, read and size can delegate to it without setTs being
  // called first; read fills this instance in place.
  private Timestamp ts = new Timestamp();
  private int msgnr;
  private String msgInsert;
  private String flagResume;
  private long filesize;
  private long anzahl;
  private long records;
  private long anzahlCompr;
  private int stpDist;
  private int stpLen;
  private byte[] stp;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return (2);
  }

  @Override
  public void write(MessageBuffer out) {
    out.putInt(this.ahIdnr);
    out.putInt(this.acv);
    this.ts.write(out);
    // Sixteen bytes of padding follow the timestamp; read skips the same 16, and size() counts
    // them in its 328.
    out.skip(16);
    out.putInt(this.msgnr);
    // Written with fixed widths of 256 and then 1, and followed by 3 padding bytes, all counted in
    // size()'s 328.
    out.putString(this.msgInsert, 256);
    out.putString(this.flagResume, 1);
    out.skip(3);
    out.putLong(this.filesize);
    out.putLong(this.anzahl);
    out.putLong(this.records);
    out.putLong(this.anzahlCompr);
    {
      // Captures the start of the stpDist slot, so putDistance gets that offset after both header
      // ints and just before the stp bytes.
      int dstnameDistOffset = out.position();
      out.putInt(this.stpDist);
      out.putInt(this.stpLen);
      out.putDistance(dstnameDistOffset);
    }
    // stpLen, not stp.length, is the count used here and in size(), so it must match the array the
    // caller sets.
    out.putBinary(this.stp, this.stpLen);
  }
  public int getAhIdnr() { return this.ahIdnr; }

  public int getAcv() { return this.acv; }

  public Timestamp getTs() { return this.ts; }

  public int getMsgnr() { return this.msgnr; }

  public String getMsgInsert() { return this.msgInsert; }

  public String getFlagResume() { return this.flagResume; }

  public long getFilesize() { return this.filesize; }

  public long getAnzahl() { return this.anzahl; }

  public long getRecords() { return this.records; }

  public long getAnzahlCompr() { return this.anzahlCompr; }

  public int getStpDist() { return this.stpDist; }

  public int getStpLen() { return this.stpLen; }

  public byte[] getStp() { return this.stp; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  public void setAcv(int acv) { this.acv = acv; }

  public void setTs(Timestamp ts) { this.ts = ts; }

  public void setMsgnr(int msgnr) { this.msgnr = msgnr; }

  public void setMsgInsert(String msgInsert) { this.msgInsert = msgInsert; }

  public void setFlagResume(String flagResume) { this.flagResume = flagResume; }

  public void setFilesize(long filesize) { this.filesize = filesize; }

  public void setAnzahl(long anzahl) { this.anzahl = anzahl; }

  public void setRecords(long records) { this.records = records; }

  public void setAnzahlCompr(long anzahlCompr) { this.anzahlCompr = anzahlCompr; }

  public void setStpDist(int stpDist) { this.stpDist = stpDist; }

  public void setStpLen(int stpLen) { this.stpLen = stpLen; }

  public void setStp(byte[] stp) { this.stp = stp; }

  @Override
  public void read(MessageBuffer in) {
    // The one-argument form reads as version 1, so the check below returns before the stp fields
    // are read.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    this.acv = in.getInt();
    this.ts.read(messageVersion, in);
    in.skip(16);
    this.msgnr = in.getInt();
    this.msgInsert = in.getString(256);
    this.flagResume = in.getString(1);
    in.skip(3);
    this.filesize = in.getLong();
    this.anzahl = in.getLong();
    this.records = in.getLong();
    this.anzahlCompr = in.getLong();
    // Version 1 input ends after anzahlCompr; the three stp fields then keep their prior values,
    // which are 0, 0 and null on a new instance.
    if (messageVersion<2)
      return;
    this.stpDist = in.getInt();
    this.stpLen = in.getInt();
    this.stp = in.getBinary(this.stpDist, this.stpLen);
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
    // Fixed part is 4+4+16+4+256+1+3+4*8+4+4 = 328 bytes plus the timestamp; for example stpLen 10
    // and a T-byte timestamp give T+338.
    return (this.ts.size() + this.stpLen + 328);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", this.ahIdnr);
    dumper.dump("acv", this.acv);
    dumper.dump("ts", this.ts);
    dumper.dump("msgnr", this.msgnr);
    dumper.dump("msgInsert", this.msgInsert);
    dumper.dump("flagResume", this.flagResume);
    dumper.dump("filesize", this.filesize);
    dumper.dump("anzahl", this.anzahl);
    dumper.dump("records", this.records);
    dumper.dump("anzahlCompr", this.anzahlCompr);
    dumper.dump("stpDist", this.stpDist);
    dumper.dump("stpLen", this.stpLen);
    dumper.dump("stp", this.stp);
  }
}
