package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class for specifing recurring execution periods
 *
 */
public class ExecuteRecurring implements Cloneable {
  /**
   * MODE_WEEKDAYS and MODE_CALENDAR share values with MODE_EVERY and MODE_GAP but belong to the
   * separate dayMode field.
   */
  private static final int MODE_EVERY=1;
  private static final int MODE_GAP=2;
  private static final int MODE_ONCE=3;
  
  private static final int RANGE_NONE=1;
  private static final int RANGE_DATE=2;
  private static final int RANGE_RUNS=3;

  private static final int MODE_WEEKDAYS=1;
  private static final int MODE_CALENDAR=2;

  private int mode;
  private int every;
  private int gap;
  private Time once;
  private boolean overlap;
  private UC4TimezoneName tz;
  private DateTime rangeStartDate;
  private DateTime rangeEndDate;
  private int rangeMode;
  private int rangeRuns;
  private TaskCalendar calendarCondition;
  private String weekDays;
  private int dayMode;
  private Time fromTime;
  private Time toTime;
  private boolean forceAdjustment;
  private UC4ObjectName queue;
  private UC4Alias alias;
  private UC4ObjectName name;
  private String periodDescription;

  /**
   * Creates a new recurring execution period with default settings
   */
  public ExecuteRecurring() {
    this(null);
  }
  /**
   * Creates a new recurring execution period with default settings for the given object
   * @param jobName the name of the object (may be null)
   */
  public ExecuteRecurring(UC4ObjectName jobName) {
    name=jobName;
    mode=MODE_EVERY;
    // Defaults: every 30 minutes, no end date, all seven weekdays, a 00:00 to 23:59 frame with
    // adjustment on, and the CLIENT_QUEUE queue.
    every=30;
    gap=1;
    once=new Time("00:00");
    tz=new UC4TimezoneName("");
    rangeStartDate=DateTime.now();
    rangeEndDate=DateTime.now();
    dayMode=MODE_WEEKDAYS;
    weekDays="1234567";
    fromTime=new Time("00:00");
    toTime=new Time("23:59");
    forceAdjustment=true;    
    rangeMode=RANGE_NONE;
    rangeRuns=1;
    queue = new UC4ObjectName("CLIENT_QUEUE");
  }
  
  @Override
  public ExecuteRecurring clone() {
    // The copy starts from defaults, so name, queue, alias and periodDescription are not copied
    // and keep their default values.
    ExecuteRecurring e=new ExecuteRecurring();
    e.mode=mode;
    e.every=every;
    e.gap=gap;
    e.once=once.clone();
    e.overlap=overlap;
    e.tz=new UC4TimezoneName(tz.getName());
    e.rangeStartDate=new DateTime(rangeStartDate);
    e.rangeEndDate=new DateTime(rangeEndDate);
    e.rangeMode=rangeMode;
    e.rangeRuns=rangeRuns;
    // calendarCondition is null under the weekday mode, so it is only cloned when present.
    if (calendarCondition==null)
      e.calendarCondition=null;
    else
      e.calendarCondition=calendarCondition.clone();
    e.weekDays=weekDays;
    e.dayMode=dayMode;
    e.fromTime=fromTime.clone();
    e.toTime=toTime.clone();
    e.forceAdjustment=forceAdjustment;
    return e;
  }
  
  /**
   * @return the alias which is reserved for the task
   */
  public UC4Alias getAlias() {
    return alias;
  }

  /**
   * Reserves an alias for the executed task
   * @param alias the reserved alias (may be null)
   */
  public void setAlias(UC4Alias alias) {
    this.alias=alias;
  }
  /**
   * sets the time frame for the recurrent execution
   * @param start the start of the time frame
   * @param end the end of the time frame
   * @param adjustToTimeFrame true to enable adjustment to the time frame
   */
  public void setTimeframe(Time start, Time end, boolean adjustToTimeFrame) {
    // Both ends are required because store calls toString on them.
    if (start==null || end==null)
      throw new NullPointerException();
    fromTime=start;
    toTime=end;
    forceAdjustment=adjustToTimeFrame;
  }
  
  /**
   * @return the start of the time frame
   */
  public Time getTimeframeStart() {
    return fromTime;
  }
  
  /**
   * @return the queue for the scheduling periods
   */
  public UC4ObjectName getQueue() {
    return queue;
  }

  /**
   * Sets the queue for the scheduling periods added to the task
   * @param queue the queue, must not be null
   */
  public void setQueue(UC4ObjectName queue) {
    if (queue==null)
      throw new IllegalArgumentException("Parameter queue cannot be null");
    this.queue = queue;
  }


