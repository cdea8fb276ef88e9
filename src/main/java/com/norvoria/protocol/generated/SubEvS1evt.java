package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * The AutoSys object  was successfully transmitted to us.
 * 
 * Either directly after a successful connect of the data
 * subscription channel or later on when an object has been
 * changed/inserted.
 * 
 * If the event connection has already been established (same or other
 * event id) it forces an update of the object even if its
 * modification timestamp has not changed.
 * 
 * A s1evt is expected after every achg command.
 */

public class SubEvS1evt implements Message {

	public static final String NAME = "SUB_EV_S1EVT";

	/**
	 * database identifier of the object
	 */
	private int ahIdnr;

	/**
	 * location number of the object 
	 */
	private int lnr;

	private String eventGuid;

	private String eventId;

	private String eventParm;

	private String eventServer;

	private Timestamp evtTimestamp = new Timestamp();

	/**
	 * Mapping to WCELVLVL structure
	 */
	private String eventState;

	private String processState;

	private int countofJobs;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	/**
	 * database identifier of the object
	 */
	public int getAhIdnr() {
		return ahIdnr;
	}

	/**
	 * location number of the object 
	 */
	public int getLnr() {
		return lnr;
	}

	public String getEventGuid() {
		return eventGuid;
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

	public Timestamp getEvtTimestamp() {
		return evtTimestamp;
	}

	/**
	 * Mapping to WCELVLVL structure
	 */
	public String getEventState() {
		return eventState;
	}

	public String getProcessState() {
		return processState;
	}

	public int getCountofJobs() {
		return countofJobs;
	}

	/**
	 * database identifier of the object
	 */
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	/**
	 * location number of the object 
	 */
	public void setLnr(int lnr) {
		this.lnr = lnr;
	}

	public void setEventGuid(String eventGuid) {
		this.eventGuid = eventGuid;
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

	public void setEvtTimestamp(Timestamp evtTimestamp) {
		this.evtTimestamp = evtTimestamp;
	}

	/**
	 * Mapping to WCELVLVL structure
	 */
	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	public void setProcessState(String processState) {
		this.processState = processState;
	}

	public void setCountofJobs(int countofJobs) {
		this.countofJobs = countofJobs;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	/**
	 * A fixed-width record; every string field occupies exactly its stated width, whatever its
	 * content.
	 */
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		lnr = in.getInt();
		eventGuid = in.getString(32);
		eventId = in.getString(32);
		eventParm = in.getString(64);
		eventServer = in.getString(40);
		evtTimestamp.read(messageVersion, in);
		eventState = in.getString(1);
		processState = in.getString(1);
		// Two pad bytes after the two 1-byte state fields keep countofJobs at the same offset on
		// both sides.
		in.skip(2);
		countofJobs = in.getInt();
	}

	@Override
	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		out.putInt(lnr);
		out.putString(eventGuid, 32);
		out.putString(eventId, 32);
		out.putString(eventParm, 64);
		out.putString(eventServer, 40);
		evtTimestamp.write(out);
		out.putString(eventState, 1);
		out.putString(processState, 1);
		// Must mirror the skip in read, or countofJobs shifts by two bytes.
		out.skip(2);
		out.putInt(countofJobs);
	}

	/**
	 * 184 = 4 + 4 (ahIdnr, lnr) + 32 + 32 + 64 + 40 (strings) + 1 + 1 (states) + 2 (pad) + 4
	 * (countofJobs).
	 */
	@Override
	public int size() {
		return evtTimestamp.size()
			+ 184;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("lnr", lnr);
		dumper.dump("eventGuid", eventGuid);
		dumper.dump("eventId", eventId);
		dumper.dump("eventParm", eventParm);
		dumper.dump("eventServer", eventServer);
		dumper.dump("evtTimestamp", evtTimestamp);
		dumper.dump("eventState", eventState);
		dumper.dump("processState", processState);
		dumper.dump("countofJobs", countofJobs);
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
