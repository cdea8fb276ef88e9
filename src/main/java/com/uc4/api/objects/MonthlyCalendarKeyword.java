package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Monthly keyword object.
 */
public class MonthlyCalendarKeyword extends CalendarKeyword
{
    // examples on Monthly Keywords: -nmonth -start -end

    /**
     * Interval in months.
     */
    private int nMonth;

    /**
     * Start month (1-12).
     */
    private int startMonth;

    /**
     * End month.
     */
    private int endMonth;

    /**
     * Static dates or dynamic interval dates?
     */
    private boolean definedInterval;

    /**
     * Static dates.
     */
    private List<Integer> dates;

    /* Defined interval */
    private int       intervalEveryDay;
    private boolean   intervalBeginOfMonth;
    private Integer   intervalStartDay;
    private Integer   intervalEndDay;

    /**
     * Builds the keyword from its XML element. An "SType" of "I" selects the defined interval, and
     * any other value selects defined calendar days. The first "Dynamic" child must exist, or the
     * reads below throw NullPointerException. A non-numeric Period, PeriodStart, PeriodEnd or
     * Interval throws NumberFormatException.
     */
    protected MonthlyCalendarKeyword(final Element keyword, final String calendarName)
    {
        super.setCalendarName(calendarName);
        dates = new ArrayList<Integer>(); 

        setName(new UC4ObjectName(keyword.getAttribute("name")));
        definedInterval = keyword.getAttribute("SType").equals("I");
        
        final Element dynamic = (Element)keyword.getElementsByTagName("Dynamic").item(0);

        // A Direction of "B" counts from the beginning of the month; any other value counts from
        // the end.
        intervalBeginOfMonth = dynamic.getAttribute("Direction").equals("B");
        nMonth = Integer.parseInt(dynamic.getAttribute("Period"));
        startMonth = Integer.parseInt(dynamic.getAttribute("PeriodStart"));
        endMonth = Integer.parseInt(dynamic.getAttribute("PeriodEnd"));
        intervalEveryDay = Integer.parseInt(dynamic.getAttribute("Interval"));

        // Only the data of the active mode is loaded. In interval mode the day list stays empty;
        // otherwise the interval start and end stay null.
        if (definedInterval)
        {
            intervalStartDay = Integer.valueOf(dynamic.getAttribute("IntervalStart"));
            intervalEndDay = Integer.valueOf(dynamic.getAttribute("IntervalEnd"));
        }
        else
        {
            final Element def = (Element)keyword.getElementsByTagName("DefDays").item(0);
            // A missing or empty DefDays element leaves the list empty instead of failing. Days
            // are kept in file order, e.g. "1;15;31" gives 1, 15, 31, and they are added as read,
            // without the 1-31 check of addDate.
            if (def != null && def.hasChildNodes())
            {
                final StringTokenizer st = new StringTokenizer(def.getFirstChild().getNodeValue(), ";");
                while (st.hasMoreTokens())
                {
                    final String date = st.nextToken();
                    dates.add(Integer.valueOf(date));
                }
            }
        }
    }

    /**
     * Construct new Monthly Keyword.
     * @param name name of keyword
     * @param nMonth interval in months (1-12).
     * @param startMonth start month (1-12).
     * @param endMonth end month (1-12).
     */
    public MonthlyCalendarKeyword(final UC4ObjectName name, final int nMonth, final int startMonth, final int endMonth)
    {
        // A value outside 1-12 for endMonth throws IllegalArgumentException from setEndMonth.
        setName(name);
        setNMonth(nMonth);
        setStartMonth(startMonth);
        setEndMonth(endMonth);
        dates = new ArrayList<Integer>();
    }
    

    /**
     * Construct new Monthly Keyword.
     * @param name name of keyword
     */
    public MonthlyCalendarKeyword(final UC4ObjectName name)
    {
        // The defaults select every month from 1 to 12. definedInterval stays false, so the
        // keyword starts on defined calendar days with an empty day list.
        setName(name);
        nMonth = 1;
        startMonth = 1;
        endMonth = 12;
        dates = new ArrayList<Integer>();
    }

    /**
     * 
     * @param beginOfMonth defines the interval start to day1, otherwise it is the last day of the month.
     * @see #getIntervalStartDay
     * @see #getIntervalEndDay
     * 
     */
    public void selectOnDefinedCalendarDays(final boolean beginOfMonth)
    {
        // Only the mode flag and direction change here. The stored day list and the earlier
        // interval values are kept.
        definedInterval = false;
        intervalBeginOfMonth = beginOfMonth;
        super.invalidateCalculatedDates();
    }

