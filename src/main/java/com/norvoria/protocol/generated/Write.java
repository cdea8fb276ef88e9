/*
 * Converts a record with an 8-character typ, five ints, a nested Timestamp and a variable-length
 * inhalt string to and from a MessageBuffer. The Timestamp is written and read by its own methods
 * between ahIdnr and msgnr. inhalt is written at width inhaltLen after putDistance receives the
 * offset of inhaltDist, and is read with getString(inhaltDist, inhaltLen). The parameterless read
 * delegates with version 1, which is passed on to the Timestamp.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Write implements Message {
	public static final String NAME = "WRITE";

	private String typ;

	private int ahIdnr;

	/**
	 * Created up front so that read can fill it in place and write and size can call it. Setting
	 * it to null through setTimestamp would make those calls throw NullPointerException.
	 */
	private Timestamp timestamp = new Timestamp();

	private int msgnr;

	private int blksize;

	private int inhaltDist;

	private int inhaltLen;

	private String inhalt;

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
		out.putString(typ, 8);
		out.putInt(ahIdnr);
		timestamp.write(out);
		out.putInt(msgnr);
		out.putInt(blksize);
		int inhaltDistOffset = out.position();
		out.putInt(inhaltDist);
		out.putInt(inhaltLen);
		out.putDistance(inhaltDistOffset);
		// inhaltLen decides how many bytes inhalt takes, so it must match the intended length
		// before write is called.
		out.putString(inhalt, inhaltLen);
	}

	public String getTyp() {
		return typ;
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public int getMsgnr() {
		return msgnr;
	}

	public int getBlksize() {
		return blksize;
	}

	public int getInhaltDist() {
		return inhaltDist;
	}

	public int getInhaltLen() {
		return inhaltLen;
	}

	public String getInhalt() {
		return inhalt;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	public void setMsgnr(int msgnr) {
		this.msgnr = msgnr;
	}

	public void setBlksize(int blksize) {
		this.blksize = blksize;
	}

	public void setInhaltDist(int inhaltDist) {
		this.inhaltDist = inhaltDist;
	}

	public void setInhaltLen(int inhaltLen) {
		this.inhaltLen = inhaltLen;
	}

	public void setInhalt(String inhalt) {
		this.inhalt = inhalt;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		typ = in.getString(8);
		ahIdnr = in.getInt();
		// Fills the existing Timestamp object rather than creating a new one, so a reference
		// obtained earlier from getTimestamp sees the values just read.
		timestamp.read(messageVersion, in);
		msgnr = in.getInt();
		blksize = in.getInt();
		inhaltDist = in.getInt();
		inhaltLen = in.getInt();
		inhalt = in.getString(inhaltDist, inhaltLen);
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
		// 28 covers typ (8) and the five ints (4 each). With inhaltLen 100 the result is the
		// Timestamp's size plus 128.
		return timestamp.size() + inhaltLen + 28;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("typ", typ);
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("timestamp", timestamp);
		dumper.dump("msgnr", msgnr);
		dumper.dump("blksize", blksize);
		dumper.dump("inhaltDist", inhaltDist);
		dumper.dump("inhaltLen", inhaltLen);
		dumper.dump("inhalt", inhalt);
	}

}
