/*
 * Proxyi is a header of count and dist followed by an array of Proxyie entries. write emits both
 * header ints, passes putDistance the offset where dist was written, and then writes every entry.
 * read takes dist from the buffer to move to the entries, reads count of them with the same
 * version, and then resets the position. isPrimary() returns true.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;
import java.util.ArrayList;
import java.util.List;

public class Proxyi implements Message {

  public static final String NAME = "PROXYI";

  private int count;
  private int dist;
  private Proxyie[] data = new Proxyie[0];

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
    out.putInt(count);

    // Keeps the offset of dist so that putDistance can be given it once the int is in place.
    int distOffset = out.position();
    out.putInt(dist);

    out.putDistance(distOffset);

    for (int i = 0; i < data.length; i++) {
      data[i].write(out);
    }
  }

  public int getCount() {
    return count;
  }

  public int getDist() {
    return dist;
  }

  public Proxyie[] getData() {
    return data;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setDist(int dist) {
    this.dist = dist;
  }

  public void setData(Proxyie[] data) {
    this.data = data;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    count = in.getInt();
    dist = in.getInt();

    // A negative count is rejected before the position moves; a count of zero yields an empty data
    // array.
    if (count < 0) {
      throw new IllegalArgumentException("Invalid count=" + count);
    }

    // This jump is paired with resetPosition() below, which runs only if every entry reads without
    // an exception.
    in.setPositionRelativeToStart(dist);

    List<Proxyie> entries = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      Proxyie entry = new Proxyie();
      entry.read(messageVersion, in);
      entries.add(entry);
    }
    data = entries.toArray(new Proxyie[0]);
    in.resetPosition();
  }

  @Override
  public boolean isPrimary() {
    return true;
  }

  @Override
  public String routine() {
    return "null";
  }

  @Override
  public int size() {
    return 0 + sizeOfData() + 2 * 4;
  }

  private int sizeOfData() {
    int result;
    result = 0;

    // Walks the first count entries of data, so count must not exceed data.length; read guarantees
    // this by building data from exactly count entries.
    for (int i = 0; i < this.count; i++) {
      result = result + data[i].size();
    }

    return result;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("count", this.count);
    dumper.dump("dist", this.dist);
    dumper.dump("data", this.data);
  }

}
