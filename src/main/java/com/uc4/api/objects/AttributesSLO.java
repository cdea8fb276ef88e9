/*
 * Holds the service level objective settings of an object. The constructor reads them from the
 * first ATTR_SLO element in the whole document. store appends a new ATTR_SLO element with every
 * value each time it is called, because this class keeps no dirty flag. The monitor mode is one of
 * two constants; store writes it back as two boolean elements.
 */
package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Simple Property-like class for the service level objective attributes (ATTR_SLO)
 *
 */
public class AttributesSLO {
	
	private boolean enableSLOMonitoring;
	private UC4TimezoneName timezone;	
	private int monitorMode;
	private Time operationWindowFrom;
	private Time operationWindowTo;
	
	private static final String SLO_TAB_ATTR_ID = "ATTR_SLO";
	private static final String SLO_TAB_ATTR = "Enabled";
	
	private static final int PERMANENTLY = 0;
	private static final int RESTRICTED = 1;
	
	protected AttributesSLO (XMLDocument doc) {
		// Only the first ATTR_SLO element in the document is read.
		Element serviceLevelObjctive = (Element) doc.getElementsByTagName(SLO_TAB_ATTR_ID).item(0);
		setEnableSLOMonitoring(doc.getBooleanValue(serviceLevelObjctive, SLO_TAB_ATTR));
		setTimezone(new UC4TimezoneName(doc.getNodeValue(serviceLevelObjctive, "TZ")));

		// Starts as PERMANENTLY, and setIfInitial is then applied with the Perm element first and
		// the Ldt element second.
		monitorMode = PERMANENTLY;
		monitorMode = doc.setIfInitial(doc.getBooleanValue(serviceLevelObjctive, "MonitorModePerm"), PERMANENTLY, monitorMode);
		monitorMode = doc.setIfInitial(doc.getBooleanValue(serviceLevelObjctive, "MonitorModeLdt"), RESTRICTED, monitorMode);

		setOperationWindowFrom(new Time(doc.getNodeValue(serviceLevelObjctive, "MonitorFrom")));
		setOperationWindowTo(new Time(doc.getNodeValue(serviceLevelObjctive, "MonitorTo")));
	}
	
	protected void store (XMLDocument doc, Element request) {
		Element serviceLevelObjctive = doc.createElement(SLO_TAB_ATTR_ID);
		request.appendChild(serviceLevelObjctive);
		doc.appendTextChild(serviceLevelObjctive, SLO_TAB_ATTR, enableSLOMonitoring);
	    doc.appendTextChild(serviceLevelObjctive, "MonitorModePerm", doc.compare(monitorMode,PERMANENTLY));
	    doc.appendTextChild(serviceLevelObjctive, "MonitorModeLdt", doc.compare(monitorMode,RESTRICTED));
	    // Colons are removed from the Time's string form, so a value shown as "08:30" would be
	    // written as "0830".
	    doc.appendTextChild(serviceLevelObjctive, "MonitorFrom", operationWindowFrom.toString().replace(":",""));
	    doc.appendTextChild(serviceLevelObjctive, "MonitorTo", operationWindowTo.toString().replace(":",""));
	    // timezone cannot be null here, because both the constructor and setTimezone pass through
	    // the null check.
	    doc.appendTextChild(serviceLevelObjctive, "TZ", timezone.getName());
	}
	
	public boolean isEnableSLOMonitoring() {
		return enableSLOMonitoring;
	}
	
	public void setEnableSLOMonitoring(boolean enableSLOMonitoring) {
		this.enableSLOMonitoring = enableSLOMonitoring;
	}
	
	public boolean isMonitorPermanently() {
		return monitorMode == PERMANENTLY;
	}
	
	public void setMonitorPermanently() {
		this.monitorMode = PERMANENTLY;
	}

	public boolean isMonitorRestricted() {
		return monitorMode == RESTRICTED;
	}
	
	public void setMonitorRestricted() {
		this.monitorMode = RESTRICTED;
	}

	public Time getOperationWindowFrom() {
		return operationWindowFrom;
	}

	public void setOperationWindowFrom(Time operationWindowFrom) {
		this.operationWindowFrom = operationWindowFrom;
	}

	public Time getOperationWindowTo() {
		return operationWindowTo;
	}

	public void setOperationWindowTo(Time operationWindowTo) {
		this.operationWindowTo = operationWindowTo;
	}

	public UC4TimezoneName getTimezone() {
		return timezone;
	}

	public void setTimezone(UC4TimezoneName timezone) {
		// An empty UC4TimezoneName clears the zone; null is refused because store calls getName on
		// the field.
		if (timezone == null){
			throw new IllegalArgumentException("timzone parameter cannot be null, use an empty instance to clear the time zone field");
		}
		this.timezone = timezone;
	}
}
