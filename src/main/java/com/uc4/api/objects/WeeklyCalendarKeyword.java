package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a calendar keyword that has a dynamical definition.
 */
public class WeeklyCalendarKeyword extends CalendarKeyword {

    private boolean monday;

    private boolean tuesday;

    private boolean wednesday;

    private boolean thursday;

    private boolean friday;

    private boolean saturday;

    private boolean sunday;

    /**
     * Results within a 54-week range, for example, the first week of the year or
     * every 14th week.
     */
    private int nWeek;

    /**
     * Start week of the period, for example, the 3rd week of a 54 week range.
     * The default is zero, and the period
     * always starts at the first day of the interval.
     */
    private int startWeek;

    /**
     * End week of the period, for example, the last week of a 54 week range. The
     * default is 54, and the period
     * always ends at the last day of the interval.
     */
    private int endWeek;

    /**
     * Creates a new WeeklyCalendarKeyword from the xml document. This
     * constructor is for internal usage only!
     *
     * @param doc The document
     * @param keyword The parent element
     * @param calendarName The name of the calendar this weekly calendar keyword
     *        belongs to.
     *
     * @throws NumberFormatException Thrown if the read document has wrong number
     *         format
     */
    protected WeeklyCalendarKeyword(XMLDocument doc, Element keyword, String calendarName) {
        // The calendar name is set before anything is parsed, so it is in place even if a later
        // parse throws NumberFormatException.
        super.setCalendarName(calendarName);
        setName(new UC4ObjectName(keyword.getAttribute("name")));
        // Only the first Dynamic element is read; a keyword element without one makes the next
        // line fail with a NullPointerException.
        Element dynamic = (Element) keyword.getElementsByTagName("Dynamic").item(0);
        // Values read from the document bypass checkWeek, so a loaded keyword can hold a week
        // number outside the ranges the setters enforce.
        nWeek = Integer.parseInt(dynamic.getAttribute("Period"));
        startWeek = Integer.parseInt(dynamic.getAttribute("PeriodStart"));
        endWeek = Integer.parseInt(dynamic.getAttribute("PeriodEnd"));
        // DefDays is a semicolon-separated list of two-letter day codes, for example "MO;WE;FR",
        // the same format save writes.
        String weekdays = doc.getNodeValue(keyword, "DefDays");
        StringTokenizer tokenizer = new StringTokenizer(weekdays, ";");
        // Tokens are matched exactly and case-sensitively; unknown tokens and duplicates are
        // ignored, and an empty list leaves every day false.
        while (tokenizer.hasMoreTokens()) {
            String date = tokenizer.nextToken();
            // Each day flag only ever turns on here, so the order of tokens in the list does not
            // matter.
            monday = compare(date, "MO", monday);
            tuesday = compare(date, "TU", tuesday);
            wednesday = compare(date, "WE", wednesday);
            thursday = compare(date, "TH", thursday);
            friday = compare(date, "FR", friday);
            saturday = compare(date, "SA", saturday);
            sunday = compare(date, "SU", sunday);
        }
    }

    /**
     * Compares a date against another date string.
     *
     * @param date The first date
     * @param expected The expected value
     * @param old The previous result
     *
     * @return True if the date equals the expected value or the previous result was true
     */
    private static boolean compare(String date, String expected, boolean old) {
        // Once old is true the flag stays true; this is how several tokens accumulate across the
        // loop without resetting earlier matches.
        return date.equals(expected) || old;
    }

    /**
     * Creates a new instance of WeeklyCalendarKeyword.
     *
     * @param name The name of the keyword.
     * @param nWeek The week scheme of the keyword.
     * @param startWeek The number of the week in which the keyword becomes active.
     * @param endWeek The number of the week in which the keyword becomes inactive.
     *
     * @throws IllegalArgumentException Thrown if startWeek, endWeek, or week
     *         exceeds day range
     */
    public WeeklyCalendarKeyword(UC4ObjectName name, int nWeek, int startWeek, int endWeek) {
        // Each setter checks its range, so a bad argument throws before the later fields are set,
        // leaving the object partly initialised.
        setName(name);
        setNWeek(nWeek);
        setStartWeek(startWeek);
        setEndWeek(endWeek);
    }

    /**
     * Creates a new WeeklyCalendarKeyword starting at the first date within the
     * calendar.
     *
     * @param name The name of the keyword.
     */
    public WeeklyCalendarKeyword(UC4ObjectName name) {
        setName(name);
        // Defaults cover the full range: every week, from week 0 to week 54. No weekday is active
        // until a day setter is called.
        nWeek = 1;
        startWeek = 0;
        endWeek = 54;
    }

