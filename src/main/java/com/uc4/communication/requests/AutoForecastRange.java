package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The <i>AutoForecastRange</i> request returns the start time and the end time of the possible period for a provisional forecast.
 */
public class AutoForecastRange extends XMLRequest {

	private DateTime calculatedFrom;
	private DateTime calculatedTo;
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getautoforecast");
		request.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("system", sessionInfo.getSystemName());
	}

	@Override
	protected String getSrc() {
		return "fe";
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Assumes a CalcPeriod element exists; otherwise calc is null and reading its children
		// fails.
		Element calc = (Element) doc.getElementsByTagName("CalcPeriod").item(0);
		// Both bounds are read in the session time zone, so the values depend on the connection
		// that handled the response.
		calculatedFrom = new DateTime(doc.getNodeValue(calc, "PeriodStart"), session.getSessionTimeZone());
		calculatedTo = new DateTime(doc.getNodeValue(calc, "PeriodEnd"), session.getSessionTimeZone());
	}
	
	/**
	 * The earliest possible provisional forecast date in the current session time zone.
	 */
	public DateTime getCalculatedFrom() {
		return calculatedFrom;
	}
	
	/**
	 * The latest possible provisional forecast date in the current session time zone.
	 */
	public DateTime getCalculatedTo() {
		return calculatedTo;
	}

}
