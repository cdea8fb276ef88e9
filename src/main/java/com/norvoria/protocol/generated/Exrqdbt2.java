/*
 * Encodes and decodes a record made of three ints, a nested Exdbque and a trailing byte array that
 * is located through a stored distance. write saves the position of the pwdDist slot, emits the
 * header and the query, then calls putDistance on that slot just before appending pwdLen password
 * bytes. read takes the header and query in order, then fetches the bytes through getBinary using
 * the pwdDist and pwdLen it has just read.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exrqdbt2 implements Message {
  public static final String NAME = "EXRQDBT2";

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  @Override
  public void write(MessageBuffer out) {
    out.putInt(id);
    // The slot position is taken before pwdDist is written, so that putDistance can later be
    // applied to it once the password bytes are about to follow.
    int pwdDistOffset = out.position();
    out.putInt(pwdDist);
    out.putInt(pwdLen);
    query.write(out);
    out.putDistance(pwdDistOffset);
    out.putBinary(password, pwdLen);
  }

  private int id;
  private int pwdDist;
  private int pwdLen;
  private Exdbque query = new Exdbque();
  private byte[] password;

  public int getId() {
    return id;
  }

  public int getPwdDist() {
    return pwdDist;
  }

  public int getPwdLen() {
    return pwdLen;
  }

  public Exdbque getQuery() {
    return query;
  }

  public byte[] getPassword() {
    return password;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPwdDist(int pwdDist) {
    this.pwdDist = pwdDist;
  }

  public void setPwdLen(int pwdLen) {
    this.pwdLen = pwdLen;
  }

  public void setQuery(Exdbque query) {
    this.query = query;
  }

  public void setPassword(byte[] password) {
    this.password = password;
  }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    id = in.getInt();
    pwdDist = in.getInt();
    pwdLen = in.getInt();
    query.read(messageVersion, in);
    // The password is fetched by distance and length rather than read sequentially, so a wrong
    // pwdDist reads the wrong bytes even when pwdLen is correct.
    password = in.getBinary(pwdDist, pwdLen);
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
  public int size() {
    // 12 covers the three int fields id, pwdDist and pwdLen; the query's own size and the pwdLen
    // password bytes are added on top.
    return 12 + query.size() + pwdLen;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("id", id);
    dumper.dump("pwdDist", pwdDist);
    dumper.dump("pwdLen", pwdLen);
    dumper.dump("query", query);
    dumper.dump("password", password);
  }
}