    /**
     * Returns the week in which the calendar keyword becomes inactive. The result
     * is calculated relative to its calendar.
     * The default is 54, and the period
     * always ends at the last day of the interval.
     *
     * @return Returns the endWeek.
     */
    public int getEndWeek() {
        return endWeek;
    }

    /**
     * Sets the week in which the keyword becomes inactive.
     * The default is 54, and the period always ends at the last day of the interval.
     *
     * @param endWeek The endWeek to set.
     *
     * @throws IllegalArgumentException Thrown if endWeek exceeds day range.
     */
    public void setEndWeek(int endWeek) {
        // startWeek and endWeek accept 0 to 54, while nWeek requires 1 to 54. No check ensures
        // startWeek is not after endWeek.
        checkWeek(endWeek, 0, 54);
        this.endWeek = endWeek;
        // Every change drops the dates the base class has already worked out, so they are
        // calculated again from the new definition.
        super.invalidateCalculatedDates();
    }

    /**
     * Checks a week number for validity.
     *
     * @param week The week to check
     * @param start The min week number
     * @param end The max week number
     */
    private static void checkWeek(int week, int start, int end) {
        // Both bounds are inclusive; for example, checkWeek(54, 0, 54) passes and checkWeek(55, 0,
        // 54) throws.
        if (week < start || week > end) {
            throw new IllegalArgumentException("Week out of range (" + start + "-" + end + "):" + week);
        }
    }

    /**
     * Returns the number of the week for which the keyword is set. The result is
     * calculated relative to its calendar.
     * The default is 1.
     *
     * @return the week.
     */
    public int getNWeek() {
        return nWeek;
    }

