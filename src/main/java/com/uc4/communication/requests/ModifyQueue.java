/*
 * Builds a setmodifyqueue request that changes one queue's slot limit and priority. Each
 * constructor checks both values and records either a queue list item or a navigator queue node,
 * which also fixes the request source. createRequest takes the queue ID from whichever is set and
 * writes it, with the session's client and system, on a MODIFYQUEUE element, then adds the two
 * values under QUEUE_TAB.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.QueueListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ModifyQueue extends XMLRequest {
	
	private QueueListItem item;
	private final int maxSlots;
	private final int priority;
	/**
	 * Set only by the second constructor, which leaves item null; createRequest relies on that to
	 * pick the ID source.
	 */
	private NavigatorQueueTree.QueueNode queueNode;
	/**
	 * Fixed by the constructor: oh for a queue list item, eh for a navigator node.
	 */
	private final String src;
	
	public ModifyQueue(QueueListItem item, int maxSlots, int priority){
		if(item == null)
			throw new IllegalArgumentException("Parameter item cannot be null");
		
		// Accepts -1 through 100000 inclusive.
		if(maxSlots < -1 || maxSlots > 100_000)
			throw new IllegalArgumentException("Max slots value out of range (0-100000):" + maxSlots);
		
		if(priority < 0 || priority > 255)
			throw new IllegalArgumentException("Priority out of range (0-255):" + priority);
		
		this.item = item;
		this.maxSlots = maxSlots;
		this.priority = priority;
		this.src = "oh";
	}
	
	public ModifyQueue(NavigatorQueueTree.QueueNode queueNode, int maxSlots, int priority){
		if(queueNode == null)
			throw new IllegalArgumentException("Parameter item cannot be null");
		
		if(maxSlots < -1 || maxSlots > 100_000)
			throw new IllegalArgumentException("Max slots value out of range (0-100000):" + maxSlots);
		
		if(priority < 0 || priority > 255)
			throw new IllegalArgumentException("Priority out of range (0-255):" + priority);
		
		this.queueNode = queueNode;
		this.maxSlots = maxSlots;
		this.priority = priority;
		this.src = "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setmodifyqueue");
		// item is null only after the navigator-node constructor, so queueNode is non-null in that
		// branch.
		request.setAttribute("idnr", item == null ? queueNode.getId() : item.getId());

		Element mod = doc.createElement("MODIFYQUEUE");
		request.appendChild(mod);
		mod.setAttribute("client", sessionInfo.getClient());
		mod.setAttribute("system", sessionInfo.getSystemName());
		mod.setAttribute("idnr", item == null ? queueNode.getId() : item.getId());

		Element tab = doc.createElement("QUEUE_TAB");
		mod.appendChild(tab);
		
		// Both values go as decimal text, so a priority of 7 is written as 7.
		doc.appendTextChild(tab, "CurrMaxSlots", Integer.toString(this.maxSlots));
		doc.appendTextChild(tab, "CurrPriority", Integer.toString(this.priority));
	}

	@Override
	protected String getSrc() {
		return this.src;
	}
}
