package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxend implements Message {
  public static final String NAME = "FTXEND";

  private int ahIdnr;
  private int mslNo;
  private int mslDist;
  private int mslLen;
  private String mslText;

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
    out.putInt(this.mslNo);
    {
      // Remember where the distance slot starts, so putDistance can patch it once the fixed part
      // is done.
      int dstnameDistOffset = out.position();
      out.putInt(this.mslDist);
      out.putInt(this.mslLen);
      out.putDistance(dstnameDistOffset);
    }
    // Exactly mslLen bytes of text are written. size() relies on mslLen, not on the length of the
    // string.
    out.putString(this.mslText, this.mslLen);
  }
  public int getAhIdnr() { return this.ahIdnr; }

  public int getMslNo() { return this.mslNo; }

  public int getMslDist() { return this.mslDist; }

  public int getMslLen() { return this.mslLen; }

  public String getMslText() { return this.mslText; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  public void setMslNo(int mslNo) { this.mslNo = mslNo; }

  public void setMslDist(int mslDist) { this.mslDist = mslDist; }

  public void setMslLen(int mslLen) { this.mslLen = mslLen; }

  public void setMslText(String mslText) { this.mslText = mslText; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    this.mslNo = in.getInt();
    this.mslDist = in.getInt();
    this.mslLen = in.getInt();
    // The text is read at mslDist as given in the buffer, not at the current position.
    this.mslText = in.getString(this.mslDist, this.mslLen);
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
    // 16 fixed bytes (ahIdnr, mslNo, mslDist, mslLen) plus the text; for mslLen 20 that is 36.
    return (this.mslLen + 16);
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", this.ahIdnr);
    dumper.dump("mslNo", this.mslNo);
    dumper.dump("mslDist", this.mslDist);
    dumper.dump("mslLen", this.mslLen);
    dumper.dump("mslText", this.mslText);
  }
}
