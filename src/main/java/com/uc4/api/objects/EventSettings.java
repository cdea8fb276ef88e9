package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Holds the event trigger options read from and written back to an EVNT element; each group is
 * kept as a single int code standing for one of several exclusive flags.
 */
public class EventSettings {
  private boolean dirty;

  private final static int EXECUTION_REPEATED = 1;
  private final static int EXECUTION_SINGLE = 2;
  private final static int EXECUTION_UNTIL_FIRST_HIT = 3;
  
  private final static int TIMER_INTERVAL = 1;
  private final static int TIMER_EXECUTION_TIME = 2;
  private final static int TIMER_AUTO = 3;
  
  private final static int FIRST_EXECUTION_AFTER_TIME_OUT = 1;
  private final static int FIRST_EXECUTION_IMMEDIATE = 2;
  
  private int executionType;
  private int timerControl;
  private int timerControlMinutes;
  private Time startTime;
  
  private int firstExecution;
  private boolean executeAfterScheduledTime;
  
  protected EventSettings(XMLDocument doc) {
    Element evnt = (Element) doc.getElementsByTagName("EVNT").item(0);  
    executionType=0;
    timerControl=0;
    firstExecution=0;
    // Each flag is applied only while the field is still 0, so when several flags in a group are
    // set, the first one read wins: R before S before F.
    executionType = doc.setIfInitial(doc.getBooleanValue(evnt, "RepeatTypeR"), EXECUTION_REPEATED, executionType);
    executionType = doc.setIfInitial(doc.getBooleanValue(evnt, "RepeatTypeS"), EXECUTION_SINGLE, executionType);
    executionType = doc.setIfInitial(doc.getBooleanValue(evnt, "RepeatTypeF"), EXECUTION_UNTIL_FIRST_HIT, executionType);
    // With none of TT, TS or Auto set, timerControl stays 0 and every isTimerControl query
    // returns false.
    timerControl = doc.setIfInitial(doc.getBooleanValue(evnt, "EventTypeTT"), TIMER_INTERVAL, timerControl);
    timerControl = doc.setIfInitial(doc.getBooleanValue(evnt, "EventTypeTS"), TIMER_EXECUTION_TIME, timerControl);
    timerControl = doc.setIfInitial(doc.getBooleanValue(evnt, "EventTypeAuto"), TIMER_AUTO, timerControl);
    // The interval minutes and the start time are both read whatever the timer mode is, so
    // switching modes later keeps the other value on hand.
    timerControlMinutes = doc.getNodeValueInt(evnt, "TimePeriodTT");
    startTime = new Time(doc.getNodeValue(evnt, "TimePeriodTS"));
    firstExecution = doc.setIfInitial(doc.getBooleanValue(evnt, "TExecTypeT"), FIRST_EXECUTION_AFTER_TIME_OUT, firstExecution);
    firstExecution = doc.setIfInitial(doc.getBooleanValue(evnt, "TExecTypeS"), FIRST_EXECUTION_IMMEDIATE, firstExecution);
    executeAfterScheduledTime=doc.getBooleanValue(evnt, "TExecTypeE");
  }
  
  /**
   * Writes nothing unless a setter has run since loading, so an unchanged event adds no EVNT
   * element to the request.
   */
  protected void store(XMLDocument doc, Element request) {
    if (!dirty)
      return;
    Element evnt = doc.createElement("EVNT");
    request.appendChild(evnt);
    
    // Every flag in a group is written, one per possible code, so exactly one of them matches when
    // the code is set and all of them are off when it is still 0.
    doc.appendTextChild(evnt, "RepeatTypeR", doc.compare(executionType, EXECUTION_REPEATED));
    doc.appendTextChild(evnt, "RepeatTypeS", doc.compare(executionType, EXECUTION_SINGLE));
    doc.appendTextChild(evnt, "RepeatTypeF", doc.compare(executionType, EXECUTION_UNTIL_FIRST_HIT));
    
    doc.appendTextChild(evnt, "EventTypeTT", doc.compare(timerControl, TIMER_INTERVAL));
    doc.appendTextChild(evnt, "EventTypeTS", doc.compare(timerControl, TIMER_EXECUTION_TIME));
    doc.appendTextChild(evnt, "EventTypeAuto", doc.compare(timerControl, TIMER_AUTO));
    
    doc.appendTextChild(evnt, "TimePeriodTT", timerControlMinutes);
    // startTime must not be null here; setTimerControlStartTime accepts null and would make this
    // call fail.
    doc.appendTextChild(evnt, "TimePeriodTS", startTime.toString());
    
    doc.appendTextChild(evnt, "TExecTypeT", doc.compare(firstExecution, FIRST_EXECUTION_AFTER_TIME_OUT));
    doc.appendTextChild(evnt, "TExecTypeS", doc.compare(firstExecution, FIRST_EXECUTION_IMMEDIATE));
    // N and E are written as a complementary pair from one boolean, so exactly one of them is on.
    doc.appendTextChild(evnt, "TExecTypeN", doc.compare(executeAfterScheduledTime, false));
    doc.appendTextChild(evnt, "TExecTypeE", doc.compare(executeAfterScheduledTime, true));
  }
  
