package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class contains the time zone information of an object: the year, the offset to UTC and the rules
 * for the change to and from daylight savings time.
 * 
 */
public class TimeZoneAttributes {
	/**
	 * Filled only from XML in the constructor. The constructor bypasses the setters, so none of
	 * these four fields is range-checked on load.
	 */
	private int year;
	private int offsetUTCHours;
	private int offsetUTCMinutes;
	private int dstSavings;
	private TimeChangeRule startDST;
	/**
	 * Replaced in the constructor, so both rules are always fresh instances owned by this object.
	 */
	private TimeChangeRule endDST = new TimeChangeRule();
	
	/**
	 * Reads only the first TZ element of the document. The rule values pass through the
	 * TimeChangeRule setters, so an out-of-range month, weekday, nDay, hour or minute in the XML
	 * throws IllegalArgumentException here.
	 */
	protected TimeZoneAttributes(XMLDocument doc) {
		Element tzAttr = (Element) doc.getElementsByTagName("TZ").item(0);
		year = doc.getNodeValueInt(tzAttr, "Year");
		offsetUTCHours = doc.getNodeValueInt(tzAttr, "TzDiffhh");
		offsetUTCMinutes = doc.getNodeValueInt(tzAttr, "TzDiffmi");
		dstSavings = doc.getNodeValueInt(tzAttr, "DlsDiffmi");
		
		startDST = new TimeChangeRule();
		// Each setter validates its own field, so a DST value of 0 from the XML fails here even
		// though 0 is the field default.
		startDST.setMonth(doc.getNodeValueInt(tzAttr, "DlsSmo"));
		startDST.setWeekday(doc.getNodeValueInt(tzAttr, "DlsSwd"));
		startDST.setNDay(doc.getNodeValueInt(tzAttr, "DlsStt"));
		startDST.setHour(doc.getNodeValueInt(tzAttr, "DlsShh"));
		startDST.setMinute(doc.getNodeValueInt(tzAttr, "DlsSmi"));
		
		endDST = new TimeChangeRule();
		endDST.setMonth(doc.getNodeValueInt(tzAttr, "DlsEmo"));
		endDST.setWeekday(doc.getNodeValueInt(tzAttr, "DlsEwd"));
		endDST.setNDay(doc.getNodeValueInt(tzAttr, "DlsEtt"));
		endDST.setHour(doc.getNodeValueInt(tzAttr, "DlsEhh"));
		endDST.setMinute(doc.getNodeValueInt(tzAttr, "DlsEmi"));
	}
	
	/**
	 * Writes the same tag names the constructor reads, so a stored block can be loaded back
	 * unchanged.
	 */
	protected void store(XMLDocument doc, Element request) {
		Element tz = doc.createElement("TZ");
		// Every written TZ block carries state 2.
		tz.setAttribute("state", "2");
		request.appendChild(tz);
		
		// Values are written as held, including year and offsets that were loaded without
		// validation.
		doc.appendTextChild(tz, "Year", year);
		doc.appendTextChild(tz, "TzDiffhh", offsetUTCHours);
		doc.appendTextChild(tz, "TzDiffmi", offsetUTCMinutes);
		doc.appendTextChild(tz, "DlsDiffmi", dstSavings);
		
		doc.appendTextChild(tz, "DlsSmo", startDST.getMonth());
		doc.appendTextChild(tz, "DlsSwd", startDST.getWeekday());
		doc.appendTextChild(tz, "DlsStt", startDST.getNDay());
		doc.appendTextChild(tz, "DlsShh", startDST.getHour());
		doc.appendTextChild(tz, "DlsSmi", startDST.getMinute());
		
		doc.appendTextChild(tz, "DlsEmo", endDST.getMonth());
		doc.appendTextChild(tz, "DlsEwd", endDST.getWeekday());
		doc.appendTextChild(tz, "DlsEtt", endDST.getNDay());
		doc.appendTextChild(tz, "DlsEhh", endDST.getHour());
		doc.appendTextChild(tz, "DlsEmi", endDST.getMinute());
	}
	
	/**
	 * Gets the current year. This year will be scheduled.
	 * @return Four digit year, for example 2000.
	 */
	public int getYear() {
		return year;
	}

	/**
	 * Sets the current year. This year will be scheduled.
	 * @param year four digit year: smaller than 1000 or bigger than 9999 is not allowed.
	 */
	public void setYear(int year) {
		if(year < 1000 || year > 9999)
			throw new IllegalArgumentException(year + " is not allowed. Year must be between 1000 and 9999!");			
		
		this.year = year;
	}

	/**
	 * Gets the offset of the timezone in hours relative to UTC (coordinated universal time).<br>
	 * Example:
	 * <li>GMT +1h -> 1
	 * <li>GMT -5h (EST)	-> -5
	 */	
	public int getOffsetUTCHours() {
		return offsetUTCHours;
	}

	/**
	 * Sets the offset of the timezone in hours relative to UTC (coordinated universal time).
	 * @param offsetToUtc offset in hours: between -13 and +13 is allowed
	 * @throws IllegalArgumentException throws the exception if offsetToUtc is not between -13 and +13
	 */
	public void setOffsetUTCHours(int offsetToUtc) {
		// Hours and minutes are checked separately. For example, -13 hours and -59 minutes are
		// both accepted, and the sign of one does not constrain the other.
		if(offsetToUtc < -13 || offsetToUtc > 13)
			throw new IllegalArgumentException(offsetToUtc + " is not allowed. Hours must be between -13 and +13!");			
		
		this.offsetUTCHours = offsetToUtc;
	}

	/**
	 * Gets the minute offset relative to UTC (coordinated universal time).<br>
	 * Example:
	 * <li>GMT +1h -> 0
	 */
	public int getOffsetUTCMinutes() {
		return offsetUTCMinutes;
	}

