/*
 * Converts a CALCERTQ message of two integers, ahIdnr then ert, to and from a MessageBuffer. The
 * order is the same in write and read, and the size is a constant 8 bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Calcertq implements Message {
  public static final String NAME = "CALCERTQ";
  private int ahIdnr; //     integer                                                    := 0;
  private int ert; //     integer                                                    := 0;
  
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
    // ahIdnr goes at offset 0 and ert at offset 4, and read must take them back in that order.
    out.putInt(ahIdnr);
    out.putInt(ert);
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public int getErt() {
    return ert;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  public void setErt(int ert) {
    this.ert=ert;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, matching version().
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr=in.getInt();
    ert=in.getInt();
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
    // Two 4-byte integers make 8.
    return 0
      +8;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("ert", ert);
  }
}
