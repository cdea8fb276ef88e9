package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.w3c.dom.Element;

/**
 * Base of the keywords of a calendar object. A keyword has a name and a definition held by its
 * subclass; the base works out the dates the definition selects in a year and keeps them until
 * the subclass reports a change through {@link #invalidateCalculatedDates()}.
 * <p>
 * Rules of the calculation, per year:
 * <ul>
 * <li>static: the listed dates of that year that lie within the validity period;</li>
 * <li>weekly: the selected weekdays of every n-th week from the start week up to the end week,
 * where week 0 is the week holding 1 January and weeks start on Monday;</li>
 * <li>monthly: every n-th month from the start month up to the end month, either the listed days
 * or every n-th day from the interval start day to its end day, counted from the first day of the
 * month or, when not counting from the beginning, backwards from the last day (day 1 = last day);
 * days a month lacks are dropped;</li>
 * <li>yearly: only in every n-th year from the start year, either the listed day and month or every
 * n-th day from the interval start date to its end date (from the end date backwards when not
 * counting from the beginning of the year);</li>
 * <li>group and roll keywords depend on other calendars and cannot be worked out alone.</li>
 * </ul>
 */
public abstract class CalendarKeyword {

	private UC4ObjectName name;
	private String calendarName;
	private int calculatedYear;
	private SortedSet<DateTime> calculatedDates;

	/**
	 * @return the keyword name
	 */
	public UC4ObjectName getName() {
		return name;
	}

	protected void setName(UC4ObjectName name) {
		this.name = name;
	}

	protected void setCalendarName(String calendarName) {
		this.calendarName = calendarName;
	}

	/**
	 * Drops the dates worked out so far; subclasses call this on every change of the definition.
	 */
	protected void invalidateCalculatedDates() {
		calculatedDates = null;
	}

	/**
	 * Returns the dates the keyword selects in a year, sorted. The result is kept until the year
	 * asked for or the definition changes.
	 *
	 * @param year the year
	 * @return the selected dates (read only)
	 * @throws UnsupportedOperationException for group and roll keywords
	 */
	public SortedSet<DateTime> getDates(int year) {
		// Only one year is kept, so asking for two years in turn recalculates on every call.
		if (calculatedDates == null || calculatedYear != year) {
			// The subclass iterators invalidate the cache, so it is assigned only afterwards.
			SortedSet<DateTime> dates = calculate(year);
			// The wrapper keeps callers from changing the cached set that later calls return.
			calculatedDates = Collections.unmodifiableSortedSet(dates);
			calculatedYear = year;
		}
		return calculatedDates;
	}

