/*
 * Requests the recurring-execution settings of an object, addressed by RunID or by object name,
 * and turns the reply into one ExecuteRecurring. The source sent with the request defaults to
 * "eh", and the three setters switch it to "eh", "ah" or "oh"; they only take effect if called
 * before createRequest runs. handleContent reads the EXECUTEPERIOD section block by block
 * (frequency, time frame, days, range), then the root-level description, alias, queue and time
 * zone, storing each into execRec. getExecuteRecurring returns null until that has happened.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.api.objects.TaskCalendar;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the recurring execution settings of an object
 */
public class GetExecutePeriod extends XMLRequest
{
  /**
   * Stays 0 when the object-name constructor is used; in that case createRequest sends objectName
   * instead of idnr.
   */
  private int runID;
  private ExecuteRecurring execRec;
  private UC4ObjectName objectname;
  private String src;

  /**
   * Creates a new activation recurring request, the object is determinated by the given RunID
   * @param runID - the RunID of the activated object
   * @throws IllegalArgumentException - the RunID is invalid
   */
  public GetExecutePeriod(int runID)
  {
    checkID(runID);
    this.runID = runID;
    this.src = "eh";
  }
  
  /**
   * Creates a new activation recurring request, the object is determinated by the given object name
   * @param objectname - the name of the object
   * @throws IllegalArgumentException - the object name is invalid
   */
  public GetExecutePeriod(UC4ObjectName objectname)
  {
    checkUC4ObjectName(objectname);
    this.objectname = objectname;
    this.src = "eh";
  }

  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }
  
  @Override
  protected String getSrc()
  {
    return src;
  }
  
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    // An object name takes precedence, and the RunID is sent only when no name was given.
    if (objectname != null)
      request.setAttribute("objectName", objectname.getName());
    else
      request.setAttribute("idnr", Integer.toString(runID));
    
    request.setAttribute("name", "getexecuteperiod");
    request.setAttribute("src", getSrc());
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    Element root = doc.getDocumentElement();
    
    Element execPer = (Element) doc.getElementsByTagName("EXECUTEPERIOD").item(0);
    
    // The object name comes from the EXECUTEPERIOD element's name attribute, cut at the first
    // space by getUC4ObjectName.
    execRec = new ExecuteRecurring(getUC4ObjectName(execPer));
    
    Element frequency = (Element) execPer.getElementsByTagName("FREQUENCY").item(0);
    
    // Each frequency mode flag is tested on its own, so the interval and the gap are applied
    // independently whenever their flag is non-zero.
    if (doc.getNodeValueInt(frequency, "ModeEvery") != 0)
      execRec.setExecutionInterval(doc.getNodeValueInt(frequency, "Every"));
  
    if (doc.getNodeValueInt(frequency, "ModeGap") != 0)
      execRec.setGapToPreviousRun(doc.getNodeValueInt(frequency, "Gap"));
  
    String onceTime = doc.getNodeValue(frequency, "Once");
    
    // With ModeOnce set, the Once time becomes a fixed start time via setAtTime; otherwise a
    // present Once value is still passed to setOnce.
    if (doc.getNodeValueInt(frequency, "ModeOnce") != 0)
      execRec.setAtTime(new Time(onceTime));
    else if(onceTime != null)
      execRec.setOnce((new Time(onceTime)));
    
    if (doc.getNodeValueInt(frequency, "Overlap") != 0)
      execRec.setAllowOneOverlap(true);
  
    Element timeframe = (Element) execPer.getElementsByTagName("TIMEFRAME").item(0);
    
    Time fromTime = new Time(doc.getNodeValue(timeframe, "FromTime"));
    Time toTime = new Time(doc.getNodeValue(timeframe, "ToTime"));
    
    boolean adjust = doc.getNodeValueInt(timeframe, "Adjust") != 0;
    
    execRec.setTimeframe(fromTime, toTime, adjust);
    
    Element days = (Element) execPer.getElementsByTagName("DAYS").item(0);
    
    if (doc.getNodeValueInt(days, "DaysModeW") != 0)
    {
      String weekDays = doc.getNodeValue(days, "Weekdays");
      setWeekdays(weekDays);
    }
    
    if (doc.getNodeValueInt(days, "DaysModeC") != 0)
    {
      TaskCalendar calendarCondition = new TaskCalendar();
      
      // The three match types are checked in the order one, none, all, and every flag that is
      // non-zero triggers its setter.
      if (doc.getNodeValueInt(days, "CaleTypeO") != 0)
        calendarCondition.setConditionMatchOne();
      
      if (doc.getNodeValueInt(days, "CaleTypeN") != 0)
        calendarCondition.setConditionMatchNone();
      
      if (doc.getNodeValueInt(days, "CaleTypeA") != 0)
        calendarCondition.setConditionMatchAll();
      
      Element calendars = (Element) days.getElementsByTagName("Calendars").item(0);
      NodeList rows = calendars.getElementsByTagName("row");
      int rowsLen =  rows.getLength();
      
      // Each row adds one condition built from its CaleName and CaleKeyName attributes.
      for (int i = 0; i < rowsLen; i++)
      {
        Element row = (Element) rows.item(i);
        calendarCondition.addCalendarCondition(CalendarCondition.create(row.getAttribute("CaleName"), 
                                                                        row.getAttribute("CaleKeyName")));
      }
      
      execRec.setCalendarCondition(calendarCondition);
    }
    
    Element range = (Element) execPer.getElementsByTagName("RANGE").item(0);
    
    // Range start and end are parsed in the session's time zone, not in the server's.
    DateTime rangeStart = new DateTime(doc.getNodeValue(range, "RangeStart"), session.getSessionTimeZone());
    DateTime rangeEnd = new DateTime(doc.getNodeValue(range, "RangeEnd"), session.getSessionTimeZone());
    int maxRuns = doc.getNodeValueInt(range, "MaxRuns");
    
    // The range modes are checked independently. ModeEndDate and ModeMaxRuns both call
    // setDateRange, and the max-runs form is called last if both flags are set.
    if (doc.getNodeValueInt(range, "ModeNoEnd") != 0)
      execRec.setRangeWithoutEnd(rangeStart);
        
    if (doc.getNodeValueInt(range, "ModeEndDate") != 0)
      execRec.setDateRange(rangeStart, rangeEnd);
        
    if (doc.getNodeValueInt(range, "ModeMaxRuns") != 0) 
      execRec.setDateRange(rangeStart, maxRuns);
    
    // Period description
    String periodDesc = doc.getNodeValue(root, "PeriodDesc");
    execRec.setPeriodDescription(periodDesc);
    
    // Alias
    String alias = doc.getNodeValue(root, "Alias");
    execRec.setAlias(new UC4Alias(alias));
    
    // Queue
    String queue = doc.getNodeValue(root, "Queue");
    execRec.setQueue(new UC4ObjectName(queue));
    
    // TimeZone
    String tz = doc.getNodeValue(root, "TZ");
    execRec.setTimeZone(new UC4TimezoneName(tz));
  }
  
  /**
   * Returns null when the element is missing or its name attribute is empty. Otherwise it keeps
   * only the text before the first space, e.g. "ABC DEF" gives "ABC".
   */
  private static UC4ObjectName getUC4ObjectName(Element execPer)
  {
    if (execPer == null)
      return null;
    
    String name = execPer.getAttribute("name");
    
    if (name == null || name.length() == 0)
      return null;
    
    if (name.contains(" "))
      name = name.substring(0, name.indexOf(" "));
    
    return new UC4ObjectName(name);
  }

  /**
   * Maps each digit of the Weekdays string to a day, 1 being Monday through 7 Sunday, e.g. "135"
   * sets Monday, Wednesday and Friday. Repeated digits are harmless, an empty string sets no day,
   * and any other character throws InternalException.
   */
  private void setWeekdays(String days)
  {
    boolean su = false;
    boolean sa = false;
    boolean fr = false;
    boolean th = false;
    boolean we = false;
    boolean tu = false;
    boolean mo = false;
    
    for (int i = 0; i < days.length(); i++)
    {
      switch (days.charAt(i))
      {
        case '1' : mo = true;break;
        case '2' : tu = true;break;
        case '3' : we = true;break;
        case '4' : th = true;break;
        case '5' : fr = true;break;
        case '6' : sa = true;break;
        case '7' : su = true;break;
        default : throw new InternalException("Invalid week day:" + days.charAt(i));
      }
    }
    
    execRec.setWeekDays(mo, tu, we, th, fr, sa, su);
  }
  
  public ExecuteRecurring getExecuteRecurring()
  {
    return execRec;
  }

  /**
   * These three setters change the src value that createRequest writes into the request, so they
   * must be called before the request is sent.
   */
  public void setActivityRecurringExecute()
  {
    src = "eh";
  }

  public void setArchiveRecurringExecute()
  {
    src = "ah";
  }
  
  public void setExplorerRecurringExecute()
  {
    src = "oh";
  }
}
