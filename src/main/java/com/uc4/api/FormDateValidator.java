/*
 * Checks a date string against a pattern of fixed-width fields. The constructor rewrites J to Y
 * and T to D, so YYYY or YY, MM, DD and LLL are the field markers. isValid resets the parsed
 * values and compares the lengths. It locates each marker in the pattern, then parses and
 * range-checks the text at the same offset. When year, month and day are all known, it checks the
 * combination with a Calendar. The parsed parts live in fields that each isValid call overwrites.
 */
package com.uc4.api;

import java.util.Calendar;

/**
 * Specialized component to check the validity of dates.
 * <p>
 * This class does not belong to the public API.
 *
 */
class FormDateValidator
{

    private String pattern;
    private int year;
    private int month;
    private int day;
    private int dayInYear;
    /**
     * Created once in the constructor and reused by every isValid call; only year, month and day
     * are set on it.
     */
    private Calendar cale;

    public FormDateValidator(String pattern)
    {
        cale = Calendar.getInstance();
        StringBuffer st = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++)
        {
            char c = pattern.charAt(i);
            switch (c)
            {
                case 'J':
                    st.append('Y');
                    break;
                case 'T':
                    st.append('D');
                    break;
                default:
                    st.append(c);
                    break;
            }
        }
        this.pattern = st.toString();

    }

    public boolean isValid(String test)
    {
        // Offsets come straight from the pattern, so any length difference fails at once. For
        // example, pattern YYYY-MM-DD rejects 2024-1-05.
        if (test.length() != pattern.length())
            return false;

        // find number according to pattern
        boolean testedYear = false;
        day = 0;
        month = 0;
        year = 0;

        int index = pattern.indexOf("YYYY");
        if (index != -1)
        {
            testedYear = true;
            if (!isYear(test.substring(index, index + 4)))
                return false;
        }

        // A YYYY pattern also contains YY, so the two-digit check runs only when no four-digit
        // year was found.
        if (!testedYear)
        {
            index = pattern.indexOf("YY");
            if (index != -1)
            {
                testedYear = true;
                if (!isYear(test.substring(index, index + 2)))
                    return false;
            }
        }

        index = pattern.indexOf("MM");
        if (index != -1)
        {
            if (!isMonth(test.substring(index, index + 2)))
                return false;
        }

        index = pattern.indexOf("DD");
        if (index != -1)
        {
            if (!isDay(test.substring(index, index + 2)))
                return false;
        }

        index = pattern.indexOf("LLL");
        if (index != -1)
        {
            if (!isDayInYear(test.substring(index, index + 3)))
                return false;

            // For a day-of-year pattern with no year, month or day, such as LLL, a number from 1
            // to 365 is enough.
            if (year + day + month == 0)
                // no year information
                return true;
        }

        // The check runs only when all three parts were parsed, so a pattern without a year, such
        // as DD.MM, accepts 31.02.
        if (year != 0 && month != 0 && day != 0)
        {
            // fill calendar and check the date did not roll over
            cale.set(Calendar.YEAR, year);
            cale.set(Calendar.MONTH, month - 1);
            cale.set(Calendar.DAY_OF_MONTH, day);

            // An impossible date rolls over in a lenient Calendar. For example, 2023-02-30 becomes
            // March 2, so the month comparison fails.
            if (cale.get(Calendar.YEAR) != year)
                return false;
            if (cale.get(Calendar.MONTH) + 1 != month)
                return false;
            if (cale.get(Calendar.DAY_OF_MONTH) != day)
                return false;
        }

        return true;
    }

    private boolean isDayInYear(String test)
    {
        try
        {
            dayInYear = Integer.parseInt(test);
            if (dayInYear < 1 || dayInYear > 365)
                return false;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    private boolean isDay(String test)
    {
        try
        {
            day = Integer.parseInt(test);
            if (day < 1 || day > 31)
                return false;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    private boolean isMonth(String test)
    {
        try
        {
            month = Integer.parseInt(test);
            if (month < 1 || month > 12)
                return false;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    private boolean isYear(String test)
    {
        try
        {
            year = Integer.parseInt(test);
            // Only four-digit years have a lower bound; a two-digit year such as 05 passes as year
            // 5.
            if (test.length() == 4 && year < 1800)
                return false;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

}
