/*
 * Holds one FH_CHK message and copies it to and from a MessageBuffer as a fixed 552-byte block
 * followed by a password of pwdLen bytes. write() and read(int, MessageBuffer) walk the fields in
 * the same order, with the same widths and skips. A change to one of them has to be mirrored in
 * the other and in size(). The password is not found by position alone: write() records where
 * pwdDist sits, and read() fetches the bytes through pwdDist and pwdLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhChk implements Message {
    
    public static final String NAME = "FH_CHK";

    private int ahIdnr;
    private String filename;
    private String logininfo;
    private byte[] passw;
    private String incsubdirs;
    private String type;
    private String op;
    private long size;
    private short durhour;
    private short durminute;
    private String type2;
    private String considerallfiles;
    private int pwdDist;
    private int pwdLen;
    private byte[] password;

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
        out.putString(filename, 255);
        out.putString(logininfo, 200);
        out.putBinary(passw, 63);
        out.putString(incsubdirs, 1);
        out.putString(type, 1);
        out.putString(op, 1);
        // After the three one-byte strings the offset within the message is 525; skipping 3 brings
        // it to 528, a multiple of 8, before the long size field.
        out.skip(3);
        out.putLong(size);
        out.putShort(durhour);
        out.putShort(durminute);
        out.putString(type2, 1);
        out.putString(considerallfiles, 1);
        // The two shorts and the two one-byte strings end at offset 542; skipping 2 makes 544,
        // where pwdDist starts.
        out.skip(2);
        // Captured before pwdDist is written, so putDistance can refer back to the pwdDist slot
        // once pwdLen has also been written.
        final int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        out.putDistance(pwdDistOffset);
        // The byte count comes from pwdLen, not from password.length, so the values given to both
        // setters must agree.
        out.putBinary(password, pwdLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getFilename() {
        return filename;
    }

    public String getLogininfo() {
        return logininfo;
    }

    public byte[] getPassw() {
        return passw;
    }

    public String getIncsubdirs() {
        return incsubdirs;
    }

    public String getType() {
        return type;
    }

    public String getOp() {
        return op;
    }

    public long getSize() {
        return size;
    }

    public short getDurhour() {
        return durhour;
    }

    public short getDurminute() {
        return durminute;
    }

    public String getType2() {
        return type2;
    }

    public String getConsiderallfiles() {
        return considerallfiles;
    }

    public int getPwdDist() {
        return pwdDist;
    }

    public int getPwdLen() {
        return pwdLen;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
    }

    public void setIncsubdirs(String incsubdirs) {
        this.incsubdirs = incsubdirs;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDurhour(short durhour) {
        this.durhour = durhour;
    }

    public void setDurminute(short durminute) {
        this.durminute = durminute;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public void setConsiderallfiles(String considerallfiles) {
        this.considerallfiles = considerallfiles;
    }

    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }

    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    @Override
    public void read(MessageBuffer in) {
        // Reading without a version assumes version 1, the value version() reports.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.ahIdnr = in.getInt();
        this.filename = in.getString(255);
        this.logininfo = in.getString(200);
        // passw is read as a fixed 63 bytes, the block that write() pads or cuts passw to.
        this.passw = in.getBinary(63);
        this.incsubdirs = in.getString(1);
        this.type = in.getString(1);
        this.op = in.getString(1);
        in.skip(3);
        this.size = in.getLong();
        this.durhour = in.getShort();
        this.durminute = in.getShort();
        this.type2 = in.getString(1);
        this.considerallfiles = in.getString(1);
        in.skip(2);
        this.pwdDist = in.getInt();
        this.pwdLen = in.getInt();
        // Unlike the other fields, this is read through the distance and length just decoded, so
        // pwdDist and pwdLen must be read first.
        this.password = in.getBinary(pwdDist, pwdLen);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-character string "null", not a null reference.
        return "null";
    }
    
    @Override
    public int size() {
        // 552 is the sum of the fixed widths in write(): 4 + 255 + 200 + 63 + 3 + 3 skipped + 8 +
        // 2 + 2 + 2 + 2 skipped + 4 + 4. With pwdLen 16 the result is 568.
        return 552 + pwdLen;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("filename", filename);
        dumper.dump("logininfo", logininfo);
        dumper.dump("passw", passw);
        dumper.dump("incsubdirs", incsubdirs);
        dumper.dump("type", type);
        dumper.dump("op", op);
        dumper.dump("size", size);
        dumper.dump("durhour", durhour);
        dumper.dump("durminute", durminute);
        dumper.dump("type2", type2);
        dumper.dump("considerallfiles", considerallfiles);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("password", password);
    }
}
