/*
 * Carries only ahIdnr for EV_RGO: write and read move one int, and size reports the 4 bytes that
 * int takes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvRgo implements Message {
	public static final String NAME = "EV_RGO";

	private int ahIdnr;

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
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	@Override
	public void read(MessageBuffer in) {
		// Passes version 1, though the single-int layout reads the same for any version.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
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
		return 4;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
	}
}
