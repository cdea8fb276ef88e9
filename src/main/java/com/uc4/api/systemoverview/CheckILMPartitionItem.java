package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Immutable row describing a check of an ILM partition.
 */
public final class CheckILMPartitionItem
{
	private final int client;
	private final UC4ObjectName name;
	private final String type;
	private final int runID;
	private final int parentRunID;
	private final String statusText;
	private final String state;

	private final DateTime startTime;
	private final DateTime endTime;
	private UC4UserName userName;
	
	private final Message translator;

	/**
	 * Columns are read by fixed position; the times in v5 and v6 are read last, in the session
	 * time zone.
	 */
	public CheckILMPartitionItem(XMLDocument doc, Element row, ConnectionAttributes session)
	{
		translator = session.getTranslator();
		
		// Missing numeric columns (client, run ID, parent run ID) default to -1.
		client = doc.getIntAttributeValue(row, "v0", -1);
		// The prefix is prepended so the name and user name are built without the usual name
		// validation.
		name = new UC4ObjectName("SKIP_NAME_CHECK" + row.getAttribute("v1"));
		type = row.getAttribute("v2");
		runID = doc.getIntAttributeValue(row, "v3", -1);
		statusText = row.getAttribute("v4");
		state = row.getAttribute("v7");
		userName = new UC4UserName("SKIP_NAME_CHECK" + row.getAttribute("v8"));
		parentRunID =  doc.getIntAttributeValue(row, "v9", -1);
		
		startTime = new DateTime(row.getAttribute("v5"), session.getSessionTimeZone());
		endTime = new DateTime(row.getAttribute("v6"), session.getSessionTimeZone());
	}

	/**
	 * Returns the parent runid of the partition that is checked.
	 * @return Run ID
	 */
	public final int getParentRunID()
	{
		return parentRunID;
	}
	
	
	/**
	 * Returns the type of the file.
	 * @return the type
	 */
	public final String getType()
	{
		return type;
	}
	
	
	/**
	 * Returns the user name
	 * @return the user name
	 */
	public UC4UserName getUserName()
	{
		return userName;
	}
	
	
	/**
	 * Returns the client
	 * @return the client
	 */
	public int getClient()
	{
		return client;
	}

	/**
	 * Returns the name of the partition
	 * @return the name
	 */
	public UC4ObjectName getName()
	{
		return name;
	}

	/**
	 * Returns the runID of the partition
	 * @return Run ID
	 */
	public int getRunID()
	{
		return runID;
	}
	

	/**
	 * Returns the start time of the partition
	 * @return Start time
	 */
	public DateTime getStartTime()
	{
		return startTime;
	}
	

	/**
	 * Returns the end time of the partition
	 * @return End time
	 */
	public DateTime getEndTime()
	{
		return endTime;
	}

	/**
	 * Returns the internal state of this object
	 */
	public final String getStatus()
	{
		return state;
	}

	
	/**
	 * Returns the actual status text of the file
	 */
	public final String getStatusText()
	{
		return statusText;
	}
	

	/**
	 * Returns the message number that the status text translates from, searched between 1000 and 2000.
	 */
	public final int getStatusCode()
	{
		// Maps the translated status text back to its message number, limited to the range 1000 to
		// 2000, using the session translator captured at construction.
		return translator.reverse(getStatusText(), 1000, 2000);
	}
}
