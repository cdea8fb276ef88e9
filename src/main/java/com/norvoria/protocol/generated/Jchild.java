/*
 * Serializes a message of fixed-width text fields, integers and a nested Timestamp to and from a
 * MessageBuffer. write and read walk the fields in the same order and widths, so changing one
 * without the other shifts every later field. No field has a variable length, so the total only
 * varies with what starttime.size() reports. size adds 472 fixed bytes to that.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "JCHILD".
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
public class Jchild implements Message {

	// Wire name of the message, returned by getMessageName.
	public static final String NAME = "JCHILD";

    /**
	 * Attribute definition for "UC4NAME"
	 */
	private String uc4name;

	/**
	 * Attribute definition for "Parent"
	 */
	private int parent;

	/**
	 * Attribute definition for "PROCESSID"
	 */
	private String processid;

	/**
	 * Attribute definition for "INFOTEXT"
	 */
	private String infotext;

	/**
	 * Attribute definition for "STARTTIME"
	 */
	private Timestamp starttime = new Timestamp();

	/**
	 * Attribute definition for "OUTPUT"
	 */
	private String output;

	/**
	 * Attribute definition for "STATUS"
	 */
	private int status;

	/**
	 * Attribute definition for "LOGIN"
	 */
	private String login;

	/**
	 * Attribute definition for "TOPNR"
	 */
	private int topnr;

	/**
	 * Attribute definition for "parentPrc"
	 */
	private int parentPrc;

	/**
	 * Attribute definition for "refnr"
	 */
	private int refnr;

	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	public void write(MessageBuffer out) {
		// Strings go into fixed-width slots of the given byte counts, here 200 bytes for uc4name.
		out.putString(uc4name, 200);
		out.putInt(parent);
		// processid takes 10 bytes, and the two skipped bytes move the running offset from 214 to
		// 216 before infotext.
		out.putString(processid, 10);
		out.skip(2);
		out.putString(infotext, 32);
		// The Timestamp writes itself; a starttime set to null through setStarttime would throw
		// here.
		starttime.write(out);
		out.putString(output, 8);
		out.putInt(status);
		out.putString(login, 200);
		out.putInt(topnr);
		out.putInt(parentPrc);
		out.putInt(refnr);
	}

	public String getUc4name() {
		return uc4name;
	}

	public int getParent() {
		return parent;
	}

	public String getProcessid() {
		return processid;
	}

	public String getInfotext() {
		return infotext;
	}

	// Returns the held Timestamp, so edits to it affect the next write.
	public Timestamp getStarttime() {
		return starttime;
	}

	public String getOutput() {
		return output;
	}

	public int getStatus() {
		return status;
	}

	public String getLogin() {
		return login;
	}

	public int getTopnr() {
		return topnr;
	}

	public int getParentPrc() {
		return parentPrc;
	}

	public int getRefnr() {
		return refnr;
	}

	public void setUc4name(String xuc4name) {
		this.uc4name = xuc4name;
	}

	public void setParent(int xparent) {
		this.parent = xparent;
	}

	public void setProcessid(String xprocessid) {
		this.processid = xprocessid;
	}

	public void setInfotext(String xinfotext) {
		this.infotext = xinfotext;
	}

	public void setStarttime(Timestamp xstarttime) {
		this.starttime = xstarttime;
	}

	public void setOutput(String xoutput) {
		this.output = xoutput;
	}

	public void setStatus(int xstatus) {
		this.status = xstatus;
	}

	public void setLogin(String xlogin) {
		this.login = xlogin;
	}

	public void setTopnr(int xtopnr) {
		this.topnr = xtopnr;
	}

	public void setParentPrc(int xparentPrc) {
		this.parentPrc = xparentPrc;
	}

	public void setRefnr(int xrefnr) {
		this.refnr = xrefnr;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	// Mirrors write field by field. starttime is filled in place and receives the version.
	public void read(int messageVersion, MessageBuffer in) {
		uc4name = in.getString(200);
		parent = in.getInt();
		processid = in.getString(10);
		in.skip(2);
		infotext = in.getString(32);
		starttime.read(messageVersion, in);
		output = in.getString(8);
		status = in.getInt();
		login = in.getString(200);
		topnr = in.getInt();
		parentPrc = in.getInt();
		refnr = in.getInt();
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
		// 472 fixed bytes: uc4name 200, parent 4, processid 10 plus 2 padding, infotext 32, output
		// 8, status 4, login 200, and topnr, parentPrc and refnr at 4 each.
		result += 472;
		result += starttime.size();
		return result;
	}

	// Dumps fields in wire order without the padding.
	public void dump(MessageDumper dumper) {
		dumper.dump("uc4name", uc4name);
		dumper.dump("parent", parent);
		dumper.dump("processid", processid);
		dumper.dump("infotext", infotext);
		dumper.dump("starttime", starttime);
		dumper.dump("output", output);
		dumper.dump("status", status);
		dumper.dump("login", login);
		dumper.dump("topnr", topnr);
		dumper.dump("parentPrc", parentPrc);
		dumper.dump("refnr", refnr);
	}
}
