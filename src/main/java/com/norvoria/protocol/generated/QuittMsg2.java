/*
 * Serializes two ints, 8 bytes in total. Quitt embeds this record between its msg string and
 * msgnr, so Quitt's size and later offsets depend on these 8 bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class QuittMsg2 implements Message {
	public static final String NAME = "QUITT_MSG2";
	private int msg214;
	private int msg258;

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
		// Write order must match read, which takes the two ints back in the same sequence.
		out.putInt(msg214); // 0
		out.putInt(msg258); // 4
	}

	public int getMsg214() {
		return msg214;
	}

	public int getMsg258() {
		return msg258;
	}

	public void setMsg214(int msg214) {
		this.msg214 = msg214;
	}

	public void setMsg258(int msg258) {
		this.msg258 = msg258;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		msg214 = in.getInt();
		msg258 = in.getInt();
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
		// Two 4-byte ints; Quitt adds this to its own 280 fixed bytes.
		return 8; // deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("msg214", msg214);
		dumper.dump("msg258", msg258);
	}
}
