/*
 * Converts a CALLBACK message to and from a MessageBuffer: a 32-character adr, an 8-character
 * srname and the integer acv, in that order, with no padding. size is a constant 44.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Callback implements Message {
  public static final String NAME = "CALLBACK";
  private String adr; //     char      (32)                              := null;
  private String srname; //     char     (8)                              := null;
  private int acv; //     integer                                                    := 0;
  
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
    // adr takes offsets 0 to 31 and srname offsets 32 to 39, so acv is written at offset 40.
    out.putString(adr, 32);
    out.putString(srname, 8);
    out.putInt(acv);
  }
  
  public String getAdr() {
    return adr;
  }
  
  public String getSrname() {
    return srname;
  }
  
  public int getAcv() {
    return acv;
  }
  
  public void setAdr(String adr) {
    this.adr=adr;
  }
  
  public void setSrname(String srname) {
    this.srname=srname;
  }
  
  public void setAcv(int acv) {
    this.acv=acv;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, matching version().
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    adr=in.getString(32);
    srname=in.getString(8);
    acv=in.getInt();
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
    // The total is 32+8+4 = 44.
    return 0
      +44;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("adr", adr);
    dumper.dump("srname", srname);
    dumper.dump("acv", acv);
  }
}
