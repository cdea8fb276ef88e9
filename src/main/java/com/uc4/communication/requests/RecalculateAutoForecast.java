/*
 * Sends a parameterless "autoforecast" request to the "fe" dataset. It adds no response handling
 * of its own.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Request for the recalculation of the auto forecast
 */
public class RecalculateAutoForecast extends XMLRequest {
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "autoforecast");
	}

	@Override
	protected String getSrc() {
		return "fe";
	}
	
}
