/*
 * Converts one BIN_DATA record between Java fields and a MessageBuffer. write emits the fixed
 * header, then a distance for the contentDist slot, then the content bytes, and read takes the
 * same layout back in the same order. Callers set contentDist and contentLen through setters, and
 * nothing derives them from the content array, so write and size only give a consistent result
 * when contentLen matches the bytes supplied. dump lists every field for inspection.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class BinData implements Message {
  public static final String NAME = "BIN_DATA";
  private String type; //     char       (8)                            := null;
  private String name; //     char      (200)                              := null;
  /**
   * Created up front so read can fill this same instance in place. A Timestamp taken from
   * getTimestamp therefore changes when read runs. If it is set to null, write, read and size all
   * throw.
   */
  private Timestamp timestamp = new Timestamp(); //     date                                             := null;
  private int contentDist; //     integer                                                    := 0;
  private int contentLen; //     integer                                                    := 0;
  private int ahIdnr; //     integer                                                    := 0;
  private String objectName; //     char      (200)                              := null;
  private String fileType; //     char       (1)                            := null;
  private byte[] content;
  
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
    out.putString(type, 8);
    out.putString(name, 200);
    timestamp.write(out);
    // Saves the position where contentDist is written. That position goes to putDistance only
    // after every fixed field and the pad bytes, so putDistance must stay directly before
    // putBinary.
    int contentDistOffset=out.position();
    out.putInt(contentDist);
    out.putInt(contentLen);
    out.putInt(ahIdnr);
    out.putString(objectName, 200);
    out.putString(fileType, 1);
    // Three pad bytes follow the one-character fileType, and read skips the same three. Change
    // both sides together or every later offset shifts.
    out.skip(3);
    out.putDistance(contentDistOffset);
    // The count of bytes written comes from contentLen, not from content.length.
    out.putBinary(content, contentLen);
  }
  
  public String getType() {
    return type;
  }
  
  public String getName() {
    return name;
  }
  
  public Timestamp getTimestamp() {
    return timestamp;
  }
  
  public int getContentDist() {
    return contentDist;
  }
  
  public int getContentLen() {
    return contentLen;
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public String getObjectName() {
    return objectName;
  }
  
  public String getFileType() {
    return fileType;
  }
  
  public byte[] getContent() {
    return content;
  }
  
  public void setType(String type) {
    this.type=type;
  }
  
  public void setName(String name) {
    this.name=name;
  }
  
  public void setTimestamp(Timestamp timestamp) {
    this.timestamp=timestamp;
  }
  
  public void setContentDist(int contentDist) {
    this.contentDist=contentDist;
  }
  
  public void setContentLen(int contentLen) {
    this.contentLen=contentLen;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  public void setObjectName(String objectName) {
    this.objectName=objectName;
  }
  
  public void setFileType(String fileType) {
    this.fileType=fileType;
  }
  
  public void setContent(byte[] content) {
    this.content=content;
  }
  
  @Override
  public void read(MessageBuffer in) {
    // Reads as version 1, the same value version() reports.
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    type=in.getString(8);
    name=in.getString(200);
    timestamp.read(messageVersion, in);
    contentDist=in.getInt();
    contentLen=in.getInt();
    ahIdnr=in.getInt();
    objectName=in.getString(200);
    fileType=in.getString(1);
    in.skip(3);
    // Uses the contentDist and contentLen decoded earlier in this method, so those two reads must
    // come before this call.
    content=in.getBinary(contentDist, contentLen);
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
    // The fixed part is 8+200+4+4+4+200+1+3 = 424 bytes. The timestamp's own size and contentLen
    // are added, so a 100-byte content gives timestamp.size()+524.
    return 0
      +timestamp.size()
      +contentLen
      +424;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("type", type);
    dumper.dump("name", name);
    dumper.dump("timestamp", timestamp);
    dumper.dump("contentDist", contentDist);
    dumper.dump("contentLen", contentLen);
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("objectName", objectName);
    dumper.dump("fileType", fileType);
    dumper.dump("content", content);
  }
}
