/*
 * EV_S1CRE has a fixed layout with no variable area. write and read walk the same sequence of
 * ints, fixed-width strings and two nested Timestamps, so they must change together. The
 * Timestamps are read into the instances already held, and size adds their sizes to the flat field
 * widths.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS1cre implements Message {
	public static final String NAME = "EV_S1CRE";

	private int ahIdnr;
	private int lnr;
	/**
	 * Created up front because read fills this object in place rather than replacing it; a null
	 * here fails on read or write.
	 */
	private Timestamp serverTimeUTC = new Timestamp();
	private String eventSubType;
	private String eventId;
	private String eventParm;
	private String eventServer;
	private Timestamp lastCheck = new Timestamp();
	private String lastEventGuid;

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
		serverTimeUTC.write(out);
		out.putString(eventSubType, 2);
		// Reserves two bytes after the 2-character eventSubType; read skips the same two, keeping
		// eventId at a matching offset.
		out.skip(2);
		out.putString(eventId, 32);
		out.putString(eventParm, 64);
		out.putString(eventServer, 40);
		lastCheck.write(out);
		out.putString(lastEventGuid, 32);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public int getLnr() {
		return lnr;
	}

	public Timestamp getServerTimeUTC() {
		return serverTimeUTC;
	}

	public String getEventSubType() {
		return eventSubType;
	}

	public String getEventId() {
		return eventId;
	}

	public String getEventParm() {
		return eventParm;
	}

	public String getEventServer() {
		return eventServer;
	}

	public Timestamp getLastCheck() {
		return lastCheck;
	}

	public String getLastEventGuid() {
		return lastEventGuid;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setLnr(int lnr) {
		this.lnr = lnr;
	}

	public void setServerTimeUTC(Timestamp serverTimeUTC) {
		this.serverTimeUTC = serverTimeUTC;
	}

	public void setEventSubType(String eventSubType) {
		this.eventSubType = eventSubType;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventParm(String eventParm) {
		this.eventParm = eventParm;
	}

	public void setEventServer(String eventServer) {
		this.eventServer = eventServer;
	}

	public void setLastCheck(Timestamp lastCheck) {
		this.lastCheck = lastCheck;
	}

	public void setLastEventGuid(String lastEventGuid) {
		this.lastEventGuid = lastEventGuid;
	}

	@Override
	public void read(MessageBuffer in) {
		// Version 1 is handed on to both Timestamp reads.
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		lnr = in.getInt();
		serverTimeUTC.read(messageVersion, in);
		eventSubType = in.getString(2);
		in.skip(2);
		eventId = in.getString(32);
		eventParm = in.getString(64);
		eventServer = in.getString(40);
		lastCheck.read(messageVersion, in);
		lastEventGuid = in.getString(32);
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
		// 180 is the flat part, 4+4+2+2+32+64+40+32: the ints, the strings and the two reserved
		// bytes written in write.
		return serverTimeUTC.size() + lastCheck.size() + 180;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("lnr", lnr);
		dumper.dump("serverTimeUTC", serverTimeUTC);
		dumper.dump("eventSubType", eventSubType);
		dumper.dump("eventId", eventId);
		dumper.dump("eventParm", eventParm);
		dumper.dump("eventServer", eventServer);
		dumper.dump("lastCheck", lastCheck);
		dumper.dump("lastEventGuid", lastEventGuid);
	}
}
