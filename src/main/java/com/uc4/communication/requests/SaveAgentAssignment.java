package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentAssignmentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a save agent request.
 *
 * <p>Assists in setting changes of the active attribute of agent assignments.</p>
 *
 * @see AgentAssignmentListItem
 *
 */
public class SaveAgentAssignment extends XMLRequest {

    /**
     * Creates a new save agent assignment request.
     * <p>The agents are sent together in one request.</p>
     *
     * @param active the agents that should be set active.
     */
    public SaveAgentAssignment(AgentAssignmentListItem... active) {
        // The array is kept as passed, so later changes to its entries show up in the request. The
        // count is fixed here.
        len = active.length;
        list = active;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return "prm";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The request must come from client 0 with the system overview privilege before anything
        // is written.
        assertClientZero(sessionInfo);
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "sethstalist");
        Element active = doc.createElement("lsthsta_active");
        request.appendChild(active);

        // Each agent becomes one row carrying its name and ID. An empty array sends an empty
        // lsthsta_active element.
        for (int i = 0; i < len; i++) {
            Element row = doc.createElement("row");
            active.appendChild(row);
            row.setAttribute("Value", list[i].getName().getName());
            row.setAttribute("id", list[i].getID());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    private AgentAssignmentListItem[] list;
    private int len;
}
