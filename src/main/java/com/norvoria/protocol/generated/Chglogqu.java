/*
 * Holds one CHGLOGQU message and moves it to and from a MessageBuffer. write and read walk the
 * same field order: two ints, a nested Timestamp, an int, four skipped bytes and a 32-character
 * string. Any change to one of the two methods must be made in the other.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Chglogqu implements Message {
  public static final String NAME = "CHGLOGQU";
  
  private int ahIdnrOld;
  private int ahIdnrNew;
  /**
   * Created up front so read can fill it in place through timestamp.read; setTimestamp swaps in
   * another instance.
   */
  private Timestamp timestamp = new Timestamp();
  private int repCount;
  private String wpName;
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putInt(ahIdnrOld);
    out.putInt(ahIdnrNew);
    timestamp.write(out);
    out.putInt(repCount);
    // Four padding bytes after repCount; read skips the same four so that wpName lands at the same
    // offset.
    out.skip(4);
    out.putString(wpName, 32);
  }
  
  public int getAhIdnrOld() {
    return ahIdnrOld;
  }
  
  public int getAhIdnrNew() {
    return ahIdnrNew;
  }
  
  public Timestamp getTimestamp() {
    return timestamp;
  }
  
  public int getRepCount() {
    return repCount;
  }
  
  public String getWpName() {
    return wpName;
  }
  
  public void setAhIdnrOld(int ahIdnrOld) {
    this.ahIdnrOld = ahIdnrOld;
  }
  
  public void setAhIdnrNew(int ahIdnrNew) {
    this.ahIdnrNew = ahIdnrNew;
  }
  
  public void setTimestamp(Timestamp timestamp) {
    this.timestamp = timestamp;
  }
  
  public void setRepCount(int repCount) {
    this.repCount = repCount;
  }
  
  public void setWpName(String wpName) {
    this.wpName = wpName;
  }
  
  public void read(MessageBuffer in) {
    // Defaults to layout version 1, the value version() reports, and passes it on to the nested
    // Timestamp.
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnrOld = in.getInt();
    ahIdnrNew = in.getInt();
    timestamp.read(messageVersion, in);
    repCount = in.getInt();
    in.skip(4);
    wpName = in.getString(32);
  }
  
  public boolean isPrimary() {
    return true;
  }
  
  public String routine() {
    return "UCVAREXR";
  }
  
  public int size() {
    return 0
      + timestamp.size() + 48;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnrOld", ahIdnrOld);
    dumper.dump("ahIdnrNew", ahIdnrNew);
    dumper.dump("timestamp", timestamp);
    dumper.dump("repCount", repCount);
    dumper.dump("wpName", wpName);
  }
}
