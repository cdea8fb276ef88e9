/*
 * Converts a CHGLOG message, an 8-character rtyp followed by the integer ahIdnr, to and from a
 * MessageBuffer. write and read use the same order, and the size is a constant 12. routine returns
 * UCVAREXR.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Chglog implements Message {
  public static final String NAME = "CHGLOG";
  private String rtyp; //     char       (8)                            := null;
  private int ahIdnr; //     integer                                                    := 0;
  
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
    out.putString(rtyp, 8);
    // ahIdnr follows rtyp directly at offset 8, with no padding.
    out.putInt(ahIdnr);
  }
  
  public String getRtyp() {
    return rtyp;
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public void setRtyp(String rtyp) {
    this.rtyp=rtyp;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, matching version().
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    rtyp=in.getString(8);
    ahIdnr=in.getInt();
  }
  
  @Override
  public boolean isPrimary() {
    return false;
  }
  
  @Override
  public String routine() {
    return "UCVAREXR";
  }
  
  @Override
  public int size() {
    // The total is 8+4 = 12.
    return 0
      +12;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("rtyp", rtyp);
    dumper.dump("ahIdnr", ahIdnr);
  }
}
