/*
 * Represents the local time display settings carried in a LOCTIME element: time zone, whether
 * seconds are shown, time format, calendar layout and first week of year. The constructor parses
 * the element's children into the enums below, and store writes a LOCTIME element back under a
 * given parent using the same string codes. Each setter maps null to the same default the parser
 * uses when a code is not recognised, so no field is left null.
 */
package com.uc4.communication;

import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class TimeSettings {
	public enum TimeFormat {
		FORMAT_DEFAULT, FORMAT_12HRS, FORMAT_24HRS
	}

	public enum CalendarView {
		WEEKS_VERTICALLY, WEEKS_HORIZONTALLY, PERIOD_VIEW
	}

	public enum FirstWeekOfYear {
		USE_CLIENT_SETTINGS, STARTS_JAN1, FIRST_4_DAY_WEEK, FIRST_FULL_WEEK
	}

	private UC4TimezoneName timezone;
	private TimeFormat format;
	private CalendarView calendarView;
	private FirstWeekOfYear firstWeekOfYear;
	private boolean showSeconds;

	TimeSettings(final XMLDocument doc, final ConnectionAttributes info) {
		final Element time = (Element) doc.getElementsByTagName("LOCTIME").item(0);
		info.checkChildElementCount(doc, time, 6);

		this.timezone = new UC4TimezoneName(doc.getNodeValue(time, "TZ"));
		this.showSeconds = doc.getBooleanValue(time, "SHOW_SECONDS");

		final String strFormat = doc.getNodeValue(time, "TF");
		// Any TF text other than the two exact patterns, an empty one included, keeps
		// FORMAT_DEFAULT.
		this.format = TimeFormat.FORMAT_DEFAULT;
		if (strFormat.equals("HH:mm:ss")) {
			this.format = TimeFormat.FORMAT_24HRS;
		}
		if (strFormat.equals("h:mm:ss")) {
			this.format = TimeFormat.FORMAT_12HRS;
		}

		// CALE_V is not read; vertical weeks is the fallback when neither CALE_H nor CALE_P is
		// true, and CALE_P wins if both are true because it is checked last.
		this.calendarView = CalendarView.WEEKS_VERTICALLY;
		if (doc.getBooleanValue(time, "CALE_H")) {
			this.calendarView = CalendarView.WEEKS_HORIZONTALLY;
		}
		if (doc.getBooleanValue(time, "CALE_P")) {
			this.calendarView = CalendarView.PERIOD_VIEW;
		}

		// Only the codes 1, 4 and 7 select a rule; any other text, such as 0, keeps
		// USE_CLIENT_SETTINGS.
		this.firstWeekOfYear = FirstWeekOfYear.USE_CLIENT_SETTINGS;
		final String strFirst = doc.getNodeValue(time, "FIRSTWEEK");

		if (strFirst.equals("1")) {
			this.firstWeekOfYear = FirstWeekOfYear.STARTS_JAN1;
		}
		if (strFirst.equals("4")) {
			this.firstWeekOfYear = FirstWeekOfYear.FIRST_4_DAY_WEEK;
		}
		if (strFirst.equals("7")) {
			this.firstWeekOfYear = FirstWeekOfYear.FIRST_FULL_WEEK;
		}
	}

	public UC4TimezoneName getTimezone() {
		return this.timezone;
	}

	/**
	 * Null becomes a timezone with an empty name, so the field stays non-null and store can call
	 * getName on it.
	 */
	public void setTimezone(final UC4TimezoneName timezone) {
		if (timezone == null) {
			this.timezone = new UC4TimezoneName("");
		} else {
			this.timezone = timezone;
		}
	}

	public TimeFormat getFormat() {
		return this.format;
	}

	/**
	 * Null falls back to FORMAT_DEFAULT, the value the constructor picks for an unrecognised TF
	 * string.
	 */
	public void setFormat(final TimeFormat format) {
		if (format == null) {
			this.format = TimeFormat.FORMAT_DEFAULT;
		} else {
			this.format = format;
		}
	}

	public CalendarView getCalendarView() {
		return this.calendarView;
	}

	public void setCalendarView(final CalendarView calendarView) {
		if (calendarView == null) {
			this.calendarView = CalendarView.WEEKS_VERTICALLY;
		} else {
			this.calendarView = calendarView;
		}
	}

	public FirstWeekOfYear getFirstWeekOfYear() {
		return this.firstWeekOfYear;
	}

	public void setFirstWeekOfYear(final FirstWeekOfYear firstWeekOfYear) {
		if (firstWeekOfYear == null) {
			this.firstWeekOfYear = FirstWeekOfYear.USE_CLIENT_SETTINGS;
		} else {
			this.firstWeekOfYear = firstWeekOfYear;
		}
	}

	public boolean isShowSeconds() {
		return this.showSeconds;
	}

	public void setShowSeconds(final boolean showSeconds) {
		this.showSeconds = showSeconds;
	}

	void store(final XMLDocument doc, final Element parent) {
		final Element time = doc.createElement("LOCTIME");
		parent.appendChild(time);

		doc.appendTextChild(time, "TZ", this.timezone.getName());
		doc.appendTextChild(time, "SHOW_SECONDS", this.showSeconds);

		// FORMAT_DEFAULT is written as an empty TF string, which the constructor reads back as
		// FORMAT_DEFAULT.
		String strFormat = "";
		if (this.format == TimeFormat.FORMAT_24HRS) {
			strFormat = "HH:mm:ss";
		}
		if (this.format == TimeFormat.FORMAT_12HRS) {
			strFormat = "h:mm:ss";
		}
		doc.appendTextChild(time, "TF", strFormat);

		// Exactly one of the three calendar flags is written as true, because calendarView always
		// holds one of the three values.
		doc.appendTextChild(time, "CALE_V", this.calendarView == CalendarView.WEEKS_VERTICALLY);
		doc.appendTextChild(time, "CALE_H", this.calendarView == CalendarView.WEEKS_HORIZONTALLY);
		doc.appendTextChild(time, "CALE_P", this.calendarView == CalendarView.PERIOD_VIEW);

		// USE_CLIENT_SETTINGS is written as 0; for example FIRST_4_DAY_WEEK stores 4, which the
		// constructor maps back to FIRST_4_DAY_WEEK.
		String firstStr = "0";
		if (this.firstWeekOfYear == FirstWeekOfYear.STARTS_JAN1) {
			firstStr = "1";
		}
		if (this.firstWeekOfYear == FirstWeekOfYear.FIRST_4_DAY_WEEK) {
			firstStr = "4";
		}
		if (this.firstWeekOfYear == FirstWeekOfYear.FIRST_FULL_WEEK) {
			firstStr = "7";
		}
		doc.appendTextChild(time, "FIRSTWEEK", firstStr);
	}
}
