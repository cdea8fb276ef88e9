package com.uc4.api;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Wraps date type handling used in the UC4 server.
 * <p>
 * Note an empty DateTime object is not the same semantic as "now", although it looks similar!
 */
public class DateTime implements Comparable<DateTime>
{
    /**
     * A year of 0 marks the instance as empty; isEmpty, getDate, getTimeInMillis and
     * getTimeWithSeconds all test only this field.
     */
    private int year, month, day;
    private int hour, minute, second;
    /**
     * Every constructor that takes no timezone, including DateTime(DateTime), keeps this default.
     */
    private TimeZone timezone = TimeZone.getDefault();

    /**
     * Construct a DateTime by parsing a UC4 date string in the format of YYYY-MM-DD hh:mm. The timezone will be set to the default.
     * 
     * @param date
     *            the date or date time string. If the string has an invalid format, an exception is thrown. If the string is null or empty, an empty DateTime is constructed.
     */
    public DateTime(String date)
    {
        this(date, TimeZone.getDefault());
    }

    /**
     * Construct a DateTime by parsing a UC4 date string in the format of YYYY-MM-DD hh:mm.
     * 
     * @param date
     *            the date or date time string. If the string has an invalid format, an exception is thrown. If the string is null or empty, an empty DateTime is constructed.
     * @param tz
     *            the timezone to set. Use {@link #setTimezone(TimeZone)} to change it.
     */
    public DateTime(String date, TimeZone tz)
    {
        // The timezone is stored before the empty check, so an empty instance still carries the
        // passed timezone.
        this.timezone = tz;

        // Handle empty dates:
        if (isEmptyDate(date))
            return;
        // Ten characters is the length of "YYYY-MM-DD"; the time part is read only when the string
        // is longer.
        if (date.length() < 10)
            throw new IllegalArgumentException("Date too short (10):" + date.length() + ", value:" + date); //$NON-NLS-1$ //$NON-NLS-2$

        // The separators at index 4 and 7 are checked before any number is parsed, so "YYYY/MM/DD"
        // fails with the date-format message.
        checkChar(date, 4);
        checkChar(date, 7);
        setDate(date);

        // The character at index 10 is not checked. Hour comes from index 11-12 and minute from
        // 14-15, as in "YYYY-MM-DD hh:mm".
        if (date.length() > 10)
        {
            try
            {
                hour = Integer.parseInt(date.substring(11, 13));
                minute = Integer.parseInt(date.substring(14, 16));
            }
            catch (NumberFormatException e)
            {
                throw new IllegalArgumentException("Invalid time format (hh:mm)" + date); //$NON-NLS-1$
            }
        }

        // Seconds are optional and read from index 17-18; without them the field stays 0.
        if (date.length() > 16)
        {
            try
            {
                second = Integer.parseInt(date.substring(17, 19));
            }
            catch (NumberFormatException e)
            {
                throw new IllegalArgumentException("Invalid number format for second:" + date);
            }
        }
    }

    /**
     * Create a date from the given parameter. The timezone will default to the systems default timezone.
     * 
     * @param year
     *            the year
     * @param mon
     *            the month; January is 1
     * @param day
     *            the day of month from 1 to 28..31 depending on the month.
     */
    public DateTime(int year, int mon, int day)
    {
        // No range check is done here. Passing year 0 creates an empty instance.
        this.year = year;
        this.month = mon;
        this.day = day;
    }

    /**
     * Create a date from the given parameter. The timezone will default to the systems default timezone.
     * 
     * @param year
     *            the year
     * @param mon
     *            the month; January is 1
     * @param day
     *            the day of month from 1 to 28..31 depending on the month.
     * @param hour
     *            the hour; midnight is 0
     * @param minutes
     *            the minutes of the hour from 0 to 59
     * @param second
     *            the second of the minute from 0 to 59
     */
    public DateTime(int year, int mon, int day, int hour, int minutes, int second)
    {
        this.year = year;
        this.month = mon;
        this.day = day;
        this.hour = hour;
        this.minute = minutes;
        this.second = second;
    }

    /**
     * Create a date from the given parameter. The timezone will default to the systems default timezone.
     * 
     * @param year
     *            the year
     * @param mon
     *            the month; January is 1
     * @param day
     *            the day of month from 1 to 28..31 depending on the month.
     * @param hour
     *            the hour; midnight is 0
     * @param minutes
     *            the minutes of the hour from 0 to 59
     */
    public DateTime(int year, int mon, int day, int hour, int minutes)
    {
        this.year = year;
        this.month = mon;
        this.day = day;
        this.hour = hour;
        this.minute = minutes;
    }

    /**
     * Create a date from the given parameter. The timezone will default to the systems default timezone.
     * 
     * @param copy
     *            the value to copy
     */
    public DateTime(DateTime copy)
    {
        // The timezone is not copied; this instance gets the default timezone. Use copy() to keep
        // it.
        this.year = copy.year;
        this.month = copy.month;
        this.day = copy.day;
        this.hour = copy.hour;
        this.minute = copy.minute;
        this.second = copy.second;
    }

