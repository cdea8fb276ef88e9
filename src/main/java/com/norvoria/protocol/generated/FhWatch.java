/*
 * Encodes and decodes FH_WATCH: ahIdnr and count, a 255-byte filename, three one-byte flags, login
 * info and a 63-byte passw block, then a password located by pwdDist and pwdLen. Padding skips
 * appear at the same places in write() and read(). size() sums the fixed part as 544, so only
 * pwdLen varies. Any field that is added or widened has to change in all three places together.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhWatch implements Message {
    
    public static final String NAME = "FH_WATCH";

    private int ahIdnr;
    private int count;
    private String filename;
    private String action;
    private String mode;
    private String startup;
    private String logininfo;
    private byte[] passw;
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
        out.putInt(count);
        out.putString(filename, 255);
        out.putString(action, 1);
        out.putString(mode, 1);
        out.putString(startup, 1);
        // After 4 + 4 + 255 + 3 bytes the offset is 266; skipping 6 brings logininfo to 272, a
        // multiple of 8.
        out.skip(6);
        out.putString(logininfo, 200);
        out.putBinary(passw, 63);
        // logininfo and passw end at 272 + 200 + 63 = 535; one skipped byte puts pwdDist at 536.
        out.skip(1);
        // Held so putDistance can refer back to where pwdDist was written after pwdLen has also
        // been written.
        final int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        out.putDistance(pwdDistOffset);
        // The byte count is taken from pwdLen rather than from the array, so set both together.
        out.putBinary(password, pwdLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getCount() {
        return count;
    }

    public String getFilename() {
        return filename;
    }

    public String getAction() {
        return action;
    }

    public String getMode() {
        return mode;
    }

    public String getStartup() {
        return startup;
    }

    public String getLogininfo() {
        return logininfo;
    }

    public byte[] getPassw() {
        return passw;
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

    public void setCount(int count) {
        this.count = count;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStartup(String startup) {
        this.startup = startup;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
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
        this.ahIdnr = in.getInt();
        this.count = in.getInt();
        this.filename = in.getString(255);
        this.action = in.getString(1);
        this.mode = in.getString(1);
        this.startup = in.getString(1);
        // Mirrors the 6-byte skip in write(); dropping it would shift logininfo and every field
        // after it.
        in.skip(6);
        this.logininfo = in.getString(200);
        // passw is a fixed 63 bytes, the width write() pads or cuts it to.
        this.passw = in.getBinary(63);
        in.skip(1);
        this.pwdDist = in.getInt();
        this.pwdLen = in.getInt();
        // Decoded after pwdDist and pwdLen because those two values tell getBinary where to read
        // and how much.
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
        // 4 + 4 + 255 + 1 + 1 + 1 + 6 skipped + 200 + 63 + 1 skipped + 4 + 4 = 544; with pwdLen 32
        // the message is 576 bytes.
        return 544 + pwdLen;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("count", count);
        dumper.dump("filename", filename);
        dumper.dump("action", action);
        dumper.dump("mode", mode);
        dumper.dump("startup", startup);
        dumper.dump("logininfo", logininfo);
        dumper.dump("passw", passw);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("password", password);
    }
}
