/*
 * Converts a BIN_PUT record to and from a MessageBuffer. It has a 1004-byte fixed header, then a
 * file name whose width is given by fileNameLen, then content whose byte count is contentLen.
 * write records where contentDist goes and calls putDistance only after the file name. read
 * decodes the header first and then uses the decoded lengths and contentDist to pull out the
 * variable parts. The length fields are set by callers and are never computed from fileName or
 * content.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class BinPut implements Message {
  public static final String NAME = "BIN_PUT";
  private String name; //     char      (200)                              := null;
  private String subname; //     char      (200)                              := null;
  private String overwrite; //     char       (1)                            := null;
  private int contentDist; //     integer                                                    := 0;
  private int contentLen; //     integer                                                    := 0;
  private int fileNameLen; //     integer                                                    := 0;
  private String hostattrtype; //     char       (8)                            := null;
  private String hw; //     char      (32)                              := null;
  private String sw; //     char      (32)                              := null;
  private String cacheType; //     char       (1)                            := null;
  private Byte replaceVar; //     byte                                                       := null;
  private String fileType; //     char       (1)                            := null;
  private String version; //     char     (512)                              := null;
  /**
   * Has no declared width, because both write and read take its width from fileNameLen.
   */
  private String fileName;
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
    out.putString(name, 200);
    out.putString(subname, 200);
    out.putString(overwrite, 1);
    // Three pad bytes after the one-character overwrite flag put contentDist at offset 404.
    out.skip(3);
    // Saves where contentDist is written, for the putDistance call made after fileName.
    int contentDistOffset=out.position();
    out.putInt(contentDist);
    out.putInt(contentLen);
    // fileNameLen goes into the header and is then reused as the width of fileName. Set it to
    // match the name before calling write.
    out.putInt(fileNameLen);
    out.putString(hostattrtype, 8);
    out.putString(hw, 32);
    out.putString(sw, 32);
    out.putString(cacheType, 1);
    out.putByte(replaceVar);
    out.putString(fileType, 1);
    // One pad byte moves the offset from 491 to 492, where the 512-character version field begins,
    // so the fixed part ends at 1004.
    out.skip(1);
    out.putString(version, 512);
    out.putString(fileName, fileNameLen);
    // This runs after the variable-width fileName. Anything added ahead of the content must
    // therefore go above this line, not between it and putBinary.
    out.putDistance(contentDistOffset);
    out.putBinary(content, contentLen);
  }
  
  public String getName() {
    return name;
  }
  
  public String getSubname() {
    return subname;
  }
  
  public String getOverwrite() {
    return overwrite;
  }
  
  public int getContentDist() {
    return contentDist;
  }
  
  public int getContentLen() {
    return contentLen;
  }
  
  public int getFileNameLen() {
    return fileNameLen;
  }
  
  public String getHostattrtype() {
    return hostattrtype;
  }
  
  public String getHw() {
    return hw;
  }
  
  public String getSw() {
    return sw;
  }
  
  public String getCacheType() {
    return cacheType;
  }
  
  public Byte getReplaceVar() {
    return replaceVar;
  }
  
  public String getFileType() {
    return fileType;
  }
  
  public String getVersion() {
    return version;
  }
  
  public String getFileName() {
    return fileName;
  }
  
  public byte[] getContent() {
    return content;
  }
  
  public void setName(String name) {
    this.name=name;
  }
  
  public void setSubname(String subname) {
    this.subname=subname;
  }
  
  public void setOverwrite(String overwrite) {
    this.overwrite=overwrite;
  }
  
  public void setContentDist(int contentDist) {
    this.contentDist=contentDist;
  }
  
  public void setContentLen(int contentLen) {
    this.contentLen=contentLen;
  }
  
  public void setFileNameLen(int fileNameLen) {
    this.fileNameLen=fileNameLen;
  }
  
  public void setHostattrtype(String hostattrtype) {
    this.hostattrtype=hostattrtype;
  }
  
  public void setHw(String hw) {
    this.hw=hw;
  }
  
  public void setSw(String sw) {
    this.sw=sw;
  }
  
  public void setCacheType(String cacheType) {
    this.cacheType=cacheType;
  }
  
  public void setReplaceVar(Byte replaceVar) {
    this.replaceVar=replaceVar;
  }
  
  public void setFileType(String fileType) {
    this.fileType=fileType;
  }
  
  public void setVersion(String version) {
    this.version=version;
  }
  
  public void setFileName(String fileName) {
    this.fileName=fileName;
  }
  
  public void setContent(byte[] content) {
    this.content=content;
  }
  
  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    name=in.getString(200);
    subname=in.getString(200);
    overwrite=in.getString(1);
    // Skips the same three pad bytes that write leaves after overwrite.
    in.skip(3);
    contentDist=in.getInt();
    contentLen=in.getInt();
    fileNameLen=in.getInt();
    hostattrtype=in.getString(8);
    hw=in.getString(32);
    sw=in.getString(32);
    cacheType=in.getString(1);
    replaceVar=in.getByte();
    fileType=in.getString(1);
    in.skip(1);
    version=in.getString(512);
    // Uses the fileNameLen decoded three fields earlier as the width, so the header must be read
    // before this line.
    fileName=in.getString(fileNameLen);
    // Takes contentLen bytes using the decoded contentDist, and that must remain the last step of
    // read.
    content=in.getBinary(contentDist, contentLen);
  }
  
  @Override
  public boolean isPrimary() {
    return false;
  }
  
  @Override
  public String routine() {
    // Returns the routine name UCVAREXR, the same value BIN_GET returns.
    return "UCVAREXR";
  }
  
  @Override
  public int size() {
    // The fixed part is 200+200+1+3+4+4+4+8+32+32+1+1+1+1+512 = 1004. For example, a 20-character
    // file name and 1000 bytes of content give 2024.
    return 0
      +fileNameLen
      +contentLen
      +1004;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("name", name);
    dumper.dump("subname", subname);
    dumper.dump("overwrite", overwrite);
    dumper.dump("contentDist", contentDist);
    dumper.dump("contentLen", contentLen);
    dumper.dump("fileNameLen", fileNameLen);
    dumper.dump("hostattrtype", hostattrtype);
    dumper.dump("hw", hw);
    dumper.dump("sw", sw);
    dumper.dump("cacheType", cacheType);
    dumper.dump("replaceVar", replaceVar);
    dumper.dump("fileType", fileType);
    dumper.dump("version", version);
    dumper.dump("fileName", fileName);
    dumper.dump("content", content);
  }
}
