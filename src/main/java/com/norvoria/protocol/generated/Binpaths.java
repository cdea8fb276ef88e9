/*
 * Carries two path strings as a BINPATHS message. write passes each one to putNTString with 512 as
 * the width argument, and read gets them back with getNTString, which takes no width, in the same
 * order. size counts the actual lengths, so unlike the fixed-width messages its value changes with
 * the data.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Binpaths implements Message {
  public static final String NAME = "BINPATHS";
  private String taskCachePath;
  private String clientCachePath;
  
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
    out.putNTString(taskCachePath, 512);
    out.putNTString(clientCachePath, 512);
  }
  
  public String getTaskCachePath() {
    return taskCachePath;
  }
  
  public String getClientCachePath() {
    return clientCachePath;
  }
  
  public void setTaskCachePath(String taskCachePath) {
    this.taskCachePath=taskCachePath;
  }
  
  public void setClientCachePath(String clientCachePath) {
    this.clientCachePath=clientCachePath;
  }
  
  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    taskCachePath=in.getNTString();
    clientCachePath=in.getNTString();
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
    // Counts each path's length plus one, so both paths must be non-null or this throws
    // NullPointerException. Paths of 10 and 20 characters give 32.
    return 0
      +taskCachePath.length()+1
      +clientCachePath.length()+1;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("taskCachePath", taskCachePath);
    dumper.dump("clientCachePath", clientCachePath);
  }
}