    /**
     * Check whether keyword selects on "Defined Calendar Days".
     * @return true if selected, false if not.
     * @see #selectOnDefinedCalendarDays
     */
    public boolean isOnDefinedCalendarDays()
    {
        return !definedInterval;
    }

    /**
     * Get all selected defined dates of the current month (1-31).
     * @return iterator of Integer.
     * @see #addDate
     * @see #removeDate
     */
    public Iterator<Integer> selectedDates()
    {
        super.invalidateCalculatedDates();
        // This iterator runs over the live list, so removing through it changes the selection.
        return dates.iterator();
    }

    /**
     * Add selected defined date.
     * @param day day based on current month (1-31)
     * @see #removeDate
     * @see #selectedDates
     */
    public void addDate(final Integer day)
    {
        // Each day is only checked against 1-31, whatever the month. Duplicates are accepted and
        // are saved twice. A null day throws NullPointerException on unboxing.
        if (day.intValue() < 1 || day.intValue() > 31)
        {
            throw new IllegalArgumentException("Date out of range (1-31):" + day.intValue());
        }
        dates.add(day);
        super.invalidateCalculatedDates();
    }

    /**
     * Remove selected defined date.
     * @param day day based on current month (1-31)
     * @see #addDate
     * @see #selectedDates
     * @return true if date existed, false if not.
     */
    public boolean removeDate(final Integer day)
    {
        super.invalidateCalculatedDates();
        // Because day is declared Integer, this resolves to remove(Object) and removes the first
        // equal value, not an index. With duplicates, the other copies remain.
        return dates.remove(day);
    }

    /**
     * Get the end month (1-12).
     * @return end month.
     */
    public int getEndMonth()
    {
        return endMonth;
    }

    /**
     * Set the end month to select (1-12).
     * @param endMonth end month.
     */
    public void setEndMonth(final int endMonth)
    {
        if (endMonth < 1 || endMonth > 12)
        {
            throw new IllegalArgumentException("Month out of range (1-12):" + endMonth);
        }
        this.endMonth = endMonth;
        super.invalidateCalculatedDates();
    }

    /**
     * Select the keyword in the defined logical interval when analyzing the calendar, e.g. every 2 days at the beginning ot the month (1-15). (EVERY_2ND_DAY_BEGIN_OF_MONTH)
     * <br>
     * example:<br> For an interval of every 3 days starting from the first day of the month until the end of the month:<br> - everyNday = 3<br> - beginOfMonth = true<br> - start = 1<br> - end =31<br><br>
     * 
     * @param everyNday interval in days (1-365). Every N-th day will be selected.
     * @param beginOfMonth defines the interval start to day1, otherwise it is the last day of the month.
     * @param start start day of the month (1-30) included in the selection.
     * @param end end day of the month (1-30) included in the selection, not before start.
     */
    public void inDefinedInterval(final int everyNday, final boolean beginOfMonth, final Integer start, final Integer end)
    {
        // Only the order of start and end is checked, and equal values are allowed. A null start
        // or end throws NullPointerException on unboxing.
        if (everyNday < 1 || everyNday > 365)
        {
            throw new IllegalArgumentException("everyNday out of range (1-365):" + everyNday);
        }
        if (end.intValue() < start.intValue())
        {
            throw new IllegalArgumentException("Invalid interval: End date before start");
        }
        this.intervalEveryDay = everyNday;
        this.intervalBeginOfMonth = beginOfMonth;
        this.intervalStartDay = start;
        this.intervalEndDay = end;
        // Switching to interval mode keeps the day list, so switching back restores it.
        definedInterval = true;
        super.invalidateCalculatedDates();
    }

    /**
     * Check if the defined interval selects from begin or end of the month.
     * @return true if selecting from start day to end day,  false if selecting according to last day of month.
     * @see #getIntervalEndDay
     * @see #getIntervalStartDay
     */
    public boolean isIntervalBeginOfMonth()
    {
        return intervalBeginOfMonth;
    }

    /**
     * Get the end day for the defined interval.
     * @return end day of the interval. Interval from start day to end day, e.g. during February: 5 - 20 (5.2 up to 20.2.)
     * @see #isIntervalBeginOfMonth
     */
    public Integer getIntervalEndDay()
    {
        return intervalEndDay;
    }

    /**
     * Get the every n-th day for the defined interval.
     * @return every N-th day to select within the interval.
     * @see #isIntervalBeginOfMonth
     */
    public int getIntervalEveryDay()
    {
        return intervalEveryDay;
    }

    /**
     * Get the Start Day for the defined interval.
     * @return start day of the interval. Interval from start day to end day, e.g. during February: 5 - 20 (5.2. up to 20.2).
     * @see #isIntervalBeginOfMonth
     */
    public Integer getIntervalStartDay()
    {
        return intervalStartDay;
    }

