/*
 * Writes and parses a message made of an int distance, an int entry count and a table of ExdbCell
 * records placed at that distance. write records where the distance slot sits before filling it
 * and passes that position to putDistance just before the table. read jumps to the stored
 * distance, reads columnEntries cells and then resets the position. size() counts columnEntries
 * cells of the columns array.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

/**
 * <table border="1" summary="Structure of the EXRES_TL message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.ExresTl&nbsp;<i>-&nbsp;EXRES_TL</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">columnDist</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">columnEntries</td><td class="normal">8</td><td class="normal">INTEGER / 4</td></tr>
 *<em>
           TABLE FIELD

           BEGIN TABLE = columns
         </em>
 *     <tr><td class="normal">columns</td><td class="normal"><i>(columnDist)</i></td><td class="normal">ExdbCell</td></tr>
 *<em>
           END TABLE
           END VERSION 1
         </em>
 *  </table>
 */
public class ExresTl implements Message {
  public static final String NAME = "EXRES_TL";

  private int columnDist;
  private int columnEntries;
  private ExdbCell[] columns = new ExdbCell[0];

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
    // 8 covers columnDist and columnEntries; for example, three cells of size 20 give 8 + 60 = 68.
    return 8 + sizeOfColumns();
  }

  private int sizeOfColumns() {
    int size = 0;
    // The loop runs to columnEntries, so columns needs at least that many cells or indexing throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < columnEntries; ++i)
      size += columns[i].size();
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
    // The position is taken before putInt, so it is the offset of the columnDist slot itself.
    int columnDistOffset = out.position();
    out.putInt(columnDist);
    out.putInt(columnEntries);
    out.putDistance(columnDistOffset);
    // Writes every element of columns, while the count written above is columnEntries.
    for (int i = 0; i < columns.length; ++i) {
      columns[i].write(out);    }
  }

  /**
   * @return columnDist
   */
  public int getColumnDist() { return columnDist; }

  /**
   * @return columnEntries
   */
  public int getColumnEntries() { return columnEntries; }

  /**
   * @return columns
   */
  public ExdbCell[] getColumns() { return columns; }

  /**
   * @param columnDist columnDist
   */
  public void setColumnDist(int columnDist) { this.columnDist = columnDist; }

  /**
   * @param columnEntries columnEntries
   */
  public void setColumnEntries(int columnEntries) { this.columnEntries = columnEntries; }

  /**
   * @param columns columns
   */
  public void setColumns(ExdbCell[] columns) { this.columns = columns; }

  @Override
  public void read(MessageBuffer in) {
    // Reading without a version parses the layout as version 1.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    columnDist = in.getInt();
    columnEntries = in.getInt();
    // Zero passes and leaves columns as an empty array.
    if (columnEntries < 0)
      throw new IllegalArgumentException("Negative column count: " + columnEntries);
    // columnDist is applied from the buffer start, not from the current position.
    in.setPositionRelativeToStart(columnDist);
    List<ExdbCell> columnList = new ArrayList<ExdbCell>();
    for (int i = 0; i < columnEntries; ++i) {
      ExdbCell cell = new ExdbCell();
      cell.read(messageVersion, in);
      columnList.add(cell);
    }
    columns = columnList.toArray(new ExdbCell[0]);
    // Calls resetPosition after the jump made by setPositionRelativeToStart.
    in.resetPosition();
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("columnDist", columnDist);
    dumper.dump("columnEntries", columnEntries);
    dumper.dump("columns", columns);
  }
}
