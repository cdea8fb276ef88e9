/*
 * Melde is a fixed-layout message of five ints and two width-bounded strings. write and read walk
 * the seven fields in one shared order, so a message written by one side reads back correctly only
 * while both methods keep that order and those widths. size() returns the matching fixed total,
 * routine() returns the constant "UCMAIN_R", and dump() lists each field under its own name.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Melde implements Message {

  public static final String NAME = "MELDE";

  private int msgnr;
  private String msgInsert;
  private int quelle;
  private int kategorie;
  private int art;
  private String host;
  private int flag;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  /**
   * The field order and the widths 1024 for msgInsert and 32 for host must match read(int,
   * MessageBuffer) exactly, or every later field is read from the wrong place.
   */
  @Override
  public void write(MessageBuffer out) {
    out.putInt(msgnr);
    out.putString(msgInsert, 1024);
    out.putInt(quelle);
    out.putInt(kategorie);
    out.putInt(art);
    out.putString(host, 32);
    out.putInt(flag);
  }

  public int getMsgnr() {
    return msgnr;
  }

  public String getMsgInsert() {
    return msgInsert;
  }

  public int getQuelle() {
    return quelle;
  }

  public int getKategorie() {
    return kategorie;
  }

  public int getArt() {
    return art;
  }

  public String getHost() {
    return host;
  }

  public int getFlag() {
    return flag;
  }

  public void setMsgnr(int msgnr) {
    this.msgnr = msgnr;
  }

  public void setMsgInsert(String msgInsert) {
    this.msgInsert = msgInsert;
  }

  public void setQuelle(int quelle) {
    this.quelle = quelle;
  }

  public void setKategorie(int kategorie) {
    this.kategorie = kategorie;
  }

  public void setArt(int art) {
    this.art = art;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setFlag(int flag) {
    this.flag = flag;
  }

  /**
   * Delegates with version 1, the value version() reports; the two-argument read does not consult
   * messageVersion.
   */
  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    msgnr = in.getInt();
    msgInsert = in.getString(1024);
    quelle = in.getInt();
    kategorie = in.getInt();
    art = in.getInt();
    host = in.getString(32);
    flag = in.getInt();
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  @Override
  public String routine() {
    return "UCMAIN_R";
  }

  /**
   * Five ints at 4 bytes each give 20, and the string widths add 1024 and 32, for 1076 in total; a
   * width changed in write or read needs the same change here.
   */
  @Override
  public int size() {
    return 0 + 1024 + 32 + 5 * 4;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("msgnr", this.msgnr);
    dumper.dump("msgInsert", this.msgInsert);
    dumper.dump("quelle", this.quelle);
    dumper.dump("kategorie", this.kategorie);
    dumper.dump("art", this.art);
    dumper.dump("host", this.host);
    dumper.dump("flag", this.flag);
  }

}
