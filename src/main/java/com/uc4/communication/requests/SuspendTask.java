package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Suspends a task running in the activity environment
 * 
 */
public class SuspendTask extends XMLRequest {

    private String idnr;
    private boolean recursive;

    /**
     * Constructs a request to suspend tasks. Depending on the "recursive"
     * parameter the Request will either suspend the given task or all
     * related tasks too.
     * 
     * @param runID
     *            Task that will be suspended.
     * @param recursive
     *            If true all related tasks will be suspended too.
     */
    public SuspendTask(int runID, boolean recursive) {
        // The run id is checked at construction, so an invalid id fails before any request is
        // built.
        checkID(runID);
        idnr = Integer.toString(runID);
        this.recursive = recursive;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // With recursive set, the related tasks are suspended as well as the given task.
        if (recursive) {
            request.setAttribute("name", "stoptask_all");
        } else {
            request.setAttribute("name", "stoptask");
        }
        request.setAttribute("idnr", idnr);
    }

}
