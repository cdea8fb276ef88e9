package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A calendar object (CALE). Its keywords are the "Keyword" elements of the KEYWORDS section; the
 * attribute CType tells the kind: S static, W weekly, M monthly, Y yearly, R roll, G group.
 */
public class Calendar extends UC4Object {

	private Header header;
	private List<CalendarKeyword> keywords;

	/**
	 * Creates an empty calendar; its parts exist only after it was loaded.
	 */
	public Calendar() {
	}

	/**
	 * A keyword with an unknown CType is dropped.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		// The list is created before the early return, so without a KEYWORDS section it is empty
		// rather than null and lookup and store still work.
		keywords = new ArrayList<CalendarKeyword>();
		// Only the first KEYWORDS element in document order is read.
		Element section = (Element) doc.getElementsByTagName("KEYWORDS").item(0);
		if (section == null) {
			return;
		}
		NodeList list = section.getElementsByTagName("Keyword");
		for (int i = 0, len = list.getLength(); i < len; i++) {
			CalendarKeyword keyword = createKeyword(doc, (Element) list.item(i));
			if (keyword != null) {
				keywords.add(keyword);
			}
		}
	}

	private CalendarKeyword createKeyword(XMLDocument doc, Element keyword) {
		String calName = getName();
		// getAttribute gives "" for a missing CType, which falls to the default and drops the
		// keyword.
		switch (keyword.getAttribute("CType")) {
			case "S":
				return new StaticCalendarKeyword(keyword, calName);
			case "W":
				return new WeeklyCalendarKeyword(doc, keyword, calName);
			case "M":
				return new MonthlyCalendarKeyword(keyword, calName);
			case "Y":
				return new YearlyCalendarKeyword(keyword, calName);
			case "R":
				return new RollCalendarKeyword(keyword, calName);
			case "G":
				return new GroupCalendarKeyword(keyword, calName);
			default:
				return null;
		}
	}

	/**
	 * The keyword section is always written, with the keywords in list order.
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		// Written even when there are no keywords, so a stored calendar always has an empty or
		// filled KEYWORDS section.
		Element section = doc.createElement("KEYWORDS");
		objectElement.appendChild(section);
		for (CalendarKeyword keyword : keywords) {
			keyword.save(doc, section);
		}
	}

	/**
	 * Returns the header of this calendar.
	 *
	 * @return the header
	 * @see Header
	 */
	public Header header() {
		return header;
	}

	/**
	 * Returns the keyword with the given name.
	 *
	 * @param name the keyword name
	 * @return the keyword, or null if the calendar has none of that name
	 */
	public CalendarKeyword getCalendarkeyword(UC4ObjectName name) {
		for (CalendarKeyword keyword : keywords) {
			// Matches on the name text; with duplicate names the first keyword in list order is
			// returned.
			if (keyword.getName().getName().equals(name.getName())) {
				return keyword;
			}
		}
		return null;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}
}
