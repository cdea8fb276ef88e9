package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * A calendar condition: a calendar object and one of its keywords. In XML it is an element (a
 * "cale" or "row" of its owner) with the attributes CaleName and CaleKeyName.
 */
public class CalendarCondition implements Cloneable {

	private final UC4ObjectName name;
	private final UC4ObjectName keyword;

	/**
	 * Reads the condition from the attributes CaleName and CaleKeyName of an element.
	 *
	 * @param row the element holding the condition
	 */
	public CalendarCondition(Element row) {
		// A CaleName read as "" still becomes a name object, so getName is null only when the
		// public constructor was given null.
		this(new UC4ObjectName(row.getAttribute("CaleName")), row.getAttribute("CaleKeyName"));
	}

	/**
	 * Creates a condition on a calendar keyword.
	 *
	 * @param calendar the calendar object, may be null for a keyword without a calendar
	 * @param keyword the keyword name; null gives an empty keyword
	 */
	public CalendarCondition(UC4ObjectName calendar, String keyword) {
		this.name = calendar;
		this.keyword = new UC4ObjectName(keyword);
	}

	/**
	 * Creates a condition from plain names.
	 *
	 * @param caleName the calendar object name
	 * @param keyName the keyword name
	 * @return the new condition
	 */
	public static CalendarCondition create(String caleName, String keyName) {
		// The calendar name is always wrapped here, so a condition made by create never has a null
		// calendar.
		return new CalendarCondition(new UC4ObjectName(caleName), keyName);
	}

	/**
	 * @return the calendar object name, or null if the condition names only a keyword
	 */
	public UC4ObjectName getName() {
		return name;
	}

	/**
	 * @return the keyword name
	 */
	public UC4ObjectName getKeyword() {
		return keyword;
	}

	/**
	 * @return the keyword name as text
	 */
	public String getKeywordAsString() {
		return keyword.getName();
	}

	/**
	 * Writes CaleName and CaleKeyName to the element; a missing calendar is written as "".
	 */
	void store(Element row) {
		// Writing "" for a null calendar means reading the element back gives an empty name, not
		// null.
		row.setAttribute("CaleName", name == null ? "" : name.getName());
		row.setAttribute("CaleKeyName", keyword.getName());
	}

	/**
	 * Names are immutable, so the copy shares them.
	 */
	@Override
	public CalendarCondition clone() {
		// The calendar name object is shared, while the keyword is rebuilt from its text.
		return new CalendarCondition(name, keyword.getName());
	}
}
