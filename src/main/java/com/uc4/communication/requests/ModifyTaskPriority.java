package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Modifies the priority of an individual task in the process flow monitor.
 *
 */
public class ModifyTaskPriority extends XMLRequest {

	private final int runID;
	private final int newPriority;

	/**
	 * Request for modification of task priority in process flow monitor
	 * @param runID The requested runID
	 * @param newPriority The new priority
	 */
	public ModifyTaskPriority(int runID, int newPriority) {
		// runID is checked before the priority, so an invalid runID is reported first.
		checkID(runID);
		this.runID = runID;

		// Accepts 0 through 255 inclusive.
		if(newPriority < 0 || newPriority > 255)
			throw new IllegalArgumentException("Priority out of range (0-255):" + newPriority);

		this.newPriority = newPriority;
	}
	
	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "modifypriority");
		request.setAttribute("idnr", Integer.toString(this.runID));

		Element mod = doc.createElement("MODIFYPRIORITY");
		request.appendChild(mod);
		mod.setAttribute("client", sessionInfo.getClient());
		mod.setAttribute("idnr", Integer.toString(this.runID));
		mod.setAttribute("src", this.getSrc());
		mod.setAttribute("system", sessionInfo.getSystemName());

		Element bar = doc.createElement("barModifyPriority");
		mod.appendChild(bar);

		// The runID goes on both the request and MODIFYPRIORITY. The priority goes only inside
		// barModifyPriority.
		doc.appendTextChild(bar, "intPriority", this.newPriority);
	}

}
