/*
 * OslfAkt is a fixed-size message of two shorts and two width-bounded strings, followed by four
 * skipped bytes. write and read share one field order and both skip the same four bytes, so the
 * two sides agree on the layout. size() adds up those fixed widths.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class OslfAkt implements Message {

  public static final String NAME = "OSLF_AKT";

  private short client;
  private String name;
  private String otype;
  private short notifyType;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  /**
   * The trailing skip(4) is mirrored in read; removing it from only one side would make the two
   * sides disagree on the message length.
   */
  @Override
  public void write(MessageBuffer out) {
    out.putShort(client);
    out.putString(name, 200);
    out.putString(otype, 8);
    out.putShort(notifyType);
    out.skip(4);
  }

  public short getClient() {
    return client;
  }

  public String getName() {
    return name;
  }

  public String getOtype() {
    return otype;
  }

  public short getNotifyType() {
    return notifyType;
  }

  public void setClient(short client) {
    this.client = client;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOtype(String otype) {
    this.otype = otype;
  }

  public void setNotifyType(short notifyType) {
    this.notifyType = notifyType;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    client = in.getShort();
    name = in.getString(200);
    otype = in.getString(8);
    notifyType = in.getShort();
    in.skip(4);
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  @Override
  public String routine() {
    return "null";
  }

  /**
   * 200 and 8 for the two strings, 4 for the skipped bytes, and two shorts at 2 each give 216.
   */
  @Override
  public int size() {
    return 0 + 200 + 8 + 4 + 2 * 2;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("client", this.client);
    dumper.dump("name", this.name);
    dumper.dump("otype", this.otype);
    dumper.dump("notifyType", this.notifyType);
  }

}
