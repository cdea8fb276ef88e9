/*
 * Holds one task entry of a schedule, read from a "task" XML element whose first "after"
 * descendant supplies the active flag, day offset and earliest start time. The nested result,
 * runtime, calendar and values parts are each built from that same element. store writes
 * everything back under a new "task" element appended to the given parent, using the same
 * attribute names it was read from. copy() makes a detached duplicate: identity fields are copied
 * by reference, and copy(ScheduleTask) gives it fresh copies of the mutable parts.
 */
package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ScheduleTask implements ITaskItem {
    private String idnr;

    private String type;

    private int lnr;

    private String taskName;

    private boolean active;

    private int dayOffset;

    private Time startTime;

    private TaskResult result;

    private TaskRuntime runtime;

    private TaskValues values;

    private TaskCalendar calendar;

    private String text1;

    /**
     * Holds the Text2 attribute; the has...Condition methods test it for the letters C, T and R.
     */
    private String conditions;

    private String text3;

    private String text4;

    private String text5;

    @Override
    public TaskCalendar calendar() {
        return calendar;
    }

    @Override
    public TaskValues values() {
        return values;
    }

    @Override
    public TaskRuntime runtime() {
        return runtime;
    }

    @Override
    public int getLnr() {
        return lnr;
    }

    public TaskResult result() {
        return result;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    /**
     * The range is 0 to 99 inclusive, so 100 or -1 is rejected; the constructor assigns the parsed
     * value directly and does not run this check.
     */
    public void setDayOffset(int dayOffset) {
        if (dayOffset < 0 || dayOffset > 99)
            throw new IllegalArgumentException("DayOffset out of range (0-99):" + dayOffset);

        this.dayOffset = dayOffset;
    }

    public ScheduleTask(XMLDocument doc, Element task) {
        this.idnr = task.getAttribute("Idnr");
        String lnrStr = task.getAttribute("Lnr");

        // DOM returns "" for an absent attribute, so a task without Lnr keeps lnr at its default
        // of 0 rather than failing in parseInt.
        if (!lnrStr.equals(""))
            this.lnr = Integer.parseInt(lnrStr);

        this.type = task.getAttribute("OType");
        this.taskName = task.getAttribute("Object");

        // getElementsByTagName searches all descendants and item(0) takes the first in document
        // order; if there is none, after is null and the next line throws NullPointerException.
        Element after = (Element) task.getElementsByTagName("after").item(0);
        this.active = after.getAttribute("ActFlg").equals("1");
        // The value must parse as a short, so empty text or a number outside the short range
        // throws NumberFormatException before it is widened to int.
        this.dayOffset = Short.parseShort(after.getAttribute("ErlstStDays"));
        this.startTime = new Time(after.getAttribute("ErlstStTime"));

        this.result = new TaskResult(doc, task);
        this.runtime = new TaskRuntime(doc, task);
        this.calendar = new TaskCalendar(doc, task);
        this.values = new TaskValues(doc, task);

        this.text1 = task.getAttribute("Text1");
        this.conditions = task.getAttribute("Text2");
        this.text3 = task.getAttribute("Text3");
        this.text4 = task.getAttribute("Text4");
        this.text5 = task.getAttribute("Text5");
    }

    /**
     * Nested parts are written in the order runtime, result, values, calendar, after the "after"
     * child; AtimBox is always written empty.
     */
    protected void store(XMLDocument doc, Element struct) {

        Element task = doc.createElement("task");
        struct.appendChild(task);

        task.setAttribute("Idnr", idnr);
        task.setAttribute("Lnr", Integer.toString(lnr));
        task.setAttribute("OType", type);
        task.setAttribute("Object", taskName);

        Element after = doc.createElement("after");
        task.appendChild(after);

        after.setAttribute("ActFlg", active ? "1" : "0");
        after.setAttribute("AtimBox", "");
        after.setAttribute("ErlstStDays", Integer.toString(dayOffset));
        after.setAttribute("ErlstStTime", startTime.toString());

        runtime.store(doc, task);
        result.store(doc, task);
        values.store(doc, task);
        calendar.store(doc, task);

        task.setAttribute("Text1", text1);
        task.setAttribute("Text2", conditions);
        task.setAttribute("Text3", text3);
        task.setAttribute("Text4", text4);
        task.setAttribute("Text5", text5);
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public String getType() {
        return type;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Time getStartTime() {
        return startTime;
    }

    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    protected void setLnr(int lnr) {
        this.lnr = lnr;
    }

    @Override
    public boolean hasCalendarCondition() {
        // Letters are tested independently, so Text2 "CT" makes both this and hasRuntimeCondition
        // true while hasResultCondition stays false.
        return conditions.contains("C");
    }

    @Override
    public boolean hasRuntimeCondition() {
        return conditions.contains("T");
    }

    public boolean hasResultCondition() {
        return conditions.contains("R");
    }

    @Override
    public String getIdnr() {
        return idnr;
    }

    private ScheduleTask() {

    }

    /**
     * The private constructor leaves every field at its default; names and texts are immutable
     * strings shared with this task, and copy(this) then fills in the state and nested parts.
     */
    public ScheduleTask copy() {

        ScheduleTask copy = new ScheduleTask();
        copy.idnr = idnr;
        copy.type = type;
        copy.lnr = lnr;
        copy.taskName = taskName;
        copy.text1 = text1;
        copy.conditions = conditions;
        copy.text3 = text3;
        copy.text4 = text4;
        copy.text5 = text5;

        copy.copy(this);

        return copy;
    }

    /**
     * Overwrites only the state fields and nested parts, not idnr, type, lnr, name or texts. Each
     * non-null part is cloned or copied so later edits do not reach the source task; a null part
     * stays null.
     */
    public void copy(ScheduleTask task) throws IllegalArgumentException {

        if (task == null)
            throw new IllegalArgumentException("Parameter task, of type ScheduleTask, cannot be null");

        this.active = task.active;
        this.dayOffset = task.dayOffset;
        this.startTime = task.startTime == null ? null : task.startTime.clone();
        this.calendar = task.calendar == null ? null : task.calendar.clone();
        this.result = task.result == null ? null : task.result.copy();
        this.runtime = task.runtime == null ? null : task.runtime.copy();
        this.values = task.values == null ? null : task.values.copy();
    }
}
