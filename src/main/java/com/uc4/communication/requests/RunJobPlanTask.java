package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a "run job planning task" request.
 *
 * <p>Starts a single job in a job planning.</p>
 *
 *
 *
 */
public class RunJobPlanTask extends XMLRequest {

    /**
     * Creates a new JP job request.
     *
     * @param runID the JP run ID.
     */
    public RunJobPlanTask(int runID) {
        checkID(runID);

        idnr = Integer.toString(runID);
    }

    /**
     * Creates a new JP job request.
     *
     * @param parentRunID the JP run ID.
     * @param lnr the job lnr in JP.
     */
    public RunJobPlanTask(int parentRunID, int lnr) {
        checkID(parentRunID);
        checkLnr(lnr);

        // The result has the form "<parent run ID>/<lnr>", for example 700 and 2 give "700/2".
        idnr = Integer.toString(parentRunID) + "/" + Integer.toString(lnr);
    }

    /**
     * Enables the force flag of the request.
     *
     * @return this object.
     */
    public RunJobPlanTask withForceSet() {
        // Returns this so the call can be chained onto the constructor.
        force = true;
        return this;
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

        // The client 0 check runs while the request is built, not when it is constructed.
        if (Integer.parseInt(sessionInfo.getClient()) == 0) {
            throw new IllegalStateException("Invalid action in Client 0");
        }

        request.setAttribute("name", "goimmtask");
        request.setAttribute("idnr", idnr);

        // The force attribute is sent only when set, and is otherwise absent.
        if (force) {
            request.setAttribute("force", "1");
        }
    }

    private String idnr;
    private boolean force;
}
