package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a "run scheduled task" request.
 *
 * <p>Starts a single scheduled job immediately.</p>
 *
 *
 *
 */
public class RunScheduledTask extends XMLRequest {

    /**
     * Creates a request to run a scheduled task with a run ID.
     * <p> Note : Parameter {@code runID} is not to be confused with
     * {@link ScheduleMonitor.Task#getScheduleRunID() }</p>
     *
     * @param runID the run ID of the scheduled task. For a request that uses
     *            {@link ScheduleMonitor.Task }, use constructor
     *            {@link #RunScheduledTask(ScheduleMonitor.Task)}
     */
    public RunScheduledTask(int runID) {
        checkID(runID);
        this.runID = runID;
        // A null monitorTask marks the run ID form.
        monitorTask = null;
    }

    /**
     * Creates a run scheduled job request with a task. This is the request to use
     * with task from schedule monitoring.
     *
     * @param monitorTask a scheduled task to be started immediately.
     */
    public RunScheduledTask(ScheduleMonitor.Task monitorTask) {
        this.monitorTask = monitorTask;
        // runID 0 is unused when a monitor task is given.
        runID = 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return "eh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // A schedule-monitor task is started by "<schedule run ID>/<position>" through goimmjsch.
        // Otherwise the plain run ID goes through goimmonce. A null task passed to the task
        // constructor ends up in the second branch with idnr "0".
        if (monitorTask != null) {
            request.setAttribute("name", "goimmjsch");
            request.setAttribute("idnr", monitorTask.getScheduleRunID() + "/" + monitorTask.getTaskPosition());
        } else {
            request.setAttribute("name", "goimmonce");
            request.setAttribute("idnr", Integer.toString(runID));
        }
    }

    private final int runID;
    private final ScheduleMonitor.Task monitorTask;

}
