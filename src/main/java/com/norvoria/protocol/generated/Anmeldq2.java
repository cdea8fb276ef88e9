/*
 * Carries user and department names, three nested blocks (a Vers and two Timestamps), a message
 * number with its inserts, session data and a binary code field of variable length placed after
 * 728 fixed bytes. write and read use one field order. The code bytes are located by a distance
 * that write patches with putDistance and that read passes to getBinary. read has no version
 * gates: messageVersion is only handed on to the three nested blocks.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Anmeldq2 implements Message {
    public static final String NAME = "ANMELDQ2";

    private String name; // Username
    private String abtl; // Department
    private String vname;
    private String nname;
    private Vers version = new Vers(); // V.R.P
    private Timestamp lastsession = new Timestamp(); // LOGON-SLEUTEL des neuesten Eintrags auf dem Klienten
    private Timestamp now = new Timestamp(); // Aktueller Zeitstempel auf dem Klienten
    private int userIdnr; // Nummer des Anwenders, an den die Nachricht geht
    private int msgnr; // Meldungsnummer
    private String msgInsert; // Meldungseinfügungen
    private Byte sysmsg; // Ist Systemmeldung (1 ja, 0 nein)
    private int usrsession;
    private String systemName;
    private int codeDist; // distance of code field
    private int codeLen; // length of code field
    private byte[] code; // update code requested

    @Override
    public String getMessageName() { return "ANMELDQ2"; }

    @Override
    public int version() { return 1; }

    @Override
    public void write(MessageBuffer out) {
        out.putString(name, 200);
        out.putString(abtl, 200);
        out.putString(vname, 20);
        out.putString(nname, 20);
        // The three nested blocks sit mid-record, so the offset of every later field depends on
        // their sizes, which size() adds in.
        version.write(out);
        lastsession.write(out);
        now.write(out);
        out.putInt(userIdnr);
        out.putInt(msgnr);
        out.putString(msgInsert, 256);
        // One byte for sysmsg plus 3 padding bytes make 4; read skips the same 3, so usrsession is
        // read from where it was written.
        out.putByte(sysmsg);
        out.skip(3);
        out.putInt(usrsession);
        out.putString(systemName, 8);
        // putDistance comes straight after the length, so the patched distance leads to the bytes
        // that putBinary writes next.
        int codeDistOffset = out.position();
        out.putInt(codeDist);
        out.putInt(codeLen);
        out.putDistance(codeDistOffset);
        // codeLen, not the array's own length, sets how many bytes are written, so it must agree
        // with code; size() uses the same codeLen.
        out.putBinary(code, codeLen);
    }

    public String getName() { return name; }
    public String getAbtl() { return abtl; }
    public String getVname() { return vname; }
    public String getNname() { return nname; }
    public Vers getVersion() { return version; }
    public Timestamp getLastsession() { return lastsession; }
    public Timestamp getNow() { return now; }
    public int getUserIdnr() { return userIdnr; }
    public int getMsgnr() { return msgnr; }
    public String getMsgInsert() { return msgInsert; }
    public Byte getSysmsg() { return sysmsg; }
    public int getUsrsession() { return usrsession; }
    public String getSystemName() { return systemName; }
    public int getCodeDist() { return codeDist; }
    public int getCodeLen() { return codeLen; }
    public byte[] getCode() { return code; }

    public void setName(String name) { this.name = name; }
    public void setAbtl(String abtl) { this.abtl = abtl; }
    public void setVname(String vname) { this.vname = vname; }
    public void setNname(String nname) { this.nname = nname; }
    public void setVersion(Vers version) { this.version = version; }
    public void setLastsession(Timestamp lastsession) { this.lastsession = lastsession; }
    public void setNow(Timestamp now) { this.now = now; }
    public void setUserIdnr(int userIdnr) { this.userIdnr = userIdnr; }
    public void setMsgnr(int msgnr) { this.msgnr = msgnr; }
    public void setMsgInsert(String msgInsert) { this.msgInsert = msgInsert; }
    public void setSysmsg(Byte sysmsg) { this.sysmsg = sysmsg; }
    public void setUsrsession(int usrsession) { this.usrsession = usrsession; }
    public void setSystemName(String systemName) { this.systemName = systemName; }
    public void setCodeDist(int codeDist) { this.codeDist = codeDist; }
    public void setCodeLen(int codeLen) { this.codeLen = codeLen; }
    public void setCode(byte[] code) { this.code = code; }

    @Override
    public void read(MessageBuffer in) { read(1, in); }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        name = in.getString(200);
        abtl = in.getString(200);
        vname = in.getString(20);
        nname = in.getString(20);
        version.read(messageVersion, in);
        lastsession.read(messageVersion, in);
        now.read(messageVersion, in);
        userIdnr = in.getInt();
        msgnr = in.getInt();
        msgInsert = in.getString(256);
        sysmsg = in.getByte();
        in.skip(3);
        usrsession = in.getInt();
        systemName = in.getString(8);
        codeDist = in.getInt();
        codeLen = in.getInt();
        // The code is fetched by distance and length rather than from the current position.
        code = in.getBinary(codeDist, codeLen);
    }

    @Override
    public boolean isPrimary() { return true; }

    @Override
    public String routine() { return "null"; }

    /**
     * 728 fixed bytes: 440 for the four name fields, 4 + 4 + 256 for userIdnr, msgnr and
     * msgInsert, 4 for sysmsg with its padding, 4 + 8 for usrsession and systemName, and 8 for the
     * distance and length. For example, codeLen 16 gives the nested block sizes plus 744.
     */
    @Override
    public int size() { return version.size() + lastsession.size() + now.size() + codeLen + 728; }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("name", name);
        dumper.dump("abtl", abtl);
        dumper.dump("vname", vname);
        dumper.dump("nname", nname);
        dumper.dump("version", version);
        dumper.dump("lastsession", lastsession);
        dumper.dump("now", now);
        dumper.dump("userIdnr", userIdnr);
        dumper.dump("msgnr", msgnr);
        dumper.dump("msgInsert", msgInsert);
        dumper.dump("sysmsg", sysmsg);
        dumper.dump("usrsession", usrsession);
        dumper.dump("systemName", systemName);
        dumper.dump("codeDist", codeDist);
        dumper.dump("codeLen", codeLen);
        dumper.dump("code", code);
    }
}
