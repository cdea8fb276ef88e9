/*
 * Holds the four text attributes v0 to v3 of an exit row. Missing attributes become empty strings,
 * following DOM getAttribute.
 */
package com.uc4.api.systemoverview;

import org.w3c.dom.Element;

/**
 * Information for Exits.
 */
public class ExitListItem
{
	private String key;
	private String name;
	private String file;
	private String parameter;
	
	public ExitListItem(Element row)
	{
		this.key = row.getAttribute("v0");
		this.name = row.getAttribute("v1");
		this.file = row.getAttribute("v2");
		this.parameter = row.getAttribute("v3");
	}
	
	public String getKey()
	{
		return key;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getFile()
	{
		return file;
	}
	
	public String getParameter()
	{
		return parameter;
	}
}
