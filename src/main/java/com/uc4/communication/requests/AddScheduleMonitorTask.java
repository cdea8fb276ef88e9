package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Adds a task to the schedule-monitor specified with the parentIdnr. If the
 * request is done successfully the newly created scheduleMonitorTask is
 * available with {@link #getScheduleMonitorTask()}.
 */
public class AddScheduleMonitorTask extends XMLRequest {
    private UC4ObjectName name;
    private ScheduleMonitor.Task scheduleMonitorTask;
    private int parentIdnr;

    @Override
    protected String getSrc() {
        return "";
    }

    /**
     * Add a Task to the ScheduleMonitor with the specified idnr
     * 
     * @param name
     *            The name the newly created task should have.
     * @param parentIdnr
     *            The idnr of the ScheduleMonitor the task should be added to.
     */
    public AddScheduleMonitorTask(UC4ObjectName name, int parentIdnr) {
        // Both arguments are validated before any field is set, so a rejected name or idnr never
        // leaves a half-built request.
        checkUC4ObjectName(name);
        checkID(parentIdnr);
        this.name = name;
        this.parentIdnr = parentIdnr;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("AllowExternal", "");
        request.setAttribute("ParentAlias", "");
        request.setAttribute("action", "add");
        request.setAttribute("idnr", "");
        request.setAttribute("name", "setnewjtask");

        Element newjtask = doc.createElement("newjtask");
        newjtask.setAttribute("action", "add");
        newjtask.setAttribute("client", sessionInfo.getClient());
        newjtask.setAttribute("dirty", "1");
        newjtask.setAttribute("idnr", "");
        newjtask.setAttribute("name", "Add task");
        // The schedule monitor is identified only by this attribute; the request's own idnr stays
        // empty.
        newjtask.setAttribute("parentIdnr", String.valueOf(parentIdnr));
        newjtask.setAttribute("system", sessionInfo.getSystemName());
        request.appendChild(newjtask);
        doc.appendTextChild(newjtask, "newTask", name.getName());
        doc.appendTextChild(newjtask, "AllowExternal", "");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Only the first task element of the reply is used; any further ones are ignored.
        Element task = (Element) doc.getElementsByTagName("task").item(0);

        // With no task in the reply the result stays null, which getScheduleMonitorTask reports to
        // the caller.
        if (task == null)
            return;

        // The parent idnr is passed as the run ID of the new task, and the task is always marked
        // as coming from the eh source.
        scheduleMonitorTask = createTask(task, session, true, parentIdnr, doc);
    }

    /**
     * Subclasses can override this to build a different Task from the same reply element.
     */
    protected ScheduleMonitor.Task createTask(Element taskElement, ConnectionAttributes session, boolean srcEH,
            int runID, XMLDocument doc) {
        return new ScheduleMonitor.Task(srcEH, runID, taskElement, session);
    }

    /**
     * Gets the new created ScheduleMonitor.Task. Is null if no task was
     * returned by the request.
     * 
     * @return the newly created ScheduleMonitorTask or null
     */
    public ScheduleMonitor.Task getScheduleMonitorTask() {
        return scheduleMonitorTask;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
