/*
 * Encodes and decodes FH_PINF: 200-byte login info, a 63-byte passw block, a one-byte string, a
 * 256-byte path, ahIdnr and a single inclSubDir byte. These are followed by the password, found
 * through pwdDist and pwdLen. write() and read() step through the same widths and skips, and
 * size() totals them as 536 plus pwdLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhPinf implements Message {
    
    public static final String NAME = "FH_PINF";

    private String logininfo;
    private byte[] passw;
    private String unused;
    private String path;
    private int ahIdnr;
    /**
     * A boxed Byte rather than a byte, so it holds null until it is set or read() fills it from
     * getByte().
     */
    private Byte inclSubDir;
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
        out.putString(logininfo, 200);
        out.putBinary(passw, 63);
        // Although named unused, it is written with a width of 1, so it still takes a byte and
        // keeps path at offset 264 (200 + 63 + 1).
        out.putString(unused, 1);
        out.putString(path, 256);
        out.putInt(ahIdnr);
        out.putByte(inclSubDir);
        // The single inclSubDir byte ends at offset 525 (264 + 256 + 4 + 1); skipping 3 puts
        // pwdDist at 528.
        out.skip(3);
        // Remembered so putDistance can refer back to the pwdDist slot after pwdLen follows.
        final int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        out.putDistance(pwdDistOffset);
        // pwdLen decides how many bytes are written, so keep it equal to the length of the
        // password that was set.
        out.putBinary(password, pwdLen);
    }

    public String getLogininfo() {
        return logininfo;
    }

    public byte[] getPassw() {
        return passw;
    }

    public String getUnused() {
        return unused;
    }

    public String getPath() {
        return path;
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public Byte getInclSubDir() {
        return inclSubDir;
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

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
    }

    public void setUnused(String unused) {
        this.unused = unused;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setInclSubDir(Byte inclSubDir) {
        this.inclSubDir = inclSubDir;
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
        this.logininfo = in.getString(200);
        this.passw = in.getBinary(63);
        this.unused = in.getString(1);
        this.path = in.getString(256);
        this.ahIdnr = in.getInt();
        this.inclSubDir = in.getByte();
        in.skip(3);
        this.pwdDist = in.getInt();
        this.pwdLen = in.getInt();
        // Reads the password through the just-decoded distance and length rather than from the
        // current position.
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
        // 200 + 63 + 1 + 256 + 4 + 1 + 3 skipped + 4 + 4 = 536; with pwdLen 0 the message is
        // exactly 536 bytes.
        return 536 + pwdLen;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("logininfo", logininfo);
        dumper.dump("passw", passw);
        dumper.dump("unused", unused);
        dumper.dump("path", path);
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("inclSubDir", inclSubDir);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("password", password);
    }
}
