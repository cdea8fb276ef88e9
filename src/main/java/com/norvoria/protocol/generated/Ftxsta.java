/*
 * Serializes one status message to and from a MessageBuffer as a fixed layout of counters, sizes,
 * a one-character flag and a nested Timestamp, followed by a single text block of variable length.
 * write and read walk the fields in the same order, with the same widths and padding, so changing
 * one without the other shifts every later field. The text is located through the stored mslDist
 * and mslLen pair. write captures where the mslDist slot sits and calls putDistance just before
 * emitting the text, and read hands both values back to getString. size must keep matching the
 * byte layout the other two produce.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "FTXSTA".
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
public class Ftxsta implements Message {

	// Wire name of the message, returned by getMessageName.
	public static final String NAME = "FTXSTA";

    /**
	 * Attribute definition for "AH-IDNR"
	 */
	private int ahIdnr;

	/**
	 * Attribute definition for "FILES_TOTAL"
	 */
	private int filesTotal;

	/**
	 * Attribute definition for "FILES_SENT"
	 */
	private int filesSent;

	/**
	 * Attribute definition for "FILES_SUCCESSFUL"
	 */
	private int filesSuccessful;

	/**
	 * Attribute definition for "FILE_SIZE"
	 */
	private long fileSize;

	/**
	 * Attribute definition for "STATUS_FLAG"
	 */
	private String statusFlag;

	/**
	 * Attribute definition for "DIR_TOTAL"
	 */
	private int dirTotal;

	/**
	 * Attribute definition for "SENT_SIZE"
	 */
	private long sentSize;

	/**
	 * Attribute definition for "COMPRESSED_SIZE"
	 */
	private long compressedSize;

	/**
	 * Attribute definition for "DATASTREAM_SIZE"
	 */
	private long datastreamSize;

	/**
	 * Attribute definition for "COUNT"
	 */
	private int count;

	/**
	 * Attribute definition for "DIR_SENT"
	 */
	private int dirSent;

	/**
	 * Attribute definition for "END_TIME"
	 */
	private Timestamp endTime = new Timestamp();

	/**
	 * Attribute definition for "RECORDS"
	 */
	private long records;

	/**
	 * Attribute definition for "MSL_NO"
	 */
	private int mslNo;

	/**
	 * Attribute definition for "MSL_DIST"
	 */
	private int mslDist;

	/**
	 * Attribute definition for "MSL_LEN"
	 */
	private int mslLen;

	/**
	 * Attribute definition for "DIR_SUCCESSFULL"
	 */
	private int dirSuccessfull;

	/**
	 * Attribute definition for "MSL_TEXT"
	 */
	private String mslText;

	@Override
	public String getMessageName() {
		return NAME;
	}

	// Layout version; read(MessageBuffer) passes this same value 1 down to the nested Timestamp.
	public int version() {
		return 1;
	}

	// Fields are emitted in exactly the order read consumes them; any reordering or width change
	// breaks that read and the 88-byte fixed count in size.
	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		out.putInt(filesTotal);
		out.putInt(filesSent);
		out.putInt(filesSuccessful);
		out.putLong(fileSize);
		// The flag takes one byte at offset 24 (four ints plus one long). The three skipped bytes
		// move the offset from 25 to 28, so dirTotal starts on a four-byte boundary.
		out.putString(statusFlag, 1);
		out.skip(3);
		out.putInt(dirTotal);
		out.putLong(sentSize);
		out.putLong(compressedSize);
		out.putLong(datastreamSize);
		out.putInt(count);
		out.putInt(dirSent);
		// The nested Timestamp writes itself, and its length is whatever endTime.size() reports,
		// which is why size adds it separately; an endTime set to null through setEndTime would
		// throw here.
		endTime.write(out);
		out.putLong(records);
		out.putInt(mslNo);
		// The offset of the mslDist slot is captured before the slot is written, so putDistance
		// can refer back to it once mslLen and dirSuccessfull are out.
		int xmslDistPos = out.position();
		out.putInt(mslDist);
		out.putInt(mslLen);
		out.putInt(dirSuccessfull);
		// Called right before the text, so the current position is where mslText begins; the
		// reader relies on the stored distance in getString(mslDist, mslLen).
		out.putDistance(xmslDistPos);
		// The text is written with width mslLen, so mslLen must hold the intended text length
		// before write; size adds the same mslLen.
		out.putString(mslText, mslLen);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getFilesTotal() {
		return filesTotal;
	}

	public int getFilesSent() {
		return filesSent;
	}

	public int getFilesSuccessful() {
		return filesSuccessful;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getStatusFlag() {
		return statusFlag;
	}

	public int getDirTotal() {
		return dirTotal;
	}

	public long getSentSize() {
		return sentSize;
	}

	public long getCompressedSize() {
		return compressedSize;
	}

	public long getDatastreamSize() {
		return datastreamSize;
	}

	public int getCount() {
		return count;
	}

	public int getDirSent() {
		return dirSent;
	}

	// Returns the held Timestamp itself, so changes made to it show up in the next write.
	public Timestamp getEndTime() {
		return endTime;
	}

	public long getRecords() {
		return records;
	}

	public int getMslNo() {
		return mslNo;
	}

	public int getMslDist() {
		return mslDist;
	}

	public int getMslLen() {
		return mslLen;
	}

	public int getDirSuccessfull() {
		return dirSuccessfull;
	}

	public String getMslText() {
		return mslText;
	}

	public void setAhIdnr(int xahIdnr) {
		this.ahIdnr = xahIdnr;
	}

	public void setFilesTotal(int xfilesTotal) {
		this.filesTotal = xfilesTotal;
	}

	public void setFilesSent(int xfilesSent) {
		this.filesSent = xfilesSent;
	}

	public void setFilesSuccessful(int xfilesSuccessful) {
		this.filesSuccessful = xfilesSuccessful;
	}

	public void setFileSize(long xfileSize) {
		this.fileSize = xfileSize;
	}

	public void setStatusFlag(String xstatusFlag) {
		this.statusFlag = xstatusFlag;
	}

	public void setDirTotal(int xdirTotal) {
		this.dirTotal = xdirTotal;
	}

	public void setSentSize(long xsentSize) {
		this.sentSize = xsentSize;
	}

	public void setCompressedSize(long xcompressedSize) {
		this.compressedSize = xcompressedSize;
	}

	public void setDatastreamSize(long xdatastreamSize) {
		this.datastreamSize = xdatastreamSize;
	}

	public void setCount(int xcount) {
		this.count = xcount;
	}

	public void setDirSent(int xdirSent) {
		this.dirSent = xdirSent;
	}

	public void setEndTime(Timestamp xendTime) {
		this.endTime = xendTime;
	}

	public void setRecords(long xrecords) {
		this.records = xrecords;
	}

	public void setMslNo(int xmslNo) {
		this.mslNo = xmslNo;
	}

	public void setMslDist(int xmslDist) {
		this.mslDist = xmslDist;
	}

	public void setMslLen(int xmslLen) {
		this.mslLen = xmslLen;
	}

	public void setDirSuccessfull(int xdirSuccessfull) {
		this.dirSuccessfull = xdirSuccessfull;
	}

	public void setMslText(String xmslText) {
		this.mslText = xmslText;
	}

	// Reads with layout version 1, the value version reports.
	public void read(MessageBuffer in) {
		read(1, in);
	}

	// Overwrites every field from the buffer in write's order. endTime is filled in place rather
	// than replaced, so a Timestamp obtained earlier from getEndTime sees the new values.
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		filesTotal = in.getInt();
		filesSent = in.getInt();
		filesSuccessful = in.getInt();
		fileSize = in.getLong();
		statusFlag = in.getString(1);
		in.skip(3);
		dirTotal = in.getInt();
		sentSize = in.getLong();
		compressedSize = in.getLong();
		datastreamSize = in.getLong();
		count = in.getInt();
		dirSent = in.getInt();
		// The version is passed down so the nested Timestamp reads with the same layout version.
		endTime.read(messageVersion, in);
		records = in.getLong();
		mslNo = in.getInt();
		mslDist = in.getInt();
		mslLen = in.getInt();
		dirSuccessfull = in.getInt();
		// Unlike the sequential fields before it, the text is fetched through the mslDist and
		// mslLen just read, so those two must be read first.
		mslText = in.getString(mslDist, mslLen);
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
		// Returns the four-letter text "null", not a null reference.
		return "null";
	}

	/**
	 * Returns the size of the buffer in bytes.
	 */
	public int size() {
		int result = 0;
		// 88 is the fixed part: eleven four-byte ints (44), five eight-byte longs (40), and the
		// flag byte plus three padding bytes (4).
		result += 88;
		result += endTime.size();
		// Adds the text's declared length; for example, mslLen 20 gives 108 plus endTime.size().
		result += mslLen;
		return result;
	}

	// Dumps fields in wire order without the padding; endTime is passed to the dumper as an
	// object.
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("filesTotal", filesTotal);
		dumper.dump("filesSent", filesSent);
		dumper.dump("filesSuccessful", filesSuccessful);
		dumper.dump("fileSize", fileSize);
		dumper.dump("statusFlag", statusFlag);
		dumper.dump("dirTotal", dirTotal);
		dumper.dump("sentSize", sentSize);
		dumper.dump("compressedSize", compressedSize);
		dumper.dump("datastreamSize", datastreamSize);
		dumper.dump("count", count);
		dumper.dump("dirSent", dirSent);
		dumper.dump("endTime", endTime);
		dumper.dump("records", records);
		dumper.dump("mslNo", mslNo);
		dumper.dump("mslDist", mslDist);
		dumper.dump("mslLen", mslLen);
		dumper.dump("dirSuccessfull", dirSuccessfull);
		dumper.dump("mslText", mslText);
	}
}
