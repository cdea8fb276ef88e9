package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxendq implements Message {
  public static final String NAME = "FTXENDQ";

  private int ahIdnr;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return (1);
  }

  @Override
  public void write(MessageBuffer out) {
    // This message has only one field and no padding, unlike Ftxcanc and Ftxdel.
    out.putInt(this.ahIdnr);
  }
  public int getAhIdnr() { return this.ahIdnr; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    // Read and write must stay symmetric; there are exactly 4 bytes to consume.
    this.ahIdnr = in.getInt();
  }

  /**
   * Indicate whether this message must be sent as the primary message.
   * @return true for primary, false otherwise
   */
  @Override
  public boolean isPrimary() {
    return (false);
  }

  /**
   * Returns the routine name of the target service.
   * @return name of the target service
   */
  @Override
  public String routine() {
    return ("null");
  }

  /**
   * Returns the total size of the message buffer (including fixed and variable buffer).
   * @return total size of message buffer
   */
  @Override
  public int size() {
    // Only the 4-byte ahIdnr.
    return (4);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", this.ahIdnr);
  }
}
