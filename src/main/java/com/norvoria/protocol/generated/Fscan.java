/*
 * Encodes and decodes a record with a fixed 296-byte header followed by three variable sections:
 * an array of FscCont entries, a code byte block and a password byte block. The header holds the
 * entry count, a distance for each section and a length for each byte block. write records the
 * buffer position of each distance field and calls putDistance with it just before emitting the
 * matching section, in the order cont, code, password. read does not read on in order: it jumps to
 * the stored distances instead.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Fscan implements Message {
	public static final String NAME = "FSCAN";
	
	private int ahIdnr;
	private String logininfo;
	private byte[] passw;
	private String condition;
	private int contEntries;
	private int contDist;
	private int codeDist;
	private int codeLen;
	private int pwdDist;
	private int pwdLen;
	/**
	 * Starts empty so a fresh object writes no entries; contEntries must equal its length, because
	 * write loops over the array while read and sizeOfCont loop over contEntries.
	 */
	private FscCont[] cont = new FscCont[0];
	private byte[] code;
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
		out.putString(logininfo, 200);
		out.putBinary(passw, 63);
		out.putString(condition, 1);
		out.putInt(contEntries);
		// Taken before putInt, so the offset names the distance field itself; putDistance receives
		// it when the cont section begins.
		int contDistOffset = out.position();
		out.putInt(contDist);
		int codeDistOffset = out.position();
		out.putInt(codeDist);
		out.putInt(codeLen);
		// Four pad bytes between codeLen and pwdDist, skipped likewise by read.
		out.skip(4);
		int pwdDistOffset = out.position();
		out.putInt(pwdDist);
		out.putInt(pwdLen);
		out.putDistance(contDistOffset);
		for (int i = 0; i < cont.length; i++) {
			cont[i].write(out);
		}
		out.putDistance(codeDistOffset);
		out.putBinary(code, codeLen);
		out.putDistance(pwdDistOffset);
		out.putBinary(password, pwdLen);
	}
	
	public int getAhIdnr() {
		return this.ahIdnr;
	}
	
	public String getLogininfo() {
		return this.logininfo;
	}
	
	public byte[] getPassw() {
		return this.passw;
	}
	
	public String getCondition() {
		return this.condition;
	}
	
	public int getContEntries() {
		return this.contEntries;
	}
	
	public int getContDist() {
		return this.contDist;
	}
	
	public int getCodeDist() {
		return this.codeDist;
	}
	
	public int getCodeLen() {
		return this.codeLen;
	}
	
	public int getPwdDist() {
		return this.pwdDist;
	}
	
	public int getPwdLen() {
		return this.pwdLen;
	}
	
	public FscCont[] getCont() {
		return this.cont;
	}
	
	public byte[] getCode() {
		return this.code;
	}
	
	public byte[] getPassword() {
		return this.password;
	}
	
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}
	
	public void setLogininfo(String logininfo) {
		this.logininfo = logininfo;
	}
	
	public void setPassw(byte[] passw) {
		this.passw = passw;
	}
	
	public void setCondition(String condition) {
		this.condition = condition;
	}
	
	public void setContEntries(int contEntries) {
		this.contEntries = contEntries;
	}
	
	public void setContDist(int contDist) {
		this.contDist = contDist;
	}
	
	public void setCodeDist(int codeDist) {
		this.codeDist = codeDist;
	}
	
	public void setCodeLen(int codeLen) {
		this.codeLen = codeLen;
	}
	
	public void setPwdDist(int pwdDist) {
		this.pwdDist = pwdDist;
	}
	
	public void setPwdLen(int pwdLen) {
		this.pwdLen = pwdLen;
	}
	
	public void setCont(FscCont[] cont) {
		this.cont = cont;
	}
	
	public void setCode(byte[] code) {
		this.code = code;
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
		logininfo = in.getString(200);
		passw = in.getBinary(63);
		condition = in.getString(1);
		contEntries = in.getInt();
		contDist = in.getInt();
		codeDist = in.getInt();
		codeLen = in.getInt();
		in.skip(4);
		pwdDist = in.getInt();
		pwdLen = in.getInt();
		// Jumps to the cont section by its distance from the start of the message; entries are
		// then read one after another, 520 bytes each.
		in.setPositionRelativeToStart(contDist);
		List<FscCont> contList = new ArrayList<FscCont>();
		for (int i = 0; i < contEntries; i++) {
			FscCont entry = new FscCont();
			entry.read(messageVersion, in);
			contList.add(entry);
		}
		cont = contList.toArray(new FscCont[contList.size()]);
		// After the entries, code and password are fetched through the getBinary overload that
		// takes their stored distance and length.
		in.resetPosition();
		code = in.getBinary(codeDist, codeLen);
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
		// 296 is 4+200+63+1 for the first four fields plus seven 4-byte slots (six ints and the
		// gap). With two cont entries (2×520), codeLen 12 and pwdLen 8 the result is 1040+12+8+296
		// = 1356.
		return sizeOfCont() + codeLen + pwdLen + 296;
	}
	private int sizeOfCont() {
		int size = 0;
		for (int i = 0; i < contEntries; i++) {
			// Indexes by contEntries, so a count above cont.length throws
			// ArrayIndexOutOfBoundsException.
			size += cont[i].size();
		}
		return size;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("logininfo", logininfo);
		dumper.dump("passw", passw);
		dumper.dump("condition", condition);
		dumper.dump("contEntries", contEntries);
		dumper.dump("contDist", contDist);
		dumper.dump("codeDist", codeDist);
		dumper.dump("codeLen", codeLen);
		dumper.dump("pwdDist", pwdDist);
		dumper.dump("pwdLen", pwdLen);
		dumper.dump("cont", cont);
		dumper.dump("code", code);
		dumper.dump("password", password);
	}
}