	/**
	 * Sets the minute offset relative to UTC (coordinated universal time).
	 * @param minutesToUtc offset in minutes: between -59 and +59 is allowed
	 * @throws IllegalArgumentException throws the exception if minutesToUtc is not between -59 and +59
	 */
	public void setOffsetUTCMinutes(int minutesToUtc) {
		if(minutesToUtc < -59 || minutesToUtc > 59)
			throw new IllegalArgumentException(minutesToUtc + " is not allowed. Minutes must be between -59 and +59!");			
		
		this.offsetUTCMinutes = minutesToUtc;
	}

	/**
	 * Gets the number of minutes by which the daylight savings time differs from the normal time of 
	 * the timezone.
	 */
	public int getDSTSavings() {
		return dstSavings;
	}

	/**
	 * Sets the number of minutes by which the daylight savings time differs from the time of the 
	 * timezone without daylight savings time.
	 * @throws IllegalArgumentException if the value is negative
	 */
	public void setDSTSavings(int dSTSavings) {
		// Zero is accepted and stands for no shift.
		if(dSTSavings < 0)
			throw new IllegalArgumentException("Difference to DST must be positive!");
		
		dstSavings = dSTSavings;
	}

	/**
	 * Gets the rules for the change to DST. 
	 * <p><b>Hints:</b>
	 * TimeChangeRules hold the information when a change to and from the daylight savings time ("summertime") 
	 * takes place.
	 */
	public TimeChangeRule getStartDST() {
		// Returns the live rule, not a copy. Changes made through it are written by store.
		return startDST;
	}

	/**
	 * Gets the rules for the change from DST. 
	 * <p><b>Hints:</b>
	 * The returned object is not a copy, changes to it change the rules of this object. TimeChangeRules hold the 
	 * information when a change to and from the daylight savings time ("summertime") takes place.
	 */
	public TimeChangeRule getEndDST() {
		return endDST;
	}

	/**
	 * Defines conditions when time changes to or from daylight savings time (usual "summertime")
	 * takes place.
	 */
	public static class TimeChangeRule {
		private int month;
		private int weekday;
		private int nDay;
		private int hour;
		private int minute;
		
		  /**
		   * Package-private, so rules are only created by TimeZoneAttributes. Until set, every
		   * field is 0, which is outside the allowed range of month, weekday and nDay.
		   */
		  TimeChangeRule() {	}
		
		/**
		 * Gets the month when the change between daylight saving time and non-daylight saving time takes place.
		 * @return month integer between 1 (January) and 12 (December)
		 */
		public int getMonth() {
			return month;
		}

		/**
		 * Sets the month when the change between daylight saving time and non-daylight saving time takes place.
		 * @param month integer between 1 (January) and 12 (December)
		 * @throws IllegalArgumentException throws the exception if month is not between 1 and 12
		 */
		public void setMonth(int month) {
			if(month < 1 || month > 12)
				throw new IllegalArgumentException("Month must be between 1 and 12!");			
			
			this.month = month;
		}

		/**
		 * Gets the day on which the change between daylight saving time and non-daylight saving time takes place.
		 * @return day integer between 1 and 7
		 */
		public int getWeekday() {
			return weekday;
		}

		/**
		 * Sets the day on which the change between daylight saving time and non-daylight saving time takes place.
		 * @param day integer between 1 and 7
		 * @throws IllegalArgumentException throws the exception if day is not between 1 and 7
		 */
		public void setWeekday(int day) {
			if(day < 1 || day > 7)
				throw new IllegalArgumentException("Day must be between 1 and 7!");			
			
			this.weekday = day;
		}

		/**
		 * Gets the nDay when the change between daylight saving time and non-daylight saving time takes place.
		 * @return nDay integer between 1 and 5
		 */
		public int getNDay() {
			return nDay;
		}

		/**
		 * Sets the nDay when the change between daylight saving time and non-daylight saving time takes place.
		 * @param nDay integer between 1 and 5, the occurrence of the <code>weekday</code> within the month
		 * @throws IllegalArgumentException throws the exception if nDay is not between 1 and 5
		 */
		public void setNDay(int nDay) {
			// Selects the nth occurrence of the weekday in the month. For example, weekday 1 with
			// nDay 2 means the second such day.
			if(nDay < 1 || nDay > 5)
				throw new IllegalArgumentException("nDay must be between 1 and 5!");			
			
			this.nDay = nDay;
		}

		/**
		 * Gets the hour when the change between daylight saving time and non-daylight saving time takes place.
		 * @return hour integer between 0 and 23
		 */
		public int getHour() {
			return hour;
		}

		/**
		 * Sets the hour when the change between daylight saving time and non-daylight saving time takes place.
		 * @param hour integer between 0 (midnight) and 23 (11 pm)
		 * @throws IllegalArgumentException throws the exception if hour is not between 0 and 23
		 */
		public void setHour(int hour) {
			if(hour < 0 || hour > 23)
				throw new IllegalArgumentException("Hour must be between 0 and 23!");			
			
			this.hour = hour;
		}

		/**
		 * Gets the minute when the change between daylight saving time and non-daylight saving time takes place.
		 * @return minute integer between 0 and 59
		 */
		public int getMinute() {
			return minute;
		}

		/**
		 * Sets the minute when the change between daylight saving time and non-daylight saving time takes place.
		 * @param minute integer between 0 and 59
		 * @throws IllegalArgumentException throws the exception if minute is not between 0 and 59
		 */
		public void setMinute(int minute) {
			if(minute < 0 || minute > 59)
				throw new IllegalArgumentException("Minute must be between 0 and 59!");			
			
			this.minute = minute;
		}
	}
}