  /**
   * @return the end of the timeframe
   */
  public Time getTimeframeEnd() {
    return toTime;
  }
  
  /**
   * @return true if adjustment to timeframe is enabled
   */
  public boolean hasTimeframeAdjustment() {
    return forceAdjustment;
  }
  
  /**
   * Sets the repeating period to every specific amount of minutes
   * @param every the execution interval in minutes
   */
  public void setExecutionInterval(int every) {
    checkTime(every);
    this.every=every;
    mode=MODE_EVERY;
  }
  
  /**
   * @return true if the task will be executed in an specific interval
   */
  public boolean isExecutedInterval() {
    return mode==MODE_EVERY;
  }
  
  /**
   * @return the execution interval
   */
  public int getExecutionInterval() {
    return every;
  }
  
  /**
   * Sets the execution gap between two task executions
   * @param gap the time gap between two task execution in minutes
   */
  public void setGapToPreviousRun(int gap) {
    checkTime(gap);
    this.gap=gap;
    mode=MODE_GAP;
  }
  
  /**
   * @return true if the task will be executed with a time gap
   */
  public boolean isExecutedWithGap() {
    return mode==MODE_GAP;
  }
  
  /**
   * @return the time interval
   */
  public int getGapInterval() {
    return gap;
  }

  /**
   * Sets the recurring execution period to a single execution at a special time
   * @param time the time where the single scheduling is executed
   */
  public void setAtTime(Time time) {
    setOnce(time);
    mode=MODE_ONCE;
  }

  /**
   * Sets the time used for a single execution
   * @param time the time of the single execution
   */
  public void setOnce(Time time) {
    // Only the time is set; the mode is left unchanged, while setAtTime also switches to
    // MODE_ONCE.
    once=time;
  }

  /**
   * Checks the time value at the global ranges
   * @param time the time to be verified
   * @throws IllegalArgumentException if time is out of range
   */
  private static void checkTime(int time) {
    // The upper bound is 60*10000 = 600000 minutes, although the message says 60000.
    if (time<1 || time>60*10000)
      throw new IllegalArgumentException("Time value out of range (1-60000):"+time);    
  }
  
  /**
   * @return the time used for the single execution mode
   */
  public Time getTimeOfSingleExecution() {
    return once;
  }
  
  /**
   * @return true if the task will be executed a single time
   */
  public boolean isExecutedAtTime() {
    return mode==MODE_ONCE;
  }
  
  /**
   * Sets the scheduling to allow long running task executions (allows overlapping, only useful with a time interval)
   * @param overlap true if overlapping is allowed
   */
  public void setAllowOneOverlap(boolean overlap) {
    this.overlap=overlap;
  }
  
  /**
   * @return the property which defines if a task may overlap with an long time running task
   */
  public boolean isAllowOneOverlap() {
    return overlap;
  }
  
  /**
   * Sets the time zone for the scheduling time frame
   * @param tz the time zone of the scheduling time frame, null for none
   */
  public void setTimeZone(UC4TimezoneName tz) {
    if (tz==null)
      this.tz=new UC4TimezoneName("");
    else
      this.tz=tz;
  }
  
  /**
   * @return the time zone used for the scheduling time frame
   */
  public UC4TimezoneName getTimeZone() {
    return tz;
  }

  /**
   * Sets the execution period for an explicit start and end date/time
   * @param startDate the date of the starting time
   * @param endDate the date of the ending time
   */
  public void setDateRange(DateTime startDate, DateTime endDate) {
    // An empty DateTime counts as "not specified"; a null argument fails here with a
    // NullPointerException instead.
    if (startDate.isEmpty() || endDate.isEmpty())
      throw new IllegalArgumentException("Date values not specified");
    rangeStartDate=startDate;
    rangeEndDate=endDate;
    rangeMode=RANGE_DATE;
  }
  
  /**
   * @return true if the date range ends with an explicit ending date
   */
  public boolean hasDateRangeWithEndTime() {
    return rangeMode==RANGE_DATE;
  }
  
  /**
   * @return the start date of the date range
   */
  public DateTime getRangeStartDate() {
    return rangeStartDate;
  }
  
  /**
   * @return the end date of the date range
   */
  public DateTime getRangeEndDate() {
    return rangeEndDate;
  }
  
