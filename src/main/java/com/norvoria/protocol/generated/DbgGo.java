/*
 * Holds the DBG_GO message: a 24-byte header followed by a DbgVartab list. The header holds an id,
 * a short mode, a line number and the distance and count of that list. write records where the
 * vartabDist slot sits and hands that position to putDistance just before the entries. read takes
 * the header, then jumps to the list by its distance from the message start.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class DbgGo implements Message {
  public static final String NAME = "DBG_GO";
  
  private int ahIdnr;
  private short mode;
  private int lineNr;
  private int vartabDist;
  private int vartabEntries;
  private DbgVartab[] vartab = new DbgVartab[0];
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    out.putShort(mode);
    // Two padding bytes after the 2-byte mode put lineNr at offset 8; read skips the same two.
    out.skip(2);
    out.putInt(lineNr);
    int vartabDistOffset = out.position();
    out.putInt(vartabDist);
    out.putInt(vartabEntries);
    // Four more padding bytes close the 24-byte header before the list.
    out.skip(4);
    out.putDistance(vartabDistOffset);
    for (int i = 0; i < vartab.length; i++) {
      vartab[i].write(out);
    }
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public short getMode() {
    return mode;
  }
  
  public int getLineNr() {
    return lineNr;
  }
  
  public int getVartabDist() {
    return vartabDist;
  }
  
  public int getVartabEntries() {
    return vartabEntries;
  }
  
  public DbgVartab[] getVartab() {
    return vartab;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }
  
  public void setMode(short mode) {
    this.mode = mode;
  }
  
  public void setLineNr(int lineNr) {
    this.lineNr = lineNr;
  }
  
  public void setVartabDist(int vartabDist) {
    this.vartabDist = vartabDist;
  }
  
  public void setVartabEntries(int vartabEntries) {
    this.vartabEntries = vartabEntries;
  }
  
  public void setVartab(DbgVartab[] vartab) {
    this.vartab = vartab;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    mode = in.getShort();
    in.skip(2);
    lineNr = in.getInt();
    vartabDist = in.getInt();
    vartabEntries = in.getInt();
    in.skip(4);
    // The trailing padding is skipped first, though this jump is measured from the message start
    // either way.
    in.setPositionRelativeToStart(vartabDist);
    List<DbgVartab> vartabList = new ArrayList<DbgVartab>();
    for (int i = 0; i < vartabEntries; i++) {
      DbgVartab entry = new DbgVartab();
      entry.read(messageVersion, in);
      vartabList.add(entry);
    }
    vartab = vartabList.toArray(new DbgVartab[vartabList.size()]);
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
      + sizeOfVartab() + 24;
  }
  
  private int sizeOfVartab() {
    int size = 0;
    // Counts vartabEntries, which must not exceed vartab.length.
    for (int i = 0; i < vartabEntries; i++) {
      size += vartab[i].size();
    }
    return size;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("mode", mode);
    dumper.dump("lineNr", lineNr);
    dumper.dump("vartabDist", vartabDist);
    dumper.dump("vartabEntries", vartabEntries);
    dumper.dump("vartab", vartab);
  }
}
