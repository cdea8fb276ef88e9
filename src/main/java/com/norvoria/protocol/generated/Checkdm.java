/*
 * Converts a CHECKDM message to and from a MessageBuffer. It holds two integers, a short, a
 * six-byte pad and three fixed-width strings, and write and read walk them in the same order. size
 * is a constant 544.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Checkdm implements Message {
  public static final String NAME = "CHECKDM";
  private int ahIdnr; //     integer                                                    := 0;
  private int status; //     integer                                                    := 0;
  private short client; //     int2                                                       := 0;
  private String username; //     char      (200)                              := null;
  private String dep; //     char      (200)                              := null;
  private String token; //     char      (128)                              := null;
  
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
    out.putInt(ahIdnr);
    out.putInt(status);
    // The short takes offsets 8 and 9, and the six pad bytes that follow put username at offset
    // 16.
    out.putShort(client);
    out.skip(6);
    out.putString(username, 200);
    out.putString(dep, 200);
    out.putString(token, 128);
  }
  
  public int getAhIdnr() {
    return ahIdnr;
  }
  
  public int getStatus() {
    return status;
  }
  
  public short getClient() {
    return client;
  }
  
  public String getUsername() {
    return username;
  }
  
  public String getDep() {
    return dep;
  }
  
  public String getToken() {
    return token;
  }
  
  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr=ahIdnr;
  }
  
  public void setStatus(int status) {
    this.status=status;
  }
  
  public void setClient(short client) {
    this.client=client;
  }
  
  public void setUsername(String username) {
    this.username=username;
  }
  
  public void setDep(String dep) {
    this.dep=dep;
  }
  
  public void setToken(String token) {
    this.token=token;
  }
  
  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }
  
  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr=in.getInt();
    status=in.getInt();
    client=in.getShort();
    // Skips the same six pad bytes that write leaves after client. Without them every string would
    // be read six bytes too early.
    in.skip(6);
    username=in.getString(200);
    dep=in.getString(200);
    token=in.getString(128);
  }
  
  @Override
  public boolean isPrimary() {
    return false;
  }
  
  @Override
  public String routine() {
    // Returns the four-character text "null", not a null reference.
    return "null";
  }
  
  @Override
  public int size() {
    // The total is 4+4+2+6+200+200+128 = 544.
    return 0
      +544;
  }
  
  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("status", status);
    dumper.dump("client", client);
    dumper.dump("username", username);
    dumper.dump("dep", dep);
    dumper.dump("token", token);
  }
}
