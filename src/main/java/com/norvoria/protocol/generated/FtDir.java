/*
 * Encodes and decodes a record with a fixed 540-byte header followed by two variable sections, a
 * text rest and a password byte block. Each section is located by a distance and a length stored
 * in the header. write notes the position of each distance field and calls putDistance with it
 * just before writing that section, rest first, then password. read takes the four header ints and
 * then fetches both sections through the getString and getBinary overloads that take a distance,
 * without moving to them first.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FtDir implements Message {
	public static final String NAME = "FT_DIR";
	
	private int ahIdnr;
	private String filename;
	private String folder;
	private String logininfo;
	private byte[] passw;
	private int restDist;
	private int restLen;
	private int pwdDist;
	private int pwdLen;
	private String rest;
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
		out.putString(folder, 1);
		out.putString(logininfo, 200);
		out.putBinary(passw, 63);
		// One pad byte after passw, matched by read's skip(1), so the distance fields start
		// 4+255+1+200+63+1 = 524 bytes in.
		out.skip(1);
		int restDistOffset = out.position();
		out.putInt(restDist);
		out.putInt(restLen);
		int pwdDistOffset = out.position();
		out.putInt(pwdDist);
		out.putInt(pwdLen);
		out.putDistance(restDistOffset);
		// restLen is the width given to putString, so it must be set to match rest before writing;
		// size() counts restLen, not rest.length().
		out.putString(rest, restLen);
		out.putDistance(pwdDistOffset);
		out.putBinary(password, pwdLen);
	}
	
	public int getAhIdnr() {
		return this.ahIdnr;
	}
	
	public String getFilename() {
		return this.filename;
	}
	
	public String getFolder() {
		return this.folder;
	}
	
	public String getLogininfo() {
		return this.logininfo;
	}
	
	public byte[] getPassw() {
		return this.passw;
	}
	
	public int getRestDist() {
		return this.restDist;
	}
	
	public int getRestLen() {
		return this.restLen;
	}
	
	public int getPwdDist() {
		return this.pwdDist;
	}
	
	public int getPwdLen() {
		return this.pwdLen;
	}
	
	public String getRest() {
		return this.rest;
	}
	
	public byte[] getPassword() {
		return this.password;
	}
	
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public void setFolder(String folder) {
		this.folder = folder;
	}
	
	public void setLogininfo(String logininfo) {
		this.logininfo = logininfo;
	}
	
	public void setPassw(byte[] passw) {
		this.passw = passw;
	}
	
	public void setRestDist(int restDist) {
		this.restDist = restDist;
	}
	
	public void setRestLen(int restLen) {
		this.restLen = restLen;
	}
	
	public void setPwdDist(int pwdDist) {
		this.pwdDist = pwdDist;
	}
	
	public void setPwdLen(int pwdLen) {
		this.pwdLen = pwdLen;
	}
	
	public void setRest(String rest) {
		this.rest = rest;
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
		ahIdnr = in.getInt();
		filename = in.getString(255);
		folder = in.getString(1);
		logininfo = in.getString(200);
		passw = in.getBinary(63);
		in.skip(1);
		restDist = in.getInt();
		restLen = in.getInt();
		pwdDist = in.getInt();
		pwdLen = in.getInt();
		rest = in.getString(restDist, restLen);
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
		// 540 is the 524 bytes up to the pad plus four 4-byte distance and length ints; with
		// restLen 20 and pwdLen 8 the size is 568.
		return restLen + pwdLen + 540;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("filename", filename);
		dumper.dump("folder", folder);
		dumper.dump("logininfo", logininfo);
		dumper.dump("passw", passw);
		dumper.dump("restDist", restDist);
		dumper.dump("restLen", restLen);
		dumper.dump("pwdDist", pwdDist);
		dumper.dump("pwdLen", pwdLen);
		dumper.dump("rest", rest);
		dumper.dump("password", password);
	}
}