    /**
     * Get the interval in months.
     * @return interval in months.
     * @see #setNMonth
     */
    public int getNMonth()
    {
        return nMonth;
    }

    /**
     * Set the interval in months (1-12). (RUN_EVERY_X_MONTHS)
     * @param month interval in months.
     * @see #getNMonth
     */
    public void setNMonth(final int month)
    {
        nMonth = month;
        super.invalidateCalculatedDates();
    }

    /**
     * Get the start month (1-12).
     * @return start month.
     */
    public int getStartMonth()
    {
        return startMonth;
    }

    /**
     * Set the start month to select (1-12).
     * @param startMonth start month.
     */
    public void setStartMonth(final int startMonth)
    {
        this.startMonth = startMonth;
        super.invalidateCalculatedDates();
    }

    /**
     * Check whether keyword selects on "Defined Interval"
     * @return true if selects on defined interval, false if not.
     * @see #inDefinedInterval
     */
    public boolean hasDefinedInterval()
    {
        return definedInterval;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isStatic()
     */
    @Override
    public boolean isStatic()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isWeekly()
     */
    @Override
    public boolean isWeekly()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isMonthly()
     */
    @Override
    public boolean isMonthly()
    {
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isYearly()
     */
    @Override
    public boolean isYearly()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isGroup()
     */
    @Override
    public boolean isGroup()
    {
        return false;
    }
    
    /* (non-Javadoc)
     * @see com.uc4.api.objects.CalendarKeyword#isRoll()
     */
    @Override
    public boolean isRoll()
    {
        return false;
    }

    
    /*
    <Keyword CType="M" ErrMsgInsert="" ErrMsgNr="0" MsgNr="" name="EVERY_2ND_DAY_BEGIN_OF_MONTH" SType="I" ValidFrom="" ValidTo="">
      <Dynamic Direction="B" Interval="2" Period="1" PeriodEnd="12" PeriodStart="1" IntervalStart="1" IntervalEnd="15" />
      <DefDays />
    </Keyword>
    */
    @Override
    protected void save(final XMLDocument doc, final Element parent)
    {
        final Element keyword = doc.createElement("Keyword");
        parent.appendChild(keyword);
        keyword.setAttribute("CType", "M");
        keyword.setAttribute("ErrMsgInsert", "");
        keyword.setAttribute("ErrMsgNr", "0");
        keyword.setAttribute("MsgNr", "");
        keyword.setAttribute("name", getName().getName());
        keyword.setAttribute("ValidFrom", "");
        keyword.setAttribute("ValidTo", "");
        keyword.setAttribute("SType", definedInterval ? "I" : "A");
        final Element dynamic = doc.createElement("Dynamic");
        keyword.appendChild(dynamic);
        // This changes the field itself, not just the output. For example, start 10 with end 3 is
        // saved and kept as 10 to 10.
        if (endMonth < startMonth)
        {
            endMonth = startMonth;    //PeriodEnd important
        }
        dynamic.setAttribute("Direction", intervalBeginOfMonth ? "B" : "E");
        dynamic.setAttribute("Interval", Integer.toString(intervalEveryDay));
        dynamic.setAttribute("Period", Integer.toString(nMonth));
        dynamic.setAttribute("PeriodEnd", Integer.toString(endMonth));
        dynamic.setAttribute("PeriodStart", Integer.toString(startMonth));
        // In interval mode a null start or end day throws NullPointerException here.
        if (definedInterval)
        {
            // defined interval
            dynamic.setAttribute("IntervalStart", intervalStartDay.toString());
            dynamic.setAttribute("IntervalEnd", intervalEndDay.toString());
        }
        else
        {
            // In day mode both bounds are written as empty attributes.
            dynamic.setAttribute("IntervalStart", "");
            dynamic.setAttribute("IntervalEnd", "");
        }
        // Interval keywords are saved without a DefDays child.
        if (definedInterval)
        {
            return;
        }

        // defined dates
        final StringBuffer defBuffer = new StringBuffer();
        // Days are joined with ';' in list order, e.g. [1, 15, 31] gives "1;15;31", the form the
        // constructor splits. An empty list writes an empty DefDays.
        final Iterator<Integer> it = dates.iterator();
        boolean first = true;
        while (it.hasNext())
        {
            if (!first)
            {
                defBuffer.append(';');
            }
            first = false;
            final Integer dt = it.next();
            defBuffer.append(dt);
        }
        doc.appendTextChild(dynamic, "DefDays", defBuffer.toString());
    }
}
