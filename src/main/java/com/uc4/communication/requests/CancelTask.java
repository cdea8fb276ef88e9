/*
 * Cancels one or more tasks by run ID through the "eh" source. The recursive flag chooses between
 * cancel_all and canceltask for every ID. Several IDs are sent as sibling request elements that
 * all carry grp="1", the first one being the element passed in.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CancelTask extends XMLRequest {
	
	private String idnr;
	private boolean recursive;
	private List<String> idnrList;

	public CancelTask(int runID, boolean recursive) {
		checkID(runID);
		this.recursive = recursive;
		idnr = Integer.toString(runID);
	}

	/**
	 * An empty array is rejected because createRequest reads element 0. Each ID is validated, so
	 * {5, 7} becomes ["5", "7"].
	 */
	public CancelTask(int[] runIds, boolean recursive) {
		if (runIds.length == 0) {
			throw new IllegalArgumentException("At least one runId is required");
		}
		idnrList = new ArrayList<String>();
		for (int runId : runIds) {
			checkID(runId);
			idnrList.add(Integer.toString(runId));
		}
		this.recursive = recursive;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		if (idnrList == null) {
			setRequestParameters(request, idnr);
		} else {
			setRequestParameters(request, idnrList.get(0));
			/* Set group indicator: */
			request.setAttribute("grp", "1");
			/* allocate root element of resulting XML */
			Element root = (Element) request.getParentNode();
			/* add more requests */
			for (int i = 1; i < idnrList.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("src", getSrc());
				req.setAttribute("grp", "1");
				setRequestParameters(req, idnrList.get(i));
			}
		}
	}
	
	/**
	 * Uses the shared recursive flag, so all grouped requests use the same cancel mode.
	 */
	private void setRequestParameters(Element req, String idnr) {
		if (recursive) {
			req.setAttribute("name", "cancel_all");
		} else {
			req.setAttribute("name", "canceltask");
		}
		req.setAttribute("idnr", idnr);
	}
	
}
