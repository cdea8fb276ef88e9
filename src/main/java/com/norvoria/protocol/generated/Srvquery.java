package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Registers to a server
 */

public class Srvquery implements Message {

	/**
	 * Message name that SRVINFO replies to.
	 */
	public static final String NAME = "SRVQUERY";

	/**
	 * current Time of the client sending the message
	 */
	private Timestamp extime = new Timestamp();

	/**
	 * reserved for future use; "CHECK::\x00"
	 */
	private byte[] anonym;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	/**
	 * current Time of the client sending the message
	 */
	public Timestamp getExtime() {
		return extime;
	}

	/**
	 * reserved for future use; "CHECK::\x00"
	 */
	public byte[] getAnonym() {
		return anonym;
	}

	public void setExtime(Timestamp extime) {
		this.extime = extime;
	}

	public void setAnonym(byte[] anonym) {
		this.anonym = anonym;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	/**
	 * Layout is the client timestamp followed by the fixed 8-byte anonym block.
	 */
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		extime.read(messageVersion, in);
		anonym = in.getBinary(8);
	}

	@Override
	public void write(MessageBuffer out) {
		extime.write(out);
		// Anonym is written at the fixed 8 bytes that read takes and size() counts.
		out.putBinary(anonym, 8);
	}

	/**
	 * Timestamp size plus 8 bytes for anonym.
	 */
	@Override
	public int size() {
		return extime.size()
			+ 8;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("extime", extime);
		dumper.dump("anonym", anonym);
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public String routine() {
		return "null";
	}

}
