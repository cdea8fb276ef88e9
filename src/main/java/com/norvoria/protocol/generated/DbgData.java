/*
 * Holds the DBG_DATA message: a fixed 1056-byte part plus a nested Callback, then a DbgScript list
 * and a DbgVartab list that the header locates by distance. write records the position of each
 * distance slot, emits the fixed part, then calls putDistance with that slot position right before
 * the list it points to. read takes the fixed part in order, then jumps to each list by its stored
 * distance from the message start and reads the stated number of entries. The entry counts and the
 * arrays must agree for size and write to match.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class DbgData implements Message {
  public static final String NAME = "DBG_DATA";
  
  private int ahIdnr;
  private int scriptDist;
  private int scriptEntries;
  private int vartabDist;
  private int vartabEntries;
  private int currentLnr;
  private Callback callback = new Callback();
  private int msgNr;
  private String msgInsert;
  /**
   * Both lists start empty, so write and dump work on a fresh object and zero counts give empty
   * arrays.
   */
  private DbgScript[] script = new DbgScript[0];
  private DbgVartab[] vartab = new DbgVartab[0];
  
  public String getMessageName() {
    return NAME;
  }
  
  public int version() {
    return 1;
  }
  
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    // Slot positions are taken before the placeholders are written. The script list's slot goes to
    // putDistance only after the fixed part, the Callback and msgInsert are out.
    int scriptDistOffset = out.position();
    out.putInt(scriptDist);
    out.putInt(scriptEntries);
    int vartabDistOffset = out.position();
    out.putInt(vartabDist);
    out.putInt(vartabEntries);
    out.putInt(currentLnr);
    callback.write(out);
    // Four padding bytes after the Callback; read skips the same four before msgNr.
    out.skip(4);
    out.putInt(msgNr);
    // msgInsert takes a fixed 1024-character field, the largest share of the 1056 fixed bytes.
    out.putString(msgInsert, 1024);
    // Script entries come first and vartab entries straight after. write uses the array lengths,
    // not scriptEntries or vartabEntries, to decide how many entries to emit.
    out.putDistance(scriptDistOffset);
    for (int i = 0; i < script.length; i++) {
      script[i].write(out);
    }
    out.putDistance(vartabDistOffset);
    for (int i = 0; i < vartab.length; i++) {
      vartab[i].write(out);
    }
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public int getScriptDist() {
    return scriptDist;
  }
  
  public int getScriptEntries() {
    return scriptEntries;
  }
  
  public int getVartabDist() {
    return vartabDist;
  }
  
  public int getVartabEntries() {
    return vartabEntries;
  }
  
  public int getCurrentLnr() {
    return currentLnr;
  }
  
  public Callback getCallback() {
    return callback;
  }
  
  public int getMsgNr() {
    return msgNr;
  }
  
  public String getMsgInsert() {
    return msgInsert;
  }
  
  public DbgScript[] getScript() {
    return script;
  }
  
  public DbgVartab[] getVartab() {
    return vartab;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }
  
  public void setScriptDist(int scriptDist) {
    this.scriptDist = scriptDist;
  }
  
  public void setScriptEntries(int scriptEntries) {
    this.scriptEntries = scriptEntries;
  }
  
  public void setVartabDist(int vartabDist) {
    this.vartabDist = vartabDist;
  }
  
  public void setVartabEntries(int vartabEntries) {
    this.vartabEntries = vartabEntries;
  }
  
  public void setCurrentLnr(int currentLnr) {
    this.currentLnr = currentLnr;
  }
  
  public void setCallback(Callback callback) {
    this.callback = callback;
  }
  
  public void setMsgNr(int msgNr) {
    this.msgNr = msgNr;
  }
  
  public void setMsgInsert(String msgInsert) {
    this.msgInsert = msgInsert;
  }
  
  public void setScript(DbgScript[] script) {
    this.script = script;
  }
  
  public void setVartab(DbgVartab[] vartab) {
    this.vartab = vartab;
  }
  
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    scriptDist = in.getInt();
    scriptEntries = in.getInt();
    vartabDist = in.getInt();
    vartabEntries = in.getInt();
    currentLnr = in.getInt();
    callback.read(messageVersion, in);
    in.skip(4);
    msgNr = in.getInt();
    msgInsert = in.getString(1024);
    // Jumps by scriptDist from the message start rather than reading on, so the list is found
    // wherever its distance says.
    in.setPositionRelativeToStart(scriptDist);
    List<DbgScript> scriptList = new ArrayList<DbgScript>();
    for (int i = 0; i < scriptEntries; i++) {
      DbgScript entry = new DbgScript();
      entry.read(messageVersion, in);
      scriptList.add(entry);
    }
    script = scriptList.toArray(new DbgScript[scriptList.size()]);
    in.resetPosition();
    // The vartab jump is also measured from the message start, so it does not depend on where the
    // script list ended.
    in.setPositionRelativeToStart(vartabDist);
    List<DbgVartab> vartabList = new ArrayList<DbgVartab>();
    for (int i = 0; i < vartabEntries; i++) {
      DbgVartab entry = new DbgVartab();
      entry.read(messageVersion, in);
      vartabList.add(entry);
    }
    // A vartabEntries of zero leaves an empty array.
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
      + callback.size() + sizeOfScript() + sizeOfVartab() + 1056;
  }
  
  private int sizeOfScript() {
    int size = 0;
    // Loops over scriptEntries, so that count must not exceed script.length; sizeOfVartab keeps
    // the same rule for vartab.
    for (int i = 0; i < scriptEntries; i++) {
      size += script[i].size();
    }
    return size;
  }
  
  private int sizeOfVartab() {
    int size = 0;
    for (int i = 0; i < vartabEntries; i++) {
      size += vartab[i].size();
    }
    return size;
  }
  
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("scriptDist", scriptDist);
    dumper.dump("scriptEntries", scriptEntries);
    dumper.dump("vartabDist", vartabDist);
    dumper.dump("vartabEntries", vartabEntries);
    dumper.dump("currentLnr", currentLnr);
    dumper.dump("callback", callback);
    dumper.dump("msgNr", msgNr);
    dumper.dump("msgInsert", msgInsert);
    dumper.dump("script", script);
    dumper.dump("vartab", vartab);
  }
}
