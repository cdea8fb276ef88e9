/*
 * Holds the CP_STOP message, which carries only a nested CpStp record. It passes write, read, size
 * and dump on to that record.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class CpStop implements Message {
  public static final String NAME = "CP_STOP";
  
  /**
   * Built at construction so read can fill it in place; setStop replaces it.
   */
  private CpStp stop = new CpStp();
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    stop.write(out);
  }
  
  public CpStp getStop() {
    return stop;
  }
  
  public void setStop(CpStp stop) {
    this.stop = stop;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    stop.read(messageVersion, in);
  }
  
  public boolean isPrimary() {
    return true;
  }
  
  public String routine() {
    // This wrapper reports itself as primary and names UCMAIN_R as its routine, while the wrapped
    // CpStp reports not primary.
    return "UCMAIN_R";
  }
  
  public int size() {
    return 0
      + stop.size() + 0;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("stop", stop);
  }
}
