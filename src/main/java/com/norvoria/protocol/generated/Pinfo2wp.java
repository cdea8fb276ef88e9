/*
 * Pinfo2wp holds six int counters and has no variable-length parts. write, read and dump all walk
 * the counters in the same order, and size() is a constant.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Pinfo2wp implements Message {

  public static final String NAME = "PINFO2WP";

  private int cntWwp;
  private int cntDwp;
  private int cntNstp;
  private int cntCp;
  private int cntJwp;
  private int cntJcp;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  /**
   * The order cntWwp, cntDwp, cntNstp, cntCp, cntJwp, cntJcp is the layout on the buffer. read
   * must take the counters in exactly this order, because nothing marks where one ends and the
   * next begins.
   */
  @Override
  public void write(MessageBuffer out) {
    out.putInt(cntWwp);
    out.putInt(cntDwp);
    out.putInt(cntNstp);
    out.putInt(cntCp);
    out.putInt(cntJwp);
    out.putInt(cntJcp);
  }

  public int getCntWwp() {
    return cntWwp;
  }

  public int getCntDwp() {
    return cntDwp;
  }

  public int getCntNstp() {
    return cntNstp;
  }

  public int getCntCp() {
    return cntCp;
  }

  public int getCntJwp() {
    return cntJwp;
  }

  public int getCntJcp() {
    return cntJcp;
  }

  public void setCntWwp(int cntWwp) {
    this.cntWwp = cntWwp;
  }

  public void setCntDwp(int cntDwp) {
    this.cntDwp = cntDwp;
  }

  public void setCntNstp(int cntNstp) {
    this.cntNstp = cntNstp;
  }

  public void setCntCp(int cntCp) {
    this.cntCp = cntCp;
  }

  public void setCntJwp(int cntJwp) {
    this.cntJwp = cntJwp;
  }

  public void setCntJcp(int cntJcp) {
    this.cntJcp = cntJcp;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  /**
   * Each getInt fills the next counter in write order; swapping two lines here would silently
   * exchange their values. messageVersion is not used.
   */
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    cntWwp = in.getInt();
    cntDwp = in.getInt();
    cntNstp = in.getInt();
    cntCp = in.getInt();
    cntJwp = in.getInt();
    cntJcp = in.getInt();
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  @Override
  public String routine() {
    return "null";
  }

  /**
   * Six ints at 4 bytes each give 24, whatever the counter values are.
   */
  @Override
  public int size() {
    return 0 + 6 * 4;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("cntWwp", this.cntWwp);
    dumper.dump("cntDwp", this.cntDwp);
    dumper.dump("cntNstp", this.cntNstp);
    dumper.dump("cntCp", this.cntCp);
    dumper.dump("cntJwp", this.cntJwp);
    dumper.dump("cntJcp", this.cntJcp);
  }

}
