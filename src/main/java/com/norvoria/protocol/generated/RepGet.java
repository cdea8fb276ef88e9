/*
 * Describes a REP_GET message: a 592-byte fixed part followed by three variable sections, the
 * match text, the code bytes and the password bytes. Each section has a dist/len pair in the fixed
 * part. While writing the header, write records where each pair sits, then calls putDistance for
 * that pair just before writing its section. read uses each dist as the location and each len as
 * the length. write, read and size share this layout, so adding or resizing a field means updating
 * all three.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepGet implements Message {
    public static final String NAME = "REP_GET";

    public String getMessageName() {
        return "REP_GET";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putString(filename, 256);
        out.putInt(repAhIdnr);
        out.putInt(repRhIdnr);
        out.putString(repType, 8);
        out.putInt(repBlk);
        out.putInt(blksize);
        // logininfo fills a 200-byte slot ending at offset 484; passw (63) and erase (1) then
        // bring the next int to offset 548.
        out.putString(logininfo, 200);
        // passw is written with an explicit length of 63 bytes, matching the 63-byte slot that
        // read takes.
        out.putBinary(passw, 63);
        out.putByte(erase);
        out.putInt(maxrecords);
        out.putInt(maxblk);
        // The offsets of the three dist fields are kept so that each section below can be tied to
        // its own slot; they are used only after the whole fixed part has been written.
        int matchDistOffset = out.position();
        out.putInt(matchDist);
        out.putInt(matchLen);
        int codeDistOffset = out.position();
        out.putInt(codeDist);
        out.putInt(codeLen);
        // Four padding bytes move the offset from 572 to 576, a multiple of 8, before the long
        // transferred; read skips the same four bytes.
        out.skip(4);
        out.putLong(transferred);
        int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        // The sections go out in the order match, code, password, each right after the putDistance
        // for its own slot, so this order must follow the offsets taken above.
        out.putDistance(matchDistOffset);
        out.putString(match, matchLen);
        out.putDistance(codeDistOffset);
        out.putBinary(code, codeLen);
        out.putDistance(pwdDistOffset);
        // Exactly pwdLen bytes are written, as matchLen and codeLen govern match and code, so each
        // length field must equal the size of its text or array before write.
        out.putBinary(password, pwdLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getFilename() {
        return filename;
    }

    public int getRepAhIdnr() {
        return repAhIdnr;
    }

    public int getRepRhIdnr() {
        return repRhIdnr;
    }

    public String getRepType() {
        return repType;
    }

    public int getRepBlk() {
        return repBlk;
    }

    public int getBlksize() {
        return blksize;
    }

    public String getLogininfo() {
        return logininfo;
    }

    public byte[] getPassw() {
        return passw;
    }

    public Byte getErase() {
        return erase;
    }

    public int getMaxrecords() {
        return maxrecords;
    }

    public int getMaxblk() {
        return maxblk;
    }

    public int getMatchDist() {
        return matchDist;
    }

    public int getMatchLen() {
        return matchLen;
    }

    public int getCodeDist() {
        return codeDist;
    }

    public int getCodeLen() {
        return codeLen;
    }

    public long getTransferred() {
        return transferred;
    }

    public int getPwdDist() {
        return pwdDist;
    }

    public int getPwdLen() {
        return pwdLen;
    }

    public String getMatch() {
        return match;
    }

    public byte[] getCode() {
        return code;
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

    public void setRepAhIdnr(int repAhIdnr) {
        this.repAhIdnr = repAhIdnr;
    }

    public void setRepRhIdnr(int repRhIdnr) {
        this.repRhIdnr = repRhIdnr;
    }

    public void setRepType(String repType) {
        this.repType = repType;
    }

    public void setRepBlk(int repBlk) {
        this.repBlk = repBlk;
    }

    public void setBlksize(int blksize) {
        this.blksize = blksize;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
    }

    public void setErase(Byte erase) {
        this.erase = erase;
    }

    public void setMaxrecords(int maxrecords) {
        this.maxrecords = maxrecords;
    }

    public void setMaxblk(int maxblk) {
        this.maxblk = maxblk;
    }

    public void setMatchDist(int matchDist) {
        this.matchDist = matchDist;
    }

    public void setMatchLen(int matchLen) {
        this.matchLen = matchLen;
    }

    public void setCodeDist(int codeDist) {
        this.codeDist = codeDist;
    }

    public void setCodeLen(int codeLen) {
        this.codeLen = codeLen;
    }

    public void setTransferred(long transferred) {
        this.transferred = transferred;
    }

    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }

    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public void read(MessageBuffer in) {
        // Delegates with version 1, the value version() reports.
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        filename = in.getString(256);
        repAhIdnr = in.getInt();
        repRhIdnr = in.getInt();
        repType = in.getString(8);
        repBlk = in.getInt();
        blksize = in.getInt();
        logininfo = in.getString(200);
        // passw is read from its fixed 63-byte slot at the current position, unlike the three
        // sections below, which are read by distance.
        passw = in.getBinary(63);
        erase = in.getByte();
        maxrecords = in.getInt();
        maxblk = in.getInt();
        matchDist = in.getInt();
        matchLen = in.getInt();
        codeDist = in.getInt();
        codeLen = in.getInt();
        in.skip(4);
        transferred = in.getLong();
        pwdDist = in.getInt();
        pwdLen = in.getInt();
        // The variable sections are read only after the whole fixed part, each from its own dist
        // and len, in the same order write puts them out.
        match = in.getString(matchDist, matchLen);
        code = in.getBinary(codeDist, codeLen);
        password = in.getBinary(pwdDist, pwdLen);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        return "null";
    }

    public int size() {
        // 592 is the fixed part: fields through maxblk reach 556, the four dist/len ints 572,
        // padding 576, transferred 584 and pwdDist/pwdLen 592; with matchLen 10, codeLen 0 and
        // pwdLen 16 the size is 618.
        return 592 + this.matchLen + this.codeLen + this.pwdLen;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("filename", filename);
        dumper.dump("repAhIdnr", repAhIdnr);
        dumper.dump("repRhIdnr", repRhIdnr);
        dumper.dump("repType", repType);
        dumper.dump("repBlk", repBlk);
        dumper.dump("blksize", blksize);
        dumper.dump("logininfo", logininfo);
        dumper.dump("passw", passw);
        dumper.dump("erase", erase);
        dumper.dump("maxrecords", maxrecords);
        dumper.dump("maxblk", maxblk);
        dumper.dump("matchDist", matchDist);
        dumper.dump("matchLen", matchLen);
        dumper.dump("codeDist", codeDist);
        dumper.dump("codeLen", codeLen);
        dumper.dump("transferred", transferred);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("match", match);
        dumper.dump("code", code);
        dumper.dump("password", password);
    }

    private int ahIdnr;
    private String filename;
    private int repAhIdnr;
    private int repRhIdnr;
    private String repType;
    private int repBlk;
    private int blksize;
    private String logininfo;
    private byte[] passw;
    private Byte erase;
    private int maxrecords;
    private int maxblk;
    private int matchDist;
    private int matchLen;
    private int codeDist;
    private int codeLen;
    private long transferred;
    private int pwdDist;
    private int pwdLen;
    private String match;
    private byte[] code;
    private byte[] password;
}
