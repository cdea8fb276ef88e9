/*
 * Holds the CHGLOGR message, a single int id followed by four padding bytes, written and read in
 * that order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Chglogr implements Message {
  public static final String NAME = "CHGLOGR";
  
  private int ahIdnrOld;
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putInt(ahIdnrOld);
    // The padding brings the record to 8 bytes, the value size() returns.
    out.skip(4);
  }
  
  public int getAhIdnrOld() {
    return ahIdnrOld;
  }
  
  public void setAhIdnrOld(int ahIdnrOld) {
    this.ahIdnrOld = ahIdnrOld;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnrOld = in.getInt();
    in.skip(4);
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    // Returns the four-letter text "null", not a Java null, alongside isPrimary() returning false.
    return "null";
  }
  
  public int size() {
    return 0
      + 8;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnrOld", ahIdnrOld);
  }
}
