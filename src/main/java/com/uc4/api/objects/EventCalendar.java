/*
 * Keeps the calendar conditions of the first CALEREF element as a list of items and writes them
 * back as CALEREF/Cond rows. Reading takes every row element under CALEREF. Store writes only
 * after the list was changed or iterated, and then it rebuilds all rows with a rowCount attribute.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The CALE tab List<BR>
 */
public class EventCalendar implements Iterable<EventCalendarItem>
{
	private boolean dirty;
	private List<EventCalendarItem> caleList;

	protected EventCalendar(XMLDocument doc)
	{
		Element caleref = (Element)doc.getElementsByTagName("CALEREF").item(0);

		// Without a CALEREF element the list is not created.
		if(caleref != null)
		{
			NodeList rows = caleref.getElementsByTagName("row");
			int rowsLen = rows.getLength();
			caleList = new ArrayList<EventCalendarItem>(rowsLen);

			for(int i = 0; i < rowsLen; i++)
			{
				Element row = (Element)rows.item(i);
				caleList.add(new EventCalendarItem(row));
			}
		}
	}

	protected void store(XMLDocument doc, Element request)
	{
		if (!dirty) return;
		Element caleref = doc.createElement("CALEREF");
		request.appendChild(caleref);

		Element cond = doc.createElement("Cond");
		caleref.appendChild(cond);

		// rowCount matches the row elements appended below: 3 items give rowCount="3" and three
		// rows.
		cond.setAttribute("rowCount", Integer.toString(caleList.size()));

		for(Iterator<EventCalendarItem> it = caleList.iterator(); it.hasNext();)
		{
			EventCalendarItem item = it.next();
			Element row = doc.createElement("row");
			cond.appendChild(row);
			item.store(row);
		}
	}

	public int size()
	{
		return caleList.size();
	}

	@Override
	public Iterator<EventCalendarItem> iterator()
	{
		// Handing out the iterator counts as a change, because callers can remove items through
		// it.
		dirty = true;
		return caleList.iterator();
	}

	public void add(EventCalendarItem item)
	{
		caleList.add(item);
		dirty = true;
	}

	public void clear()
	{
		caleList.clear();
		dirty = true;
	}
}
