/*
 * Lists calendars in one of two modes. The no-argument form asks the "oh" source for all objects
 * of type CALE. The form taking a calendar asks the "okb" source for that calendar's content by
 * its id. Each named itm element in the reply becomes a CalendarListItem. The list stays null
 * until a reply is handled, and find, size and iterator report that state with null or -1.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CalendarList extends XMLRequest implements Iterable<CalendarList.CalendarListItem> {

	private String type;
	private List<CalendarListItem> list;
	private String src;
	/** Calendar whose content is requested, null for the list of all calendars */
	private CalendarListItem calendar;
	
	/**
	 * Immutable id and name pair, taken from an itm element's id and value attributes.
	 */
	public static class CalendarListItem {
		
		private String id;
		private String name;

		public CalendarListItem(String id, String name) {
			this.id = id;
			this.name = name;
		}
		
		public String getId() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		@Override
		public String toString() {
			return name;
		}

	}
	
	public CalendarList() {
		type = "CALE";
		src = "oh";
	}

	public CalendarList(CalendarListItem calendar) {
		// Rejected because createRequest needs the calendar's id for the idnr attribute.
		if (calendar == null) {
			throw new IllegalArgumentException("Parameter calendar must not be null");
		}
		this.calendar = calendar;
		type = "";
		src = "okb";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getlist");
		request.setAttribute("type", type);
		request.setAttribute("param", "");
		if (calendar != null) {
			request.setAttribute("idnr", calendar.getId());
		}
	}
	
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	protected String getSrc() {
		return src;
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList items = doc.getElementsByTagName("itm");
		int itemsLen = items.getLength();
		list = new ArrayList<CalendarListItem>(itemsLen);
		for (int i = 0; i < itemsLen; i++) {
			Element itm = (Element) items.item(i);
			String value = itm.getAttribute("value");
			// DOM getAttribute returns an empty string for a missing attribute, so items without a
			// value are dropped as well.
			if (value.length() == 0) {
				// skip entries without a name
				continue;
			}
			list.add(new CalendarListItem(itm.getAttribute("id"), value));
		}		
	}

	public CalendarListItem find(String itemName) {
		if (list == null) {
			return null;
		}
		for (CalendarListItem item : list) {
			// Matching is exact and case-sensitive, and the first match wins.
			if (item.getName().equals(itemName)) {
				return item;
			}
		}
		return null;
	}

	public int size() {
		if (list == null) {
			// Returns -1 before any reply, which keeps that state apart from an empty reply of
			// size 0.
			return -1;
		}
		return list.size();
	}

	@Override
	public Iterator<CalendarListItem> iterator() {
		// Before a reply this returns null rather than an empty iterator, so callers iterating
		// early must check for it.
		if (list == null) {
			return null;
		}
		return new NoRemoveIterator<CalendarListItem>(list.iterator());
	}

}
