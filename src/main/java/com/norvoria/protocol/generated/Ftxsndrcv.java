/*
 * Holds one transfer request: identifiers, source and destination login slots, host and connection
 * details, one-character option flags, counters and eight variable-length payloads such as file
 * names, code blocks, a token and passwords. write emits a 768-byte fixed header in which each
 * payload is represented by a distance and length pair, then appends the payloads, returning to
 * each distance slot through putDistance just before its data. read walks the same header in the
 * same order and then fetches each payload with the distance and length it has just read. size
 * adds the eight length fields to the header, so every length must agree with its payload. Ftxsend
 * carries this record and delegates its whole layout to it.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({ "unused" })
public class Ftxsndrcv implements Message {
    public static final String NAME = "FTXSNDRCV";
    private int ahIdnr;
    private int ahIdnr2;
    // Each Dist and Len pair sits in the fixed header while the data it describes comes after the
    // header; Len sets the width and, on read, Dist locates the data.
    private int srcFileDist;
    private int srcFileLen;
    private int dstFileDist;
    private int dstFileLen;
    private String srcLogininfo;
    // srcPassw and dstPassw are fixed 64-byte binary slots inside the header, separate from the
    // variable-length srcPassword and dstPassword appended after it.
    private byte[] srcPassw;
    private String dstLogininfo;
    private byte[] dstPassw;
    private String dstHost;
    private int srcFsType;
    // type through fileAttributes are one-character strings, each written and read with width 1.
    private String type;
    private String override;
    private String erase;
    private String subdir;
    private String compress;
    private String restart;
    private String wildcard;
    private String fileAttributes;
    private String connectName;
    private String connectIp;
    private int connectPort;
    private int asyncQuitMin;
    private int asyncQuitMax;
    private int asyncQuitNum;
    private int srcCodeDist;
    private int srcCodeLen;
    private int dstCodeDist;
    private int dstCodeLen;
    private int gssDist;
    private int gssLen;
    private int restDist;
    private int restLen;
    // A 2-byte value that comes directly after the last Dist and Len pair.
    private short svcList;
    private String abortOnError;
    private String canContinue;
    // Held as a boxed Byte, unlike the other numeric fields, and moved as a single byte with
    // putByte and getByte.
    private Byte subdirstruct;

    // These two pairs follow the 7-byte gap and close the 768-byte header.
    private int srcPwdDist;
    private int srcPwdLen;
    private int dstPwdDist;
    private int dstPwdLen;
    // Variable-length payloads, each sized by its matching Len field; write appends them after the
    // header in the order srcFile, dstFile, srcCode, dstCode, gssToken, rest, srcPassword,
    // dstPassword.
    private String srcFile;
    private String dstFile;
    private byte[] srcCode;
    private byte[] dstCode;
    private byte[] gssToken;
    private byte[] rest;
    private byte[] srcPassword;
    private byte[] dstPassword;

    @Override
    public String getMessageName() {
        return "FTXSNDRCV";
    }


    @Override
    public int version() {
        return 1;
    }


    @Override
    public void write(MessageBuffer buffer) {
        buffer.putInt(this.ahIdnr);
        buffer.putInt(this.ahIdnr2);
        // Each marker saves the offset of a distance slot before its placeholder value is written,
        // so putDistance can return to that slot after the header is complete.
        int srcFileDistMarker = buffer.position();
        buffer.putInt(this.srcFileDist);
        buffer.putInt(this.srcFileLen);
        int dstFileDistMarker = buffer.position();
        buffer.putInt(this.dstFileDist);
        buffer.putInt(this.dstFileLen);
        // The second argument is the slot width; these fixed widths are what add up to the 768
        // that size counts, so the header offsets do not depend on the values held.
        buffer.putString(this.srcLogininfo, 200);
        buffer.putBinary(this.srcPassw, 64);
        buffer.putString(this.dstLogininfo, 200);
        buffer.putBinary(this.dstPassw, 64);
        buffer.putString(this.dstHost, 32);
        buffer.putInt(this.srcFsType);
        buffer.putString(this.type, 1);
        buffer.putString(this.override, 1);
        buffer.putString(this.erase, 1);
        buffer.putString(this.subdir, 1);
        buffer.putString(this.compress, 1);
        buffer.putString(this.restart, 1);
        buffer.putString(this.wildcard, 1);
        buffer.putString(this.fileAttributes, 1);
        buffer.putString(this.connectName, 32);
        buffer.putString(this.connectIp, 64);
        buffer.putInt(this.connectPort);
        buffer.putInt(this.asyncQuitMin);
        buffer.putInt(this.asyncQuitMax);
        buffer.putInt(this.asyncQuitNum);
        // Four more distance slots are marked here, one each for srcCode, dstCode, gssToken and
        // rest.
        int srcCodeDistMarker = buffer.position();
        buffer.putInt(this.srcCodeDist);
        buffer.putInt(this.srcCodeLen);
        int dstCodeDistMarker = buffer.position();
        buffer.putInt(this.dstCodeDist);
        buffer.putInt(this.dstCodeLen);
        int gssDistMarker = buffer.position();
        buffer.putInt(this.gssDist);
        buffer.putInt(this.gssLen);
        int restDistMarker = buffer.position();
        buffer.putInt(this.restDist);
        buffer.putInt(this.restLen);
        buffer.putShort(this.svcList);
        buffer.putString(this.abortOnError, 1);
        buffer.putString(this.canContinue, 1);
        buffer.putByte(this.subdirstruct);
        // The 7-byte gap brings the header from 745 to 752 bytes before the password pairs; read
        // skips the same 7.
        buffer.skip(7);
        int srcPwdDistMarker = buffer.position();
        buffer.putInt(this.srcPwdDist);
        buffer.putInt(this.srcPwdLen);
        int dstPwdDistMarker = buffer.position();
        buffer.putInt(this.dstPwdDist);
        buffer.putInt(this.dstPwdLen);

        // Payload phase: each putDistance runs right before its data with the slot position saved
        // earlier, so every slot is filled in for where its payload begins, and the matching Len
        // field, not the actual string or array length, sets how much is written.
        buffer.putDistance(srcFileDistMarker);
        buffer.putString(this.srcFile, this.srcFileLen);
        buffer.putDistance(dstFileDistMarker);
        buffer.putString(this.dstFile, this.dstFileLen);
        buffer.putDistance(srcCodeDistMarker);
        buffer.putBinary(this.srcCode, this.srcCodeLen);
        buffer.putDistance(dstCodeDistMarker);
        buffer.putBinary(this.dstCode, this.dstCodeLen);
        buffer.putDistance(gssDistMarker);
        buffer.putBinary(this.gssToken, this.gssLen);
        buffer.putDistance(restDistMarker);
        buffer.putBinary(this.rest, this.restLen);
        // The password payloads come last, after rest, in the same order as their slots in the
        // header.
        buffer.putDistance(srcPwdDistMarker);
        buffer.putBinary(this.srcPassword, this.srcPwdLen);
        buffer.putDistance(dstPwdDistMarker);
        buffer.putBinary(this.dstPassword, this.dstPwdLen);
    }

    public int getAhIdnr() {
        return this.ahIdnr;
    }

    public int getAhIdnr2() {
        return this.ahIdnr2;
    }

    public int getSrcFileDist() {
        return this.srcFileDist;
    }

    public int getSrcFileLen() {
        return this.srcFileLen;
    }

    public int getDstFileDist() {
        return this.dstFileDist;
    }

    public int getDstFileLen() {
        return this.dstFileLen;
    }

    public String getSrcLogininfo() {
        return this.srcLogininfo;
    }

    public byte[] getSrcPassw() {
        return this.srcPassw;
    }

    public String getDstLogininfo() {
        return this.dstLogininfo;
    }

    public byte[] getDstPassw() {
        return this.dstPassw;
    }

    public String getDstHost() {
        return this.dstHost;
    }

    public int getSrcFsType() {
        return this.srcFsType;
    }

    public String getType() {
        return this.type;
    }

    public String getOverride() {
        return this.override;
    }

    public String getErase() {
        return this.erase;
    }

    public String getSubdir() {
        return this.subdir;
    }

    public String getCompress() {
        return this.compress;
    }

    public String getRestart() {
        return this.restart;
    }

    public String getWildcard() {
        return this.wildcard;
    }

    public String getFileAttributes() {
        return this.fileAttributes;
    }

    public String getConnectName() {
        return this.connectName;
    }

    public String getConnectIp() {
        return this.connectIp;
    }

    public int getConnectPort() {
        return this.connectPort;
    }

    public int getAsyncQuitMin() {
        return this.asyncQuitMin;
    }

    public int getAsyncQuitMax() {
        return this.asyncQuitMax;
    }

    public int getAsyncQuitNum() {
        return this.asyncQuitNum;
    }

    public int getSrcCodeDist() {
        return this.srcCodeDist;
    }

    public int getSrcCodeLen() {
        return this.srcCodeLen;
    }

    public int getDstCodeDist() {
        return this.dstCodeDist;
    }

    public int getDstCodeLen() {
        return this.dstCodeLen;
    }

    public int getGssDist() {
        return this.gssDist;
    }

    public int getGssLen() {
        return this.gssLen;
    }

    public int getRestDist() {
        return this.restDist;
    }

    public int getRestLen() {
        return this.restLen;
    }

    public short getSvcList() {
        return this.svcList;
    }

    public String getAbortOnError() {
        return this.abortOnError;
    }

    public String getCanContinue() {
        return this.canContinue;
    }

    public Byte getSubdirstruct() {
        return this.subdirstruct;
    }

    public int getSrcPwdDist() {
        return this.srcPwdDist;
    }

    public int getSrcPwdLen() {
        return this.srcPwdLen;
    }

    public int getDstPwdDist() {
        return this.dstPwdDist;
    }

    public int getDstPwdLen() {
        return this.dstPwdLen;
    }

    public String getSrcFile() {
        return this.srcFile;
    }

    public String getDstFile() {
        return this.dstFile;
    }

    public byte[] getSrcCode() {
        return this.srcCode;
    }

    public byte[] getDstCode() {
        return this.dstCode;
    }

    public byte[] getGssToken() {
        return this.gssToken;
    }

    public byte[] getRest() {
        return this.rest;
    }

    // Returns the held array itself, so changes the caller makes to it change what a later write
    // sends.
    public byte[] getSrcPassword() {
        return this.srcPassword;
    }

    public byte[] getDstPassword() {
        return this.dstPassword;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setAhIdnr2(int ahIdnr2) {
        this.ahIdnr2 = ahIdnr2;
    }

    // A value set here is only a placeholder during write, since putDistance returns to its slot;
    // after read it holds the offset that located srcFile.
    public void setSrcFileDist(int srcFileDist) {
        this.srcFileDist = srcFileDist;
    }

    // Must match the bytes wanted for srcFile, since write uses it as the width and size adds it.
    public void setSrcFileLen(int srcFileLen) {
        this.srcFileLen = srcFileLen;
    }

    public void setDstFileDist(int dstFileDist) {
        this.dstFileDist = dstFileDist;
    }

    public void setDstFileLen(int dstFileLen) {
        this.dstFileLen = dstFileLen;
    }

    public void setSrcLogininfo(String srcLogininfo) {
        this.srcLogininfo = srcLogininfo;
    }

    public void setSrcPassw(byte[] srcPassw) {
        this.srcPassw = srcPassw;
    }

    public void setDstLogininfo(String dstLogininfo) {
        this.dstLogininfo = dstLogininfo;
    }

    public void setDstPassw(byte[] dstPassw) {
        this.dstPassw = dstPassw;
    }

    public void setDstHost(String dstHost) {
        this.dstHost = dstHost;
    }

    public void setSrcFsType(int srcFsType) {
        this.srcFsType = srcFsType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOverride(String override) {
        this.override = override;
    }

    public void setErase(String erase) {
        this.erase = erase;
    }

    public void setSubdir(String subdir) {
        this.subdir = subdir;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public void setRestart(String restart) {
        this.restart = restart;
    }

    public void setWildcard(String wildcard) {
        this.wildcard = wildcard;
    }

    public void setFileAttributes(String fileAttributes) {
        this.fileAttributes = fileAttributes;
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setConnectIp(String connectIp) {
        this.connectIp = connectIp;
    }

    public void setConnectPort(int connectPort) {
        this.connectPort = connectPort;
    }

    public void setAsyncQuitMin(int asyncQuitMin) {
        this.asyncQuitMin = asyncQuitMin;
    }

    public void setAsyncQuitMax(int asyncQuitMax) {
        this.asyncQuitMax = asyncQuitMax;
    }

    public void setAsyncQuitNum(int asyncQuitNum) {
        this.asyncQuitNum = asyncQuitNum;
    }

    public void setSrcCodeDist(int srcCodeDist) {
        this.srcCodeDist = srcCodeDist;
    }

    // Like the other Len setters, this must agree with the array in srcCode, because write, size
    // and read all rely on it.
    public void setSrcCodeLen(int srcCodeLen) {
        this.srcCodeLen = srcCodeLen;
    }

    public void setDstCodeDist(int dstCodeDist) {
        this.dstCodeDist = dstCodeDist;
    }

    public void setDstCodeLen(int dstCodeLen) {
        this.dstCodeLen = dstCodeLen;
    }

    public void setGssDist(int gssDist) {
        this.gssDist = gssDist;
    }

    public void setGssLen(int gssLen) {
        this.gssLen = gssLen;
    }

    public void setRestDist(int restDist) {
        this.restDist = restDist;
    }

    public void setRestLen(int restLen) {
        this.restLen = restLen;
    }

    public void setSvcList(short svcList) {
        this.svcList = svcList;
    }

    public void setAbortOnError(String abortOnError) {
        this.abortOnError = abortOnError;
    }

    public void setCanContinue(String canContinue) {
        this.canContinue = canContinue;
    }

    public void setSubdirstruct(Byte subdirstruct) {
        this.subdirstruct = subdirstruct;
    }

    public void setSrcPwdDist(int srcPwdDist) {
        this.srcPwdDist = srcPwdDist;
    }

    public void setSrcPwdLen(int srcPwdLen) {
        this.srcPwdLen = srcPwdLen;
    }

    public void setDstPwdDist(int dstPwdDist) {
        this.dstPwdDist = dstPwdDist;
    }

    public void setDstPwdLen(int dstPwdLen) {
        this.dstPwdLen = dstPwdLen;
    }

    public void setSrcFile(String srcFile) {
        this.srcFile = srcFile;
    }

    public void setDstFile(String dstFile) {
        this.dstFile = dstFile;
    }

    public void setSrcCode(byte[] srcCode) {
        this.srcCode = srcCode;
    }

    public void setDstCode(byte[] dstCode) {
        this.dstCode = dstCode;
    }

    public void setGssToken(byte[] gssToken) {
        this.gssToken = gssToken;
    }

    public void setRest(byte[] rest) {
        this.rest = rest;
    }

    public void setSrcPassword(byte[] srcPassword) {
        this.srcPassword = srcPassword;
    }

    public void setDstPassword(byte[] dstPassword) {
        this.dstPassword = dstPassword;
    }

    @Override
    public void read(MessageBuffer buffer) {
        this.read(1, buffer);
    }

    @Override
    public void read(int version, MessageBuffer buffer) {
        // The version argument does not change the layout; the one-argument read passes 1.
        this.ahIdnr = buffer.getInt();
        this.ahIdnr2 = buffer.getInt();
        this.srcFileDist = buffer.getInt();
        this.srcFileLen = buffer.getInt();
        this.dstFileDist = buffer.getInt();
        this.dstFileLen = buffer.getInt();
        // These fixed-width reads mirror the widths used in write exactly; changing one width on
        // one side shifts every field after it.
        this.srcLogininfo = buffer.getString(200);
        this.srcPassw = buffer.getBinary(64);
        this.dstLogininfo = buffer.getString(200);
        this.dstPassw = buffer.getBinary(64);
        this.dstHost = buffer.getString(32);
        this.srcFsType = buffer.getInt();
        this.type = buffer.getString(1);
        this.override = buffer.getString(1);
        this.erase = buffer.getString(1);
        this.subdir = buffer.getString(1);
        this.compress = buffer.getString(1);
        this.restart = buffer.getString(1);
        this.wildcard = buffer.getString(1);
        this.fileAttributes = buffer.getString(1);
        this.connectName = buffer.getString(32);
        this.connectIp = buffer.getString(64);
        this.connectPort = buffer.getInt();
        this.asyncQuitMin = buffer.getInt();
        this.asyncQuitMax = buffer.getInt();
        this.asyncQuitNum = buffer.getInt();
        this.srcCodeDist = buffer.getInt();
        this.srcCodeLen = buffer.getInt();
        this.dstCodeDist = buffer.getInt();
        this.dstCodeLen = buffer.getInt();
        this.gssDist = buffer.getInt();
        this.gssLen = buffer.getInt();
        this.restDist = buffer.getInt();
        this.restLen = buffer.getInt();
        this.svcList = buffer.getShort();
        this.abortOnError = buffer.getString(1);
        this.canContinue = buffer.getString(1);
        this.subdirstruct = buffer.getByte();
        // Skips the same 7-byte gap that write leaves, keeping the password pairs at offsets 752
        // to 767.
        buffer.skip(7);
        this.srcPwdDist = buffer.getInt();
        this.srcPwdLen = buffer.getInt();
        this.dstPwdDist = buffer.getInt();
        this.dstPwdLen = buffer.getInt();

        // Every payload read uses a Dist and Len captured in the header reads above, so the header
        // must be read in full first.
        this.srcFile = buffer.getString(this.srcFileDist, this.srcFileLen);
        this.dstFile = buffer.getString(this.dstFileDist, this.dstFileLen);
        this.srcCode = buffer.getBinary(this.srcCodeDist, this.srcCodeLen);
        this.dstCode = buffer.getBinary(this.dstCodeDist, this.dstCodeLen);
        this.gssToken = buffer.getBinary(this.gssDist, this.gssLen);
        this.rest = buffer.getBinary(this.restDist, this.restLen);
        this.srcPassword = buffer.getBinary(this.srcPwdDist, this.srcPwdLen);
        this.dstPassword = buffer.getBinary(this.dstPwdDist, this.dstPwdLen);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-letter text "null", not a null reference.
        return "null";
    }


    @Override
    public int size() {
        // 768 is the header: six ints 24, 200 + 64 + 200 + 64 for the login and password slots, 32
        // host, 4 srcFsType, 8 one-byte flags, 32 + 64 connect name and ip, four ints 16, eight
        // Dist and Len ints 32, short 2, two flags and subdirstruct 3, gap 7, four password Dist
        // and Len ints 16. With srcFileLen 20, dstFileLen 30 and the other lengths 0 the result is
        // 818.
        return this.srcFileLen +
                this.dstFileLen +
                this.srcCodeLen +
                this.dstCodeLen +
                this.gssLen +
                this.restLen +
                this.srcPwdLen +
                this.dstPwdLen +
                768;
    }

    @Override
    public void dump(MessageDumper out) {
        // Reports every field in declaration order, including the Dist values as last set or read
        // and the full payload arrays.
        out.dump("ahIdnr", this.ahIdnr);
        out.dump("ahIdnr2", this.ahIdnr2);
        out.dump("srcFileDist", this.srcFileDist);
        out.dump("srcFileLen", this.srcFileLen);
        out.dump("dstFileDist", this.dstFileDist);
        out.dump("dstFileLen", this.dstFileLen);
        out.dump("srcLogininfo", this.srcLogininfo);
        out.dump("srcPassw", this.srcPassw);
        out.dump("dstLogininfo", this.dstLogininfo);
        out.dump("dstPassw", this.dstPassw);
        out.dump("dstHost", this.dstHost);
        out.dump("srcFsType", this.srcFsType);
        out.dump("type", this.type);
        out.dump("override", this.override);
        out.dump("erase", this.erase);
        out.dump("subdir", this.subdir);
        out.dump("compress", this.compress);
        out.dump("restart", this.restart);
        out.dump("wildcard", this.wildcard);
        out.dump("fileAttributes", this.fileAttributes);
        out.dump("connectName", this.connectName);
        out.dump("connectIp", this.connectIp);
        out.dump("connectPort", this.connectPort);
        out.dump("asyncQuitMin", this.asyncQuitMin);
        out.dump("asyncQuitMax", this.asyncQuitMax);
        out.dump("asyncQuitNum", this.asyncQuitNum);
        out.dump("srcCodeDist", this.srcCodeDist);
        out.dump("srcCodeLen", this.srcCodeLen);
        out.dump("dstCodeDist", this.dstCodeDist);
        out.dump("dstCodeLen", this.dstCodeLen);
        out.dump("gssDist", this.gssDist);
        out.dump("gssLen", this.gssLen);
        out.dump("restDist", this.restDist);
        out.dump("restLen", this.restLen);
        out.dump("svcList", this.svcList);
        out.dump("abortOnError", this.abortOnError);
        out.dump("canContinue", this.canContinue);
        out.dump("subdirstruct", this.subdirstruct);
        out.dump("srcPwdDist", this.srcPwdDist);
        out.dump("srcPwdLen", this.srcPwdLen);
        out.dump("dstPwdDist", this.dstPwdDist);
        out.dump("dstPwdLen", this.dstPwdLen);
        out.dump("srcFile", this.srcFile);
        out.dump("dstFile", this.dstFile);
        out.dump("srcCode", this.srcCode);
        out.dump("dstCode", this.dstCode);
        out.dump("gssToken", this.gssToken);
        out.dump("rest", this.rest);
        out.dump("srcPassword", this.srcPassword);
        out.dump("dstPassword", this.dstPassword);

    }
}
