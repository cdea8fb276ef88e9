/*
 * Builds oh requests named activeobject for one or more object names. Without setActive the
 * requests carry no active attribute and are in toggle mode. After setActive each request carries
 * active as 1 or 0. With several names, the first fills the supplied request and each further name
 * gets a sibling request with its own src, all of them marked grp 1.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

public class ActivateObject extends XMLRequest {
	private List<UC4ObjectName> names;
	private boolean active;
	private boolean toggle;

	public ActivateObject(UC4ObjectName name) {
		if (name == null) {
			throw new IllegalArgumentException("Object name cannot be null");
		}
		names = Arrays.asList(name);
		toggle = true;
	}

	public ActivateObject(List<UC4ObjectName> names) {
		if (names == null || names.isEmpty()) {
			throw new IllegalArgumentException("Object names cannot be null and must not be empty");
		}
		this.names = names;
		toggle = true;
	}

	/**
	 * Once called, every generated request carries an explicit active value; no method switches
	 * back to toggle mode.
	 */
	public void setActive(boolean active) {
		toggle = false;
		this.active = active;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The first name reuses the supplied element; grp is added only when there are two or more
		// names, so a single-name request has no grp attribute.
		activateObject(request, toggle, active, names.get(0).getName());
		if (names.size() > 1) {
			request.setAttribute("grp", "1");
			for (int i = 1; i < names.size(); i++) {
				Element req = (Element) request.getParentNode().appendChild(doc.createElement("request"));
				req.setAttribute("src", getSrc());
				req.setAttribute("grp", "1");
				activateObject(req, toggle, active, names.get(i).getName());
			}
		}

	}

	private static void activateObject(Element e, boolean toggle, boolean active, String name) {
		e.setAttribute("name", "activeobject");
		if (!toggle) {
			e.setAttribute("active", active ? "1" : "0");
		}
		e.setAttribute("objectName", name);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
