/*
 * Holds the seven fields of the JLDAPQ message and copies them to and from a MessageBuffer in one
 * fixed 1576-byte layout. write and read(int, MessageBuffer) walk the fields in the same order
 * with the same widths, so a change to one must be mirrored in the other and in size().
 * read(MessageBuffer) decodes the input as version 1, and dump reports the fields in wire order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * parameters for LDAP query <br>
 *     VERSION = 1  <br>
 *     MESSAGE JLDAPQ  <br>
 *     size of the message in bytes:     1576<br>
 *     number of elements:     7<br>
 * 
 */
public class Jldapq implements Message {
    public static final String NAME = "JLDAPQ";
                         
    private String email;
    private String objectguid;
    private String lastname;
    private String firstname;
    private String dstngshdname;
    private String msginsert;
    private int msgnr;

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
        // Strings go out at fixed widths of 50, 200, 20, 20, 1024 and 256 bytes, which add up to
        // 1570 bytes before the padding.
        out.putString(email,50);
        out.putString(objectguid,200);
        out.putString(lastname,20);
        out.putString(firstname,20);
        out.putString(dstngshdname,1024);
        out.putString(msginsert,256);
        // The two skipped bytes move msgnr from offset 1570 to 1572, a multiple of four. read
        // skips the same two bytes, so both sides must change together.
        out.skip(2);
        out.putInt(msgnr);
    }

    public String getEmail() {
        return email;
    }

    public String getObjectguid() {
        return objectguid;
    }

    public String getLastname() {
        return lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getDstngshdname() {
        return dstngshdname;
    }

    public String getMsginsert() {
        return msginsert;
    }

    public int getMsgnr() {
        return msgnr;
    }

    public void setEmail(String email) {
        this.email=email;
    }

    public void setObjectguid(String objectguid) {
        this.objectguid=objectguid;
    }

    public void setLastname(String lastname) {
        this.lastname=lastname;
    }

    public void setFirstname(String firstname) {
        this.firstname=firstname;
    }

    public void setDstngshdname(String dstngshdname) {
        this.dstngshdname=dstngshdname;
    }

    public void setMsginsert(String msginsert) {
        this.msginsert=msginsert;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr=msgnr;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Reads mirror write exactly. messageVersion is not consulted, so every version is decoded
        // with the version 1 layout.
        this.email = in.getString(50);
        this.objectguid = in.getString(200);
        this.lastname = in.getString(20);
        this.firstname = in.getString(20);
        this.dstngshdname = in.getString(1024);
        this.msginsert = in.getString(256);
        in.skip(2);
        this.msgnr = in.getInt();
    }
   
    @Override
    public boolean isPrimary() {
        return true;
    }
   
    @Override
    public String routine() {
        // Returns the four-character string "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // 1570 bytes of strings plus 2 bytes of padding plus the 4-byte msgnr gives 1576.
        return 1576;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("email", email);
      dumper.dump("objectguid", objectguid);
      dumper.dump("lastname", lastname);
      dumper.dump("firstname", firstname);
      dumper.dump("dstngshdname", dstngshdname);
      dumper.dump("msginsert", msginsert);
      dumper.dump("msgnr", msgnr);
    }     
}
