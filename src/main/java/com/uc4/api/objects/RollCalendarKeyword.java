/*
 * Models a roll calendar keyword, whose dates come from a source calendar condition and a list of
 * collision rows. The dates can be shifted by a signed day offset, replaced by a Skip operator, or
 * adjusted by a second adjustment calendar. The parsing constructor reads these from a Keyword
 * element with a Roll child and row elements, and save writes the same attributes back under a new
 * Keyword element with CType R. Each setter, and each change to or iteration over the collisions,
 * calls invalidateCalculatedDates in the parent.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RollCalendarKeyword extends CalendarKeyword {

	private CalendarCondition sourceCalendar;
	private int adjustDays;
	private CalendarCondition adjustmentCalendar;
	private List<RollCalendarCollision> collisions;
	/**
	 * Holds '+', '-' or 'S'. setAdjustSign accepts only '+' or '-', so 'S' can only come from
	 * parsed XML.
	 */
	private char sign = '+';

	protected RollCalendarKeyword(Element kw, String calendarName) {
		super.setCalendarName(calendarName);
		collisions = new ArrayList<>();

		setName(new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + kw.getAttribute("name")));
		NodeList rolls = kw.getElementsByTagName("Roll");
		// Only the first Roll element is read, and it is expected to be present.
		Element roll = (Element) rolls.item(0);
		sourceCalendar = new CalendarCondition(new UC4ObjectName(roll.getAttribute("RCaleName")), roll.getAttribute("RCaleNameKey"));

		// Offset, operator and adjustment calendar are read only when RCaleAdjust is not "0".
		// Otherwise adjustDays stays 0, sign stays '+' and adjustmentCalendar stays null.
		if (!roll.getAttribute("RCaleAdjust").equals("0")) {
			// RCaleOffset holds the magnitude and the operator gives the direction. For example,
			// offset 3 with operator "-" yields adjustDays -3. A non-numeric offset makes parseInt
			// throw NumberFormatException.
			adjustDays = Integer.parseInt(roll.getAttribute("RCaleOffset"));

			// Any operator other than "-" or "Skip" keeps sign '+'. "Skip" gives sign 'S' and forces
			// adjustDays to 0.
			String op = roll.getAttribute("RCaleOperator");
			sign = '+';
			if (op.equals("-")) {
				adjustDays *= -1;
				sign = '-';
			}
			else if (op.equals("Skip")) {
				adjustDays = 0;
				sign = 'S';
			}

			// Any RCaleRef other than "1" leaves adjustmentCalendar null, which save writes back
			// as RCaleRef "0" with empty names.
			if (roll.getAttribute("RCaleRef").equals("1"))
				adjustmentCalendar = new CalendarCondition(new UC4ObjectName(roll.getAttribute("RRCaleName")),roll.getAttribute("RRCaleNameKey"));
		}

		// getElementsByTagName searches all descendants, so every row under the keyword becomes a
		// collision, in document order.
		NodeList rows = kw.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		for (int i = 0; i < rowsLen; i++) {
			Element row = (Element) rows.item(i);
			RollCalendarCollision rollCalendarCollision = new RollCalendarCollision(row);
			collisions.add(rollCalendarCollision);

		}
	}

	public Iterator<RollCalendarCollision> collisionIterator() {
		// Dates are invalidated here because the caller can remove collisions through the returned
		// iterator. save uses this iterator as well.
		super.invalidateCalculatedDates();
		return collisions.iterator();
	}

	public void addCollision(RollCalendarCollision col) {
		super.invalidateCalculatedDates();
		collisions.add(col);
	}

	public boolean removeCollision(RollCalendarCollision col) {
		super.invalidateCalculatedDates();
		return collisions.remove(col);
	}

	public int collionsSize() {
		return collisions.size();
	}

	/**
	 * Builds a keyword in code with adjustDays 0, sign '+', no adjustment calendar and no
	 * collisions. Unlike the parsing constructor, it sets no calendar name.
	 */
	public RollCalendarKeyword(UC4ObjectName name, CalendarCondition cond) {
		super.setName(name);
		sourceCalendar = cond;
		collisions = new ArrayList<>();
	}

	/**
	 * Days number add to date
	 * 
	 * @return adjust Value
	 */
	public int getAdjustDays() {
		return adjustDays;
	}

	/**
	 * @param daysNumber
	 *            add to date
	 */
	public void setAdjustDays(int daysNumber) {
		// A negative value makes getOperator write "-" whatever the sign, and save writes only its
		// absolute value.
		this.adjustDays = daysNumber;
		super.invalidateCalculatedDates();
	}

	/**
	 * @return Adjustment calendar
	 */
	public CalendarCondition getAdjustmentCalendar() {
		return adjustmentCalendar;
	}

	public void setAdjustmentCalendar(CalendarCondition adjustmentCalendar) {
		this.adjustmentCalendar = adjustmentCalendar;
		super.invalidateCalculatedDates();
	}

	/**
	 * Source Calendar
	 * 
	 * @return condition for source calendar
	 */
	public CalendarCondition getSourceCalendar() {
		return sourceCalendar;
	}

	public void setSourceCalendar(CalendarCondition sourceCalendar) {
		this.sourceCalendar = sourceCalendar;
		super.invalidateCalculatedDates();
	}

	@Override
	public boolean isStatic() {
		return false;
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
		return true;
	}

	public void setAdjustSign(char newSign) {
		// 'S' is rejected here even though parsing can set it.
		if ("+-".indexOf(newSign) == -1)
			throw new IllegalArgumentException("setSign() called with invalid value:" + newSign);
		sign = newSign;
	}

	public char getAdjustSign() {
		return sign;
	}

	/****************************************************************************************
	 * for internal use only
	 *****************************************************************************************/
	@Override
	protected void save(XMLDocument doc, Element parent) {
		Element keyword = doc.createElement("Keyword");
		parent.appendChild(keyword);
		keyword.setAttribute("CType", "R");
		keyword.setAttribute("ErrMsgInsert", "");
		keyword.setAttribute("ErrMsgNr", "0");
		keyword.setAttribute("MsgNr", "0");
		keyword.setAttribute("name", getName().getName());
		keyword.setAttribute("ValidFrom", "");
		keyword.setAttribute("ValidTo", "");
		keyword.setAttribute("SType", "");

		Element roll = doc.createElement("Roll");
		keyword.appendChild(roll);
		// For example, sign '+', offset 0 and no adjustment calendar give "0", so a later parse
		// skips the adjustment attributes.
		roll.setAttribute("RCaleAdjust", shouldAdjust() ? "1" : "0");
		// Only the magnitude is written. For example, adjustDays -2 writes offset "2" with
		// operator "-".
		roll.setAttribute("RCaleOffset", Integer.toString(Math.abs(adjustDays)));
		roll.setAttribute("RCaleOperator", getOperator());
		roll.setAttribute("RCaleName", sourceCalendar.getName().getName());
		roll.setAttribute("RCaleNameKey", sourceCalendar.getKeyword().getName());
		roll.setAttribute("RCaleRefIdnr", "0");
		roll.setAttribute("RCaleIdnr", "0");
		roll.setAttribute("RCaleRef", adjustmentCalendar != null ? "1" : "0");
		if (adjustmentCalendar == null) {
			roll.setAttribute("RRCaleName", "");
			roll.setAttribute("RRCaleNameKey", "");
		}
		else {
			roll.setAttribute("RRCaleName", adjustmentCalendar.getName().getName());
			roll.setAttribute("RRCaleNameKey", adjustmentCalendar.getKeyword().getName());
		}

		Element coll = doc.createElement("Collisions");
		roll.appendChild(coll);
		Iterator<RollCalendarCollision> i = collisionIterator();
		while (i.hasNext()) {
			Element row = doc.createElement("row");
			coll.appendChild(row);
			RollCalendarCollision c = i.next();
			// Each collision fills its own row element under Collisions.
			c.store(row);
		}
	}

	/**
	 * A negative offset always yields "-". Otherwise the stored sign is written as it is, and 'S' as
	 * "Skip".
	 */
	private String getOperator() {
		if (adjustDays < 0)
			return "-";
		// With Skip, adjustDays was forced to 0 on parse, so the result is "Skip" with offset "0".
		return sign == 'S' ? "Skip" : Character.toString(sign);
	}

	private boolean shouldAdjust() {
		// adjust when an adjustment calendar, a day offset or Skip is set
		if (adjustmentCalendar != null || sign == 'S') {
			return true;
		}
		if (adjustDays != 0)
			return true;
		return false;
	}

}
