package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "INFOTEXT".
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
public class Infotext implements Message {

	// Wire name of this message, returned by getMessageName.
	public static final String NAME = "INFOTEXT";

    /**
	 * Attribute definition for "LAST-RP"
	 */
	private String lastRp;

	/**
	 * Attribute definition for "INFOTEXT"
	 */
	private String infotext;

	@Override
	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	// Two fixed-width text fields of 8 and 24 bytes; read uses the same widths in the same order.
	public void write(MessageBuffer out) {
		out.putString(lastRp, 8);
		out.putString(infotext, 24);
	}

	public String getLastRp() {
		return lastRp;
	}

	public String getInfotext() {
		return infotext;
	}

	public void setLastRp(String xlastRp) {
		this.lastRp = xlastRp;
	}

	public void setInfotext(String xinfotext) {
		this.infotext = xinfotext;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	// The version is ignored because the layout has no variable parts.
	public void read(int messageVersion, MessageBuffer in) {
		lastRp = in.getString(8);
		infotext = in.getString(24);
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
		// Constant size: lastRp 8 + infotext 24 = 32 bytes.
		result += 32;
		return result;
	}

	public void dump(MessageDumper dumper) {
		dumper.dump("lastRp", lastRp);
		dumper.dump("infotext", infotext);
	}
}
