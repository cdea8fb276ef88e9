package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Command class to get the max parallel runs and priority of a job queue.
 *
 */
public class GetModifyQueue extends XMLRequest {
	
	private final Map<String, String> attributes;

	private int maxSlots;
	private int priority;
	
	private static String requestName = "getmodifyqueue";
	private static String maxSlotsNodeName = "CurrMaxSlots";
	private static String priorityNodeName = "CurrPriority";
	
	/**
	 * constructs the request
	 * 
	 * @param idnr The ID number of the queue
	 */
	public GetModifyQueue(String idnr) {
		attributes = new HashMap<String, String>();
		attributes.put("idnr", idnr);
		attributes.put("name", requestName);
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		// The attribute map is filled once in the constructor, so every request built from this
		// instance carries the same idnr and the name "getmodifyqueue".
		if (attributes != null) {
			for (Map.Entry<String, String> entry : attributes.entrySet()) {
				request.setAttribute(entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Both values are read from direct children of the reply's root element; until a reply has
		// been handled, the getters return 0.
		maxSlots = doc.getNodeValueInt(doc.getDocumentElement(), maxSlotsNodeName);
		priority = doc.getNodeValueInt(doc.getDocumentElement(), priorityNodeName);		
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Number of maximum parallel running jobs in this queue
	 * @return number of jobs
	 */
	public int getMaxSlots() {
		return maxSlots;
	}
	
	/**
	 * Priority of this queue.
	 * @return priority of this queue
	 */
	public int getPriority() {
		return priority;
	}
}
