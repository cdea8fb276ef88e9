package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a rollback of a task request.
 *
 * <p>Rolls back the task with the given run ID.</p>
 *
 */
public class RollbackTask extends XMLRequest {

    /**
     * Creates a request to rollback a task.
     *
     * @param runID the run ID of the task to rollback.
     */
    public RollbackTask(int runID) {
        checkID(runID);
        // The run ID is validated and stored as its decimal string.
        idnr = Integer.toString(runID);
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

        // This request always carries grp "1".
        request.setAttribute("grp", "1");
        request.setAttribute("name", "rollbacktask");
        request.setAttribute("idnr", idnr);
    }

    private String idnr;

}
