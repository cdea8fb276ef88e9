package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXREQSTA message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqsta&nbsp;<i>-&nbsp;EXREQSTA</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">ahIdnr</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">remoteStatus</td><td class="normal">8</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">reason</td><td class="normal">12</td><td class="normal">CHAR / 512</td></tr>
 *     <tr>
 *       <td class="empty">nextCheck</td><td class="empty">TimeMeta</td><td class="empty"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *<em>
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqsta implements Message {
  /**
   * Message class for EXREQSTA: ahIdnr, remoteStatus, a 512-byte reason and a nextCheck timestamp.
   */
  public static final String NAME = "EXREQSTA";

  private int ahIdnr;
  private int remoteStatus;
  private String reason;
  private Timestamp nextCheck = new Timestamp();

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  @Override
  public int size() {
    // 520 is two ints (8) plus the 512-byte reason; nextCheck adds its own size.
    return 520 + nextCheck.size();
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
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    out.putInt(remoteStatus);
    out.putString(reason, 512);
    // nextCheck follows reason directly, so the reason must always take its full 512 bytes.
    nextCheck.write(out);
  }

  /**
   * @return ahIdnr
   */
  public int getAhIdnr() { return ahIdnr; }

  /**
   * @return remoteStatus
   */
  public int getRemoteStatus() { return remoteStatus; }

  /**
   * @return reason
   */
  public String getReason() { return reason; }

  /**
   * @return nextCheck
   */
  public Timestamp getNextCheck() { return nextCheck; }

  /**
   * @param ahIdnr ahIdnr
   */
  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  /**
   * @param remoteStatus remoteStatus
   */
  public void setRemoteStatus(int remoteStatus) { this.remoteStatus = remoteStatus; }

  /**
   * @param reason reason
   */
  public void setReason(String reason) { this.reason = reason; }

  /**
   * @param nextCheck nextCheck
   */
  public void setNextCheck(Timestamp nextCheck) { this.nextCheck = nextCheck; }

  @Override
  public void read(MessageBuffer in) {
    // Decoded as version 1 when no version is given.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    remoteStatus = in.getInt();
    reason = in.getString(512);
    nextCheck.read(messageVersion, in);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("remoteStatus", remoteStatus);
    dumper.dump("reason", reason);
    dumper.dump("nextCheck", nextCheck);
  }
}
