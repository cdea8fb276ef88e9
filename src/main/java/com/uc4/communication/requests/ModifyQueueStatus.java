package com.uc4.communication.requests;

import com.uc4.api.QueueStatus;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.QueueListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Request which modifies the status of a queue to GREEN or RED,
 * Can be created either from a known queue object name or ID
 */
public class ModifyQueueStatus extends XMLRequest {
	private String name, id;
	private final QueueStatus status;
	
	/**
	 * Allows creating a request to modify the status of a queue
	 * @param name The queue
	 * @param status the new status
	 */
	public ModifyQueueStatus(UC4ObjectName name, QueueStatus status)
	{
		checkStatus(status);
		this.name = name.getName();
		this.status = status;
	}
	
	/**
	 * Allows creating a request to modify the status of a queue
	 * @param item The queue item
	 * @param status the new status
	 */
	public ModifyQueueStatus(QueueListItem item, QueueStatus status)
	{
		checkStatus(status);
		this.id = item.getId();
		this.status = status;
	}
	
	/**
	 * Only GREEN and RED pass. Any other value, including null, throws IllegalArgumentException.
	 */
	private static void checkStatus(QueueStatus status) 
	throws IllegalArgumentException{
		if (status == QueueStatus.GREEN)
			return;
		if (status == QueueStatus.RED)
			return;
		throw new IllegalArgumentException("Invalid status value '" + status + "', use QueueStatus.GREEN or QueueStatus.RED");
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		
		// RED is sent as "getqueueswitch" and GREEN as "setqueueswitch".
		if (this.status == QueueStatus.RED)
		{	
			//Get the switched off status
			request.setAttribute("name", "getqueueswitch");
		}
		else
		{
			//set the status to active
			request.setAttribute("name", "setqueueswitch");
		}
		
		// id is set only by the QueueListItem constructor. Otherwise the object name identifies
		// the queue.
		if (this.id != null)
		{	
			request.setAttribute("idnr", this.id);
		}
		else
		{
			request.setAttribute("objectName", this.name);
		}

	}

	@Override
	protected String getSrc() {
		return "oh";
	}
	
	/**
	 * The request is also allowed in client zero
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
