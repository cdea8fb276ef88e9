package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXREQCAN message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqcan&nbsp;<i>-&nbsp;EXREQCAN</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">ahIdnr</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *<em>
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqcan implements Message {
  /**
   * Message class for EXREQCAN, holding only ahIdnr.
   */
  public static final String NAME = "EXREQCAN";

  private int ahIdnr;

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
    // The whole body is the single 4-byte ahIdnr.
    return 4;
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
  }

  /**
   * @return ahIdnr
   */
  public int getAhIdnr() { return ahIdnr; }

  /**
   * @param ahIdnr ahIdnr
   */
  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  @Override
  public void read(MessageBuffer in) {
    // Decoded as version 1 when no version is given.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
  }
}
