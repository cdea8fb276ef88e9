package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Unlock the forecast queue if it was locked. While the forecast queue is
 * locked periodic forecasts are not created.
 * <p>
 * <i>This class requires SYSPRIV_PERFORM system privilege.</i>
 */
public class UnlockAutoForecast extends XMLRequest {
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The request takes no parameters besides its name.
		request.setAttribute("name", "unlockforecast");
	}

	@Override
	protected String getSrc() {
		return "fe";
	}
}
