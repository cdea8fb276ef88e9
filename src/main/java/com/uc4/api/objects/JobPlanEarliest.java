package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Representation of "After"/Earliest values in JobPlan/Configuration window.
 * 
 */
public class JobPlanEarliest {

    /**
     * These are the values stored in the task's "after" element.
     */
    private boolean earliestStart;
    private boolean active;
    private int daysAfterJobPlanActivation;
    private Time time;
    private UC4TimezoneName timezone;
    private boolean breakPoint;
    private boolean doNotStore;

    /**
     * A new object is active with time "00:00". When isExternal is true, store writes nothing.
     */
    protected JobPlanEarliest(boolean isExternal) {
        this.time = new Time("00:00");
        this.timezone = new UC4TimezoneName("");
        this.active = true;
        this.doNotStore = isExternal;
    }

    protected JobPlanEarliest(XMLDocument doc, Element task) {
        Element earliest = (Element) task.getElementsByTagName("after").item(0);
        // Without an "after" element, the time and timezone stay null and active stays false, not
        // the default true. The object is then never stored.
        if (earliest == null) {
            this.doNotStore = true;
            return;
        }

        this.earliestStart = doc.getBooleanAttributeValue(earliest, "AtimOn");
        // A loaded object takes active from ActFlg, so a missing attribute yields false rather
        // than the constructor default.
        this.active = doc.getBooleanAttributeValue(earliest, "ActFlg");
        this.daysAfterJobPlanActivation = doc.getIntAttributeValue(earliest, "ErlstStDays", 0);
        this.time = new Time(earliest.getAttribute("ErlstStTime"));
        this.timezone = new UC4TimezoneName(earliest.getAttribute("ErlstStTimeTZ"));
        this.breakPoint = doc.getBooleanAttributeValue(earliest, "HoldFlg");
    }

    /**
     * Appends an "after" element to the task. Nothing is written when doNotStore is set.
     */
    protected void store(XMLDocument doc, Element task) {
        if (doNotStore) {
            return;
        }

        Element earliest = doc.createElement("after");
        task.appendChild(earliest);

        earliest.setAttribute("AtimOn", this.earliestStart ? "1" : "0");
        earliest.setAttribute("ActFlg", this.active ? "1" : "0");
        earliest.setAttribute("ErlstStDays", Integer.toString(this.daysAfterJobPlanActivation));
        // Time and timezone must be non-null here; the setters accept null without a check.
        earliest.setAttribute("ErlstStTime", this.time.toString());
        earliest.setAttribute("ErlstStTimeTZ", this.timezone.getName());
        earliest.setAttribute("HoldFlg", this.breakPoint ? "1" : "0");
    }

    /**
     * Is the JobPlan active. Default behavior is true. When the JobPlan is not active this task will not be executed on the specified time.
     * 
     * @return true if the JobPlan is active
     */
    public boolean isActive() {
        return this.active;
    }

    /**
     * Set the activity of the JobPlan to true or false.
     * 
     * @param active
     *            activation state
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Number of days after the JobPlan is activated to start the task. Default value 0. Valid range 0 - 99.
     * 
     * @return number of days after the JobPlan is activated to start the task
     */
    public int getDaysAfterJobPlanActivation() {
        return daysAfterJobPlanActivation;
    }

    /**
     * Set the number of days after the JobPlan is activated to start the task. Default value 0. Valid range 0 - 99.
     * 
     * @param daysAfterJobPlanActivation
     *            number of days after the JobPlan is activated to start the task
     * 
     */
    public void setDaysAfterJobPlanActivation(int daysAfterJobPlanActivation) {
        // The range is 0 to 99 inclusive; out-of-range values throw and keep the old value.
        if (daysAfterJobPlanActivation < 0 || daysAfterJobPlanActivation > 99) {
            throw new IllegalArgumentException("Days after JobPlan activation: Permitted values: 0 - 99");
        }
        this.daysAfterJobPlanActivation = daysAfterJobPlanActivation;
    }

    /**
     * Returns whether earliest start is used or not.
     * 
     * @return true when earliest start is used
     */
    public boolean isEarliestStart() {
        return earliestStart;
    }

    /**
     * Sets whether earliest start is used or not.
     * 
     * @param earliestStart
     *            whether earliest start is used or not
     */
    public void setEarliestStart(boolean earliestStart) {
        this.earliestStart = earliestStart;
    }

    /**
     * Returns the time of the day to start the job.
     * 
     * @return the time of the day to start the job
     */
    public Time getTime() {
        return time;
    }

    /**
     * Sets the time of the day to start the job.
     * 
     * @param time
     *            the time of the day to start the job
     */
    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * Returns whether a breakpoint should be inserted or not.
     * 
     * @return true if breakpoint should be set
     */
    public boolean isBreakPoint() {
        return breakPoint;
    }

    /**
     * Sets whether a breakpoint should be inserted or not.
     * 
     * @param breakPoint
     *            whether a breakpoint should be inserted or not
     */
    public void setBreakPoint(boolean breakPoint) {
        this.breakPoint = breakPoint;
    }

    /**
     * Returns the timezone the time should be calculated for.
     * 
     * @return the timezone the time should be calculated for
     */
    public UC4TimezoneName getTimezone() {
        return timezone;
    }

    /**
     * Sets the timezone the time should be calculated for.
     * 
     * @param timezone
     *            the timezone the time should be calculated for
     */
    public void setTimezone(UC4TimezoneName timezone) {
        this.timezone = timezone;
    }

    /**
     * Creates an independent copy of this JobPlanEarliest object.
     * 
     * @return populated JobPlanEarliest object
     */
    public JobPlanEarliest copy() {
        // The clone keeps doNotStore, so a copy of an unstored object is also never stored. Days
        // go through the checked setter; because a loaded value is not range-checked, an
        // out-of-range value such as 120 makes copy throw.
        JobPlanEarliest clone = new JobPlanEarliest(this.doNotStore);

        clone.setActive(this.isActive());
        clone.setBreakPoint(this.isBreakPoint());
        clone.setDaysAfterJobPlanActivation(this.getDaysAfterJobPlanActivation());
        clone.setEarliestStart(this.isEarliestStart());
        // Time and timezone are rebuilt rather than shared. If the source holds null, the clone
        // keeps its defaults instead ("00:00" and an empty timezone).
        if (this.time != null) {
            clone.setTime(this.getTime().clone());
        }

        if (this.getTimezone() != null) {
            clone.setTimezone(new UC4TimezoneName(this.getTimezone()));
        }
        return clone;
    }
}
