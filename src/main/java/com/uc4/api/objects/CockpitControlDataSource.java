package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The UC4 data field, attribute,	check-out or variable selected as a data source for a key-value control field
 * is described by the CockpitControlDataSource class.
 * 
 */
public class CockpitControlDataSource
{
	private UC4ObjectName variable;
	private String key;
	
	/**
	 * The public constructor starts with an empty variable name but leaves the key null.
	 */
	public CockpitControlDataSource()
	{
		setVariable(new UC4ObjectName(""));
	}
	
	/**
	 * Without a source element, variable and key stay null and store would then fail on
	 * getVariableName.
	 */
	CockpitControlDataSource(Element control)
	{
		Element source = (Element) control.getElementsByTagName("source").item(0);
		if (source != null)
		{
			setVariable(new UC4ObjectName(source.getAttribute("QName")));
			setKey(source.getAttribute("QName2"));
		}
	}
	
	/**
	 * QName carries the variable name and QName2 the key.
	 */
	void store(XMLDocument doc, Element control)
	{
		Element source = doc.createElement("source");
		source.setAttribute("QName", getVariableName());
		source.setAttribute("QName2", getKey());
		control.appendChild(source);
	}

	/**
	 * @return the variable name
	 */
	public String getVariableName()
	{
		return variable.getName();
	}
	
	/**
	 * The variable name
	 * @param variable 
	 */
	public void setVariable(UC4ObjectName variable)
	{
		this.variable = variable;
	}

	/**
	 * @return the keys
	 */
	public String getKey()
	{
		return key;
	}
	
	/**
	 * The key values for referencing the variable
	 * @param key 
	 */
	public void setKey(String key)
	{
		this.key = key;
	}
}
