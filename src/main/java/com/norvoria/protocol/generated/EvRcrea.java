/*
 * Encodes and decodes the EV_RCREA message, which has a fixed header followed by a variable area.
 * write emits the header and records where the two distance fields sit. It then appends the
 * Valuetab table and the password, back-filling each distance just before its data. read consumes
 * the same header, rejects negative layout values, seeks to valuetabDist to rebuild the table,
 * then fetches the password at pwdDist.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvRcrea implements Message {
	public static final String NAME = "EV_RCREA";

	private int ahIdnr;
	private String name;
	private String storename;
	private int count;
	private String logininfo;
	private byte[] passw;
	private Byte isStopped;
	private int valuetabDist;
	private int valuetabEntries;
	private int pwdDist;
	private int pwdLen;
	private String eventType;
	private int ohIdnr;
	/**
	 * Starts as an empty array so write and dump work on a fresh message.
	 */
	private Valuetab[] valuetab = new Valuetab[0];

	/**
	 * Variable part written after the table, with pwdLen as its length, so pwdLen must match this
	 * array.
	 */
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
		out.putString(name, 200);
		out.putString(storename, 200);
		out.putInt(count);
		out.putString(logininfo, 200);
		out.putBinary(passw, 63);
		out.putByte(isStopped);
		// Offset of the valuetabDist field, taken before the putInt so putDistance can patch that
		// field once the table's start is known.
		int valuetabDistOffset = out.position();
		out.putInt(valuetabDist);
		out.putInt(valuetabEntries);
		int pwdDistOffset = out.position();
		out.putInt(pwdDist);
		out.putInt(pwdLen);
		out.putString(eventType, 2);
		// Two reserved bytes after the 2-character eventType; read skips the same two, so ohIdnr
		// stays at the same offset.
		out.skip(2);
		out.putInt(ohIdnr);
		// fill in the distance field recorded above, then append the variable part
		out.putDistance(valuetabDistOffset);
		// Entries come from the array length, while the header carries valuetabEntries as set, so
		// the two must be equal for read to rebuild the same table.
		for (int i = 0; i < valuetab.length; i++) {
			valuetab[i].write(out);
		}
		out.putDistance(pwdDistOffset);
		out.putBinary(password, pwdLen);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getName() {
		return name;
	}

	public String getStorename() {
		return storename;
	}

	public int getCount() {
		return count;
	}

	public String getLogininfo() {
		return logininfo;
	}

	public byte[] getPassw() {
		return passw;
	}

	public Byte getIsStopped() {
		return isStopped;
	}

	public int getValuetabDist() {
		return valuetabDist;
	}

	public int getValuetabEntries() {
		return valuetabEntries;
	}

	public int getPwdDist() {
		return pwdDist;
	}

	public int getPwdLen() {
		return pwdLen;
	}

	public String getEventType() {
		return eventType;
	}

	public int getOhIdnr() {
		return ohIdnr;
	}

	public Valuetab[] getValuetab() {
		return valuetab;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLogininfo(String logininfo) {
		this.logininfo = logininfo;
	}

	public void setPassw(byte[] passw) {
		this.passw = passw;
	}

	public void setIsStopped(Byte isStopped) {
		this.isStopped = isStopped;
	}

	public void setValuetabDist(int valuetabDist) {
		this.valuetabDist = valuetabDist;
	}

	public void setValuetabEntries(int valuetabEntries) {
		this.valuetabEntries = valuetabEntries;
	}

	public void setPwdDist(int pwdDist) {
		this.pwdDist = pwdDist;
	}

	public void setPwdLen(int pwdLen) {
		this.pwdLen = pwdLen;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setOhIdnr(int ohIdnr) {
		this.ohIdnr = ohIdnr;
	}

	public void setValuetab(Valuetab[] valuetab) {
		this.valuetab = valuetab;
	}

	public void setPassword(byte[] password) {
		this.password = password;
	}

	@Override
	public void read(MessageBuffer in) {
		// Assumes message version 1, which is passed on to each Valuetab read.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		name = in.getString(200);
		storename = in.getString(200);
		count = in.getInt();
		logininfo = in.getString(200);
		passw = in.getBinary(63);
		isStopped = in.getByte();
		valuetabDist = in.getInt();
		valuetabEntries = in.getInt();
		pwdDist = in.getInt();
		pwdLen = in.getInt();
		eventType = in.getString(2);
		in.skip(2);
		ohIdnr = in.getInt();
		// Runs after the whole header is read, so fields are already overwritten when it throws;
		// for example, pwdLen -1 raises IllegalArgumentException before any seeking.
		if (valuetabDist < 0 || valuetabEntries < 0 || pwdDist < 0 || pwdLen < 0) {
			throw new IllegalArgumentException("invalid " + NAME + " layout");
		}
		// the value table lives at valuetabDist from the message start
		in.setPositionRelativeToStart(valuetabDist);
		// With valuetabEntries 0 the loop does nothing and valuetab becomes an empty array, not
		// null.
		List<Valuetab> entries = new ArrayList<Valuetab>();
		for (int i = 0; i < valuetabEntries; i++) {
			Valuetab entry = new Valuetab();
			entry.read(messageVersion, in);
			entries.add(entry);
		}
		valuetab = entries.toArray(new Valuetab[0]);
		in.resetPosition();
		password = in.getBinary(pwdDist, pwdLen);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		return "ucxedda";
	}

	@Override
	public int size() {
		// 696 is the sum of the fixed widths in write: 4+200+200+4+200+63+1+4+4+4+4+2+2+4.
		return sizeOfValuetab() + pwdLen + 696;
	}

	/**
	 * Sums the first valuetabEntries elements; valuetabEntries must not exceed valuetab.length, or
	 * the indexing throws ArrayIndexOutOfBoundsException.
	 */
	private int sizeOfValuetab() {
		int size = 0;
		for (int i = 0; i < valuetabEntries; i++) {
			size += valuetab[i].size();
		}
		return size;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("name", name);
		dumper.dump("storename", storename);
		dumper.dump("count", count);
		dumper.dump("logininfo", logininfo);
		dumper.dump("passw", passw);
		dumper.dump("isStopped", isStopped);
		dumper.dump("valuetabDist", valuetabDist);
		dumper.dump("valuetabEntries", valuetabEntries);
		dumper.dump("pwdDist", pwdDist);
		dumper.dump("pwdLen", pwdLen);
		dumper.dump("eventType", eventType);
		dumper.dump("ohIdnr", ohIdnr);
		dumper.dump("valuetab", valuetab);
		dumper.dump("password", password);
	}
}
