package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class Ftxquit implements Message {
  public static final String NAME = "FTXQUIT";

  private int ahIdnr;
  private int count;
  private int flag;
  private FtxquitRecord[] records = new FtxquitRecord[0];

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
    // count is written as it is set, not taken from records.length. Callers must keep the two
    // equal, or readers will parse the wrong number of records.
    out.putInt(this.count);
    out.putInt(this.flag);
    out.skip(4);
    for(int i=0; i<this.records.length; i++)
      this.records[i].write(out);
  }
  public int getAhIdnr() { return this.ahIdnr; }

  public int getCount() { return this.count; }

  public int getFlag() { return this.flag; }

  public FtxquitRecord[] getRecords() { return this.records; }


  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  public void setCount(int count) { this.count = count; }

  public void setFlag(int flag) { this.flag = flag; }

  public void setRecords(FtxquitRecord[] records) { this.records = records; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    this.ahIdnr = in.getInt();
    this.count = in.getInt();
    this.flag = in.getInt();
    in.skip(4);
    // Negative counts are rejected before looping. A count of zero yields an empty array.
    if (this.count < 0)
      throw new IllegalArgumentException("Invalid record count: " + this.count);
    List<FtxquitRecord> list = new ArrayList<>();
    for(int i=0; i<this.count; i++) {
      FtxquitRecord record = new FtxquitRecord();
      record.read(messageVersion, in);
      list.add(record);
    }
    this.records = list.toArray(new FtxquitRecord[0]);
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
    // 16 header bytes (ahIdnr, count, flag, 4 pad) plus each record's own size.
    return (16 + sizeOfRecords());
  }

  private int sizeOfRecords() {
    int size = 0;
    // The loop runs over count, not records.length, so size() assumes records holds at least count
    // entries.
    for(int i=0; i<this.count; i++)
      size += this.records[i].size();
    return size;
  }

  /**
   * Dumps the contents of the message.
   * @param dumper the dumper to print the message to
   */
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", this.ahIdnr);
    dumper.dump("count", this.count);
    dumper.dump("flag", this.flag);
    dumper.dump("records", this.records);
  }
}
