/*
 * Carries an int identifier, a type, a raised-date timestamp and three further fixed-width
 * strings, closed by two padding bytes. read and write must use exactly the same order, and size
 * depends on the timestamp's own size plus the fixed widths.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * DYNAMICALLY triggered event via SYS_CTM_EVENT_CLI
 */

public class SubEvS3evt implements Message {

	public static final String NAME = "SUB_EV_S3EVT";

	/**
	 * database identifier of the channel (WEGROUPDYN)
	 */
	private int ahIdnr;

	private String type;

	private Timestamp raisedDate = new Timestamp();

	/**
	 * see WEGRPSPEC structure
	 */
	private String parameter;

	private String eventId;

	private String additional;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	/**
	 * database identifier of the channel (WEGROUPDYN)
	 */
	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getType() {
		return type;
	}

	public Timestamp getRaisedDate() {
		return raisedDate;
	}

	/**
	 * see WEGRPSPEC structure
	 */
	public String getParameter() {
		return parameter;
	}

	public String getEventId() {
		return eventId;
	}

	public String getAdditional() {
		return additional;
	}

	/**
	 * database identifier of the channel (WEGROUPDYN)
	 */
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setRaisedDate(Timestamp raisedDate) {
		this.raisedDate = raisedDate;
	}

	/**
	 * see WEGRPSPEC structure
	 */
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	@Override
	public void read(MessageBuffer in) {
		// read(in) sets the version to 1, the same value version() returns.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		type = in.getString(200);
		// The timestamp is read with the messageVersion passed in, so a read(in) call decodes it
		// as version 1.
		raisedDate.read(messageVersion, in);
		parameter = in.getString(255);
		eventId = in.getString(128);
		additional = in.getString(255);
		// The two padding bytes bring the fixed part from 842 to 844, a multiple of four; write
		// skips the same two.
		in.skip(2);
	}

	@Override
	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		out.putString(type, 200);
		raisedDate.write(out);
		out.putString(parameter, 255);
		out.putString(eventId, 128);
		out.putString(additional, 255);
		out.skip(2);
	}

	@Override
	public int size() {
		// The 844 fixed bytes are 4 for ahIdnr, 200 + 255 + 128 + 255 for the strings and 2 for
		// padding; raisedDate.size() is added on top.
		return raisedDate.size()
			+ 844;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("type", type);
		dumper.dump("raisedDate", raisedDate);
		dumper.dump("parameter", parameter);
		dumper.dump("eventId", eventId);
		dumper.dump("additional", additional);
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
