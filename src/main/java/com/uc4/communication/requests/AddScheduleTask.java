package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ScheduleTask;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Creates a new schedule task. If the request is done successfully the newly
 * created scheduleTask is available with {@link #getScheduleTask()}.
 */
public class AddScheduleTask extends XMLRequest {
    private UC4ObjectName name;
    private ScheduleTask scheduleTask;

    @Override
    protected String getSrc() {
        return "";
    }

    /**
     * Create a new schedule task
     * 
     * @param name
     *            The name the newly created task should have.
     */
    public AddScheduleTask(UC4ObjectName name) {
        // The name is validated before it is stored, so an invalid name fails in the constructor
        // instead of when the request is sent.
        checkUC4ObjectName(name);
        this.name = name;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "setnewjtask");
        request.setAttribute("action", "add");
        request.setAttribute("AllowExternal", "");

        // Unlike the schedule-monitor variant, no parentIdnr is sent, so the task is not attached
        // to any monitor.
        Element newjtask = doc.createElement("newjtask");
        newjtask.setAttribute("action", "add");
        newjtask.setAttribute("client", sessionInfo.getClient());
        newjtask.setAttribute("system", sessionInfo.getSystemName());
        request.appendChild(newjtask);
        doc.appendTextChild(newjtask, "newTask", name.getName());
        doc.appendTextChild(newjtask, "AllowExternal", "");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Only the first task element of the reply is read.
        Element task = (Element) doc.getElementsByTagName("task").item(0);
        // If the reply holds no task, scheduleTask stays null instead of an exception being
        // thrown.
        if (task == null)
            return;
        scheduleTask = new ScheduleTask(doc, task);
    }

    /**
     * Gets the new created scheduleTask. Is null if no task was returned by
     * the request.
     * 
     * @return the newly created ScheduleTask or null
     */
    public ScheduleTask getScheduleTask() {
        return scheduleTask;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
