/*
 * Converts three short numbers to and from a MessageBuffer in a fixed 8-byte layout and reports
 * them by name to a MessageDumper. write and the versioned read use the same field order, followed
 * by two skipped bytes. The parameterless read delegates with version 1, which this layout does
 * not inspect.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class VersShort implements Message {
	public static final String NAME = "VERS_SHORT";

	private short versMajor;

	private short versMinor;

	private short versPatch;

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
		out.putShort(versMajor);
		out.putShort(versMinor);
		out.putShort(versPatch);
		// Two padding bytes follow the three shorts, and read skips them too.
		out.skip(2);
	}

	public short getVersMajor() {
		return versMajor;
	}

	public short getVersMinor() {
		return versMinor;
	}

	public short getVersPatch() {
		return versPatch;
	}

	public void setVersMajor(short versMajor) {
		this.versMajor = versMajor;
	}

	public void setVersMinor(short versMinor) {
		this.versMinor = versMinor;
	}

	public void setVersPatch(short versPatch) {
		this.versPatch = versPatch;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		versMajor = in.getShort();
		versMinor = in.getShort();
		versPatch = in.getShort();
		in.skip(2);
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
		// 2+2+2 for the shorts plus 2 padding bytes gives 8.
		return 8;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("versMajor", versMajor);
		dumper.dump("versMinor", versMinor);
		dumper.dump("versPatch", versPatch);
	}

}
