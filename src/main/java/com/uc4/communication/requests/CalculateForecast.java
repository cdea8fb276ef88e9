/*
 * Builds a setforecast_setup request that nests a FORECAST_SETUP tree describing the forecast. A
 * forecast is either task-based, given a nonzero run ID, or object-based, given an object name, a
 * logical date and a start time. One of three group runtime modes is encoded as three mutually
 * exclusive flags. Each row in the reply becomes a ForecastItem, read through iteration or size.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.ForecastItem;
import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CalculateForecast extends XMLRequest implements Iterable<ForecastItem> {
	
	private final int runID;
	private final UC4ObjectName name;
	private UC4ObjectName object;
	private final DateTime logicalDate;
	private final Time startTime;
	private int periodicDayCount;
	private List<ForecastItem> list;
	private int groupSettings;
	private int groupFixed;
	
	/**
	 * The int field groupSettings defaults to 0, so GROUP_CONSIDER_ACTUAL_ENTRIES applies unless
	 * another group method is called.
	 */
	private static final int 
		GROUP_CONSIDER_ACTUAL_ENTRIES = 0,
		GROUP_USE_ERT                 = 1,
		GROUP_USE_FIXED               = 2;
	
	/**
	 * Task-based form: object stays null, so createRequest writes no name or objectName
	 * attributes. The logical date is now and the start is midnight.
	 */
	public CalculateForecast(int runID, UC4ObjectName forecastName) {
		list = new ArrayList<ForecastItem>();
		checkUC4ObjectName(forecastName);
		checkID(runID);
		logicalDate = DateTime.now();
		startTime = new Time("00:00");
		this.runID = runID;
		name = forecastName;
	}
	
	/**
	 * Object-based form: runID 0 marks it as an object forecast in createRequest. A null date or
	 * start time falls back to the current date or time.
	 */
	public CalculateForecast(UC4ObjectName object, UC4ObjectName forecastName, DateTime date, Time start) {
		list = new ArrayList<ForecastItem>();
		checkUC4ObjectName(forecastName);
		checkUC4ObjectName(object);
		this.runID = 0;
		this.name = forecastName;
		this.object = object;
		this.logicalDate = (date == null) ? DateTime.now() : date;
		this.startTime = (start == null) ? Time.now() : start;
	}
	
	/**
	 * Constant calculation point of the future forecast object start time: START of Group.
	 * Objects starting after the point of execution of the Group will not be considered 
	 * in the calculation of future forecast object start time.
	 * 
	 */
	public void useERTofGroups() {
		groupSettings = GROUP_USE_ERT;
	}
	
	public void useActualEntriesForGroups() {
		groupSettings = GROUP_CONSIDER_ACTUAL_ENTRIES;
	}
	
	/**
	 * Constant calculation point of the future forecast object start time: START of Group + x seconds
	 * @param seconds number of seconds to add to the group start time each cycle
	 */
	public void useFixedValuesForGroups(int seconds) {
		// groupFixed is not reset by the other group methods and is always sent as FixTime. For
		// example, useFixedValuesForGroups(30) followed by useERTofGroups sends ERTofGroups true
		// with FixTime 30.
		groupFixed = seconds;
		groupSettings = GROUP_USE_FIXED;
	}
	
	@Override
	protected String getSrc() {
		return "fe";
	}
	
	/**
	 * @param periodicDayCount number of days, allowed range is 1-365
	 */
	public void setPeriodicDayCount(int periodicDayCount) {
		// If this is never called, periodicDayCount stays 0 and is sent as intPeriod 0.
		if ((periodicDayCount < 1) || (periodicDayCount > 365)) {
			throw new IllegalArgumentException("periodicDayCount out of range (1-365):" + periodicDayCount);
		}
		this.periodicDayCount = periodicDayCount;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setforecast_setup");
		request.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("system", sessionInfo.getSystemName());
		    
		Element setup = doc.createElement("FORECAST_SETUP");
		request.appendChild(setup);
		setup.setAttribute("client", sessionInfo.getClient());
		setup.setAttribute("system", sessionInfo.getSystemName());
		setup.setAttribute("src", "eh");
		if (object != null) {
			setup.setAttribute("name", object.getName());
			setup.setAttribute("objectName", object.getName());
		}
		Element panel = doc.createElement("PnlSetup");
		setup.appendChild(panel);
		Element box = doc.createElement("BoxSettings");
		panel.appendChild(box);
		doc.appendTextChild(box, "ForecastName", name.getName());
		
		Element type = doc.createElement("boxForecastType");
		box.appendChild(type);
		Element run = doc.createElement("chkRunNr");
		type.appendChild(run);
		// The run ID picks the forecast kind. Run ID 0 gives chkObjectForecast true and
		// chkTaskForecast false, while run ID 1234 gives the reverse.
		doc.appendTextChild(run, "chkObjectForecast", runID == 0);
		doc.appendTextChild(run, "chkTaskForecast", runID != 0);
		
		Element logDate = doc.createElement("PanelLogDate");
		type.appendChild(logDate);
		// Date and time with seconds are joined by a "T" separator into one value.
		doc.appendTextChild(logDate, "LogigDate", logicalDate.getDate() + "T" + logicalDate.getTimeWithSeconds());
		doc.appendTextChild(logDate, "StartTime", startTime.toString());
		doc.appendTextChild(logDate, "intRunNr", runID);
		doc.appendTextChild(logDate, "intPeriod", periodicDayCount);
		
		Element groupBox = doc.createElement("BoxRuntimeCalcOfGroups");
		panel.appendChild(groupBox);
		// Exactly one of these three flags is true, matching the single groupSettings value.
		doc.appendTextChild(groupBox, "ActualEntries", groupSettings == GROUP_CONSIDER_ACTUAL_ENTRIES);
		doc.appendTextChild(groupBox, "ERTofGroups", groupSettings == GROUP_USE_ERT);
		doc.appendTextChild(groupBox, "FixValues", groupSettings == GROUP_USE_FIXED);
		doc.appendTextChild(groupBox, "FixTime", groupFixed);
		
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		
		// Rows are appended to the list created in the constructor.
		NodeList rows = doc.getElementsByTagName("row");
		int size = rows.getLength();
		for (int i = 0; i < size; i++) {
            Element row = (Element) rows.item(i);
            list.add(new ForecastItem(session, row));
        }
	}

	@Override
	public Iterator<ForecastItem> iterator() {
		return new NoRemoveIterator<ForecastItem>(list.iterator());
	}
	
	public int size() {
		return list.size();
	}
	

}
