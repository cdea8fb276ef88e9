/*
 * Converts a BINTAB record to and from a MessageBuffer: three fixed-width strings, a Timestamp, a
 * one-character cacheType and seven pad bytes. write and read follow the same order. The Timestamp
 * handles its own encoding, and size adds its reported size to the constant part.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Bintab implements Message {
  public static final String NAME = "BINTAB";
  private String objectName; //     char      (200)                              := null;
  private String resourceName; //     char      (200)                              := null;
  private String fileName; //     char      (512)                              := null;
  /**
   * Created up front so read can decode into it in place. Replacing it with null makes write, read
   * and size throw.
   */
  private Timestamp modDate = new Timestamp(); //     date                                             := null;
  private String cacheType; //     char       (1)                            := null;
  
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
    out.putString(objectName, 200);
    out.putString(resourceName, 200);
    out.putString(fileName, 512);
    modDate.write(out);
    out.putString(cacheType, 1);
    // Seven pad bytes after the one-character cacheType make an eight-byte tail, and read skips
    // the same seven.
    out.skip(7);
  }
  
  public String getObjectName() {
    return objectName;
  }
  
  public String getResourceName() {
    return resourceName;
  }
  
  public String getFileName() {
    return fileName;
  }
  
  public Timestamp getModDate() {
    return modDate;
  }
  
  public String getCacheType() {
    return cacheType;
  }
  
  public void setObjectName(String objectName) {
    this.objectName=objectName;
  }
  
  public void setResourceName(String resourceName) {
    this.resourceName=resourceName;
  }
  
  public void setFileName(String fileName) {
    this.fileName=fileName;
  }
  
  public void setModDate(Timestamp modDate) {
    this.modDate=modDate;
  }
  
  public void setCacheType(String cacheType) {
    this.cacheType=cacheType;
  }
  
  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    objectName=in.getString(200);
    resourceName=in.getString(200);
    fileName=in.getString(512);
    // Decodes into the existing modDate instance, in the same position write uses, so any caller
    // holding it sees the new value.
    modDate.read(messageVersion, in);
    cacheType=in.getString(1);
    in.skip(7);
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
    // The constant part is 200+200+512+1+7 = 920, and modDate contributes whatever its own size()
    // returns.
    return 0
      +modDate.size()
      +920;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("objectName", objectName);
    dumper.dump("resourceName", resourceName);
    dumper.dump("fileName", fileName);
    dumper.dump("modDate", modDate);
    dumper.dump("cacheType", cacheType);
  }
}
