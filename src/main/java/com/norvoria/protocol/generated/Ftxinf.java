package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxinf implements Message {
  public static final String NAME = "FTXINF";

  private int ahIdnr;
  private int refAhIdnr;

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
    out.putInt(this.ahIdnr);
    // refAhIdnr follows ahIdnr directly, with no padding between them.
    out.putInt(this.refAhIdnr);
  }
  public int getAhIdnr() { return this.ahIdnr; }

  public int getRefAhIdnr() { return this.refAhIdnr; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  public void setRefAhIdnr(int refAhIdnr) { this.refAhIdnr = refAhIdnr; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    // The field order must match write: ahIdnr first, then refAhIdnr.
    this.refAhIdnr = in.getInt();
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
    // Two 4-byte ids.
    return (8);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", this.ahIdnr);
    dumper.dump("refAhIdnr", this.refAhIdnr);
  }
}
