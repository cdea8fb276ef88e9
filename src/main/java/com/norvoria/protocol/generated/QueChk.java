/*
 * Encodes and decodes a fixed 8-byte record: an int, a 1-character flag and 3 padding bytes, read
 * and written in the same order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class QueChk implements Message {
	public static final String NAME = "QUE_CHK";
	private int ahIdnr;
	private String flag;
	//skip 3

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
		out.putInt(ahIdnr); // 0
		out.putString(flag, 1); // 4
		// The 3 padding bytes round the 5 data bytes up to the 8 that size reports, and read skips
		// the same 3.
		out.skip(3); // 5
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getFlag() {
		return flag;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		flag = in.getString(1);
		in.skip(3);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		// Returns the four-letter string "null", not a null reference.
		return "null";
	}

	@Override
	public int size() {
		return 8; // deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("flag", flag);
	}
}
