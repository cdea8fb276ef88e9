package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class {@code StaticCalendarKeyword} represents one user defined static calendar keyword within an
 * {@link AppCalendar}.
 */
public class StaticCalendarKeyword extends CalendarKeyword implements Iterable<DateTime> {

    /**
     * Dates are kept unsorted in insertion order and are sorted only when iterated; duplicates are
     * allowed.
     */
    private DateTime validFrom;
    private DateTime validTo;
    private LinkedList<DateTime> list;

    /**
     * Constructor of a new empty static calendar keyword.
     *
     * @param name      Name of the new keyword. It must be a valid keyword name.
     * @param validFrom Start date when this keyword should become active.
     * @param validTo   End date to pause this keyword.
     * @see UC4ObjectName
     */
    public StaticCalendarKeyword(UC4ObjectName name, DateTime validFrom, DateTime validTo) {
        super();
        setName(name);
        this.validFrom = validFrom;
        this.validTo = validTo;
        // The end may equal the start but may not be earlier. Null dates throw
        // NullPointerException here.
        if (this.validTo.getTimeInMillis() < this.validFrom.getTimeInMillis()) {
            throw new IllegalArgumentException(
                    "Invalid validity period: End date cannot be set before start");
        }
        // Only the lower year bound is checked here; the upper bound named in the message is not
        // enforced.
        if ((this.validFrom.getYear() < 1980) || (this.validTo.getYear() < 1980)) {
            throw new IllegalArgumentException(
                    "Invalid validity period: Validation period is not in valid range between 01/01/1980 and 18/01/2038.");
        }
        list = new LinkedList<>();
    }

    /**
     * Reads Month elements whose text is a comma list of days, for example yyyy=2020, mm=3, "1,15"
     * adds 1 and 15 March 2020. Bounds are not checked on load.
     */
    protected StaticCalendarKeyword(Element keyword, String calName) {
        super.setCalendarName(calName);
        // The prefix skips name validation for names read from an existing calendar.
        setName(new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + keyword.getAttribute("name")));
        this.validFrom = new DateTime(keyword.getAttribute("ValidFrom"));
        this.validTo = new DateTime(keyword.getAttribute("ValidTo"));
        list = new LinkedList<>();
        NodeList month = keyword.getElementsByTagName("Month");
        int monthLen = month.getLength();
        for (int i = 0; i < monthLen; i++) {
            Element mm = (Element) month.item(i);
            StringTokenizer st = new StringTokenizer(mm.getFirstChild().getNodeValue(), ",");
            int year = Integer.parseInt(mm.getAttribute("yyyy"));
            int mon = Integer.parseInt(mm.getAttribute("mm"));
            while (st.hasMoreTokens()) {
                int day = Integer.parseInt(st.nextToken());
                list.add(new DateTime(year, mon, day));
            }
        }
    }

    @Override
    public Iterator<DateTime> iterator() {
        // Iterating sorts the list in place, so cached calculated dates are cleared first.
        super.invalidateCalculatedDates();
        Collections.sort(list);
        return list.iterator();
    }

    /**
     * Adds a DateTime object to the list of valid dates.
     *
     * @param date DateTime to be added.
     */
    public void add(DateTime date) {
        list.add(date);
        super.invalidateCalculatedDates();
    }

    /**
     * Removes the specified DateTime object from the list of valid dates.
     *
     * @param date DateTime to be removed.
     * @return True if the date is removed or false if element is not found.
     */
    public boolean remove(DateTime date) {
        super.invalidateCalculatedDates();
        return list.remove(date);
    }

    /**
     * Removes all elements from the list of valid dates.
     */
    public void clear() {
        super.invalidateCalculatedDates();
        list.clear();
    }

    /**
     * Returns the date from which the static calendar keyword is valid.
     *
     * @return start date of validity.
     */
    public DateTime getValidFrom() {
        return validFrom;
    }

    /**
     * Sets the date from which the static calendar keyword becomes valid.
     *
     * @param validFrom The beginning date of validity.
     */
    public void setValidFrom(DateTime validFrom) {
        // Unlike the constructor, these setters do not check the order or the year range of the
        // dates.
        this.validFrom = validFrom;
    }

    /**
     * Returns the date until which the static calendar keyword is valid.
     *
     * @return end date of validity.
     */
    public DateTime getValidTo() {
        return validTo;
    }

    /**
     * Sets the date until which the static calendar keyword is valid.
     *
     * @param validTo end date of validity.
     */
    public void setValidTo(DateTime validTo) {
        this.validTo = validTo;
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public boolean isWeekly() {
        return false;
    }

    @Override
    public boolean isMonthly() {
        return false;
    }

    @Override
    public boolean isYearly() {
        return false;
    }

    @Override
    public boolean isGroup() {
        return false;
    }

    @Override
    public boolean isRoll() {
        return false;
    }

    @Override
    protected void save(XMLDocument doc, Element parent) {
        Element keyword = doc.createElement("Keyword");
        parent.appendChild(keyword);
        keyword.setAttribute("CType", "S");
        keyword.setAttribute("ErrMsgInsert", "");
        keyword.setAttribute("ErrMsgNr", "0");
        keyword.setAttribute("MsgNr", "0");
        keyword.setAttribute("SType", "");
        keyword.setAttribute("name", getName().getName());
        keyword.setAttribute("ValidFrom", this.validFrom.getDate());
        keyword.setAttribute("ValidTo", this.validTo.getDate());

        Element st = doc.createElement("Static");
        keyword.appendChild(st);
        int currentYear = 0;
        int currentMonth = 0;
        Element mm = null;
        String value = "";
        long lowerIncLimit = this.validFrom.getTimeInMillis();
        // Adds one day to validTo and compares against its start, so every date on the last valid
        // day is kept; a copy is used so validTo is not changed.
        long upperExcLimit = (new DateTime(this.validTo)).addDays(1).getTimeInMillis();

        // Goes through iterator() so dates are sorted, which makes all days of one month fall
        // together under a single Month element.
        for (Iterator<DateTime> it = iterator(); it.hasNext(); ) {
            DateTime date = it.next();
            // Don't go below or after the given limits
            if ((date.getTimeInMillis() < lowerIncLimit) || (date.getTimeInMillis() >= upperExcLimit)) {
                continue;
            }

            // Do we have a new month?
            if ((currentYear != date.getYear()) || (currentMonth != date.getMonth())) {
                currentYear = date.getYear();
                currentMonth = date.getMonth();
                mm = doc.createElement("Month");
                st.appendChild(mm);
                mm.setAttribute("yyyy", Integer.toString(currentYear));
                mm.setAttribute("mm", Integer.toString(currentMonth));
                value = Integer.toString(date.getDay());
                mm.appendChild(doc.createTextNode(value));
            } else {
                // Extends the existing text node, for example "3" becomes "3,17".
                value += "," + Integer.toString(date.getDay());
                mm.getFirstChild().setNodeValue(value);
            }
        }
    }
}