  /**
   * Sets that the task will be executed from a start date without a special end
   * @param startDate the date of the first execution
   */
  public void setRangeWithoutEnd(DateTime startDate) {
    if (startDate.isEmpty())
      throw new IllegalArgumentException("Start date not specified");
    rangeStartDate=startDate;
    // The earlier end date and run count are kept; the mode alone decides which of them count.
    rangeMode=RANGE_NONE;
  }
  
  /**
   * @return true if the scheduling has no specific end date
   */
  public boolean hasDateRangeWithoutEnd() {
    return rangeMode==RANGE_NONE;
  }
  
  /**
   * Sets a date range starting at a special date and ending on a number of runs
   * @param startDate the start date of the range
   * @param runs the number of planned runs
   */
  public void setDateRange(DateTime startDate, int runs) {
    if (startDate.isEmpty())
      throw new IllegalArgumentException("Start date not specified");
    if (runs<1 || runs>9999)
      throw new IllegalArgumentException("Invalid value for parameter runs (1-9999):"+runs);
    rangeStartDate=startDate;
    rangeRuns=runs;
    rangeMode=RANGE_RUNS;
  }
  
  /**
   * @return the number of scheduling runs for the date range
   */
  public int getDateRangeRuns() {
    return rangeRuns;
  }
  
  /**
   * @return true if scheduling date range ends with a number of planned runs
   */
  public boolean hasDateRangeRuns() {
    return rangeMode==RANGE_RUNS;
  }
  
  /**
   * Sets a calendar condition for the tasks when the task is executed
   * @param calendar the calendar condition for the task execution
   */
  public void setCalendarCondition(TaskCalendar calendar) {
    // External calendar matching cannot be stored in a period, so it is refused before any field
    // changes.
    if (calendar.isConditionMatchExt())
      throw new IllegalArgumentException("External conditions are not allowed");
    calendarCondition=calendar;
    // Weekdays and calendar are exclusive: choosing one clears the other, so checkWeekday and
    // storeDays rely on dayMode.
    weekDays=null;
    dayMode=MODE_CALENDAR;
  }

  /**
   * @return the calendar condition for the task execution
   */
  public TaskCalendar getCalendarCondition() {
    return calendarCondition;
  }

  /**
   * Sets the days of the task where the scheduling are created
   * @param mo true if scheduling is created on monday
   * @param tu true if scheduling is created on tuesday
   * @param we true if scheduling is created on wednesday
   * @param th true if scheduling is created on thursday
   * @param fr true if scheduling is created on friday
   * @param sa true if scheduling is created on saturday
   * @param su true if scheduling is created on sunday
   */
  public void setWeekDays(boolean mo, boolean tu, boolean we, boolean th, boolean fr, boolean sa, boolean su) {
    // Days are stored as digits 1 (Monday) to 7 (Sunday); for example Monday, Wednesday and Sunday
    // give "137", and no days give "".
    StringBuilder ret=new StringBuilder();
    boolean[] wd = new boolean[] { mo, tu, we, th, fr, sa, su };
    for (int i=0;i<wd.length;++i) {
      if (wd[i]) 
        ret.append(i+1);
    }
    weekDays=ret.toString();
    
    calendarCondition=null;
    dayMode=MODE_WEEKDAYS;
    
  }
  
  /**
   * @return true if the schedulable will run on the specified week days
   */
  public boolean runsOnDefinedWeekdays() {
    return dayMode==MODE_WEEKDAYS;
  }
  
  /**
   * @return true if the schedulable will run on the task calendar days
   */
  public boolean runsOnDefinedCalendar() {
    return dayMode==MODE_CALENDAR;
  }
  
  private boolean checkWeekday(String w) {
    // Under calendar mode weekDays is null, so every day query returns false.
    if (weekDays==null)
      return false;
    else
      return weekDays.indexOf(w)!=-1;
  }
  
  /**
   * @return true if sunday is included in the weekdays scheduling option 
   */
  public boolean isSunday() {
    return checkWeekday("7"); 
  }
  
  /**
   * @return true if monday is included in the weekdays scheduling option
   */
  public boolean isMonday() {
    return checkWeekday("1");
  }

  /**
   * @return true if tuesday is included in the weekdays scheduling option
   */
  public boolean isTuesday() {
    return checkWeekday("2");
  }

  /**
   * @return true if wednesday is included in the weekdays scheduling option
   */
  public boolean isWednesday() {
    return checkWeekday("3");
  }

  /**
   * @return true if thursday is included in the weekdays scheduling option
   */
  public boolean isThursday() {
    return checkWeekday("4");
  }

  /**
   * @return true if friday is included in the weekdays scheduling option
   */
  public boolean isFriday() {
    return checkWeekday("5");
  }

