/*
 * Builds an agent group from an XML row whose attributes v0 to v5 carry the name, client, JCL
 * variant, mode, parallel task count and enforced flag. Equality, hashing and toString all depend
 * only on the name.
 */
package com.uc4.api.systemoverview;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Contains information about an agent group.
 */
public class AgentGroupListItem
{
	private UC4ObjectName name;
	private String jclVariant;
	private String mode;
	private int parallelTasks;
	private boolean enforced;
	private int client;
	private String id;

	public AgentGroupListItem (XMLDocument doc, Element row)
	{	
		name = new UC4ObjectName(row.getAttribute("v0"));
		// Integer.parseInt throws NumberFormatException if v1 is missing or not numeric, because
		// getAttribute then returns an empty string.
		client = Integer.parseInt(row.getAttribute("v1"));
		jclVariant = row.getAttribute("v2");
		mode = row.getAttribute("v3");
		// -1 is passed as the default for the parallel task count.
		parallelTasks = doc.getIntAttributeValue(row, "v4", -1);
		// Only the exact value "1" counts as enforced.
		enforced = row.getAttribute("v5").equals("1");
		id = row.getAttribute("id");
	}

	/**
	 * @return the client
	 */
	public int getClient()
	{
		return client;
	}
	
	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the enforced
	 */
	public boolean isEnforced()
	{
		return enforced;
	}

	/**
	 * @return the jclVariant
	 */
	public String getJclVariant()
	{
		return jclVariant;
	}

	/**
	 * @return the mode
	 */
	public String getMode()
	{
		return mode;
	}

	/**
	 * @return the name
	 */
	public UC4ObjectName getName()
	{
		return name;
	}

	/**
	 * @return the parallelTasks
	 */
	public int getParallelTasks()
	{
		return parallelTasks;
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AgentGroupListItem))
			return false;
		
		AgentGroupListItem other = (AgentGroupListItem) obj;
		// The name is compared with UC4ObjectName.equals, which matches hashCode using
		// name.hashCode().
		return other.name.equals(name);
	}

	
	@Override
	public int hashCode()
	{
		return name.hashCode();
	}
	
	
	@Override
	public String toString()
	{
		return name.getName();
	}
}
