/*
 * Models a group calendar keyword whose dates come from three lists of calendar conditions, kept
 * apart as all, none and one. The package-level constructor fills the lists from a keyword XML
 * element, reading each of the A, N and O sections only when its flag attribute is "1". save
 * writes the same three sections back under a Group element, setting each flag from whether its
 * list is empty. Every iterator and add method first calls invalidateCalculatedDates on the
 * superclass, so dates computed before a list change are not reused.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupCalendarKeyword extends CalendarKeyword {

  private List<CalendarCondition> one;
  private List<CalendarCondition> all;
  private List<CalendarCondition> none;

  /**
   * Expects the keyword element to contain A, N and O elements; getElementsByTagName searches all
   * descendants, and item(0) takes the first match. A section whose flag is not "1" leaves its
   * list empty even if it holds row elements.
   */
  protected GroupCalendarKeyword(Element keyword, String calendarName) {

    one = new ArrayList<CalendarCondition>();
    all = new ArrayList<CalendarCondition>();
    none = new ArrayList<CalendarCondition>();

    super.setCalendarName(calendarName);
    setName(new UC4ObjectName(keyword.getAttribute("name")));

    Element allElem = (Element) keyword.getElementsByTagName("A").item(0);

    if (allElem.getAttribute("flag").equals("1")) {
      NodeList rows = allElem.getElementsByTagName("row");
      int rowsLen = rows.getLength();
      for (int i = 0; i < rowsLen; i++) {
        Element row = (Element) rows.item(i);
        CalendarCondition cond = new CalendarCondition(row);
        all.add(cond);
      }
    }
    Element noneElem = (Element) keyword.getElementsByTagName("N").item(0);

    if (noneElem.getAttribute("flag").equals("1")) {
      NodeList rows = noneElem.getElementsByTagName("row");
      int rowsLen = rows.getLength();
      for (int i = 0; i < rowsLen; i++) {
        Element row = (Element) rows.item(i);
        CalendarCondition cond = new CalendarCondition(row);
        none.add(cond);
      }
    }

    Element oneElem = (Element) keyword.getElementsByTagName("O").item(0);

    if (oneElem.getAttribute("flag").equals("1")) {
      NodeList rows = oneElem.getElementsByTagName("row");
      int rowsLen = rows.getLength();
      for (int i = 0; i < rowsLen; i++) {
        Element row = (Element) rows.item(i);
        CalendarCondition cond = new CalendarCondition(row);
        one.add(cond);
      }
    }
  }

  /**
   * Starts with three empty lists and, unlike the XML constructor, sets no calendar name.
   */
  public GroupCalendarKeyword(UC4ObjectName name) {
    setName(name);
    one = new ArrayList<CalendarCondition>();
    all = new ArrayList<CalendarCondition>();
    none = new ArrayList<CalendarCondition>();
  }

  /**
   * Invalidation happens on access too, because an ArrayList iterator can remove entries from the
   * live list.
   */
  public Iterator<CalendarCondition> oneIterator() {
    super.invalidateCalculatedDates();
    return one.iterator();
  }

  public Iterator<CalendarCondition> allIterator() {
    super.invalidateCalculatedDates();
    return all.iterator();
  }

  public Iterator<CalendarCondition> noneIterator() {
    super.invalidateCalculatedDates();
    return none.iterator();
  }

  public void addCalendarConditionAll(CalendarCondition cond) {
    super.invalidateCalculatedDates();
    all.add(cond);
  }

  public void addCalendarConditionOne(CalendarCondition cond) {
    super.invalidateCalculatedDates();
    one.add(cond);
  }

  public void addCalendarConditionNone(CalendarCondition cond) {
    super.invalidateCalculatedDates();
    none.add(cond);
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
    return true;
  }

  @Override
  public boolean isRoll() {
    return false;
  }

  /**
   * Fixed attributes mark the keyword as a group (CType "G") with empty validity and message
   * fields; only the name comes from the object.
   */
  @Override
  protected void save(XMLDocument doc, Element parent) {

    Element keyword = doc.createElement("Keyword");
    parent.appendChild(keyword);
    keyword.setAttribute("CType", "G");
    keyword.setAttribute("ErrMsgInsert", "");
    keyword.setAttribute("ErrMsgNr", "0");
    keyword.setAttribute("MsgNr", "");
    keyword.setAttribute("name", getName().getName());
    keyword.setAttribute("ValidFrom", "");
    keyword.setAttribute("ValidTo", "");

    Element group = doc.createElement("Group");
    keyword.appendChild(group);

    saveConditions(this.all, "A", group, doc);
    saveConditions(this.none, "N", group, doc);
    saveConditions(this.one, "O", group, doc);
  }

  private static void saveConditions(List<CalendarCondition> conditions,
      String name, Element parent, XMLDocument doc) {
    Element conditionsElement = doc.createElement(name);
    parent.appendChild(conditionsElement);
    // The flag mirrors the reader: a list with entries gives "1" and is followed by its rows,
    // while an empty list gives "0" with no rows. For example, having no none conditions yields an
    // N element flagged "0".
    conditionsElement.setAttribute("flag",
        conditions.size() != 0 ? "1" : "0");
    Iterator<CalendarCondition> it = conditions.iterator();
    while (it.hasNext()) {
      CalendarCondition cond = it.next();
      Element row = doc.createElement("row");
      cond.store(row);
      conditionsElement.appendChild(row);
    }
  }

}
