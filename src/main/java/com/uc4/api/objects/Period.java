package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents a Period object in the Automic Workload Manager.
 *
 */
public class Period extends UC4Object {

	private Header header;

	private ExecuteRecurring executeRecurring;

	/**
	 * A new Period has an empty recurrence but no header, so header() returns null and storing or
	 * createExecuteRecurring fails until content is loaded.
	 */
	public Period() {
		executeRecurring = new ExecuteRecurring();
	}

	/**
	 * Load attributes of an XMLDocument into a Period object.
	 * 
	 * @param doc
	 *            XMLDocument instance
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// Replaces the recurrence built by the constructor with one read from the PERIOD element.
		header = new Header(doc);
		Element period = (Element) doc.getElementsByTagName("PERIOD").item(0);
		executeRecurring = new ExecuteRecurring();
		executeRecurring.loadFromPeriodXml(doc, period);
	}

	/**
	 * Store the content of the Period in an XMLDocument.
	 * 
	 * @param doc
	 *            XMLDocument instance
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// The header is written before the PERIOD element, so element order in the output follows
		// this call order.
		header.store(doc, objectElement);

		Element periodElement = doc.createElement("PERIOD");
		objectElement.appendChild(periodElement);
		executeRecurring.storeToPeriodXml(doc, periodElement);
	}

	/**
	 * Get header of object.
	 * 
	 * @return header of object
	 */
	public Header header() {
		return header;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

	/**
	 * Adjust time frame to the running time of the period.
	 * 
	 * @param start
	 *            start of time frame (time must be in 24 hour format)
	 * @param end
	 *            end of time frame (time must be in 24 hour format)
	 * @param forceAdjustment
	 *            enables forced time frame adjustment
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setTimeframe(Time start, Time end, boolean forceAdjustment) {
		executeRecurring.setTimeframe(start, end, forceAdjustment);
	}

	/**
	 * Get start time of time frame.
	 * 
	 * @return start of time frame
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public Time getTimeframeStart() {
		return executeRecurring.getTimeframeStart();
	}

	/**
	 * Get end time of time frame.
	 * 
	 * @return end of time frame
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public Time getTimeframeEnd() {
		return executeRecurring.getTimeframeEnd();
	}

	/**
	 * Indicates if the time frame will be adjusted.
	 * 
	 * @return true if the time frame will be adjusted, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean hasTimeframeAdjustment() {
		return executeRecurring.hasTimeframeAdjustment();
	}

	/**
	 * Set the execution interval in minutes.
	 * 
	 * @param every
	 *            minutes
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setExecutionInterval(int every) {
		executeRecurring.setExecutionInterval(every);
	}

	/**
	 * Indicates if this object is executed in an interval.
	 * 
	 * @return true if the object will be executed in an interval, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isExecutedInterval() {
		return executeRecurring.isExecutedInterval();
	}

	/**
	 * Get the execution interval in minutes.
	 * 
	 * @return minutes
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public int getExecutionInterval() {
		return executeRecurring.getExecutionInterval();
	}

	/**
	 * Set the minimum gap to the previous run in minutes.
	 * 
	 * @param gap
	 *            minimum gap to previous run
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setGapToPreviousRun(int gap) {
		executeRecurring.setGapToPreviousRun(gap);
	}

	/**
	 * Indicates if this object is executed with a gap to the previous run.
	 * 
	 * @return true if the object is executed with a gap, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isExecutedWithGap() {
		return executeRecurring.isExecutedWithGap();
	}

	/**
	 * Get minimum gap to the previous run in minutes.
	 * 
	 * @return gap to previous run
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public int getGapInterval() {
		return executeRecurring.getGapInterval();
	}

	/**
	 * Set the time of a singe execution.
	 * 
	 * @param time
	 *            of single execution (time must be in 24 hour format)
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setAtTime(Time time) {
		executeRecurring.setAtTime(time);
	}

	/**
	 * Get the time of a singe execution.
	 * 
	 * @return time of single execution
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public Time getTimeOfSingleExecution() {
		return executeRecurring.getTimeOfSingleExecution();
	}

	/**
	 * Get if this object is executed at a specific time.
	 * 
	 * @return true if the object is executed at specific times, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isExecutedAtTime() {
		return executeRecurring.isExecutedAtTime();
	}

	/**
	 * Enable/Disable generation of spawn object even if the last run hasn't been
	 * startet yet.
	 * 
	 * @param overlap
	 *            true to enable one spawn to the active run, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setAllowOneOverlap(boolean overlap) {
		executeRecurring.setAllowOneOverlap(overlap);
	}

	/**
	 * Get if one spawn even if the last run hasn't been startet yet is allowed.
	 * 
	 * @return true if spawning is allowed, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isAllowOneOverlap() {
		return executeRecurring.isAllowOneOverlap();
	}

	/**
	 * Set start date and end date of schedule of this period object. To set the
	 * time too {@link DateTime}.addTime(Time) can be used.
	 * 
	 * @param startDate
	 *            start of date range
	 * @param endDate
	 *            end of date range
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setDateRange(DateTime startDate, DateTime endDate) {
		executeRecurring.setDateRange(startDate, endDate);
	}

	/**
	 * Get if an end date is specified
	 * 
	 * @return true if an end date is specified, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean hasDateRangeWithEndTime() {
		return executeRecurring.hasDateRangeWithEndTime();
	}

	/**
	 * Gets start date of schedule
	 * 
	 * @return start date of schedule
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public DateTime getRangeStartDate() {
		return executeRecurring.getRangeStartDate();
	}

	/**
	 * Gets end date of schedule
	 * 
	 * @return end date of schedule
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public DateTime getRangeEndDate() {
		return executeRecurring.getRangeEndDate();
	}

	/**
	 * Set a date range of this period object that has a start date but no end.
	 * 
	 * @param startDate
	 *            start of date range
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setRangeWithoutEnd(DateTime startDate) {
		executeRecurring.setRangeWithoutEnd(startDate);
	}

	/**
	 * Indicates if this object has a date range without end.
	 * 
	 * @return true if a date range without end is given, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean hasDateRangeWithoutEnd() {
		return executeRecurring.hasDateRangeWithoutEnd();
	}

	/**
	 * Adjust the date of each run and the defined runs before ending.
	 * 
	 * @param startDate
	 *            runs starting from the first run
	 * @param runs
	 *            defined executions before ending
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setDateRange(DateTime startDate, int runs) {
		executeRecurring.setDateRange(startDate, runs);
	}

	/**
	 * Get the defined runs of this object before ending.
	 * 
	 * @return number of runs
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public int getDateRangeRuns() {
		return executeRecurring.getDateRangeRuns();
	}

	/**
	 * Indicates whether this object will end after the defined runs
	 * 
	 * @return true if ending after the defined runs, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean hasDateRangeRuns() {
		return executeRecurring.hasDateRangeRuns();
	}

	/**
	 * Set condition calendar to this object.
	 * 
	 * @param calendar
	 *            which contains all running periods of this object
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setCalendarCondition(TaskCalendar calendar) {
		executeRecurring.setCalendarCondition(calendar);
	}

	/**
	 * Get condition calendar.
	 * 
	 * @return condition calendar of this object
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public TaskCalendar getCalendarCondition() {
		return executeRecurring.getCalendarCondition();
	}

	/**
	 * Set running weekdays.
	 * 
	 * @param mo
	 *            if this object run on monday
	 * @param tu
	 *            if this object run on tuesday
	 * @param we
	 *            if this object run on wednesday
	 * @param th
	 *            if this object run on thursday
	 * @param fr
	 *            if this object run on friday
	 * @param sa
	 *            if this object run on saturday
	 * @param su
	 *            if this object run on sunday
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public void setWeekDays(boolean mo, boolean tu, boolean we, boolean th, boolean fr, boolean sa, boolean su) {
		executeRecurring.setWeekDays(mo, tu, we, th, fr, sa, su);
	}

	/**
	 * Indicates if this object run on defined weekdays.
	 * 
	 * @return true if at least one day of the week is defined, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean runsOnDefinedWeekdays() {
		return executeRecurring.runsOnDefinedWeekdays();
	}

	/**
	 * Indicates if this object run on a defined calendar.
	 * 
	 * @return true if object run using a condition calendar, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean runsOnDefinedCalendar() {
		return executeRecurring.runsOnDefinedCalendar();
	}

	/**
	 * Indicates if this object run on sunday.
	 * 
	 * @return true if object run on sundays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isSunday() {
		return executeRecurring.isSunday();
	}

	/**
	 * Indicates if this object run on monday.
	 * 
	 * @return true if object run on mondays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isMonday() {
		return executeRecurring.isMonday();
	}

	/**
	 * Indicates if this object run on tuesday.
	 * 
	 * @return true if object run on tuesdays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isTuesday() {
		return executeRecurring.isTuesday();
	}

	/**
	 * Indicates if this object run on wednesday.
	 * 
	 * @return true if object run on wednesday, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isWednesday() {
		return executeRecurring.isWednesday();
	}

	/**
	 * Indicates if this object run on thursday.
	 * 
	 * @return true if object run on thursdays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isThursday() {
		return executeRecurring.isThursday();
	}

	/**
	 * Indicates if this object run on friday.
	 * 
	 * @return true if object run on fridays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isFriday() {
		return executeRecurring.isFriday();
	}

	/**
	 * Indicates if this object run on saturday.
	 * 
	 * @return true if object run on saturdays, otherwise false
	 * 
	 * @deprecated use {@link #getExecuteRecurring()} instead
	 */
	@Deprecated
	public boolean isSaturday() {
		return executeRecurring.isSaturday();
	}

	/**
	 * Returns the defined {@link ExecuteRecurring} with a clone of the current
	 * representation of the period. Note that every call to this method generates
	 * a new clone, so if you modify the returned object, you have to provide it via
	 * {@link Period#setExecuteRecurring(ExecuteRecurring)} to the period object
	 * again. After adding the {@link ExecuteRecurring} to a Task flow you can
	 * modify the cloned object again and it is not needed to set the object again
	 * {@link Period#setExecuteRecurring(ExecuteRecurring)}.
	 * 
	 * @return the defined {@link ExecuteRecurring} with a clone of the current
	 *         representation of the period
	 */
	public ExecuteRecurring createExecuteRecurring() {
		String title = this.header.getTitle();
		if(title != null && title.length() > 255) {
			throw new IllegalArgumentException("The title of the period object must not exceed 256 characters "
					+ "when calling Period.createExecuteRecurring()");
		}
		// Returns a copy, so changes to it reach this period only after setExecuteRecurring is
		// called with it.
		ExecuteRecurring ret = this.executeRecurring.clone();
		ret.setPeriodDescription(title);
		return ret;
	}

	/**
	 * Sets the {@link ExecuteRecurring} that is used for defining the recurring
	 * execution of the period. Normally, this method is only used for passing the
	 * object returned from {@link Period#createExecuteRecurring()} to add it to the
	 * period.
	 * 
	 * @param executeRecurring the {@link ExecuteRecurring} to set
	 */
	public void setExecuteRecurring(ExecuteRecurring executeRecurring) {
		this.executeRecurring = executeRecurring;
	}
	
	/**
	 * Gets the {@link ExecuteRecurring} of the Period.
	 * 
	 * @return the {@link ExecuteRecurring} of the Period
	 */
	public ExecuteRecurring getExecuteRecurring() {
		return executeRecurring;
	}
}
