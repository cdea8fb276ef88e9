/*
 * Encodes and decodes a fixed 20-byte record of three ints followed by an 8-character string,
 * reading in exactly the order write emits. There is no padding or nested part, so the size is
 * constant.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Quitt2RestFiller implements Message {
	public static final String NAME = "QUITT2_REST_FILLER";
	private int ahIdnr;
	private int status; // 4
	private int retcode; // 4
	private String ctype; // 8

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
		out.putInt(status); // 4
		out.putInt(retcode); // 8
		// The string sits at offset 12 after three 4-byte ints, and its 8-character width brings
		// the total to the 20 bytes size returns.
		out.putString(ctype, 8); // 12
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getStatus() {
		return status;
	}

	public int getRetcode() {
		return retcode;
	}

	public String getCtype() {
		return ctype;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		status = in.getInt();
		retcode = in.getInt();
		// Read with the same width of 8 that write uses, so a round trip keeps the layout aligned.
		ctype = in.getString(8);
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
		return 20; // deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("status", status);
		dumper.dump("retcode", retcode);
		dumper.dump("ctype", ctype);
	}
}
