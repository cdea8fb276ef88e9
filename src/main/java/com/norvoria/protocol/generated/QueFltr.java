/*
 * Serializes one filter entry, which QueAct reads and writes as a list element: an int, two
 * 1-character strings, a nested Timestamp2, an int, a length byte and a string of that length. The
 * string length comes from charlen, so the entry's size varies. size reports 11 fixed bytes plus
 * the Timestamp2 size plus charlen. charlen must be set before write or size, since both unbox it.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class QueFltr implements Message {
	public static final String NAME = "QUE_FLTR";
	private int id;
	private String typ;
	private String xoprtr;
	private Timestamp2 timestamp = new Timestamp2();
	private int number;
	private Byte charlen;
	private String fltrchar; // charlen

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
		out.putInt(id); // 0
		out.putString(typ, 1); // 4
		out.putString(xoprtr, 1); // 5

		timestamp.write(out); // 6
		out.putInt(number);
		// The length byte is written before the string so read can learn how many characters to
		// take.
		out.putByte(charlen);
		out.putString(fltrchar, charlen.byteValue());
	}

	public int getId() {
		return id;
	}

	public String getTyp() {
		return typ;
	}

	public String getXoprtr() {
		return xoprtr;
	}

	public Timestamp2 getTimestamp() {
		return timestamp;
	}

	public int getNumber() {
		return number;
	}

	public Byte getCharlen() {
		return charlen;
	}

	public String getFltrchar() {
		return fltrchar;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public void setXoprtr(String xoprtr) {
		this.xoprtr = xoprtr;
	}

	public void setTimestamp(Timestamp2 timestamp) {
		this.timestamp = timestamp;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setCharlen(Byte charlen) {
		this.charlen = charlen;
	}

	public void setFltrchar(String fltrchar) {
		this.fltrchar = fltrchar;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		id = in.getInt();
		typ = in.getString(1);
		xoprtr = in.getString(1);
		timestamp.read(messageVersion, in);
		number = in.getInt();
		charlen = in.getByte();
		// The string width is taken from the byte just read, so a charlen of 12 consumes 12 more
		// bytes.
		fltrchar = in.getString(charlen.byteValue());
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
		// 11 is 4 + 1 + 1 + 4 + 1; with charlen 12 the result is timestamp.size() + 23.
		return timestamp.size() + charlen.byteValue() + 11; // timestamp.size()+ deadcell+ charlen
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("id", id);
		dumper.dump("typ", typ);
		dumper.dump("xoprtr", xoprtr);
		dumper.dump("timestamp", timestamp);
		dumper.dump("number", number);
		dumper.dump("charlen", charlen);
		dumper.dump("fltrchar", fltrchar);
	}
}