    public DateTime copy()
    {
        // Unlike DateTime(DateTime), this keeps the source timezone.
        DateTime result = new DateTime(year, month, day, hour, minute, second);
        result.timezone = timezone;
        return result;
    }

    /**
     * Change timezone value to the passed in value.
     * 
     * @param timezone
     *            the timezone to set
     */
    public void setTimezone(TimeZone timezone)
    {
        this.timezone = timezone;
    }

    private static void checkChar(String date, int i)
    {
        if (date.charAt(i) != '-')
            throw new IllegalArgumentException("Invalid date format (YYYY-MM-DD):" + date); //$NON-NLS-1$
    }

    private void setDate(String date)
    {
        try
        {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(5, 7));
            day = Integer.parseInt(date.substring(8, 10));
        }
        catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("Invalid date format (YYYY-MM-DD):" + date); //$NON-NLS-1$
        }
        // Any year below 1800 is rejected, so "0000-00-00" must be caught by isEmptyDate before
        // setDate is reached.
        if (year < 1800)
            throw new IllegalArgumentException("Too old: Year must be higher than 1800: \'" + date
                    + "\'");
    }

    private static boolean isEmptyDate(String date)
    {
        // The zero date is matched by prefix, so "0000-00-00 00:00" is also treated as empty.
        return date == null || (date.trim().equals("")) || date.startsWith("0000-00-00");
    }

    /**
     * @return the hour
     */
    public int getHour()
    {
        return hour;
    }

    /**
     * @return the minute
     */
    public int getMinute()
    {
        return minute;
    }

    /**
     * @return the second
     */
    public int getSecond()
    {
        return second;
    }

    /**
     * Returns the time in the format of "hh:mm"
     * 
     * @return the time in the format of "hh:mm"
     */
    public String getTime()
    {
        return String.format("%02d:%02d", hour, minute); //$NON-NLS-1$
    }

    /**
     * Returns the date in the format of "YYYY-MM-DD".
     * 
     * @return the date in the format of "YYYY-MM-DD".
     */
    public String getDate()
    {
        if (year == 0)
            return ""; //$NON-NLS-1$

        return String.format("%04d-%02d-%02d", year, month, day); //$NON-NLS-1$
    }

    /**
     * The current time and date on the default timezone.
     * 
     * @return The current date and time
     */
    public static DateTime now()
    {
        return now(TimeZone.getDefault());
    }

    /**
     * The current time and date.
     * 
     * @param tz
     *            The timezone
     * @return The current date and time
     */
    public static DateTime now(TimeZone tz)
    {
        // This starts as an empty instance. It stops being empty only once updateFieldsFromCale
        // writes a non-zero year.
        DateTime dt = new DateTime(""); //$NON-NLS-1$
        Calendar cale = Calendar.getInstance();
        cale.setTimeZone(tz);
        // The timezone goes on both the Calendar and the result, so later Calendar arithmetic uses
        // the same zone the fields were read in.
        dt.setTimezone(tz);
        dt.updateFieldsFromCale(cale);
        return dt;
    }

    /**
     * Returns the current date (hour, minutes and second are set to zero).
     * 
     * @return the current date (hour, minutes and second are set to zero).
     */
    public static DateTime nowDate()
    {
        // Only the time fields are zeroed. The date is the current day in the default timezone.
        DateTime dt = now();
        dt.second = 0;
        dt.minute = 0;
        dt.hour = 0;
        return dt;
    }

    private void updateFieldsFromCale(Calendar cale)
    {
        this.year = cale.get(Calendar.YEAR);
        // Calendar months start at 0; adding 1 keeps January as 1 in this class.
        this.month = cale.get(Calendar.MONTH) + 1;
        this.day = cale.get(Calendar.DAY_OF_MONTH);
        this.hour = cale.get(Calendar.HOUR_OF_DAY);
        this.minute = cale.get(Calendar.MINUTE);
        this.second = cale.get(Calendar.SECOND);
    }

    /**
     * @param days
     *            , can be smaller than 0
     * @return this for chaining
     */
    public DateTime addDays(int days)
    {
        checkEmpty();
        add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    /**
     * @param years
     *            , can be smaller than 0
     * @return this for chaining
     */
    public DateTime addYears(int years)
    {
        checkEmpty();
        add(Calendar.YEAR, years);
        return this;
    }

    /**
     * @param minutes
     *            , can be smaller than 0
     * @return this for chaining
     */
    public DateTime addMinutes(int minutes)
    {
        checkEmpty();
        add(Calendar.MINUTE, minutes);
        return this;
    }

    /**
     * @param seconds
     *            , can be smaller than 0
     * @return this for chaining
     */
    public DateTime addSeconds(int seconds)
    {
        checkEmpty();
        add(Calendar.SECOND, seconds);
        return this;
    }

    /**
     * @param numberOfMonth
     *            , can be smaller than 0
     * @return this for chaining
     */
    public DateTime addMonth(int numberOfMonth)
    {
        checkEmpty();
        add(Calendar.MONTH, numberOfMonth);
        return this;
    }

    private void add(int type, int value)
    {
        // Arithmetic goes through Calendar so that overflow carries over. For example, month 1,
        // day 31 plus one day gives month 2, day 1.
        Calendar temp = createFromFields();
        temp.add(type, value);
        updateFieldsFromCale(temp);
    }

    private Calendar createFromFields()
    {
        Calendar cale = Calendar.getInstance();
        // clear() drops the milliseconds of the current time. Without it they would leak into
        // getTimeInMillis and compareTo.
        cale.clear();
        // With a non-lenient Calendar, out-of-range fields such as month 13 make the later
        // computation throw IllegalArgumentException instead of rolling over.
        cale.setLenient(false);
        cale.setTimeZone(timezone);
        // The month is converted back to Calendar's 0-based numbering.
        cale.set(year, month - 1, day, hour, minute, second);
        return cale;
    }

    private void checkEmpty()
    {
        // All add methods call this first, so arithmetic on an empty instance throws
        // IllegalStateException.
        if (isEmpty())
            throw new IllegalStateException("DateTime instance is not set.");
    }

    /**
     * For example.
     * 
     * <ul>
     * <li>1 = Sunday</li>
     * <li>2 = Monday</li>
     * <li>3 = Tuesday</li>
     * <li>4 = Wednesday</li>
     * <li>5 = Thursday</li>
     * <li>6 = Friday</li>
     * <li>7 = Saturday</li>
     * </ul>
     * 
     * @return the weekday, or 0 when empty
     */
    public int getWeekday()
    {
        if (isEmpty())
            return 0;

        Calendar temp = createFromFields();
        return temp.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the week of year.
     * 
     * @return the week of year, or 0 when empty.
     */
    public int getWeekOfYear()
    {
        if (isEmpty())
            return 0;

        Calendar temp = createFromFields();
        // WEEK_OF_YEAR follows the first-day-of-week rules of the default locale used by
        // Calendar.getInstance().
        return temp.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Returns true if no date is set, e.g. an empty string was passed to the constructor.
     * 
     * @return the empty
     */
    public boolean isEmpty()
    {
        return year == 0;
    }

    /**
     * @return the approximated time passed since 1970 in milliseconds or 0, when empty.
     */
    public long getTimeInMillis()
    {
        // An empty instance returns 0, the same value as the epoch itself.
        if (year == 0)
            return 0;

        Calendar temp = createFromFields();
        return temp.getTimeInMillis();
    }

    /**
     * @return the time with seconds in the form "00:00:00" (hh:mm:ss), when this is empty, "00:00:00" is also returned
     */
    public String getTimeWithSeconds()
    {
        if (year == 0)
            return "00:00:00"; //$NON-NLS-1$

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * @return the Year, as it was applied in any of the constructors
     */
    public int getYear()
    {
        return year;
    }

    /**
     * @return the month, as it was applied in any of the constructors, January is 1
     */
    public int getMonth()
    {
        return month;
    }

    /**
     * @return the day of month, as it was applied in any of the constructors
     */
    public int getDay()
    {
        return day;
    }

    @Override
    public int compareTo(DateTime other)
    {
        // A null other sorts after this. An empty this sorts first, and an empty other sorts last.
        if (other == null)
            return -1;
        if (year == 0)
            return other.year == 0 ? 0 : -1;
        if (other.year == 0)
            return 1;
        // equals is tried first so that equal fields in the same timezone skip building two
        // Calendars.
        if (this.equals(other))
            return 0;

        // Past that point the instants are compared, so values in different timezones order by
        // actual time.
        Calendar thisCale = createFromFields();
        Calendar otherCale = other.createFromFields();
        if (thisCale.equals(otherCale))
            return 0;

        return thisCale.compareTo(otherCale);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        DateTime other = (DateTime)obj;

        // Compare it manually for performance reasons first
        if (timezone.equals(other.timezone) || year == 0 || other.year == 0)
        {
            // Same timezone or an empty side: equality is field by field.
            if (day != other.day)
                return false;
            if (hour != other.hour)
                return false;
            if (minute != other.minute)
                return false;
            if (month != other.month)
                return false;
            if (second != other.second)
                return false;
            if (year != other.year)
                return false;
            return true;
        }

        // otherwise compare semantically, because the dates are in a different timezone
        Calendar thisCale = createFromFields();
        // Different timezones: equal only when both fields describe the same instant.
        Calendar otherCale = other.createFromFields();
        if (thisCale.equals(otherCale))
            return true;
        return thisCale.compareTo(otherCale) == 0;
    }

    @Override
    public int hashCode()
    {
        // Only the six field values go into the hash; the timezone does not.
        final int prime = 31;
        int result = 1;
        result = prime * result + day;
        result = prime * result + hour;
        result = prime * result + minute;
        result = prime * result + month;
        result = prime * result + second;
        result = prime * result + year;
        return result;
    }

    /**
     * @return the value in the format of "YYYY-MM-DD hh:mm:ss"; when empty, the date part is the empty string.
     */
    @Override
    public String toString()
    {
        // An empty instance yields " 00:00:00", with a leading space from the empty date.
        return getDate() + " " + getTimeWithSeconds();
    }
}