  /**
   * @return true if saturday is included in the weekdays scheduling option
   */
  public boolean isSaturday() {
    return checkWeekday("6");
  }
  
  public void store(XMLDocument doc, Element execPeriod) {
    Element freq=doc.createElement("FREQUENCY");
    execPeriod.appendChild(freq);
    storeFrequency(doc, freq);
    
    Element timeFrame=doc.createElement("TIMEFRAME");
    execPeriod.appendChild(timeFrame);
    storeTimeframe(doc, timeFrame);

    Element days = doc.createElement("DAYS");
    execPeriod.appendChild(days);
    storeDays(doc, days);
    
    Element range=doc.createElement("RANGE");
    execPeriod.appendChild(range);    
    storeRange(doc, range);
    
    doc.appendTextChild(execPeriod, "TZ", tz.toString());
    doc.appendTextChild(execPeriod, "PeriodDesc", periodDescription != null ? periodDescription : "" ); 
    doc.appendTextChild(execPeriod, "Alias", alias == null ? "" : alias.toString());
    doc.appendTextChild(execPeriod, "Queue", queue.getName());
  }
  
  private void storeFrequency(XMLDocument doc, Element freq) {
    doc.appendTextChild(freq, "ModeEvery", mode==MODE_EVERY);
    doc.appendTextChild(freq, "ModeGap", mode==MODE_GAP);
    doc.appendTextChild(freq, "ModeOnce", mode==MODE_ONCE);
    doc.appendTextChild(freq, "Every", every);
    doc.appendTextChild(freq, "Gap", gap);
    doc.appendTextChild(freq, "Once", once.toString());
    doc.appendTextChild(freq, "Overlap", overlap);
  }
  
  private void storeTimeframe(XMLDocument doc, Element timeFrame) {
    doc.appendTextChild(timeFrame, "FromTime", fromTime.toString());
    doc.appendTextChild(timeFrame, "ToTime", toTime.toString());
    doc.appendTextChild(timeFrame, "Adjust", forceAdjustment);    
  }
  
  private void storeDays(XMLDocument doc, Element days) {
    doc.appendTextChild(days, "DaysModeW", dayMode==MODE_WEEKDAYS);
    doc.appendTextChild(days, "DaysModeC", dayMode==MODE_CALENDAR);
    doc.appendTextChild(days, "Weekdays", weekDays!=null ? weekDays : "");
    
    Element cEl=doc.createElement("Calendars");
    // rowCount must match the number of row elements, which are written only under calendar mode.
    cEl.setAttribute("rowCount",dayMode==MODE_CALENDAR ? Integer.toString(calendarCondition.size()) : "0");
    days.appendChild(cEl);

    if (dayMode==MODE_CALENDAR) {
      Iterator<CalendarCondition> it=calendarCondition.iterator();
      while (it.hasNext()) {
        CalendarCondition cond=it.next();
        Element cale=doc.createElement("row");
        cond.store(cale);
        cEl.appendChild(cale);
      }
      
      doc.appendTextChild(days, "CaleTypeO", calendarCondition.isConditionMatchOne());
      doc.appendTextChild(days, "CaleTypeN", calendarCondition.isConditionMatchNone());
      doc.appendTextChild(days, "CaleTypeA", calendarCondition.isConditionMatchAll());
    }
    else {
      doc.appendTextChild(days, "CaleTypeO","1");
      doc.appendTextChild(days, "CaleTypeN","0");
      doc.appendTextChild(days, "CaleTypeA","0");
    }
  }
  
  private void storeRange(XMLDocument doc, Element range) {
    doc.appendTextChild(range, "ModeNoEnd", rangeMode==RANGE_NONE);
    doc.appendTextChild(range, "ModeEndDate", rangeMode==RANGE_DATE);
    doc.appendTextChild(range, "ModeMaxRuns", rangeMode==RANGE_RUNS);
    doc.appendTextChild(range, "RangeStart", rangeStartDate.getDate());
    doc.appendTextChild(range, "RangeEnd", rangeEndDate.getDate());
    doc.appendTextChild(range, "MaxRuns", rangeRuns);
  }

  /**
   * Writes the same fields flat into one element instead of into the FREQUENCY, TIMEFRAME, DAYS
   * and RANGE groups; name, TZ, alias, queue and description are not written.
   */
  void storeToPeriodXml(XMLDocument doc, Element execPeriod) {
    storeFrequency(doc, execPeriod);
    storeTimeframe(doc, execPeriod);
    storeDays(doc, execPeriod);
    storeRange(doc, execPeriod);
  }
  
