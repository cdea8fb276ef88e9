package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 Maximum runtime definition with specific time and timezone for a method with date.
 <p>
 Class is not synchronized. Use synchronized blocks for concurrency.
 */
public class MaximumRuntime extends MinimumRuntime
{
 /**
  * Must stay distinct from the 0 to 2 method codes inherited from MinimumRuntime.
  */
 private static final int METHOD_DAYS = 3;  // Day offset and specific time.

 private int days; // 0-99
 private Time time; // Specific time
 private UC4TimezoneName timezone; // Specific timezone


  MaximumRuntime(Element runtime)
  {
    // Passing null makes the base constructor return early; all fields are filled from Mrt*
    // attributes below.
    super(null);
    if( runtime == null )
    {
      // Empty values rather than null, so store can still call toString and getName.
      time = new Time("");
      timezone = new UC4TimezoneName("");
      method = METHOD_NONE;
      return;
    }
    // When several flags are set, date wins over fixed, and fixed wins over ERT.
    if( runtime.getAttribute("MrtMethodDate").equals("1") )
      method = METHOD_DAYS;
    else
      if( runtime.getAttribute("MrtMethodFix").equals("1") )
        method = METHOD_FIX;
      else
        if( runtime.getAttribute("MrtMethodErt").equals("1") )
          method = METHOD_ERT;
        else
          method = METHOD_NONE;

    // Each value attribute must be present and numeric, or parseInt throws NumberFormatException.
    fixedValueSeconds = Integer.parseInt( runtime.getAttribute("MrtFix") );
    percentERT = Integer.parseInt( runtime.getAttribute("MrtErt") );
    days = Integer.parseInt ( runtime.getAttribute("MrtDays") );
    time = new Time( runtime.getAttribute("MrtTime") );
    timezone = new UC4TimezoneName( runtime.getAttribute("MrtTZ") );
  }

  MaximumRuntime(XMLDocument doc, Element runtime)
  {
    // A null doc makes the base constructor skip its Srt* parsing.
    super(null, null);
    if (doc.getBooleanValue(runtime, "MrtMethodDate"))
      method = METHOD_DAYS;
    else
      if (doc.getBooleanValue(runtime, "MrtMethodFix"))
        method = METHOD_FIX;
      else
        if (doc.getBooleanValue(runtime, "MrtMethodErt"))
          method = METHOD_ERT;
        else
          method = METHOD_NONE;

    fixedValueSeconds = Integer.parseInt( doc.getNodeValue(runtime, "MrtFix") );
    percentERT = Integer.parseInt( doc.getNodeValue(runtime, "MrtErt") );
    days = Integer.parseInt ( doc.getNodeValue(runtime, "MrtDays") );
    time = new Time( doc.getNodeValue(runtime, "MrtTime")  );
    timezone = new UC4TimezoneName( doc.getNodeValue(runtime, "MrtTZ") );

    // Loaded state counts as unmodified.
    dirty = false;
  }

  /**
   Configure on a specific date.
   @param days number of days offset
   @param time specific time
   @param timezone specific time zone. must be specified with the correct name.
   @throws IllegalArgumentException when values are incorrect
   */
  public void setMethodDate(int days, Time time, UC4TimezoneName timezone)
  {
    // Only the day offset is range-checked; time and timezone are stored as given.
    if (days < 0 || days > 99)
      throw new IllegalArgumentException("Day Offset out of range (0 - 99):" + days);

    method = METHOD_DAYS;
    this.days = days;
    this.time = time;
    this.timezone = timezone;
    dirty = true;
  }

  /**
   @return true when time out method is METHOD_DAYS.
   see getTime() getDays() and getTimezone()
   */
  public boolean isMethodDate()
  {
    return method == METHOD_DAYS;
  }

  /**
   @return number of days for the max. runtime. Only for METHOD_DAYS
   */
  public int getDays()
  {
    return days;
  }

  /**
   @return Specific time for the max runtime. Only for METHOD_DAYS
   */
  public Time getTime()
  {
    return time;
  }

  /**
   @return timezone for the max timeout method. Only for METHOD_DAYS
   */
  public UC4TimezoneName getTimezone()
  {
    return timezone;
  }

  /**
   @param doc Document holding the AE object
   @param runtime maximum runtime node, data is added at this node.
   */
  @Override
  void store(XMLDocument doc, Element runtime)
  {
    // Every method flag and every value is written, including values of inactive methods; exactly
    // one flag is true.
    doc.appendTextChild(runtime,"MrtMethodNone", method == METHOD_NONE);
    doc.appendTextChild(runtime,"MrtMethodFix", method == METHOD_FIX);
    doc.appendTextChild(runtime,"MrtFix", Integer.toString(fixedValueSeconds));

    doc.appendTextChild(runtime,"MrtMethodErt", method == METHOD_ERT);
    doc.appendTextChild(runtime,"MrtErt", Integer.toString(percentERT));

    doc.appendTextChild(runtime,"MrtMethodDate", method == METHOD_DAYS);
    doc.appendTextChild(runtime,"MrtDays", Integer.toString(days));
    doc.appendTextChild(runtime,"MrtTime", time.toString());
    doc.appendTextChild(runtime,"MrtTZ", timezone.getName());
  }

  @Override
  void store(Element runtime)
  {
    // Same content as the element form, written as "1"/"0" attributes.
    runtime.setAttribute("MrtMethodNone", method == METHOD_NONE ? "1" : "0");
    runtime.setAttribute("MrtMethodFix", method == METHOD_FIX ? "1" : "0");
    runtime.setAttribute("MrtFix", Integer.toString(fixedValueSeconds));

    runtime.setAttribute("MrtMethodErt", method == METHOD_ERT ? "1" : "0");
    runtime.setAttribute("MrtErt", Integer.toString(percentERT));

    runtime.setAttribute("MrtMethodDate", method == METHOD_DAYS ? "1" : "0");
    runtime.setAttribute("MrtDays", Integer.toString(days));
    runtime.setAttribute("MrtTime", time.toString());
    runtime.setAttribute("MrtTZ", timezone.getName());
  }

  /**
   * Used only by copy, which sets every field.
   */
  private MaximumRuntime()
  {
  }

  @Override
  public MaximumRuntime copy()
  {
    MaximumRuntime maximumRuntime = new MaximumRuntime();
    // super.copy returns a plain MinimumRuntime, so its fields are moved into the subclass
    // instance by hand.
    MinimumRuntime minimumRuntime = super.copy();

    maximumRuntime.method          = minimumRuntime.method;
    maximumRuntime.fixedValueSeconds = minimumRuntime.fixedValueSeconds;
    maximumRuntime.percentERT         = minimumRuntime.percentERT;
    maximumRuntime.dirty           = minimumRuntime.dirty;

    maximumRuntime.days = days;
    // The copy gets a cloned Time and a newly built UC4TimezoneName.
    maximumRuntime.time = time.clone();
    maximumRuntime.timezone = new UC4TimezoneName(timezone);
    return maximumRuntime;
  }

}
