/*
 * Keeps an ordered list of BS2000 console message filters and moves it to and from XML as
 * STD_Filter rows, each with one STD_MsgFilter attribute.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConsoleBS2000 extends ConsoleEventSetting implements Iterable<String>
{
	private List<String> filter=new ArrayList<>();
	
	/**
	 * Remove all filters.
	 **/
	public void clearFilters()
	{
		filter.clear();
	}
	
	/**
	 * Add a filter to the list.
	 * @param messageFilter		Filter to add.
	 **/
	public void addFilter(String messageFilter)
	{
		// Refuses filters longer than 255 characters; a null filter fails on length() with
		// NullPointerException.
		if (messageFilter.length()>255)
			throw new IllegalArgumentException("Message filter too long (255):"+messageFilter.length());
		filter.add(messageFilter);
	}
	
	/**
	 * Returns the number of Console Filters.
	 **/
	public int size()
	{
		return filter.size();
	}
	
	public Iterator<String> iterator()
	{
		return filter.iterator();
	}

	/**
	 * Appends to the existing list without clearing it and skips the 255-character check. An
	 * STD_Filter descendant must exist, or a NullPointerException follows.
	 */
	protected void loadConsole(XMLDocument doc, Element eventCons)
	{
		Element filterElement=(Element)eventCons.getElementsByTagName("STD_Filter").item(0);
		NodeList rows=filterElement.getElementsByTagName("row");
		int len=rows.getLength();
		for (int i=0; i<len; i++)
		{
			Element row=(Element)rows.item(i);
			filter.add(row.getAttribute("STD_MsgFilter"));
		}
	}

	protected void storeConsole(XMLDocument doc, Element eventCons)
	{
		Element filterElement=doc.createElement("STD_Filter");
		// rowCount records how many row elements follow, one per filter in list order.
		filterElement.setAttribute("rowCount", Integer.toString(filter.size()));
		eventCons.appendChild(filterElement);
		for (int i=0;i<filter.size();i++)
		{
			String f=filter.get(i);
			Element row=doc.createElement("row");
			filterElement.appendChild(row);
			row.setAttribute("STD_MsgFilter", f);
		}
	}

	String hostType()
	{
		return "BS2000";
	}

	String genericHost()
	{
		return "<BS2000>";
	}
}
