package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class modifies the state of the task with the given run ID.
 * <br>Both the current and the new state must lie in the range 1300-2000.
 */

public class ModifyTaskState extends XMLRequest {
    private final int runID;
    private final int newState;
    private final int oldState;

    /**
     * Generates a new request for the task with the specified runID
     * 
     * @param runID The runID of the task the state should be modified.
     * @param currentState the current state of the task
     * @param newState the new state of the task
     */
    public ModifyTaskState(final int runID, final int currentState, final int newState) {
        // The ID is checked before any field is assigned, so a bad run ID aborts construction
        // before the state values are looked at.
        checkID(runID);
        this.runID = runID;

        this.oldState = currentState;
        this.newState = newState;

        // Both states are stored first and then validated; either one outside 1300-2000 makes the
        // constructor throw.
        checkIfValid(currentState);
        checkIfValid(newState);
    }

    private static void checkIfValid(final int status) {
        // The bounds are inclusive, so 1300 and 2000 are accepted and 1299 or 2001 are rejected.
        if (status > 2000 || status < 1300) {
            throw new IllegalArgumentException("Invalid state value (1300-2000):" + status);
        }
    }

    /**
     * {@inheritDoc}
     * @see com.uc4.communication.requests.XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {
        return "eh";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(XMLDocument, Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        // The run ID is written twice, once on the request element and once on STATEMODIFY, and
        // both carry the same value.
        request.setAttribute("name", "setstatemodify");
        request.setAttribute("idnr", Integer.toString(this.runID));

        final Element modify = doc.createElement("STATEMODIFY");
        request.appendChild(modify);

        modify.setAttribute("OldState", Integer.toString(this.oldState));
        modify.setAttribute("client", sessionInfo.getClient());
        modify.setAttribute("idnr", Integer.toString(this.runID));
        modify.setAttribute("src", getSrc());
        modify.setAttribute("system", sessionInfo.getSystemName());

        final Element status = doc.createElement("STATUS_TAB");
        modify.appendChild(status);

        // The new state goes in as the text of a Status child under STATUS_TAB, while the old
        // state is an attribute of STATEMODIFY.
        doc.appendTextChild(status, "Status", Integer.toString(this.newState));
    }
}
