/*
 * EV_S2CRE is a fixed block of ints, 200- and 255-wide strings, a Timestamp and a 63-byte passw
 * field, followed by a variable password. write records where pwdDist sits and writes the header,
 * then back-fills that distance right before appending the password. read consumes the same
 * header, rejects negative pwdDist or pwdLen, and fetches the password at pwdDist. size counts
 * pwdLen, so pwdLen must be set to match the password.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS2cre implements Message {
	public static final String NAME = "EV_S2CRE";

	private int ahIdnr;
	private int lnr;
	private String logininfo;
	private Timestamp serverTimeUTC = new Timestamp();
	private String eventSubType;
	private String channel;
	private String service;
	private String party;
	private String state;
	private String activationState;
	/**
	 * Fixed 63-byte field inside the header, distinct from the variable password below.
	 */
	private byte[] passw;
	private int pwdDist;
	private int pwdLen;

	/**
	 * Variable part written with pwdLen as its length, so its wire size comes from pwdLen, not
	 * from the array.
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
		out.putInt(lnr);
		out.putString(logininfo, 200);
		serverTimeUTC.write(out);
		out.putString(eventSubType, 2);
		out.putString(channel, 255);
		out.putString(service, 255);
		out.putString(party, 255);
		out.putString(state, 32);
		out.putString(activationState, 8);
		out.putBinary(passw, 63);
		// Two reserved bytes between passw and pwdDist, skipped again in read.
		out.skip(2);
		// Offset of the pwdDist field, captured before it is written so putDistance can patch it
		// once the password's start is known.
		int pwdDistOffset = out.position();
		out.putInt(pwdDist);
		out.putInt(pwdLen);
		// fill in the distance field recorded above, then append the password
		out.putDistance(pwdDistOffset);
		out.putBinary(password, pwdLen);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getLnr() {
		return lnr;
	}

	public String getLogininfo() {
		return logininfo;
	}

	public Timestamp getServerTimeUTC() {
		return serverTimeUTC;
	}

	public String getEventSubType() {
		return eventSubType;
	}

	public String getChannel() {
		return channel;
	}

	public String getService() {
		return service;
	}

	public String getParty() {
		return party;
	}

	public String getState() {
		return state;
	}

	public String getActivationState() {
		return activationState;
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

	public void setLnr(int lnr) {
		this.lnr = lnr;
	}

	public void setLogininfo(String logininfo) {
		this.logininfo = logininfo;
	}

	public void setServerTimeUTC(Timestamp serverTimeUTC) {
		this.serverTimeUTC = serverTimeUTC;
	}

	public void setEventSubType(String eventSubType) {
		this.eventSubType = eventSubType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setActivationState(String activationState) {
		this.activationState = activationState;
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
		// Passes version 1, which reaches the Timestamp read.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		lnr = in.getInt();
		logininfo = in.getString(200);
		serverTimeUTC.read(messageVersion, in);
		eventSubType = in.getString(2);
		channel = in.getString(255);
		service = in.getString(255);
		party = in.getString(255);
		state = in.getString(32);
		activationState = in.getString(8);
		passw = in.getBinary(63);
		in.skip(2);
		pwdDist = in.getInt();
		pwdLen = in.getInt();
		// For example, pwdDist -1 fails here with "invalid EV_S2CRE layout" before any password
		// bytes are read; the header fields are already assigned by then.
		if (pwdDist < 0 || pwdLen < 0) {
			throw new IllegalArgumentException("invalid " + NAME + " layout");
		}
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
		// 1088 is 4+4+200+2+255+255+255+32+8+63+2+4+4, the fixed widths in write apart from the
		// Timestamp.
		return serverTimeUTC.size() + pwdLen + 1088;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("lnr", lnr);
		dumper.dump("logininfo", logininfo);
		dumper.dump("serverTimeUTC", serverTimeUTC);
		dumper.dump("eventSubType", eventSubType);
		dumper.dump("channel", channel);
		dumper.dump("service", service);
		dumper.dump("party", party);
		dumper.dump("state", state);
		dumper.dump("activationState", activationState);
		dumper.dump("passw", passw);
		dumper.dump("pwdDist", pwdDist);
		dumper.dump("pwdLen", pwdLen);
		dumper.dump("password", password);
	}
}
