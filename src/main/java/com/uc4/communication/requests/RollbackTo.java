package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a controller task "rollback to".
 *
 * <p>Only a single task (defined by the runID) will be rolled back.</p>
 *
 *
 *
 */
public class RollbackTo extends XMLRequest {

    /**
     * Creates a request to perform a rollback to a specific task.
     *
     * @param runID the run ID of the task to rollback
     */
    public RollbackTo(int runID) {
        checkID(runID);
        idnr = Integer.toString(runID);
        // An empty taskID makes the sent idnr just the run ID.
        taskID = "";
    }

    /**
     * Creates a request to perform a rollback to a specific task with in a JP.
     * For the taskID parameter see {@link #RollbackTo(String)}
     *
     * @param parentRunID the run ID of the parent task to rollback
     * @param taskLnr     the taskID of the task to rollback.
     *
     * @throws IllegalArgumentException if the Lnr of the task is not greater than zero.
     *
     * @see #RollbackTo(String)
     */
    public RollbackTo(int parentRunID, int taskLnr) {
        this(parentRunID);

        // Lnr values of one or more are accepted. For example, parent 500 with Lnr 3 sends
        // "500/3".
        if (taskLnr > 0) // a Lnr below one is rejected
        {
            taskID = "/" + Integer.toString(taskLnr);
        } else {
            throw new IllegalArgumentException("TaskID must not be greater or equal one.");
        }
    }

    /**
     * Create a request to perform a rollback to a specific task in the
     * format of {@code "<parent-run-id>/<task-lnr>"}.
     *
     * @param taskID the task to be rolled back
     * @throws IllegalArgumentException if the taskID is null or does not contain a "/".
     */
    public RollbackTo(String taskID) {
        if (taskID == null) {
            throw new IllegalArgumentException("Parameter taskID is missing or null.");
        }

        // Validation of parameter
        if (!taskID.contains("/")) // TaskID must look like this: "<parent-run-id>/<task-lnr>"
        {
            throw new IllegalArgumentException(
                    "Parameter taskID should be in the following format <parent-run-id>/<task-lnr>.");
        }

        // Now taskID is valid, assign the idnr string.
        idnr = "";
        // idnr is left empty, so the whole identifier sent comes from taskID.
        this.taskID = taskID;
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
        request.setAttribute("name", "rollbackto");
        // The result is either "<runID>", "<runID>/<lnr>", or the string passed to the String
        // constructor.
        request.setAttribute("idnr", idnr + taskID);
    }

    private String idnr;
    private String taskID;
}
