package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Submits a reset task request.
 *
 * <pre>
 *  // example to crate a reset task request
 *  ResetScheduleTask resetScheduleTask = new ResetScheduleTask(task);
 * </pre>
 *
 * @see ScheduleMonitor
 *
 */
public class ResetScheduleTask extends XMLRequest {

    /**
     * Creates a reset request with a single task. For handling multiple tasks at once see
     * {@link ResetScheduleTask#ResetScheduleTask(ScheduleMonitor.Task[]) }
     *
     *
     *
     * @param task the task
     */
    public ResetScheduleTask(ScheduleMonitor.Task task) {
        taskList = new ArrayList<>();
        taskList.add(task);
    }

    /**
     * Creates a reset request with one or more tasks at once.
     *
     * @param tasks the tasks.
     */
    public ResetScheduleTask(ScheduleMonitor.Task[] tasks) {
        if (tasks.length == 0) {
            throw new IllegalArgumentException("At least one task is required");
        }

        taskList = new ArrayList<>();
        for (ScheduleMonitor.Task task : tasks) {
            // A null entry aborts construction, and the length check above means taskList always
            // holds at least one task here.
            checkNull(task, "Task cant be Null.");
            taskList.add(task);
        }
    }

    @Override
    protected String getSrc() {
        // All tasks in one request share a single src, taken from the first task. An activity-list
        // task gives "eh" and any other task gives "ah". A null first entry yields "".
        ScheduleMonitor.Task task = taskList.get(0);
        return task != null ? task.isMonitorFromActivityList() ? "eh" : "ah" : "";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        if (!taskList.isEmpty()) {
            setRequestParameters(request, taskList.get(0));

            // Each further task becomes a sibling "request" element under the same parent, so one
            // message resets every task.
            Element root = (Element) request.getParentNode();
            for (int i = 1; i < taskList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("src", getSrc());
                setRequestParameters(req, taskList.get(i));
            }
        }
    }

    private static void setRequestParameters(Element request, ScheduleMonitor.Task task) {
        request.setAttribute("name", "jsch_resettask");
        request.setAttribute("ID", "RESET_TASK");
        // The idnr is "<schedule run ID>/<task position>", for example run 1234 at position 5
        // gives "1234/5".
        request.setAttribute("idnr", Integer.toString(task.getScheduleRunID()) + "/" + task.getTaskPosition());
    }

    private final List<ScheduleMonitor.Task> taskList;
}
