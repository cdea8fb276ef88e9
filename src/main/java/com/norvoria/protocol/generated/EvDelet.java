/*
 * Carries an int ahIdnr and a code String of width 8 as the version 1 EV_DELET message, writing,
 * reading and dumping them in that order; size() returns 12, which is 4 for the int plus the width
 * 8.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvDelet implements Message {
  public static final String NAME = "EV_DELET";

  private int ahIdnr;
  private String code;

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
      // The width 8 here must equal the one in read and the 8 counted in size().
      out.putString(code, 8);
  }


  public int getAhIdnr() {
    return ahIdnr;
  }

  public String getCode() {
    return code;
  }



  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }

  public void setCode(String code) {
    this.code = code;
  }





  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    this.code = in.getString(8);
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
    return 12;
  }

  @Override
  public void dump(MessageDumper dumper) {
      dumper.dump("ahIdnr", ahIdnr);
      dumper.dump("code", code);
  }
}
