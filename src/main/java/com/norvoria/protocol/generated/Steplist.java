/*
 * Carries the name and return code of one finished step as a null-terminated name followed by a
 * two-byte short, in the same order for read, write and size.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Transfers the Information of each single
 * Job specific logic step that has been finished
 */

public class Steplist implements Message {

	public static final String NAME = "STEPLIST";

	private String stepName;

	private short stepRetcode;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	public String getStepName() {
		return stepName;
	}

	public short getStepRetcode() {
		return stepRetcode;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}

	public void setStepRetcode(short stepRetcode) {
		this.stepRetcode = stepRetcode;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		stepName = in.getNTString();
		stepRetcode = in.getShort();
	}

	@Override
	public void write(MessageBuffer out) {
		// The 254 limit is applied only on write; read takes the name with no limit.
		out.putNTString(stepName, 254);
		out.putShort(stepRetcode);
	}

	@Override
	public int size() {
		// One byte for the name's terminator and two for the short: a step named "STEP1" gives 5 +
		// 1 + 2 = 8. stepName must be set first, or length() throws.
		return stepName.length() + 1
			+ 2;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("stepName", stepName);
		dumper.dump("stepRetcode", stepRetcode);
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
