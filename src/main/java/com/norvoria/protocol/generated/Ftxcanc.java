package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxcanc implements Message {
  public static final String NAME = "FTXCANC";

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
    out.putInt(this.ahIdnr);
    // The 4 pad bytes make the message 8 bytes long, which is what size() reports.
    out.skip(4);
  }
  public int getAhIdnr() { return this.ahIdnr; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    // The padding has to be consumed so the reader stays in step with write.
    in.skip(4);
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
    // 4 bytes of ahIdnr plus 4 bytes of padding.
    return (8);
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
