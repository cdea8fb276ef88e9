/*
 * Carries a fixed header of ints, a timestamp and a 1024-character insert string, followed by a
 * table of PromptValueTab entries that the header locates by a distance and an entry count. read
 * takes the header in sequence, checks both table values, seeks to the table from the start of the
 * message, reads each entry and then calls resetPosition. write keeps the header order, records
 * where the distance field sits, and hands that offset to putDistance just before writing the
 * entries. size adds the timestamp, the table entries and the fixed header bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

/**
 * info for data record read after a s1cmd command
 */

public class SubEvRevnt implements Message {

	public static final String NAME = "SUB_EV_REVNT";

	private int ahIdnr;

	private int count;

	private Timestamp ts = new Timestamp();

	/**
	 * Offset of the table from the start of the message, as passed to setPositionRelativeToStart
	 * on read.
	 */
	private int promptvaluetabDist;

	private int promptvaluetabEntries;

	private int msgnr;

	private String msgInsert;

	private int fatal;

	private PromptValueTab[] promptvaluetab = new PromptValueTab[0];

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getCount() {
		return count;
	}

	public Timestamp getTs() {
		return ts;
	}

	public int getPromptvaluetabDist() {
		return promptvaluetabDist;
	}

	public int getPromptvaluetabEntries() {
		return promptvaluetabEntries;
	}

	public int getMsgnr() {
		return msgnr;
	}

	public String getMsgInsert() {
		return msgInsert;
	}

	public int getFatal() {
		return fatal;
	}

	public PromptValueTab[] getPromptvaluetab() {
		return promptvaluetab;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTs(Timestamp ts) {
		this.ts = ts;
	}

	public void setPromptvaluetabDist(int promptvaluetabDist) {
		this.promptvaluetabDist = promptvaluetabDist;
	}

	public void setPromptvaluetabEntries(int promptvaluetabEntries) {
		this.promptvaluetabEntries = promptvaluetabEntries;
	}

	public void setMsgnr(int msgnr) {
		this.msgnr = msgnr;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public void setFatal(int fatal) {
		this.fatal = fatal;
	}

	public void setPromptvaluetab(PromptValueTab[] promptvaluetab) {
		this.promptvaluetab = promptvaluetab;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		count = in.getInt();
		ts.read(messageVersion, in);
		promptvaluetabDist = in.getInt();
		promptvaluetabEntries = in.getInt();
		msgnr = in.getInt();
		msgInsert = in.getString(1024);
		fatal = in.getInt();
		// The checks run only after the whole header is consumed; a negative distance or count
		// stops with an exception before any seek or entry read.
		if (promptvaluetabDist < 0 || promptvaluetabEntries < 0) {
			throw new IllegalArgumentException("invalid promptvaluetab: distance " + promptvaluetabDist
					+ ", entries " + promptvaluetabEntries);
		}
		in.setPositionRelativeToStart(promptvaluetabDist);
		List<PromptValueTab> entries = new ArrayList<PromptValueTab>();
		for(int i = 0; i < promptvaluetabEntries; i++) {
			PromptValueTab entry = new PromptValueTab();
			entry.read(messageVersion, in);
			entries.add(entry);
		}
		promptvaluetab = entries.toArray(new PromptValueTab[entries.size()]);
		// Undoes the seek made for the table once all entries are read.
		in.resetPosition();
	}

	@Override
	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		out.putInt(count);
		ts.write(out);
		// Position of the distance field, kept so that putDistance can be given it once the
		// table's start is reached after fatal.
		int promptvaluetabDistOffset = out.position();
		out.putInt(promptvaluetabDist);
		out.putInt(promptvaluetabEntries);
		out.putInt(msgnr);
		out.putString(msgInsert, 1024);
		out.putInt(fatal);
		out.putDistance(promptvaluetabDistOffset);
		for(int i = 0; i < promptvaluetab.length; i++) {
			promptvaluetab[i].write(out);
		}
	}

	@Override
	public int size() {
		// The 1048 fixed bytes are six four-byte ints (24) plus the 1024-byte msgInsert.
		return ts.size()
			+ sizeOfPromptvaluetab()
			+ 1048;
	}

	private int sizeOfPromptvaluetab() {
		int size = 0;
		// Loops over promptvaluetabEntries rather than the array length, so that count must not
		// exceed promptvaluetab.length.
		for(int i = 0; i < promptvaluetabEntries; i++) {
			size += promptvaluetab[i].size();
		}
		return size;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("count", count);
		dumper.dump("ts", ts);
		dumper.dump("promptvaluetabDist", promptvaluetabDist);
		dumper.dump("promptvaluetabEntries", promptvaluetabEntries);
		dumper.dump("msgnr", msgnr);
		dumper.dump("msgInsert", msgInsert);
		dumper.dump("fatal", fatal);
		dumper.dump("promptvaluetab", promptvaluetab);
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
