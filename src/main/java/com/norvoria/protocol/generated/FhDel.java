/*
 * Encodes and decodes FH_DEL: a 256-byte filename, 200-byte login info and a 63-byte passw block,
 * then ahIdnr and a password located through pwdDist and pwdLen. write() and read() must keep the
 * same field order and widths, and size() adds them up as 532 plus pwdLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhDel implements Message {
    
    public static final String NAME = "FH_DEL";

    private String filename;
    private String logininfo;
    private byte[] passw;
    private int ahIdnr;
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
        out.putString(filename, 256);
        out.putString(logininfo, 200);
        out.putBinary(passw, 63);
        // The 256 + 200 + 63 bytes end at offset 519; the one skipped byte puts ahIdnr at 520, a
        // multiple of 4.
        out.skip(1);
        out.putInt(ahIdnr);
        // Position of pwdDist, kept so putDistance can refer back to it after pwdLen is written.
        final int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        out.putDistance(pwdDistOffset);
        // The byte count comes from pwdLen, not from the array length, so both need to be set
        // together.
        out.putBinary(password, pwdLen);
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

    public int getAhIdnr() {
        return ahIdnr;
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

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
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
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.filename = in.getString(256);
        this.logininfo = in.getString(200);
        // passw has a fixed width of 63 bytes, the width write() pads or cuts it to.
        this.passw = in.getBinary(63);
        in.skip(1);
        this.ahIdnr = in.getInt();
        this.pwdDist = in.getInt();
        this.pwdLen = in.getInt();
        // pwdDist and pwdLen must already be decoded, since they tell getBinary where the password
        // lies and how long it is.
        this.password = in.getBinary(pwdDist, pwdLen);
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
        // 256 + 200 + 63 + 1 skipped + 4 + 4 + 4 = 532; a 10-byte password gives 542.
        return 532 + pwdLen;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("filename", filename);
        dumper.dump("logininfo", logininfo);
        dumper.dump("passw", passw);
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("password", password);
    }
}