	private SortedSet<DateTime> calculate(int year) {
		// A sorted set removes days reached twice, for example by a monthly interval and a
		// backwards count landing on the same date.
		TreeSet<LocalDate> days = new TreeSet<>();
		if (isStatic()) {
			StaticCalendarKeyword st = (StaticCalendarKeyword) this;
			LocalDate from = toLocal(st.getValidFrom());
			LocalDate to = toLocal(st.getValidTo());
			for (DateTime date : st) {
				LocalDate day = toLocal(date);
				// Bounds are inclusive; listed dates of other years or outside the validity period
				// are left out.
				if (day.getYear() == year && !day.isBefore(from) && !day.isAfter(to)) {
					days.add(day);
				}
			}
		} else if (isWeekly()) {
			calculateWeekly((WeeklyCalendarKeyword) this, year, days);
		} else if (isMonthly()) {
			calculateMonthly((MonthlyCalendarKeyword) this, year, days);
		} else if (isYearly()) {
			calculateYearly((YearlyCalendarKeyword) this, year, days);
		} else {
			// Nothing is cached before this throws, so every call for a group or roll keyword
			// throws again.
			throw new UnsupportedOperationException("Dates of keyword " + name.getName()
					+ " depend on other calendars");
		}
		TreeSet<DateTime> result = new TreeSet<>();
		for (LocalDate day : days) {
			result.add(new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
		}
		return result;
	}

	private static void calculateWeekly(WeeklyCalendarKeyword kw, int year, TreeSet<LocalDate> days) {
		// Index 0 is Monday, matching getDayOfWeek().getValue() - 1 below.
		boolean[] selected = { kw.isMonday(), kw.isTuesday(), kw.isWednesday(), kw.isThursday(),
				kw.isFriday(), kw.isSaturday(), kw.isSunday() };
		LocalDate first = LocalDate.of(year, 1, 1);
		// For example 1 January 2021 is a Friday (value 5), so firstMonday is 28 December 2020 and
		// 4 January 2021 lies in week 1.
		LocalDate firstMonday = first.minusDays(first.getDayOfWeek().getValue() - 1L);
		for (LocalDate day = first; day.getYear() == year; day = day.plusDays(1)) {
			int week = (int) (ChronoUnit.DAYS.between(firstMonday, day) / 7);
			// NWeek must not be 0, or the remainder throws ArithmeticException.
			if (week >= kw.getStartWeek() && week <= kw.getEndWeek()
					&& (week - kw.getStartWeek()) % kw.getNWeek() == 0
					&& selected[day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]) {
				days.add(day);
			}
		}
	}

	private static void calculateMonthly(MonthlyCalendarKeyword kw, int year, TreeSet<LocalDate> days) {
		boolean fromBegin = kw.isIntervalBeginOfMonth();
		// Months must lie in 1-12 for LocalDate.of and NMonth must be positive for the loop to
		// advance.
		for (int month = kw.getStartMonth(); month <= kw.getEndMonth(); month += kw.getNMonth()) {
			int length = LocalDate.of(year, month, 1).lengthOfMonth();
			if (kw.hasDefinedInterval()) {
				// For example an end day of 31 in February 2023 is cut to 28.
				int end = Math.min(kw.getIntervalEndDay(), length);
				for (int d = kw.getIntervalStartDay(); d <= end; d += kw.getIntervalEveryDay()) {
					// Counting backwards maps d = 1 to the last day; in a 30-day month d = 3 gives
					// the 28th.
					days.add(LocalDate.of(year, month, fromBegin ? d : length + 1 - d));
				}
			} else {
				for (Iterator<Integer> it = kw.selectedDates(); it.hasNext();) {
					int d = it.next();
					// A listed day the month lacks, such as 31 in April, is dropped rather than
					// moved.
					if (d <= length) {
						days.add(LocalDate.of(year, month, fromBegin ? d : length + 1 - d));
					}
				}
			}
		}
	}

	private static void calculateYearly(YearlyCalendarKeyword kw, int year, TreeSet<LocalDate> days) {
		// For example start year 2020 and NYear 2 select 2020, 2022 and so on, and nothing before
		// 2020.
		if (year < kw.getStartYear() || (year - kw.getStartYear()) % kw.getNYear() != 0) {
			return;
		}
		if (kw.hasDefinedInterval()) {
			LocalDate start = inYear(kw.getIntervalStartDate(), year);
			LocalDate end = inYear(kw.getIntervalEndDate(), year);
			int step = kw.getIntervalEveryDay();
			if (kw.isIntervalBeginOfYear()) {
				// The end date is included only when it lies on the step; a start after the end
				// gives no days.
				for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(step)) {
					days.add(day);
				}
			} else {
				// Counted from the end backwards, so the start date is included only when it lies
				// on the step.
				for (LocalDate day = end; !day.isBefore(start); day = day.minusDays(step)) {
					days.add(day);
				}
			}
		} else {
			for (Iterator<DateTime> it = kw.selectedDates(); it.hasNext();) {
				DateTime date = it.next();
				// 29 February exists only in leap years.
				if (date.getMonth() != 2 || date.getDay() != 29 || LocalDate.of(year, 1, 1).isLeapYear()) {
					days.add(inYear(date, year));
				}
			}
		}
	}

	/** Day and month of the date in the given year; 29 February becomes 28 February if needed. */
	private static LocalDate inYear(DateTime date, int year) {
		LocalDate first = LocalDate.of(year, date.getMonth(), 1);
		// For example 29 February in 2023 gives 28 February 2023.
		return first.withDayOfMonth(Math.min(date.getDay(), first.lengthOfMonth()));
	}

	private static LocalDate toLocal(DateTime date) {
		return LocalDate.of(date.getYear(), date.getMonth(), date.getDay());
	}

	/**
	 * Appends the keyword's "Keyword" element, its type in attribute CType, to the calendar
	 * element.
	 */
	protected abstract void save(XMLDocument doc, Element parent);

	/** @return true for a keyword of listed dates */
	public abstract boolean isStatic();

	/** @return true for a keyword of weekdays */
	public abstract boolean isWeekly();

	/** @return true for a keyword of days of the month */
	public abstract boolean isMonthly();

	/** @return true for a keyword of days of the year */
	public abstract boolean isYearly();

	/** @return true for a keyword combining other calendars' keywords */
	public abstract boolean isGroup();

	/** @return true for a keyword moving another keyword's dates */
	public abstract boolean isRoll();
}
