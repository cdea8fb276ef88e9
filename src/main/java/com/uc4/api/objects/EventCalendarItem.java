/*
 * Pairs a calendar condition with a From and a To time for one calendar row. It is built from a
 * row's attributes or from explicit values, and it writes itself back onto a row element.
 */
package com.uc4.api.objects;

import com.uc4.api.Time;

import org.w3c.dom.Element;

/**
 * The condition for the calendar
 */
public class EventCalendarItem
{
	private final CalendarCondition cond;
	private final Time from;
	private final Time to;

	protected EventCalendarItem(Element row)
	{
		cond = new CalendarCondition(row);
		from = new Time(row.getAttribute("From"));
		to = new Time(row.getAttribute("To"));
	}

	public EventCalendarItem(CalendarCondition cond, Time from, Time to)
	{
		this.cond = cond;
		this.from = from;
		this.to = to;
	}

	public CalendarCondition getCond()
	{
		return cond;
	}

	public Time getFrom()
	{
		return from;
	}

	public Time getTo()
	{
		return to;
	}

	protected void store(Element row)
	{
		// A null condition writes empty CaleName and CaleKeyName attributes, so the row still
		// carries both.
		if (cond != null){
			cond.store(row);
		}
		else{
			row.setAttribute("CaleName", "");
			row.setAttribute("CaleKeyName", "");
		}

		row.setAttribute("From", from.toString());
		row.setAttribute("To", to.toString());
	}
}
