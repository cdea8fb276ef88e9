package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * reply on SRVQUERY
 * describes a Rest Server
 */

public class Srvinfo implements Message {

	/**
	 * Message name for this reply; it answers SRVQUERY.
	 */
	public static final String NAME = "SRVINFO";

	/**
	 * current external time of connected DBSERV
	 * at time the message arrived at the server
	 */
	private Timestamp extime = new Timestamp();

	/**
	 * current internal time of connected DBSERV
	 * at time the message arrived at the server
	 */
	private Timestamp srtime = new Timestamp();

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
	 * current external time of connected DBSERV
	 * at time the message arrived at the server
	 */
	public Timestamp getExtime() {
		return extime;
	}

	/**
	 * current internal time of connected DBSERV
	 * at time the message arrived at the server
	 */
	public Timestamp getSrtime() {
		return srtime;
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

	public void setSrtime(Timestamp srtime) {
		this.srtime = srtime;
	}

	public void setAnonym(byte[] anonym) {
		this.anonym = anonym;
	}

	/**
	 * Without an explicit version the body is decoded as version 1, the only version this class
	 * reports.
	 */
	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		// Order must match write: external time, internal time, then the fixed 8-byte anonym
		// block.
		extime.read(messageVersion, in);
		srtime.read(messageVersion, in);
		// Always exactly 8 bytes, whatever the length of the array set before.
		anonym = in.getBinary(8);
	}

	@Override
	public void write(MessageBuffer out) {
		extime.write(out);
		srtime.write(out);
		// The array is written at the fixed 8 bytes that size() counts and the reader takes.
		out.putBinary(anonym, 8);
	}

	/**
	 * Two timestamps plus the fixed 8-byte anonym block.
	 */
	@Override
	public int size() {
		return extime.size()
			+ srtime.size()
			+ 8;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("extime", extime);
		dumper.dump("srtime", srtime);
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
