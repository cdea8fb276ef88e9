/*
 * Serializes a message made of a header (ahIdnr, a one-character status, lastId, count) followed
 * by a sequence of FtxwriteRecord entries. Each entry writes and reads itself on the same
 * MessageBuffer. read uses count to decide how many records follow and rebuilds the array. write
 * emits every element of the array whatever count says, so count must equal records.length for the
 * output to read back correctly. size adds a 16-byte header to the sizes of the first count
 * records.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "FTXWRITE".
 */
@SuppressWarnings({"PMD.AvoidProtectedMethodInConstructor",
                   "PMD.AvoidUsingShortType",
                   "PMD.BeanMembersShouldSerialize",
                   "PMD.CompareObjectsWithEquals",
                   "PMD.CyclomaticComplexity",
                   "PMD.ExcessiveImports",
                   "PMD.ExcessiveParameterList",
                   "PMD.FinalFieldCouldBeStatic",
                   "PMD.LongVariable",
                   "PMD.NPathComplexity",
                   "PMD.ShortVariable",
                   "PMD.UselessParentheses",
                   "PMD.LocalVariableCouldBeFinal"})
public class Ftxwrite implements Message {

	public static final String NAME = "FTXWRITE";

    /**
	 * Attribute definition for "AH-IDNR"
	 */
	private int ahIdnr;

	/**
	 * Attribute definition for "STATUS"
	 */
	private String status;

	/**
	 * Attribute definition for "LAST_ID"
	 */
	private int lastId;

	/**
	 * Attribute definition for "COUNT"
	 */
	private int count;

	/**
	 * Attribute definition for "RECORDS"
	 */
	private FtxwriteRecord [] records = new FtxwriteRecord [0];

	@Override
	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		// One status byte plus three skipped bytes keep lastId on a four-byte boundary (4 + 1 + 3
		// = 8).
		out.putString(status, 1);
		out.skip(3);
		out.putInt(lastId);
		out.putInt(count);
		// Writes every array element in order; a null element would throw here.
		for (FtxwriteRecord record : records) {
			record.write(out);
		}
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getStatus() {
		return status;
	}

	public int getLastId() {
		return lastId;
	}

	public int getCount() {
		return count;
	}

	public FtxwriteRecord[] getRecords() {
		return records;
	}

	public void setAhIdnr(int xahIdnr) {
		this.ahIdnr = xahIdnr;
	}

	public void setStatus(String xstatus) {
		this.status = xstatus;
	}

	public void setLastId(int xlastId) {
		this.lastId = xlastId;
	}

	public void setCount(int xcount) {
		this.count = xcount;
	}

	public void setRecords(FtxwriteRecord xrecords[]) {
		this.records = xrecords;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		status = in.getString(1);
		in.skip(3);
		lastId = in.getInt();
		count = in.getInt();
		// A negative count is rejected before any record is built; zero yields an empty array.
		if (count < 0) {
			throw new IllegalArgumentException("Invalid record count: " + count);
		}
		List<FtxwriteRecord> list = new ArrayList<FtxwriteRecord>();
		for (int i = 0; i < count; i++) {
			FtxwriteRecord record = new FtxwriteRecord();
			// Each record consumes its own bytes, including its variable-length text, so records
			// must be read strictly in sequence.
			record.read(messageVersion, in);
			list.add(record);
		}
		records = list.toArray(new FtxwriteRecord[list.size()]);
	}

	/**
	 * Indicates if this message is primary.
	 */
	public boolean isPrimary() {
		return false;
	}

	/**
	 * Returns the name of the routine which receives this message.
	 */
	public String routine() {
		return "null";
	}

	/**
	 * Returns the size of the buffer in bytes.
	 */
	public int size() {
		int result = 0;
		// 16 header bytes: ahIdnr 4, status 1, padding 3, lastId 4, count 4.
		result += 16;
		result += sizeOfRecords();
		return result;
	}

	// Iterates by count, not records.length, so count must not exceed the array length or indexing
	// throws. For example, count 2 with record sizes 20 and 24 gives 44, and size then returns 60.
	private int sizeOfRecords() {
		int result = 0;
		for (int i = 0; i < count; i++) {
			result += records[i].size();
		}
		return result;
	}

	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("status", status);
		dumper.dump("lastId", lastId);
		dumper.dump("count", count);
		dumper.dump("records", records);
	}
}
