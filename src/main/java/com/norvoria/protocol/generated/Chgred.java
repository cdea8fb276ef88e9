/*
 * Holds the CHGRED message, whose whole payload is one state character in a fixed one-character
 * field.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Chgred implements Message {
  public static final String NAME = "CHGRED";
  
  private String state;
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    // The width 1 here matches getString(1) in read and the 1 returned by size(). If one of the
    // three changes, the others must change with it.
    out.putString(state, 1);
  }
  
  public String getState() {
    return state;
  }
  
  public void setState(String state) {
    this.state = state;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    state = in.getString(1);
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    return "null";
  }
  
  public int size() {
    return 0
      + 1;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("state", state);
  }
}
