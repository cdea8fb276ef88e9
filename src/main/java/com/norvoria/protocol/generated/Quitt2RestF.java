/*
 * Reads and writes a single 4-byte int, so size is always 4 and read ignores the message version.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Quitt2RestF implements Message {
	public static final String NAME = "QUITT2_REST_F";
	private int f;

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
		out.putInt(f); // 0
	}

	public int getF() {
		return f;
	}

	public void setF(int f) {
		this.f = f;
	}

	@Override
	public void read(MessageBuffer in) {
		// Uses version 1, the value version() reports; the int read does not depend on it.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		f = in.getInt();
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		// Returns the string "null" rather than a null reference.
		return "null";
	}

	@Override
	public int size() {
		return 4; // deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("f", f);
	}
}
