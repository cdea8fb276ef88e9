/*
 * Outfile pairs a string of width 1 with a terminated string. write and read both handle ulogin
 * first and outfile second, and size() depends on the current length of outfile.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Outfile implements Message {

  public static final String NAME = "OUTFILE";

  private String ulogin;
  private String outfile;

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
    // ulogin is fixed at width 1 and must stay ahead of outfile on both write and read.
    out.putString(ulogin, 1);
    out.putNTString(outfile, 512);
  }

  public String getUlogin() {
    return ulogin;
  }

  public String getOutfile() {
    return outfile;
  }

  public void setUlogin(String ulogin) {
    this.ulogin = ulogin;
  }

  public void setOutfile(String outfile) {
    this.outfile = outfile;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ulogin = in.getString(1);
    outfile = in.getNTString();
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
   * Counts the outfile length plus one, then adds 1 for ulogin; an outfile of "a.log" gives 5 + 1
   * + 1 = 7. A null outfile throws NullPointerException.
   */
  @Override
  public int size() {
    return outfile.length() + 1 + 1 + 0;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ulogin", this.ulogin);
    dumper.dump("outfile", this.outfile);
  }

}
