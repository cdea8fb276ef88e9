/*
 * Reads and writes an int, a 10-character string and 2 padding bytes, followed by a nested
 * Timestamp, which makes the fixed prefix exactly 16 bytes. read passes its version through to the
 * Timestamp. size adds that Timestamp's own size to the 16-byte prefix.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class QueActq implements Message {
	public static final String NAME = "QUE_ACTQ";
	private int ahIdnr; // 4
	private String processid; // 10
	//skip 2
	private Timestamp starttime = new Timestamp();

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
		out.putString(processid, 10); // 4

		// The 2 padding bytes take the prefix from 14 to 16, so the Timestamp starts at offset 16,
		// matching the skip in read.
		out.skip(2); // 14
		starttime.write(out); // 16
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getProcessid() {
		return processid;
	}

	public Timestamp getStarttime() {
		return starttime;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setProcessid(String processid) {
		this.processid = processid;
	}

	public void setStarttime(Timestamp starttime) {
		this.starttime = starttime;
	}

	@Override
	public void read(MessageBuffer in) {
		// Parses as version 1, the value version() reports.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		processid = in.getString(10);
		in.skip(2);
		starttime.read(messageVersion, in);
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
		return starttime.size() + 16; // starttime.size() + deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("processid", processid);
		dumper.dump("starttime", starttime);
	}
}