  void loadFromPeriodXml(XMLDocument doc, Element period) {
    LoadFromElement l = new LoadFromElement(doc, period);

    //frequency
    mode = l.loadOption(MODE_ONCE, new Option<>("ModeEvery", MODE_EVERY), new Option<>("ModeGap", MODE_GAP));
    every = l.loadInt("Every");
    gap = l.loadInt("Gap");
    once = l.loadTime("Once");
    overlap = l.loadBoolean("Overlap");

    //timeframe
    fromTime = l.loadTime("FromTime");
    toTime = l.loadTime("ToTime");
    forceAdjustment = l.loadBoolean("Adjust");

    //days
    dayMode = l.loadOption(MODE_WEEKDAYS, new Option<>("DaysModeC", MODE_CALENDAR));
    // Read as stored, so weekDays can be non-null even under calendar mode.
    weekDays = l.loadString("Weekdays");

    // A fresh calendar is always built, even in weekday mode, and when no match flag is set it
    // keeps TaskCalendar's own default.
    calendarCondition=new TaskCalendar();
    if (l.loadBoolean("CaleTypeO")){
      calendarCondition.setConditionMatchOne();
    }
    else if (l.loadBoolean("CaleTypeN")){
      calendarCondition.setConditionMatchNone();
    }
    else if (l.loadBoolean("CaleTypeA")){
      calendarCondition.setConditionMatchAll();
    }

    // The search covers all descendants and only the first Calendars element is used; when it is
    // missing, the calendar has no rows.
    Element calendars = (Element)period.getElementsByTagName("Calendars").item(0);
    if(calendars != null) {
      NodeList rows = calendars.getElementsByTagName("row");
      int len = rows.getLength();
      for (int i = 0; i<len; i++) {
        Element calendar = (Element)rows.item(i);
        CalendarCondition caleCond = new CalendarCondition(calendar);
        calendarCondition.addCalendarCondition(caleCond);
      }

    }

    //range
    rangeMode = l.loadOption(RANGE_NONE, new Option<>("ModeEndDate", RANGE_DATE), new Option<>("ModeMaxRuns", RANGE_RUNS));
    // When both range flags are set, the end date wins over the run count, because options are
    // checked in order.
    rangeStartDate = l.loadDateTime("RangeStart");
    rangeEndDate = l.loadDateTime("RangeEnd");
    rangeRuns = l.loadInt("MaxRuns");

  }

  private static class LoadFromElement {
    private final XMLDocument doc;
    private final Element period;

    public LoadFromElement(XMLDocument doc, Element period) {
      this.doc = doc;
      this.period = period;
    }

    public int loadInt(String name) {
      return doc.getNodeValueInt(period, name);
    }

    public String loadString(String name) {
      return doc.getNodeValue(period, name);
    }

    /**
     * Only the value 1 means true; any other number reads as false.
     */
    public boolean loadBoolean(String name) {
      return doc.getNodeValueInt(period, name) == 1;
    }

    public Time loadTime(String name) {
      return new Time(loadString(name));
    }

    public DateTime loadDateTime(String name) {
      String load = loadString(name);
      // A missing or blank date falls back to the current time, so RangeStart and RangeEnd are
      // never empty after loading.
      if (load == null || load.trim().isEmpty()) {
        return DateTime.now();
      }
      return new DateTime(load);
    }

    /**
     * Returns the value of the first option whose flag reads 1; when none does, the default is
     * returned.
     */
    public <T> T loadOption(T defaultValue, Option<T>... options) {
      for (Option<T> option : options) {
        if (loadBoolean(option.getKey())) {
          return option.getValue();
        }
      }
      return defaultValue;
    }
  }

  private static class Option<T> {
    private final String key;
    private final T value;

    public Option(String key, T value) {
      this.key = key;
      this.value = value;
    }

    public String getKey() {
      return key;
    }

    public T getValue() {
      return value;
    }
  }

  /**
   * Sets an optional user description of the execution period
   * @param periodDescription the new user description (the current string is overwritten)
   */
  public void setPeriodDescription(String periodDescription) {
    // At most 255 characters are allowed, although the message says 256; null clears the
    // description and is stored as an empty string.
    if (periodDescription != null && periodDescription.length() > 255) {
      throw new IllegalArgumentException("Period description is longer than 256 characters");
    }
    this.periodDescription = periodDescription;
  }
  
  public String getPeriodDescription() {
    return periodDescription;
  }
  
  public UC4ObjectName getName() {
    return name;
  }
}
