/*
 * Encodes and decodes an int ahIdnr and a one-character status, followed by three skipped bytes,
 * so the record is 8 bytes long as size reports. write and read handle the fields in the same
 * order, and read ignores the message version.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exstajqu implements Message {
  public static final String NAME = "EXSTAJQU";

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
    out.putInt(ahIdnr);
    out.putString(status, 1);
    // The three skipped bytes complete the 8-byte layout, and read skips the same three bytes, so
    // both sides must change together.
    out.skip(3);
  }

  private int ahIdnr;
  private String status;

  public int getAhIdnr() {
    return ahIdnr;
  }

  public String getStatus() {
    return status;
  }

  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    status = in.getString(1);
    in.skip(3);
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  @Override
  public String routine() {
    return "null";
  }

  @Override
  public int size() {
    // 8 is the 4-byte ahIdnr, plus 1 status byte, plus the 3 skipped bytes.
    return 8;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("status", status);
  }
}
