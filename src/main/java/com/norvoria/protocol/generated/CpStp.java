/*
 * Holds a CP_STP record: a null-terminated name, an 8-character btable, three padding bytes and an
 * int id, read and written in that order. CpStop embeds it as its whole payload.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class CpStp implements Message {
  public static final String NAME = "CP_STP";
  
  private String name;
  private String btable;
  private int ahIdnr;
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putNTString(name, 33);
    out.putString(btable, 8);
    out.skip(3);
    out.putInt(ahIdnr);
  }
  
  public String getName() {
    return name;
  }
  
  public String getBtable() {
    return btable;
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setBtable(String btable) {
    this.btable = btable;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    // Reads the name with getNTString and no length, unlike the 33 passed to putNTString, so the
    // bytes consumed depend on the name.
    name = in.getNTString();
    btable = in.getString(8);
    // The same 3 padding bytes that write skips, so ahIdnr lands at the offset the writer used.
    in.skip(3);
    ahIdnr = in.getInt();
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    return "null";
  }
  
  public int size() {
    return 0
      + name.length() + 1 + 15;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("name", name);
    dumper.dump("btable", btable);
    dumper.dump("ahIdnr", ahIdnr);
  }
}
