package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4TimezoneName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * the modification request for the start time of an execute at tasks
 *
 */
public final class ModifyStartTime extends XMLRequest {

	/**
	 * checkflag values: "1" starts a past task immediately, "2" lets it time out, "0" marks the
	 * first modification.
	 */
	private final static String START_IMMEDIATE = "1";

	private final static String TIMEOUT = "2";
	
	private final static String INITIAL_REQUEST = "0";
	
	private final int runID;
	
	private final DateTime start;
	
	private final DateTime logicalDateTime;
	
	private final UC4TimezoneName timeZone;
	
	/**
	 * By default a task whose new start time is already past starts immediately.
	 */
	private String timeoutIfPast = START_IMMEDIATE;

	/**
	 * Request for processing execute at tasks (Once / Time of day) 
	 * @param runID The runID of the task to modify
	 * @param start New (physical) Start time
	 * @param timeZone Time zone of the new start time
	 */
	public ModifyStartTime(int runID, DateTime start, UC4TimezoneName timeZone) {
		checkID(runID);
		this.runID = runID;
		// start is not checked. A null start throws NullPointerException when the request is
		// built.
		this.start = start;
		this.logicalDateTime = null;
		// A null time zone becomes an empty name, so ExecLogTZ is always written.
		this.timeZone = (timeZone == null ? new UC4TimezoneName("") : timeZone);
	}
	
	/**
	 * Request for processing execute at tasks (Once / Time of day) 
	 * @param runID The runID of the task to modify
	 * @param start New (physical) Start time
	 * @param logicalDatetime Logical start time
	 * @param timeZone Time zone of the new start time
	 */
	public ModifyStartTime(int runID, DateTime start, DateTime logicalDatetime, UC4TimezoneName timeZone) {
		checkID(runID);
		this.runID = runID;
		this.start = start;
		this.logicalDateTime = logicalDatetime;
		this.timeZone = (timeZone == null ? new UC4TimezoneName("") : timeZone);
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("idnr", Integer.toString(this.runID));
		request.setAttribute("name", "setexecuteonce");

		Element execOnce = doc.createElement("EXECUTEONCE");
		request.appendChild(execOnce);

		execOnce.setAttribute("checkflag", timeoutIfPast);
		execOnce.setAttribute("idnr", Integer.toString(this.runID));
		execOnce.setAttribute("client", sessionInfo.getClient());
		execOnce.setAttribute("src", this.getSrc());
		execOnce.setAttribute("system", sessionInfo.getSystemName());

		Element tabParam = doc.createElement("TAB_PARAMX");
		execOnce.appendChild(tabParam);

		// Always sent as a start at a given time, never as an immediate start.
		doc.appendTextChild(tabParam, "ExecImm", "0");
		doc.appendTextChild(tabParam, "ExecAt", "1");
		doc.appendTextChild(tabParam, "ExecDate", this.start.getDate());
		doc.appendTextChild(tabParam, "ExecTime", this.start.getTime());

		// Without a logical date, UseLDate is "0" and the current time at build time is sent as
		// LogDate/LogTime.
		if(this.logicalDateTime == null)
		{
			DateTime now = DateTime.now();
			doc.appendTextChild(tabParam, "UseLDate", "0");
			doc.appendTextChild(tabParam, "LogDate", now.getDate());
			doc.appendTextChild(tabParam, "LogTime", now.getTime());
		}
		else
		{
			doc.appendTextChild(tabParam, "UseLDate", "1");
			doc.appendTextChild(tabParam, "LogDate", this.logicalDateTime.getDate());
			doc.appendTextChild(tabParam, "LogTime", this.logicalDateTime.getTime());
		}
		
		doc.appendTextChild(tabParam, "ExecLogTZ", this.timeZone.getName());
	}

	/**
	 * This method return true, in case if the task should go into a timeout state in
	 * the case of past start time
	 * @return Returns true when the task should not be started after the 
	 * new start date param, otherwise, false
	 */
	public boolean isTimeoutIfPast() {
		// timeoutIfPast only ever holds one of the three constants, so comparing references
		// identifies TIMEOUT. INITIAL_REQUEST yields false.
		return timeoutIfPast == TIMEOUT ? true : false;
	}

	/**
	 * This option defines if a task with a past date should start or timeout
	 * @param timeoutIfPast the flag to set
	 */
	public void setTimeoutIfPast(boolean timeoutIfPast) {
		this.timeoutIfPast = timeoutIfPast ? TIMEOUT : START_IMMEDIATE;
	}

	/**
	 * Marks the request as the first modification of the task
	 * NOTE: It is applicable only for the first modification of the task!
	 */
	public void modifyFirstTimeExecuteTask() {
		// Replaces any earlier setTimeoutIfPast value. A later setTimeoutIfPast call replaces it
		// in turn.
		this.timeoutIfPast = INITIAL_REQUEST;
	}

	@Override
	protected String getSrc() {		
		return "eh";
	}
}