    /**
     * Sets the the number of the week for which the keyword is set.
     *
     * @param week The week to set.
     *
     * @throws IllegalArgumentException Thrown if the week exceeds day range.
     *
     * @see #getNWeek()
     */
    public void setNWeek(int week) {
        // The lower bound is 1 here, unlike the start and end weeks, so a week scheme of 0 is
        // rejected.
        checkWeek(week, 1, 54);
        nWeek = week;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns the week in which the keyword becomes active. The result is
     * calculated relative to its calendar.
     * The default is zero, and the period
     * always starts at the first day of the interval.
     *
     * @return Returns the startWeek.
     */
    public int getStartWeek() {
        return startWeek;
    }

    /**
     * Sets the week in which the calendar keyword becomes active. The result is
     * calculated relative to its calendar.
     * The default is zero, and the period
     * always starts at the first day of the interval.
     *
     * @param startWeek The startWeek to set.
     *
     * @throws IllegalArgumentException Thrown if startWeek exceeds day range
     */
    public void setStartWeek(int startWeek) {
        checkWeek(startWeek, 0, 54);
        this.startWeek = startWeek;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on fridays.
     *
     * @return true, if it is active on fridays.
     * @see #setFriday(boolean)
     */
    public boolean isFriday() {
        return friday;
    }

    /**
     * Active or deactivates this keyword on fridays.
     *
     * @param friday The friday to set.
     * @see #isFriday()
     */
    public void setFriday(boolean friday) {
        this.friday = friday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on mondays.
     *
     * @return <code>true</code> if the keyword is active on mondays.
     * @see #setMonday(boolean)
     */
    public boolean isMonday() {
        return monday;
    }

    /**
     * Active or deactivates this keyword on mondays.
     *
     * @param monday The monday to set.
     * @see #isMonday()
     */
    public void setMonday(boolean monday) {
        this.monday = monday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on saturdays.
     *
     * @return <code>true</code> if the keyword is active on saturdays.
     * @see #setSaturday(boolean)
     */
    public boolean isSaturday() {
        return saturday;
    }

    /**
     * Active or deactivates this keyword on saturdays.
     *
     * @param saturday The saturday to set.
     * @see #isSaturday()
     */
    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on sundays.
     *
     * @return <code>true</code> if the keyword is active on sundays.
     * @see #setSunday(boolean)
     */
    public boolean isSunday() {
        return sunday;
    }

    /**
     * Active or deactivates this keyword on sundays.
     *
     * @param sunday The sunday to set.
     * @see #isSunday()
     */
    public void setSunday(boolean sunday) {
        this.sunday = sunday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on thursdays.
     *
     * @return <code>true</code> if the keyword is active on thursdays.
     * @see #setThursday(boolean)
     */
    public boolean isThursday() {
        return thursday;
    }

    /**
     * Active or deactivates this keyword on thursdays.
     *
     * @param thursday The thursday to set.
     * @see #isThursday()
     */
    public void setThursday(boolean thursday) {
        this.thursday = thursday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on tuesdays.
     *
     * @return <code>true</code> if the keyword is active on tuesdays.
     * @see #setTuesday(boolean)
     */
    public boolean isTuesday() {
        return tuesday;
    }

    /**
     * Active or deactivates this keyword on tuesdays.
     *
     * @param tuesday The tuesday to set.
     * @see #isTuesday()
     */
    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns true if this keyword is active on wednesdays.
     *
     * @return <code>true</code> if the keyword is active on wednesdays.
     * @see #setWednesday(boolean)
     */
    public boolean isWednesday() {
        return wednesday;
    }

    /**
     * Active or deactivates this keyword on wednesdays.
     *
     * @param wednesday The wednesday to set.
     * @see #isWednesday()
     */
    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
        super.invalidateCalculatedDates();
    }

    /**
     * Returns <code>false</code> because a weekly calendar keyword has a dynamic
     * definition
     *
     * @return Returns <code>false</code>
     */
    @Override
    public boolean isStatic() {
        return false;
    }

    /**
     * Returns <code>true</code> because a weekly calendar keyword has a dynamic
     * definition.
     *
     * @return Returns <code>true</code>
     */
    @Override
    public boolean isWeekly() {
        return true;
    }

    /**
     * Returns <code>false</code> because a weekly calendar keyword does not have
     * a monthly pattern.
     *
     * @return Returns <code>false</code>
     */
    @Override
    public boolean isMonthly() {
        return false;
    }

    /**
     * Returns <code>false</code> because a weekly calendar keyword does not have
     * a yearly pattern.
     *
     * @return Returns <code>false</code>
     */
    @Override
    public boolean isYearly() {
        return false;
    }

    /**
     * Returns <code>false</code> because a weekly calendar keyword has a dynamic
     * definition, not a group definition.
     *
     * @return Returns <code>false</code>
     */
    @Override
    public boolean isGroup() {
        return false;
    }

    /**
     * Returns <code>false</code> because a weekly calendar keyword does not have
     * a roll definition.
     *
     * @return Returns <code>false</code>
     */
    @Override
    public boolean isRoll() {
        return false;
    }

    /**
     * Note: This is an internal method. It should only be used by the API itself.
     * <br>
     * <br>
     * Stores the weekly calendar keyword in the first calendar time XML-element.
     *
     * @param doc The document
     * @param parent The first calendar time element
     */
    @Override
    protected void save(XMLDocument doc, Element parent) {
        Element keyword = doc.createElement("Keyword");
        parent.appendChild(keyword);
        // CType "W" marks this as a weekly keyword in the stored document; the error and validity
        // attributes are written empty or zero.
        keyword.setAttribute("CType", "W");
        keyword.setAttribute("ErrMsgInsert", "");
        keyword.setAttribute("ErrMsgNr", "0");
        keyword.setAttribute("MsgNr", "");
        keyword.setAttribute("name", getName().getName());
        keyword.setAttribute("ValidFrom", "");
        keyword.setAttribute("ValidTo", "");
        keyword.setAttribute("SType", "A");

        Element dynamic = doc.createElement("Dynamic");
        keyword.appendChild(dynamic);
        dynamic.setAttribute("Period", Integer.toString(nWeek));
        // Attribute names match the ones the reading constructor parses, so a saved keyword loads
        // back with the same period values.
        dynamic.setAttribute("PeriodEnd", Integer.toString(endWeek));
        dynamic.setAttribute("PeriodStart", Integer.toString(startWeek));
        // Days are always written in Monday-to-Sunday order; with no day set, DefDays is stored as
        // an empty string.
        StringBuilder defBuffer = new StringBuilder();
        addWeekDayToBuilder(defBuffer, "MO", monday);
        addWeekDayToBuilder(defBuffer, "TU", tuesday);
        addWeekDayToBuilder(defBuffer, "WE", wednesday);
        addWeekDayToBuilder(defBuffer, "TH", thursday);
        addWeekDayToBuilder(defBuffer, "FR", friday);
        addWeekDayToBuilder(defBuffer, "SA", saturday);
        addWeekDayToBuilder(defBuffer, "SU", sunday);
        doc.appendTextChild(dynamic, "DefDays", defBuffer.toString());
    }

    /**
     * Helper method for creating the DefDays definition.
     *
     * @param builder The string builder to use
     * @param weekday The weekday information to add
     * @param add <code>true</code> if to add the day, <code>false</code> if not
     */
    private static void addWeekDayToBuilder(StringBuilder builder, String weekday, boolean add) {
        if (!add) {
            return;
        }
        // A separator goes in front of every day except the first, so the result has no leading or
        // trailing semicolon, for example "TU;SA".
        if (builder.length() > 0) {
            builder.append(';');
        }
        builder.append(weekday);
    }
}
