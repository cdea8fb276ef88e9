package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Performs actions on notifications like YES, NO 
 *
 */
public class ModifyNotificationMonitor extends XMLRequest {

	/**
	 * valid action values for modification
	 */
	public enum Action {
		ACCEPT,
		DONE,
		REJECT,
		YES,
		NO,
		OK,
	}

	private int runID;

	private String name;

	private List<Integer> idnrList;
	
	/**
	 * Creates the request to perform an action on the notification
	 * @param runID RunID of the notification
	 * @param action the action which should be done with the task
	 */
	public ModifyNotificationMonitor(int runID, ModifyNotificationMonitor.Action action) {
		checkID(runID);
		this.runID = runID;
		setActionName(action);
	}
	
	/**
	 * Creates the request to perform an action on the notifications
	 * @param runIDs The list of runIDs of all tasks where the modification should take place
	 * @param action the action which should be done with the task
	 */
	public ModifyNotificationMonitor(List<Integer> runIDs, ModifyNotificationMonitor.Action action) {
		// An empty list is rejected, and a null list throws NullPointerException. Every id is
		// checked before the action is resolved.
		if(runIDs.size() == 0) {
			throw new IllegalArgumentException("At least one runId is required");
		}
		// The ids are copied, so later changes to the caller's list do not affect this request.
		idnrList = new ArrayList<Integer>();
		for(int r : runIDs) {
			checkID(r);
			idnrList.add(r);
		}
		setActionName(action);
	}

	@Override
	protected String getSrc() {
		return "eoi";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		
		// idnrList stays null only when the single-runID constructor was used.
		if(idnrList == null) {
			setRequestParameters(request, runID);
		} else {
			// The first id goes on the given request element. Each further id gets its own sibling
			// request element, and all are marked grp="1". Three ids give three request elements.
			setRequestParameters(request, idnrList.get(0));
			request.setAttribute("grp", "1");
			
			Element root = (Element)request.getParentNode();
			
			for(int i = 1; i < idnrList.size(); i++) {
				
				Element req = doc.createElement("request");
				root.appendChild(req);
				
				req.setAttribute("src", this.getSrc());
				req.setAttribute("grp", "1");
				
				setRequestParameters(req, idnrList.get(i));
			}
		}
	}

	private void setRequestParameters(Element request, int idnr) {
		request.setAttribute("name", this.name);
		request.setAttribute("idnr", Integer.toString(idnr));
	}
	
	private void setActionName(ModifyNotificationMonitor.Action action) {
		// DONE, YES and OK map to the same request name. A null action throws NullPointerException
		// at the switch.
		switch(action) {
			case ACCEPT:
				this.name = "acceptcallop";
				break;
			case DONE:
			case YES:
			case OK:
				this.name = "quitcallop";
				break;
			case NO:
				this.name = "abendcallop";
				break;
			case REJECT:
				this.name = "rejectcallop";
				break;
			default:
				throw new IllegalArgumentException("Unsupported notification action: " + action);
		}

	}

}
