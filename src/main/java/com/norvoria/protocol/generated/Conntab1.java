/*
 * Holds the CONNTAB1 message: two null-terminated strings followed by a nested Timestamp. They are
 * written with putNTString and read back with getNTString in the same order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Conntab1 implements Message {
  public static final String NAME = "CONNTAB1";
  
  private String component;
  private String connection;
  private Timestamp connTimeStamp = new Timestamp();
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    // 200 is the limit passed to putNTString; read calls getNTString with no length at all.
    out.putNTString(component, 200);
    out.putNTString(connection, 200);
    connTimeStamp.write(out);
  }
  
  public String getComponent() {
    return component;
  }
  
  public String getConnection() {
    return connection;
  }
  
  public Timestamp getConnTimeStamp() {
    return connTimeStamp;
  }
  
  public void setComponent(String component) {
    this.component = component;
  }
  
  public void setConnection(String connection) {
    this.connection = connection;
  }
  
  public void setConnTimeStamp(Timestamp connTimeStamp) {
    this.connTimeStamp = connTimeStamp;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    component = in.getNTString();
    connection = in.getNTString();
    // The version given to read is passed on, so the Timestamp created with the field reads itself
    // in place.
    connTimeStamp.read(messageVersion, in);
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    return "null";
  }
  
  public int size() {
    return 0
      + component.length() + 1 + connection.length() + 1 + connTimeStamp.size() + 0;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("component", component);
    dumper.dump("connection", connection);
    dumper.dump("connTimeStamp", connTimeStamp);
  }
}
