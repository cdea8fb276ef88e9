package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxrecv implements Message {
  public static final String NAME = "FTXRECV";

  // FTXRECV is exactly the shared Ftxsndrcv layout and adds nothing of its own.
  private Ftxsndrcv ftxsndrcv = new Ftxsndrcv();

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
    this.ftxsndrcv.write(out);
  }
  public Ftxsndrcv getFtxsndrcv() { return this.ftxsndrcv; }


  public void setFtxsndrcv(Ftxsndrcv ftxsndrcv) { this.ftxsndrcv = ftxsndrcv; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ftxsndrcv.read(messageVersion, in);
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
    // No bytes are added beyond the wrapped structure.
    return (this.ftxsndrcv.size() + 0);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ftxsndrcv", this.ftxsndrcv);
  }
}
