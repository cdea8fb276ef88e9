package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

/**
 * <table border="1" summary="Structure of the EXREQDBC message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqdbc&nbsp;<i>-&nbsp;EXREQDBC</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">ahIdnr</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">queryDist</td><td class="normal">8</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">checkDist</td><td class="normal">12</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">entries</td><td class="normal">16</td><td class="normal">INTEGER / 4</td></tr>
 *<em>
           TABLE FIELD

           BEGIN TABLE = check
         </em>
 *     <tr><td class="normal">check</td><td class="normal"><i>(checkDist)</i></td><td class="normal">ExdbCell</td></tr>
 *<em>
           END TABLE
         </em>
 *<em>
           TABLE FIELD

           BEGIN TABLE = query
         </em>
 *     <tr><td class="normal">query</td><td class="normal"><i>(queryDist)</i></td><td class="normal">Exdbque</td></tr>
 *<em>
           END TABLE
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqdbc implements Message {
  /**
   * Message class for EXREQDBC: a fixed header followed by two tables, check and query, each
   * located by a distance field and both holding entries items.
   */
  public static final String NAME = "EXREQDBC";

  private int ahIdnr;
  private int queryDist;
  private int checkDist;
  private int entries;
  private ExdbCell[] check = new ExdbCell[0];
  private Exdbque[] query = new Exdbque[0];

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
    // 16 is the four header ints; the table sizes depend on entries, so entries must not exceed
    // either array's length.
    return 16 + sizeOfCheck() + sizeOfQuery();
  }

  private int sizeOfCheck() {
    int size = 0;
    for (int i = 0; i < entries; ++i)
      size += check[i].size();
    return size;
  }

  private int sizeOfQuery() {
    int size = 0;
    for (int i = 0; i < entries; ++i)
      size += query[i].size();
    return size;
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
    // Positions of the distance fields are remembered so putDistance can fill them in once the
    // table's start is known.
    int queryDistOffset = out.position();
    out.putInt(queryDist);
    int checkDistOffset = out.position();
    out.putInt(checkDist);
    out.putInt(entries);
    // Check is written before query, so checkDist is patched first; the order of the table bodies
    // follows this, not the order of the header fields.
    out.putDistance(checkDistOffset);
    // Writes entries elements of each array, matching what size() counts and entries announces.
    for (int i = 0; i < entries; ++i) {
      check[i].write(out);    }
    out.putDistance(queryDistOffset);
    for (int i = 0; i < entries; ++i) {
      query[i].write(out);    }
  }

  /**
   * @return ahIdnr
   */
  public int getAhIdnr() { return ahIdnr; }

  /**
   * @return queryDist
   */
  public int getQueryDist() { return queryDist; }

  /**
   * @return checkDist
   */
  public int getCheckDist() { return checkDist; }

  /**
   * @return entries
   */
  public int getEntries() { return entries; }

  /**
   * @return check
   */
  public ExdbCell[] getCheck() { return check; }

  /**
   * @return query
   */
  public Exdbque[] getQuery() { return query; }

  /**
   * @param ahIdnr ahIdnr
   */
  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  /**
   * @param queryDist queryDist
   */
  public void setQueryDist(int queryDist) { this.queryDist = queryDist; }

  /**
   * @param checkDist checkDist
   */
  public void setCheckDist(int checkDist) { this.checkDist = checkDist; }

  /**
   * @param entries entries
   */
  public void setEntries(int entries) { this.entries = entries; }

  /**
   * @param check check
   */
  public void setCheck(ExdbCell[] check) { this.check = check; }

  /**
   * @param query query
   */
  public void setQuery(Exdbque[] query) { this.query = query; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    queryDist = in.getInt();
    checkDist = in.getInt();
    entries = in.getInt();
    // A negative count is rejected before any table is read; zero yields two empty arrays.
    if (entries < 0)
      throw new IllegalArgumentException("Negative entry count: " + entries);
    // Each table is read from its own distance relative to the message start, so the tables may
    // appear in either order on the wire.
    in.setPositionRelativeToStart(checkDist);
    List<ExdbCell> checkList = new ArrayList<ExdbCell>();
    for (int i = 0; i < entries; ++i) {
      ExdbCell cell = new ExdbCell();
      cell.read(messageVersion, in);
      checkList.add(cell);
    }
    check = checkList.toArray(new ExdbCell[0]);
    // The position goes back after each table so the next distance is again taken from a known
    // base.
    in.resetPosition();
    in.setPositionRelativeToStart(queryDist);
    List<Exdbque> queryList = new ArrayList<Exdbque>();
    for (int i = 0; i < entries; ++i) {
      Exdbque que = new Exdbque();
      que.read(messageVersion, in);
      queryList.add(que);
    }
    query = queryList.toArray(new Exdbque[0]);
    in.resetPosition();
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("queryDist", queryDist);
    dumper.dump("checkDist", checkDist);
    dumper.dump("entries", entries);
    dumper.dump("check", check);
    dumper.dump("query", query);
  }
}
