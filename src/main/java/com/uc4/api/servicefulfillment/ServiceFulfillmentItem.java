/*
 * Builds one service-fulfillment entry from an XML row, using the session for translated status
 * text and the session time zone. The constructor reads every attribute once, so the getters only
 * return stored values. Empty attributes become null, and optional parts stay null when their
 * source value is absent. Two items are equal when their idnr matches, and hashCode uses the same
 * field.
 */
package com.uc4.api.servicefulfillment;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ServiceFulfillmentItem
{
	private int idnr;
	private String serviceLevelObjective;
	private String serviceName;
	private String serviceType;
	private int runID;
	private ServiceFulfillmentStatus serviceFulfillmentStatus;
	private String serviceFulfillmentStatusAsTranslatedText;
	private DateTime detectionTime;
	private ViolationReason violationReason;
	private String importance;

	
	public ServiceFulfillmentItem (XMLDocument doc, Element row, ConnectionAttributes session)
	{
		idnr = doc.getIntAttributeValue(row, "idnr", 0);
		serviceLevelObjective = getNullableStringAttribute(row, "sloName");
		serviceName = getNullableStringAttribute(row, "servName");
		serviceType = getNullableStringAttribute(row, "servOType");
		runID = doc.getIntAttributeValue(row, "servRunId", 0);
		// convertFromNumber returns null for a number that matches no ServiceFulfillmentStatus
		// constant, which includes the default 0 used when the attribute is missing.
		serviceFulfillmentStatus = ServiceFulfillmentStatus.convertFromNumber(doc.getIntAttributeValue(row, "servFStatus", 0));
		// The translated text is looked up only for a known status, so it stays null whenever the
		// status is null.
		if (serviceFulfillmentStatus != null)
			serviceFulfillmentStatusAsTranslatedText = session.getTranslator().messageWithoutType(serviceFulfillmentStatus.getMessageNumber());
		
		// The helper tests for an empty attribute first, and the DateTime is built from that same
		// attribute only when it is non-empty.
		String time = getNullableStringAttribute(row, "detectTime");
		if (time != null)
			detectionTime = new DateTime(row.getAttribute("detectTime"), session.getSessionTimeZone());
		else
			detectionTime = null;
		
		int violationMsgNumber = doc.getIntAttributeValue(row, "servMsgNr", 0);
		// A message number of 0 means there is no violation, so violationReason stays null and
		// getViolationReason returns null.
		if (violationMsgNumber != 0)
			violationReason = new ViolationReason(violationMsgNumber, row.getAttribute("servMsgIns"), session.getTranslator());
		
		importance = getNullableStringAttribute(row, "importance");
	}
	
	
	/**
	 * Get a null or String value from attribute. return null if it is an empty string. else return the value. 
	 */
	private static String getNullableStringAttribute(Element row, String attr)
	{
		String value = row.getAttribute(attr);
		if (value.isEmpty())
			return null;
		
		return value;
	}
	
	
	
	public String getServiceLevelObjective ()
	{
		return serviceLevelObjective;
	}
	public String getServiceName ()
	{
		return serviceName;
	}
	public String getServiceType ()
	{
		return serviceType;
	}
	public int getRunID()
	{
		return runID;
	}
	public ServiceFulfillmentStatus getServiceFulfillmentStatus ()
	{
		return serviceFulfillmentStatus;
	}
	public String getServiceFulfillmentStatusAsTranslatedText ()
	{
		return serviceFulfillmentStatusAsTranslatedText;
	}
	public ViolationReason getViolationReason()
	{
		return violationReason;
	}
	
	/**
	 * Returns null if not set.
	 */
	public DateTime getDetectionTime ()
	{
		return detectionTime;
	}
	
	public String getImportance()
	{
		return importance;
	}
	
	
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ServiceFulfillmentItem))
			return false;
		
		ServiceFulfillmentItem other = (ServiceFulfillmentItem) obj;
		// Identity depends only on idnr, so two rows with the same idnr but different names or
		// statuses are equal.
		return other.idnr == this.idnr;
	}

	
	@Override
	public int hashCode()
	{
		return idnr;
	}	
}
