/*
 * Holds the CHILDRST message: a 24-byte header of six ints, then a variable restart block and a
 * list of StatusValue entries, both located by distances stored in the header. write emits the
 * header, then passes each remembered distance slot to putDistance just before the block that slot
 * points at. read takes the header first and then jumps to each block by its stored distance.
 * restartLen and statusvEntr describe the blocks, so they must agree with restartInfo and statusv.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Childrst implements Message {
  public static final String NAME = "CHILDRST";
  
  private int ahIdnr;
  private int parentIdnr;
  private int restartLen;
  private int restartDist;
  private int statusvDist;
  private int statusvEntr;
  private byte[] restartInfo;
  /**
   * Starts empty, so write, dump and a zero statusvEntr all work before any read.
   */
  private StatusValue[] statusv = new StatusValue[0];
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    out.putInt(parentIdnr);
    out.putInt(restartLen);
    // The position of the restartDist slot is captured before its placeholder value is written.
    // This lets putDistance refer back to the slot once the restart block's place is known.
    int restartDistOffset = out.position();
    out.putInt(restartDist);
    int statusvDistOffset = out.position();
    out.putInt(statusvDist);
    out.putInt(statusvEntr);
    out.putDistance(restartDistOffset);
    // Writes restartLen bytes of restartInfo; the length comes from the field, not from the array.
    out.putBinary(restartInfo, restartLen);
    out.putDistance(statusvDistOffset);
    for (int i = 0; i < statusv.length; i++) {
      statusv[i].write(out);
    }
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public int getParentIdnr() {
    return parentIdnr;
  }
  
  public int getRestartLen() {
    return restartLen;
  }
  
  public int getRestartDist() {
    return restartDist;
  }
  
  public int getStatusvDist() {
    return statusvDist;
  }
  
  public int getStatusvEntr() {
    return statusvEntr;
  }
  
  public byte[] getRestartInfo() {
    return restartInfo;
  }
  
  public StatusValue[] getStatusv() {
    return statusv;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }
  
  public void setParentIdnr(int parentIdnr) {
    this.parentIdnr = parentIdnr;
  }
  
  public void setRestartLen(int restartLen) {
    this.restartLen = restartLen;
  }
  
  public void setRestartDist(int restartDist) {
    this.restartDist = restartDist;
  }
  
  public void setStatusvDist(int statusvDist) {
    this.statusvDist = statusvDist;
  }
  
  public void setStatusvEntr(int statusvEntr) {
    this.statusvEntr = statusvEntr;
  }
  
  public void setRestartInfo(byte[] restartInfo) {
    this.restartInfo = restartInfo;
  }
  
  public void setStatusv(StatusValue[] statusv) {
    this.statusv = statusv;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    parentIdnr = in.getInt();
    restartLen = in.getInt();
    restartDist = in.getInt();
    statusvDist = in.getInt();
    statusvEntr = in.getInt();
    // Reads restartLen bytes located by restartDist, both taken from the header values just read.
    restartInfo = in.getBinary(restartDist, restartLen);
    // Jumps to the StatusValue list by its distance from the message start, so the list is found
    // even if it does not directly follow the restart bytes.
    in.setPositionRelativeToStart(statusvDist);
    List<StatusValue> statusvList = new ArrayList<StatusValue>();
    for (int i = 0; i < statusvEntr; i++) {
      StatusValue entry = new StatusValue();
      entry.read(messageVersion, in);
      statusvList.add(entry);
    }
    // statusv ends up with exactly statusvEntr entries; a count of zero gives an empty array.
    statusv = statusvList.toArray(new StatusValue[statusvList.size()]);
    // Called once the list is read, pairing with the jump to statusvDist above.
    in.resetPosition();
  }
  
  public boolean isPrimary() {
    return false;
  }
  
  public String routine() {
    return "null";
  }
  
  public int size() {
    return 0
      + restartLen + sizeOfStatusv() + 24;
  }
  
  private int sizeOfStatusv() {
    int size = 0;
    // Counts statusvEntr entries, not statusv.length. statusvEntr must not exceed the array
    // length, or this throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < statusvEntr; i++) {
      size += statusv[i].size();
    }
    return size;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("parentIdnr", parentIdnr);
    dumper.dump("restartLen", restartLen);
    dumper.dump("restartDist", restartDist);
    dumper.dump("statusvDist", statusvDist);
    dumper.dump("statusvEntr", statusvEntr);
    dumper.dump("restartInfo", restartInfo);
    dumper.dump("statusv", statusv);
  }
}
