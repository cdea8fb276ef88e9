package com.uc4.api;

import java.util.Calendar;

/**
 * A time of day without a date, in the form the server uses: "hh:mm" or "hh:mm:ss". An empty
 * string stands for "no time" and is kept as such.
 * <p>
 * {@link #toString()} gives the form that is written back: "" for an empty time, "hh:mm" when the
 * time was given without seconds and "hh:mm:ss" when it was given with seconds.
 */
public class Time implements Cloneable
{
	private int hour, minute, second;
	/**
	 * True when the time was given with seconds; toString then writes them back.
	 */
	private boolean withSeconds;
	private boolean empty;

	/**
	 * Parses a time.
	 * 
	 * @param time
	 *            "hh:mm" or "hh:mm:ss" (hours 0-23, minutes and seconds 0-59, one or two digits
	 *            each), or the same without colons as "hhmm" or "hhmmss". A null or blank string
	 *            gives an empty time.
	 * @throws IllegalArgumentException
	 *             if the string is not a valid time
	 */
	public Time(String time)
	{
		if (time == null || time.trim().length() == 0)
		{
			empty = true;
			return;
		}
		String[] parts;
		String t = time.trim();
		// The colon-free form is how some fields are stored, e.g. "1230" for 12:30.
		if (t.indexOf(':') < 0 && (t.length() == 4 || t.length() == 6))
		{
			// For example "123000" gives 12, 30 and 00 and sets withSeconds; "1230" gives 12 and
			// 30 only.
			parts = t.length() == 4 ? new String[] { t.substring(0, 2), t.substring(2, 4) }
					: new String[] { t.substring(0, 2), t.substring(2, 4), t.substring(4, 6) };
		}
		else
		{
			// The limit -1 keeps trailing empty parts, so "12:" gives ["12", ""] and fails the
			// digit check instead of passing as a single part.
			parts = t.split(":", -1);
		}
		if (parts.length < 2 || parts.length > 3)
			throw invalid(time);
		hour = parsePart(parts[0], 23, time);
		minute = parsePart(parts[1], 59, time);
		if (parts.length == 3)
		{
			second = parsePart(parts[2], 59, time);
			withSeconds = true;
		}
	}

	private static int parsePart(String part, int max, String time)
	{
		// One or two digits only, so no sign or long number reaches parseInt and it cannot throw
		// here.
		if (!part.matches("\\d{1,2}"))
			throw invalid(time);
		int value = Integer.parseInt(part);
		if (value > max)
			throw invalid(time);
		return value;
	}

	private static IllegalArgumentException invalid(String time)
	{
		return new IllegalArgumentException("Invalid time format (hh:mm or hh:mm:ss): " + time); //$NON-NLS-1$
	}

	/**
	 * The current time of day in the default timezone, in the form "hh:mm".
	 * 
	 * @return the current time
	 */
	public static Time now()
	{
		Calendar cale = Calendar.getInstance();
		return new Time(String.format("%02d:%02d", cale.get(Calendar.HOUR_OF_DAY), cale.get(Calendar.MINUTE))); //$NON-NLS-1$
	}

	/**
	 * Tests whether this time lies after the given one. An empty time counts as 00:00:00.
	 * 
	 * @param other
	 *            the time to compare with
	 * @return true if this time is later than other
	 */
	public boolean after(Time other)
	{
		// The fields of an empty time stay 0, which is why it compares as 00:00:00.
		return secondOfDay() > other.secondOfDay();
	}

	private int secondOfDay()
	{
		// For example 12:30:15 gives (12 * 60 + 30) * 60 + 15 = 45015.
		return (hour * 60 + minute) * 60 + second;
	}

	@Override
	public Time clone()
	{
		try
		{
			// All fields are primitives, so the shallow copy made by Object.clone is fully
			// independent.
			return (Time)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Cannot happen: this class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return "" when empty, otherwise "hh:mm" or "hh:mm:ss" as given to the constructor
	 */
	@Override
	public String toString()
	{
		if (empty)
			return ""; //$NON-NLS-1$
		if (withSeconds)
			return String.format("%02d:%02d:%02d", hour, minute, second); //$NON-NLS-1$
		return String.format("%02d:%02d", hour, minute); //$NON-NLS-1$
	}
}
