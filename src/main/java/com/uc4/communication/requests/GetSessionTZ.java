package com.uc4.communication.requests;

import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.api.objects.TimeZoneAttributes;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Element;

/**
 * The request to load the session time zone data.
 * This function also generates a SimpleTimeZone data object,
 * the recalculated TimeZone for the time zone name to be processed.
 * The SimpleTimeZone methods represent the time and date rules in a "relative day in month" format.
 * This makes it reasonably easy to specify start and end rules for Daylight Savings Time.
 */
public class GetSessionTZ extends XMLRequest {
    private UC4TimezoneName name;
    private SimpleTimeZone timeZone;
    private TimeZoneAttributes attributes;

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getsessiontz");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // The base handling runs before the time zone fields are read.
        super.handleContent(doc, session);
        // Only the first TZ element is used.
        Element tz = (Element) doc.getElementsByTagName("TZ").item(0);
        this.name = new UC4TimezoneName(doc.getNodeValue(tz, "TzName"));
        this.attributes = new Helper().createTZAttributes(doc);
        // Must come after attributes is assigned, because the calculation reads from it.
        getAndCalcSystemTimeZone();
    }

    /**
     * Calculate TimeZone data for the JAVA SimpleTimeZone class.
     */
    private void getAndCalcSystemTimeZone() {
        int year = this.attributes.getYear();
        // DST savings and the UTC minutes are given in minutes, the UTC hours in hours. All are
        // converted to milliseconds and the offsets are summed. For example, 5 h and 30 min give
        // 18,000,000 + 1,800,000 = 19,800,000 ms.
        int dst = timeConvertToMilliS(this.attributes.getDSTSavings(), timeConvertType.MINUTE);
        int utcHours = timeConvertToMilliS(this.attributes.getOffsetUTCHours(), timeConvertType.HOUR);
        int utcMin = timeConvertToMilliS(this.attributes.getOffsetUTCMinutes(), timeConvertType.MINUTE);
        int utcHoursAndUtcMin = utcHours + utcMin;

        // The zone ID is fixed and does not depend on TzName.
        this.timeZone = new SimpleTimeZone(utcHoursAndUtcMin, "AutomicSystemTime");
        // Any DST rules apply only from this year on.
        this.timeZone.setStartYear(year);
        // With zero savings no rules are set, so the zone never observes daylight time.
        if (dst != 0) {
            //start of daylight savings time
            int startMonth = this.attributes.getStartDST().getMonth() - 1;
            int startWeekday = uc4WeekdayToJavaWeekday(this.attributes.getStartDST().getWeekday());
            int startDay = uc4NDaysToJavaDayOfMonth(this.attributes.getStartDST().getNDay());
            int startHour = this.attributes.getStartDST().getHour();
            int startMin = this.attributes.getStartDST().getMinute();

            this.timeZone.setDSTSavings(dst);
            // With a non-zero day and a weekday, SimpleTimeZone reads the rule as "nth weekday of
            // the month", or the last one for -1. The time is milliseconds after midnight, e.g.
            // 2:30 gives 7,200,000 + 1,800,000 = 9,000,000.
            this.timeZone.setStartRule(startMonth, startDay, startWeekday, timeConvertToMilliS(startHour, timeConvertType.HOUR) + timeConvertToMilliS(startMin, timeConvertType.MINUTE));
            //                                                        hours                                                       min
            //end of daylight savings time
            int endMonth = this.attributes.getEndDST().getMonth() - 1;
            int endDay = uc4NDaysToJavaDayOfMonth(this.attributes.getEndDST().getNDay());
            int endWeekday = uc4WeekdayToJavaWeekday(this.attributes.getEndDST().getWeekday());
            int endHour = this.attributes.getEndDST().getHour();
            int endMin = this.attributes.getEndDST().getMinute();
            this.timeZone.setEndRule(endMonth, endDay, endWeekday, timeConvertToMilliS(endHour, timeConvertType.HOUR) + timeConvertToMilliS(endMin, timeConvertType.MINUTE));
            //                                                                     hours                                                            min
        }
    }

    private enum timeConvertType {
        DAY, HOUR, MINUTE, SECOND, MILLISECOND
    }

    /**
     * The int cast wraps results above Integer.MAX_VALUE, which is about 24.8 days. For example,
     * 25 days does not fit.
     */
    private static int timeConvertToMilliS(int value, timeConvertType converterType) {
        long toMillis = 0;
        switch (converterType) {
        case DAY:
            toMillis = TimeUnit.DAYS.toMillis(value);
            break;
        case HOUR:
            toMillis = TimeUnit.HOURS.toMillis(value);
            break;
        case MINUTE:
            toMillis = TimeUnit.MINUTES.toMillis(value);
            break;
        case SECOND:
            toMillis = TimeUnit.SECONDS.toMillis(value);
            break;
        default:
            break;
        }
        return (int) toMillis;
    }



    /**
     * Returns the recalculated TimeZone for the time zone name to be processed.
     * The SimpleTimeZone methods represent the time and date rules in a "relative day in month" format.
     * This makes it reasonably easy to specify start and end rules for Daylight Savings Time.
     *
     * @return a SimpleTimeZone derived data object of the TimeZone name
     */
    public TimeZone getTimeZone() {
        return this.timeZone;
    }

    public UC4TimezoneName getName() {
        return this.name;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the TimeZone Attributes for the time zone name to be processed.
     *
     * @return a TimeZoneAttributes data objects of the TimeZone name
     */
    public TimeZoneAttributes attributes() {
        return this.attributes;
    }

    /**
     * Subclasses ObjectFactory so that its createTimeZoneAttributes can be called from this
     * request.
     */
    static class Helper extends ObjectFactory {
        TimeZoneAttributes createTZAttributes(XMLDocument doc) {
            return this.createTimeZoneAttributes(doc);
        }
    }

    /**
     * Converts the day of the month from UC4 to Java.
     */
    private static int uc4NDaysToJavaDayOfMonth(int uc4NDays) {
        //n-day of month: =1 first n-day, =2 second n-day, ...,<=-1 reverse last n-day, =-2 penult n-day, ...
        if (uc4NDays > 4) {
            // A fifth weekday does not exist in every month, so it is mapped to the last one. For
            // example, 5 becomes -1; values 1 to 4 and negative values pass through unchanged.
            return -1; // if last UC4 n-day is 5th -1 reverse last day of month
        } else {
            return uc4NDays;
        }
    }

    /**
     * Converts the day of the week from UC4 to Java.
     */
    private static int uc4WeekdayToJavaWeekday(int weekday) {
        // UC4:  1 = Monday ... 7 = Sunday
        // Java: 1 = Sunday, 2 = Monday ... 7 = Saturday
        switch (weekday) {
        case  1: return  2;
        case  2: return  3;
        case  3: return  4;
        case  4: return  5;
        case  5: return  6;
        case  6: return  7;
        case  7: return  1;
        // An out-of-range weekday aborts handleContent with this exception.
        default: throw new IllegalArgumentException("Invalid weekday (1-7):" + weekday);
        }
    }
}
