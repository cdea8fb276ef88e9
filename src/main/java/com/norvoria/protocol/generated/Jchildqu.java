/*
 * Serializes a message of two integers and four fixed-width strings to and from a MessageBuffer in
 * a constant 316 bytes. write and read list the same fields, widths and padding in the same order.
 * size returns the constant that layout adds up to, so all three must change together.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "JCHILDQU".
 */
@SuppressWarnings({"PMD.AvoidProtectedMethodInConstructor",
                   "PMD.AvoidUsingShortType",
                   "PMD.BeanMembersShouldSerialize",
                   "PMD.CyclomaticComplexity",
                   "PMD.ExcessiveImports",
                   "PMD.ExcessiveParameterList",
                   "PMD.FinalFieldCouldBeStatic",
                   "PMD.LongVariable",
                   "PMD.NPathComplexity",
                   "PMD.ShortVariable",
                   "PMD.UselessParentheses"})
public class Jchildqu implements Message {

	public static final String NAME = "JCHILDQU";

    /**
	 * Attribute definition for "AH-IDNR"
	 */
	private int ahIdnr;

	/**
	 * Attribute definition for "LOGGTYP"
	 */
	private String loggtyp;

	/**
	 * Attribute definition for "LOGG-AH-IDNR"
	 */
	private int loggAhIdnr;

	/**
	 * Attribute definition for "JOBREPORT"
	 */
	private String jobreport;

	/**
	 * Attribute definition for "PROCESSID"
	 */
	private String processid;

	/**
	 * Attribute definition for "INFOTEXT"
	 */
	private String infotext;
	
	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		// loggtyp occupies 8 bytes, so loggAhIdnr starts at offset 12.
		out.putString(loggtyp, 8);
		out.putInt(loggAhIdnr);
		// 255 bytes for jobreport plus one padding byte bring the offset from 271 to 272.
		out.putString(jobreport, 255);
		out.skip(1);
		out.putString(processid, 10);
		// processid ends at offset 282. Two padding bytes reach 284, and infotext fills the last
		// 32 bytes to 316.
		out.skip(2);
		out.putString(infotext, 32);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getLoggtyp() {
		return loggtyp;
	}

	public int getLoggAhIdnr() {
		return loggAhIdnr;
	}

	public String getJobreport() {
		return jobreport;
	}

	public String getProcessid() {
		return processid;
	}

	public String getInfotext() {
		return infotext;
	}

	public void setAhIdnr(int xahIdnr) {
		this.ahIdnr = xahIdnr;
	}

	public void setLoggtyp(String xloggtyp) {
		this.loggtyp = xloggtyp;
	}

	public void setLoggAhIdnr(int xloggAhIdnr) {
		this.loggAhIdnr = xloggAhIdnr;
	}

	public void setJobreport(String xjobreport) {
		this.jobreport = xjobreport;
	}

	public void setProcessid(String xprocessid) {
		this.processid = xprocessid;
	}

	public void setInfotext(String xinfotext) {
		this.infotext = xinfotext;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	// Consumes bytes in the order write produces them; messageVersion goes unused because there is
	// no nested structure.
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		loggtyp = in.getString(8);
		loggAhIdnr = in.getInt();
		jobreport = in.getString(255);
		in.skip(1);
		processid = in.getString(10);
		in.skip(2);
		infotext = in.getString(32);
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
		// 316 = ahIdnr 4 + loggtyp 8 + loggAhIdnr 4 + jobreport 255 + 1 padding + processid 10 + 2
		// padding + infotext 32; no part depends on field values.
		result += 316;
		return result;
	}

	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("loggtyp", loggtyp);
		dumper.dump("loggAhIdnr", loggAhIdnr);
		dumper.dump("jobreport", jobreport);
		dumper.dump("processid", processid);
		dumper.dump("infotext", infotext);
	}
}
