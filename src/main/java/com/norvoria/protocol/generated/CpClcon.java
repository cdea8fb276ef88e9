/*
 * Holds the CP_CLCON message, two host names each in a fixed 32-character field, so its size stays
 * the same for any content.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class CpClcon implements Message {
  public static final String NAME = "CP_CLCON";
  
  private String host1;
  private String host2;
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    // write and read use the same width of 32 for each host, and size() adds the two widths to 64.
    // Changing one width means changing all three places.
    out.putString(host1, 32);
    out.putString(host2, 32);
  }
  
  public String getHost1() {
    return host1;
  }
  
  public String getHost2() {
    return host2;
  }
  
  public void setHost1(String host1) {
    this.host1 = host1;
  }
  
  public void setHost2(String host2) {
    this.host2 = host2;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    host1 = in.getString(32);
    host2 = in.getString(32);
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    return "null";
  }
  
  public int size() {
    return 0
      + 64;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("host1", host1);
    dumper.dump("host2", host2);
  }
}
