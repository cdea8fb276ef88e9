package com.uc4.api.systemoverview;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * Immutable row of an agent assignment list.
 */
public final class AgentAssignmentListItem
{
	private final UC4ObjectName name;
	private final String title;
	private final String id;
	private final boolean valid;
	private final boolean isAgentActive;
	
	public AgentAssignmentListItem(final Element row)
	{
		// The prefix is prepended to the raw value so the name is built without the usual name
		// validation.
		name = new UC4ObjectName("SKIP_NAME_CHECK" + row.getAttribute("Value"));
		title = row.getAttribute("title");
		id = row.getAttribute("id");
		// Only the exact string "1" counts as valid; a missing attribute gives false.
		valid = row.getAttribute("valid").equals("1");
		// Only the state "host_act" counts as active.
		isAgentActive = row.getAttribute("state").equals("host_act");
	}
	
	/**
	 * Returns the name
	 * @return Name
	 */
	public UC4ObjectName getName()
	{
		return name;
	}

	/**
	 * Returns the title
	 * @return Title
	 */
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Returns the id
	 * @return id
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Whether the connection between agent and client is valid
	 */
	public boolean isValid()
	{
		return valid;
	}
	
	/**
	 * Returns the Agent Active-Flag
	 */
	public boolean isAgentActive()
	{
		return isAgentActive;
	}
}
