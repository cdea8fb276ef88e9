/*
 * Sends one ignoreconditions request with source "eh" for a single run ID, which is checked at
 * construction.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class IgnoreConditions extends XMLRequest {
    /**
     * Fixed at construction and written as the idnr attribute.
     */
    private final int runID;

    public IgnoreConditions(final int runID) {
        checkID(runID);
        this.runID = runID;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "ignoreconditions");
        request.setAttribute("idnr", Integer.toString(runID));
    }
}