  public boolean isExecuteAfterScheduledTime() {
    return executeAfterScheduledTime;
  }

  /**
   * enables/disables the "Run Trigger missed at startup time" setting
   * @param executeAfterScheduledTime true to enable
   */
  public void setExecuteAfterScheduledTime(boolean executeAfterScheduledTime) {
    this.executeAfterScheduledTime = executeAfterScheduledTime;
    dirty = true;
  }

  /**
   * @return true is "First execution after timeout" is set as first execution method
   */
  public boolean isFirstExecutionAfterExpire() {
    return firstExecution == FIRST_EXECUTION_AFTER_TIME_OUT;
  }

  /**
   * @return true is "first execution immediate" is set as first execution method
   */
  public boolean isFirstExecutionImmediately() {
    return firstExecution == FIRST_EXECUTION_IMMEDIATE;
  }
  
  /**
   * Sets the first execution method to execute immediately
   */
  public void setFirstExecutionImmediately() {
    firstExecution=FIRST_EXECUTION_IMMEDIATE;
    dirty=true;
  }

  /**
   * Enables the first execution method to execute after a timeout
   */
  public void setFirstExecutionAfterExpire() {
    firstExecution=FIRST_EXECUTION_AFTER_TIME_OUT;
    dirty=true;
  }

  /**
   * Set the repetition type of the event to repeated
   */
  public void setExecutionTypeRepeated() {
    executionType=EXECUTION_REPEATED;
    dirty=true;
  }

  /**
   * @return true if repetition type set to repeated
   */
  public boolean isExecutionTypeRepeated() {
    return executionType == EXECUTION_REPEATED;
  }

  /**
   * Set the repetition type of the event to single execution
   */
  public void setExecutionTypeSingle() {
    executionType=EXECUTION_SINGLE;
    dirty=true;
  }

  /**
   * @return true if repetition type is set to single execution
   */
  public boolean isExecutionTypeSingle() {
    return executionType == EXECUTION_SINGLE;
  }

  /**
   * Set the repetition type of the event to repeated until the first hit
   */
  public void setExecutionTypeUntilFirstHit() {
    executionType=EXECUTION_UNTIL_FIRST_HIT;
    dirty=true;
  }

  /**
   * @return true if repetition type is set to repeated until the first event execution
   */
  public boolean isExecutionTypeUntilFirstHit() {
    return executionType==EXECUTION_UNTIL_FIRST_HIT;
  }

  /**
   * @return true if event controlled by an time interval
   */
  public boolean isTimerControlInterval() {
    return timerControl==TIMER_INTERVAL;
  }

  /**
   * Sets the time interval for the event 
   * @param interval interval in minutes
   */
  public void setTimerControlInterval(int interval) {
    // Range is 0 to 9999 inclusive; a rejected value leaves the mode, the minutes and the dirty
    // flag unchanged.
    if (interval<0 || interval>9999)
      throw new IllegalArgumentException("Interval out of range (0-9999):"+interval);
    timerControlMinutes=interval;
    timerControl=TIMER_INTERVAL;
    dirty=true;
  }

  /**
   * @return the interval which an event is executed in minutes
   */
  public int getTimerControlMinutes() {
    return timerControlMinutes;
  }

  /**
   * @return true if event is controlled by a start time
   */
  public boolean isTimerControlStartTime() {
    return timerControl==TIMER_EXECUTION_TIME;
  }

  /**
   * Sets an event to be controlled by a start time
   * @param start the time of the event execution
   */
  public void setTimerControlStartTime(Time start) {
    // The previous interval minutes are kept and still written by store.
    startTime=start;
    timerControl=TIMER_EXECUTION_TIME;
    dirty=true;
  }

  /**
   * @return the time when the event is executed
   */
  public Time getTimerControlStartTime() {
    return startTime;
  }

  /**
   * Sets an event time control to be set automatically
   */
  public void setTimerControlAuto() {
    // Only the mode changes; the stored minutes and start time stay and are still written.
    timerControl=TIMER_AUTO;
    dirty=true;
  }

  /**
   * @return true if event time control is set to automatic
   */
  public boolean isTimerControlAuto() {
    return timerControl == TIMER_AUTO;
  }
}
