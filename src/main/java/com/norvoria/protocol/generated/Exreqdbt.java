package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXREQDBT message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqdbt&nbsp;<i>-&nbsp;EXREQDBT</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">id</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">query</td><td class="normal">8</td><td class="normal"><a href="../../../com/norvoria/protocol/generated/Exdbque.html">Exdbque</a></td></tr>
 *<em>
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqdbt implements Message {
  /**
   * Message class for EXREQDBT: an id followed by one embedded Exdbque.
   */
  public static final String NAME = "EXREQDBT";

  private int id;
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
    // The 4-byte id plus the embedded query's own size.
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
    out.putInt(id);
    query.write(out);
  }

  /**
   * @return id
   */
  public int getId() { return id; }

  /**
   * @return query
   */
  public Exdbque getQuery() { return query; }

  /**
   * @param id id
   */
  public void setId(int id) { this.id = id; }

  /**
   * @param query query
   */
  public void setQuery(Exdbque query) { this.query = query; }

  @Override
  public void read(MessageBuffer in) {
    // Decoded as version 1 when no version is given.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    id = in.getInt();
    // The query is read in place directly after the id at offset 8.
    query.read(messageVersion, in);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("id", id);
    dumper.dump("query", query);
  }
}
