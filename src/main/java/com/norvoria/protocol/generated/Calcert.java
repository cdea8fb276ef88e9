/*
 * Converts a CALCERT message, two integers and three fixed-width strings, to and from a
 * MessageBuffer. There is no padding, so write and read must keep exactly the same field order.
 * size is a constant 224.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Calcert implements Message {
  public static final String NAME = "CALCERT";
  private int ahIdnr; //     integer                                                    := 0;
  private int ohIdnr; //     integer                                                    := 0;
  private String otype; //     char       (8)                            := null;
  private String subtype; //     char       (8)                            := null;
  private String starttype; //     char      (200)                              := null;
  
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
    // The integers take offsets 0 and 4, otype starts at 8, subtype at 16 and starttype at 24.
    out.putInt(ahIdnr);
    out.putInt(ohIdnr);
    out.putString(otype, 8);
    out.putString(subtype, 8);
    out.putString(starttype, 200);
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public int getOhIdnr() {
    return ohIdnr;
  }
  
  public String getOtype() {
    return otype;
  }
  
  public String getSubtype() {
    return subtype;
  }
  
  public String getStarttype() {
    return starttype;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  public void setOhIdnr(int ohIdnr) {
    this.ohIdnr=ohIdnr;
  }
  
  public void setOtype(String otype) {
    this.otype=otype;
  }
  
  public void setSubtype(String subtype) {
    this.subtype=subtype;
  }
  
  public void setStarttype(String starttype) {
    this.starttype=starttype;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, matching version().
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr=in.getInt();
    ohIdnr=in.getInt();
    otype=in.getString(8);
    subtype=in.getString(8);
    starttype=in.getString(200);
  }
  
  @Override
  public boolean isPrimary() {
    return false;
  }
  
  @Override
  public String routine() {
    // Returns the four-character text "null", not a null reference.
    return "null";
  }
  
  @Override
  public int size() {
    // The total is 4+4+8+8+200 = 224.
    return 0
      +224;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("ohIdnr", ohIdnr);
    dumper.dump("otype", otype);
    dumper.dump("subtype", subtype);
    dumper.dump("starttype", starttype);
  }
}
