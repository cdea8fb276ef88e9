package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXREQDBF message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqdbf&nbsp;<i>-&nbsp;EXREQDBF</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">ahIdnr</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">query</td><td class="normal">8</td><td class="normal"><a href="../../../com/norvoria/protocol/generated/Exdbque.html">Exdbque</a></td></tr>
 *<em>
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqdbf implements Message {
  /**
   * Message class for EXREQDBF: an ahIdnr followed by one embedded Exdbque.
   */
  public static final String NAME = "EXREQDBF";

  private int ahIdnr;
  private Exdbque query = new Exdbque();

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
    // The 4 bytes of ahIdnr plus whatever the embedded query reports.
    return 4 + query.size();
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
    query.write(out);
  }

  /**
   * @return ahIdnr
   */
  public int getAhIdnr() { return ahIdnr; }

  /**
   * @return query
   */
  public Exdbque getQuery() { return query; }

  /**
   * @param ahIdnr ahIdnr
   */
  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  /**
   * @param query query
   */
  public void setQuery(Exdbque query) { this.query = query; }

  @Override
  public void read(MessageBuffer in) {
    // Decoded as version 1 when no version is given; the version is passed on to the embedded
    // query.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    // The query starts right after ahIdnr at offset 8 and reads itself in place.
    query.read(messageVersion, in);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("query", query);
  }
}
