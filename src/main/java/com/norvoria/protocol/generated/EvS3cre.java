/*
 * EV_S3CRE holds two ints and three fixed-width strings with no variable area, so write and read
 * mirror each other field for field and size is the constant 720.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS3cre implements Message {
	public static final String NAME = "EV_S3CRE";

	private int ahIdnr;
	private int lnr;
	private String eventType;
	private String parameter;
	private String additional;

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
		out.putInt(ahIdnr);
		out.putInt(lnr);
		out.putString(eventType, 200);
		out.putString(parameter, 255);
		out.putString(additional, 255);
		// Two trailing reserved bytes close the message; read skips them too, and size counts
		// them.
		out.skip(2);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getLnr() {
		return lnr;
	}

	public String getEventType() {
		return eventType;
	}

	public String getParameter() {
		return parameter;
	}

	public String getAdditional() {
		return additional;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setLnr(int lnr) {
		this.lnr = lnr;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setAdditional(String additional) {
		this.additional = additional;
	}

	@Override
	public void read(MessageBuffer in) {
		// Version 1 is passed on, but this layout reads the same for any version.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		lnr = in.getInt();
		eventType = in.getString(200);
		parameter = in.getString(255);
		additional = in.getString(255);
		in.skip(2);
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
		// 720 = 4+4+200+255+255+2, the widths written in write including the trailing two bytes.
		return 720;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("lnr", lnr);
		dumper.dump("eventType", eventType);
		dumper.dump("parameter", parameter);
		dumper.dump("additional", additional);
	}
}
