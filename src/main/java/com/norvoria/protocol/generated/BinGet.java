/*
 * Converts a BIN_GET request to and from a MessageBuffer; write and read walk the same field
 * order, including one pad gap. Every field has a declared width, so size is a constant 480
 * whatever the strings hold. routine returns UCVAREXR, and isPrimary is false.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class BinGet implements Message {
  public static final String NAME = "BIN_GET";
  private String name; //     char      (200)                              := null;
  private String subname; //     char      (200)                              := null;
  private int ahIdnr; //     integer                                                    := 0;
  private String hostattrtype; //     char       (8)                            := null;
  private String hw; //     char      (32)                              := null;
  private String sw; //     char      (32)                              := null;
  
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
    out.putString(name, 200);
    out.putString(subname, 200);
    out.putInt(ahIdnr);
    // Four pad bytes follow ahIdnr, which sits at offset 400, so hostattrtype starts at offset
    // 408. read skips the same four.
    out.skip(4);
    out.putString(hostattrtype, 8);
    out.putString(hw, 32);
    out.putString(sw, 32);
  }
  
  public String getName() {
    return name;
  }
  
  public String getSubname() {
    return subname;
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public String getHostattrtype() {
    return hostattrtype;
  }
  
  public String getHw() {
    return hw;
  }
  
  public String getSw() {
    return sw;
  }
  
  public void setName(String name) {
    this.name=name;
  }
  
  public void setSubname(String subname) {
    this.subname=subname;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  public void setHostattrtype(String hostattrtype) {
    this.hostattrtype=hostattrtype;
  }
  
  public void setHw(String hw) {
    this.hw=hw;
  }
  
  public void setSw(String sw) {
    this.sw=sw;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, the same value version() reports.
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    name=in.getString(200);
    subname=in.getString(200);
    ahIdnr=in.getInt();
    in.skip(4);
    hostattrtype=in.getString(8);
    hw=in.getString(32);
    sw=in.getString(32);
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
    // The total is 200+200+4+4+8+32+32 = 480. It counts each string at its declared width, not at
    // its actual length.
    return 0
      +480;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("name", name);
    dumper.dump("subname", subname);
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("hostattrtype", hostattrtype);
    dumper.dump("hw", hw);
    dumper.dump("sw", sw);
  }
}
