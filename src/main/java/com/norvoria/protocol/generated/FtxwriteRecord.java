/*
 * Serializes one entry of the FTXWRITE record list. An entry holds a nested Timestamp, mslId, the
 * mslDist and mslLen pair that locates a text, four padding bytes, then the text itself. write
 * records the offset of the mslDist slot and calls putDistance just before the text, while read
 * passes mslDist and mslLen to getString. Ftxwrite calls these methods once per element, so each
 * record must consume exactly the bytes it writes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of inner message "FTXWRITE_RECORD".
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
public class FtxwriteRecord implements Message {

	public static final String NAME = "FTXWRITE_RECORD";

    /**
	 * Attribute definition for "TIMESTAMP"
	 */
	private Timestamp timestamp = new Timestamp();

	/**
	 * Attribute definition for "MSL_ID"
	 */
	private int mslId;

	/**
	 * Attribute definition for "MSL_DIST"
	 */
	private int mslDist;

	/**
	 * Attribute definition for "MSL_LEN"
	 */
	private int mslLen;

	/**
	 * Attribute definition for "TEXT"
	 */
	private String text;

	@Override
	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	public void write(MessageBuffer out) {
		timestamp.write(out);
		out.putInt(mslId);
		// The offset of the mslDist slot is captured before the slot is written, so putDistance
		// can refer back to it after mslLen and the padding.
		int xmslDistPos = out.position();
		out.putInt(mslDist);
		out.putInt(mslLen);
		// Four padding bytes, mirrored by skip(4) in read, make the fixed part after the Timestamp
		// 16 bytes.
		out.skip(4);
		out.putDistance(xmslDistPos);
		// The text width is mslLen, which must already hold the text's length.
		out.putString(text, mslLen);
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public int getMslId() {
		return mslId;
	}

	public int getMslDist() {
		return mslDist;
	}

	public int getMslLen() {
		return mslLen;
	}

	public String getText() {
		return text;
	}

	public void setTimestamp(Timestamp xtimestamp) {
		this.timestamp = xtimestamp;
	}

	public void setMslId(int xmslId) {
		this.mslId = xmslId;
	}

	public void setMslDist(int xmslDist) {
		this.mslDist = xmslDist;
	}

	public void setMslLen(int xmslLen) {
		this.mslLen = xmslLen;
	}

	public void setText(String xtext) {
		this.text = xtext;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	public void read(int messageVersion, MessageBuffer in) {
		// The Timestamp is filled in place, and the remaining fields follow write's order.
		timestamp.read(messageVersion, in);
		mslId = in.getInt();
		mslDist = in.getInt();
		mslLen = in.getInt();
		in.skip(4);
		// The text is fetched with the two values read above rather than from the current
		// position.
		text = in.getString(mslDist, mslLen);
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
		// 16 fixed bytes (mslId, mslDist, mslLen, four padding); for example, mslLen 10 gives 26
		// plus timestamp.size().
		result += 16;
		result += timestamp.size();
		result += mslLen;
		return result;
	}

	public void dump(MessageDumper dumper) {
		dumper.dump("timestamp", timestamp);
		dumper.dump("mslId", mslId);
		dumper.dump("mslDist", mslDist);
		dumper.dump("mslLen", mslLen);
		dumper.dump("text", text);
	}
}
