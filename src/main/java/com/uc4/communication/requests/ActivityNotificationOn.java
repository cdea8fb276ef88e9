/*
 * Sends a bare "kick_on" request with source "prm"; it carries no payload, has no response
 * handling, and is allowed in client 0.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ActivityNotificationOn extends XMLRequest {

	@Override
	protected String getSrc() {
		return "prm";
	}
	
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "kick_on");
	}

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
