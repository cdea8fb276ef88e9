/*
 * Carries three one-character components padded to an eight-byte record, with read, write and size
 * all using that same layout.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Defines the location of commands to be executed for job-triggering.
 */

public class SubExstart1 implements Message {

	public static final String NAME = "SUB_EXSTART_1";

	private String comp1;

	private String comp2;

	private String comp3;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	public String getComp1() {
		return comp1;
	}

	public String getComp2() {
		return comp2;
	}

	public String getComp3() {
		return comp3;
	}

	public void setComp1(String comp1) {
		this.comp1 = comp1;
	}

	public void setComp2(String comp2) {
		this.comp2 = comp2;
	}

	public void setComp3(String comp3) {
		this.comp3 = comp3;
	}

	@Override
	public void read(MessageBuffer in) {
		// read(in) sets the version to 1, which no field here depends on.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		comp1 = in.getString(1);
		comp2 = in.getString(1);
		comp3 = in.getString(1);
		// Five padding bytes after the three one-byte fields make 3 + 5 = 8, the constant size()
		// returns; write skips the same five, so both sides stay aligned.
		in.skip(5);
	}

	@Override
	public void write(MessageBuffer out) {
		out.putString(comp1, 1);
		out.putString(comp2, 1);
		out.putString(comp3, 1);
		out.skip(5);
	}

	@Override
	public int size() {
		// The size is constant because every field has a fixed width; it changes only if a width
		// or the padding changes.
		return 8;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("comp1", comp1);
		dumper.dump("comp2", comp2);
		dumper.dump("comp3", comp3);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		return "null";
	}

}
