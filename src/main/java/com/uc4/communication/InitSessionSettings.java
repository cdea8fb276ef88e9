/*
 * Fetches the stored desktop with a getdesktop request. From the reply's first DESKTOP element it
 * reads the privilege bit flags, the deployment flag, a job plan else action code and the nested
 * SETTINGS element, which becomes a Settings object. The getters reflect these values only after
 * the reply has been handled.
 */
package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

class InitSessionSettings extends XMLRequest {

	private long privilege;
	private boolean deployment;
	private int jobPlanDefaultElseAction;
	private Settings settings;

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getdesktop");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

		Element desktop = (Element) doc.getElementsByTagName("DESKTOP").item(0);

		// Without a DESKTOP element every field keeps its default: privilege 0, deployment false,
		// action 0 and settings null.
		if (desktop == null) {
			return;
		}

		// get the privilege flags
		privilege = Long.parseLong(desktop.getAttribute("privilege"));

		// get the deployment flag
		deployment = desktop.getAttribute("deployment").equals("1");

		// get the Default/Else Action on the JobPlanEditor
		if (doc.getBooleanValue(desktop, "WElseS")) {
			// The flags are checked in the order S, H, X, A and the first true one wins, so a
			// reply with both WElseH and WElseX set gives 2. With none set the code stays 0.
			jobPlanDefaultElseAction = 3;
		}
		else if (doc.getBooleanValue(desktop, "WElseH")) {
			jobPlanDefaultElseAction = 2;
		}
		else if (doc.getBooleanValue(desktop, "WElseX")) {
			jobPlanDefaultElseAction = 4;
		}
		else if (doc.getBooleanValue(desktop, "WElseA")) {
			jobPlanDefaultElseAction = 1;
		}

		// will read the contents of the SETTINGS element

		Element s = (Element) desktop.getElementsByTagName("SETTINGS").item(0);
		settings = new Settings(doc, s.getAttribute("idnr"), s.getAttribute("name"), session);

	}

	@Override
	public boolean isAllowedInClientZero() {
		return true;
	}

	public boolean isDeployment() {
		return deployment;
	}

	public long getPrivilege() {
		return privilege;
	}

	public int getJobPlanDefaultElseAction() {
		return jobPlanDefaultElseAction;
	}

	Settings getSettings() {
		return settings;
	}

}
