/*
 * Each test builds one kind of keyword (weekly, monthly, yearly, static or group) from an XML
 * snippet or by hand. It then compares the dates the keyword yields for a year as yyyy-mm-dd
 * strings.
 */
package com.uc4.api.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.io.StringReader;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The dates calendar keywords select in a year, worked out by CalendarKeyword from the keyword
 * definitions as read from a calendar's Keyword elements.
 */
class CalendarKeywordTest
{
	/**
	 * Set by keyword() on each call. WeeklyCalendarKeyword also takes this document, so keyword()
	 * must run before that constructor.
	 */
	private static XMLDocument doc;

	private static Element keyword(String xml) throws Exception
	{
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		doc = new XMLDocument(d);
		return d.getDocumentElement();
	}

	private static List<String> dates(CalendarKeyword kw, int year)
	{
		return kw.getDates(year).stream().map(DateTime::getDate).collect(Collectors.toList());
	}

	@Test
	void weeklyTakesEveryNthWeekAndFollowsChanges() throws Exception
	{
		// 2024 starts on a Monday, so week 0 is 1-7 January; weeks 1 and 3 are selected.
		Element el = keyword("<Keyword CType=\"W\" name=\"MO_FR\"><Dynamic Period=\"2\" PeriodStart=\"1\""
				+ " PeriodEnd=\"3\"/><DefDays>MO;FR</DefDays></Keyword>");
		WeeklyCalendarKeyword kw = new WeeklyCalendarKeyword(doc, el, "CAL");
		// Week 1 is 8-14 January and week 3 is 22-28 January, giving Monday the 8th and 22nd and
		// Friday the 12th and 26th.
		assertEquals(List.of("2024-01-08", "2024-01-12", "2024-01-22", "2024-01-26"), dates(kw, 2024));

		// getDates follows the day flags as they are at the call, so clearing Friday leaves only
		// the Mondays.
		kw.setFriday(false);
		assertEquals(List.of("2024-01-08", "2024-01-22"), dates(kw, 2024));
	}

	@Test
	void monthlyCountsFromTheEndOfEachMonth() throws Exception
	{
		Element el = keyword("<Keyword CType=\"M\" name=\"LAST\" SType=\"A\"><Dynamic Direction=\"E\" Period=\"1\""
				+ " PeriodStart=\"1\" PeriodEnd=\"3\" Interval=\"0\"/><DefDays>1</DefDays></Keyword>");
		MonthlyCalendarKeyword kw = new MonthlyCalendarKeyword(el, "CAL");
		// Day 1 counted from the end is the last day of each month from January to March; February
		// gives 29 because 2024 is a leap year.
		assertEquals(List.of("2024-01-31", "2024-02-29", "2024-03-31"), dates(kw, 2024));
	}

	@Test
	void yearlyAppliesOnlyInEveryNthYear() throws Exception
	{
		YearlyCalendarKeyword kw = new YearlyCalendarKeyword(new UC4ObjectName("XMAS"), 2, 2024);
		kw.addDate(new DateTime(2024, 12, 24));
		// With 2 and 2024 passed, 2026 applies and gets the date moved into its own year, while
		// 2025 gets none.
		assertEquals(List.of("2026-12-24"), dates(kw, 2026));
		assertEquals(List.of(), dates(kw, 2025));
	}

	@Test
	void staticKeepsDatesOfTheYearWithinValidity() throws Exception
	{
		Element el = keyword("<Keyword CType=\"S\" name=\"FIXED\" ValidFrom=\"2024-01-10\" ValidTo=\"2025-12-31\">"
				+ "<Static><Month yyyy=\"2024\" mm=\"3\">15,1</Month><Month yyyy=\"2024\" mm=\"1\">5</Month>"
				+ "<Month yyyy=\"2025\" mm=\"1\">2</Month></Static></Keyword>");
		StaticCalendarKeyword kw = new StaticCalendarKeyword(el, "CAL");
		// Dates come back sorted although 15 is listed before 1. 5 January falls before ValidFrom
		// and is dropped, and the 2025 month lies outside the year asked for.
		assertEquals(List.of("2024-03-01", "2024-03-15"), dates(kw, 2024));
	}

	@Test
	void groupNeedsOtherCalendars()
	{
		GroupCalendarKeyword kw = new GroupCalendarKeyword(new UC4ObjectName("BOTH"));
		assertThrows(UnsupportedOperationException.class, () -> kw.getDates(2024));
	}
}
