package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * KeywordCalendar YEARLY
 * 
 */
public class YearlyCalendarKeyword extends CalendarKeyword
{
	private int nYear;
	private int startYear;
	private boolean definedInterval;
	private int intervalEveryDay;
	private boolean intervalBeginOfYear;
	private DateTime intervalStartDate;
	private DateTime intervalEndDate;
	private List<DateTime> dates;

	/**
	 * Reads a keyword from its XML form. SType "I" selects the generated interval, any other value
	 * the list of defined days.
	 */
	protected YearlyCalendarKeyword(Element keyword, String calendarName)
	{
		super.setCalendarName(calendarName);
		this.dates = new ArrayList<DateTime>();
		Element dynamic;

		super.setName(new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + keyword.getAttribute("name")));
		definedInterval = keyword.getAttribute("SType").equals("I");
		dynamic = (Element) keyword.getElementsByTagName("Dynamic").item(0);
		intervalBeginOfYear = dynamic.getAttribute("Direction").equals("B");
		nYear = Integer.parseInt(dynamic.getAttribute("Period"));
		startYear = Integer.parseInt(dynamic.getAttribute("PeriodStart"));
		intervalEveryDay = Integer.parseInt(dynamic.getAttribute("Interval"));
		// The stored days carry only day and month, so every date read here is placed in the
		// current year.
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		if (definedInterval)
		{
			// IntervalStart holds day then month as "DDMM": "0503" gives day 5, month 3.
			int day = Integer.parseInt(dynamic.getAttribute("IntervalStart").substring(0, 2));
			int month = Integer.parseInt(dynamic.getAttribute("IntervalStart").substring(2));
			intervalStartDate = new DateTime(year, month, day);
			day = Integer.parseInt(dynamic.getAttribute("IntervalEnd").substring(0, 2));
			month = Integer.parseInt(dynamic.getAttribute("IntervalEnd").substring(2));
			intervalEndDate = new DateTime(year, month, day);
		}
		else
		{
			Element def = (Element) keyword.getElementsByTagName("DefDays").item(0);
			if ((def != null) && (def.getFirstChild() != null))
			{
				// DefDays is a ';'-separated list of "day.month" tokens, such as "5.3;24.12".
				// Tokens without a dot are skipped.
				StringTokenizer st = new StringTokenizer(def.getFirstChild().getNodeValue(), ";");
				while (st.hasMoreTokens())
				{
					String date = st.nextToken();
					int dot = date.indexOf('.');
					if (dot == -1)
					{
						continue;
					}
					int day = Integer.parseInt(date.substring(0, dot));
					int month = Integer.parseInt(date.substring(dot + 1));
					dates.add(new DateTime(year, month, day));
				}
			}
		}
	}

	/**
	 * The target interval is every nYear years beginning from start year
	 * 
	 * @param name
	 *            keyword name
	 * @param nYear
	 *            target interval is every n-th year (1-1000)
	 * @param startWithYear
	 *            all years starting from this year are target years if applicable (1-3000)
	 */
	public YearlyCalendarKeyword(UC4ObjectName name, int nYear, int startWithYear)
	{
		super.setName(name);
		setNYear(nYear);
		setStartYear(startWithYear);
		this.dates = new ArrayList<DateTime>();
	}

	/**
	 * Defaults to every year from the current year, using defined days since definedInterval
	 * starts false.
	 */
	public YearlyCalendarKeyword(UC4ObjectName name)
	{
		super.setName(name);
		this.nYear = 1;
		this.startYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		this.dates = new ArrayList<DateTime>();

	}

	/**
	 * Use predefined days (not interval)
	 */
	public void selectOnDefinedCalendarDays()
	{
		this.invalidateCalculatedDates();
		definedInterval = false;
	}

	/**
	 * @return whether predefined days should be used
	 */
	public boolean isOnDefinedCalendarDays()
	{
		return !definedInterval;
	}

	/**
	 * @return iterator over the defined dates
	 */
	public Iterator<DateTime> selectedDates()
	{
		// Invalidates first because the returned iterator can remove dates from the live list.
		this.invalidateCalculatedDates();
		return dates.iterator();
	}

	/**
	 * Adds a defined date
	 * 
	 * @param date
	 *            date to add
	 */
	public void addDate(DateTime date)
	{
		this.invalidateCalculatedDates();
		dates.add(date);
	}

	/**
	 * Removes a date from defined list
	 * 
	 * @param date
	 *            date to remove
	 */
	public boolean removeDate(DateTime date)
	{
		this.invalidateCalculatedDates();
		return dates.remove(date);
	}

	/**
	 * Removes all items from array of defined calender days
	 */
	public void removeAllDates()
	{
		this.invalidateCalculatedDates();
		dates.clear();
	}

	/**
	 * Defines the generated interval calendar days
	 */
	public void inDefinedInterval(int everyNday, boolean beginOfYear, DateTime start, DateTime end)
	{
		// Both checks run before any field changes, so a rejected call leaves the keyword as it
		// was.
		if ((everyNday < 1) || (everyNday > 365))
		{
			throw new IllegalArgumentException("everyNday out of range (1-365):" + everyNday);
		}
		// An end equal to the start is accepted as a one-day interval.
		if (end.getTimeInMillis() < start.getTimeInMillis())
		{
			throw new IllegalArgumentException("Invalid interval: End date before start");
		}
		this.intervalEveryDay = everyNday;
		this.intervalBeginOfYear = beginOfYear;
		this.intervalStartDate = start;
		this.intervalEndDate = end;
		definedInterval = true;
		this.invalidateCalculatedDates();
	}

	/**
	 * @return whether the keyword calculates its days beginning at the start (or the end) of the year
	 */
	public boolean isIntervalBeginOfYear()
	{
		return intervalBeginOfYear;
	}

	/**
	 * @return last date for generated interval days
	 */
	public DateTime getIntervalEndDate()
	{
		return intervalEndDate;
	}

	/**
	 * @return recurrence interval in days
	 */
	public int getIntervalEveryDay()
	{
		return intervalEveryDay;
	}

	/**
	 * @return first date for generated interval days
	 */
	public DateTime getIntervalStartDate()
	{
		return intervalStartDate;
	}

	/**
	 * @return whether interval days are used instead of defined days
	 */
	public boolean hasDefinedInterval()
	{
		return definedInterval;
	}

	/**
	 * @return target interval is every n-th year (1-1000)
	 */
	public int getNYear()
	{
		return nYear;
	}

	/**
	 * @param nYear
	 *            target interval is every n-th year (1-1000)
	 */
	public void setNYear(int nYear)
	{
		if ((nYear < 1) || (nYear > 1000))
		{
			throw new IllegalArgumentException("nYear out of range (1-1000):" + nYear);
		}
		this.nYear = nYear;
		this.invalidateCalculatedDates();
	}

	/**
	 * @return all years starting from this year are target years if applicable
	 */
	public int getStartYear()
	{
		return startYear;
	}

	/**
	 * @param startYear
	 *            all years starting from this year are target years if applicable
	 */
	public void setStartYear(int startYear)
	{
		if ((startYear < 1) || (startYear > 3000))
		{
			throw new IllegalArgumentException("startYear out of range (1-3000):" + startYear);
		}
		this.startYear = startYear;
		this.invalidateCalculatedDates();
	}


	@Override
	public boolean isStatic()
	{
		return false;
	}
	
	@Override
	public boolean isWeekly()
	{
		return false;
	}

	@Override
	public boolean isMonthly()
	{
		return false;
	}

	@Override
	public boolean isYearly()
	{
		return true;
	}

	@Override
	public boolean isGroup()
	{
		return false;
	}

	@Override
	public boolean isRoll()
	{
		return false;
	}

	/**
	 * Writes the same attributes the XML constructor reads, so a saved keyword can be loaded
	 * again.
	 */
	@Override
	protected void save(XMLDocument doc, Element parent)
	{
		StringBuffer defBuffer;
		Element keyword = doc.createElement("Keyword");
		parent.appendChild(keyword);
		keyword.setAttribute("CType", "Y");
		keyword.setAttribute("ErrMsgInsert", "");
		keyword.setAttribute("ErrMsgNr", "0");
		keyword.setAttribute("MsgNr", "");
		keyword.setAttribute("name", getName().getName());
		keyword.setAttribute("ValidFrom", "");
		keyword.setAttribute("ValidTo", "");
		keyword.setAttribute("SType", definedInterval ? "I" : "A");
		Element dynamic = doc.createElement("Dynamic");
		keyword.appendChild(dynamic);
		dynamic.setAttribute("Direction", intervalBeginOfYear ? "B" : "E");
		dynamic.setAttribute("Interval", Integer.toString(intervalEveryDay));
		dynamic.setAttribute("Period", Integer.toString(nYear));
		dynamic.setAttribute("PeriodEnd", "0");
		dynamic.setAttribute("PeriodStart", Integer.toString(startYear));
		if (definedInterval)
		{
			// The characters at 8-10 and 5-7 of getDate() are taken as day and month, giving
			// "DDMM" as the constructor expects.
			String date = intervalStartDate.getDate();
			dynamic.setAttribute("IntervalStart", date.substring(8, 10) + date.substring(5, 7));
			date = intervalEndDate.getDate();
			dynamic.setAttribute("IntervalEnd", date.substring(8, 10) + date.substring(5, 7));
		}
		else
		{
			dynamic.setAttribute("IntervalStart", "");
			dynamic.setAttribute("IntervalEnd", "");
		}
		// In interval mode no DefDays child is written.
		if (definedInterval)
		{
			return;
		}
		defBuffer = new StringBuffer();
		Iterator<DateTime> it = dates.iterator();
		boolean first = true;
		while (it.hasNext())
		{
			if (!first)
			{
				defBuffer.append(';');
			}
			first = false;
			DateTime dt = it.next();
			// Day and month are written unpadded, because the parser splits on '.' and needs no
			// fixed width.
			defBuffer.append(dt.getDay());
			defBuffer.append('.');
			defBuffer.append(dt.getMonth());
		}
		doc.appendTextChild(dynamic, "DefDays", defBuffer.toString());
	}

}
