package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a "resume task" request.
 *
 * <p>Use this request to continue a task, optionally together with its child tasks.</p>
 *
 * @see RestartTask
 */
public class ResumeTask extends XMLRequest {

    /**
     * Creates a new ResumeTask request.
     *
     * @param runID the run ID of the task to resume.
     * @param recursive true to resume child tasks recursively; false otherwise.
     */
    public ResumeTask(int runID, boolean recursive) {
        checkID(runID);

        // The ID is checked and converted once, when the request is built.
        idnr = Integer.toString(runID);
        this.recursive = recursive;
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
        // "gotask_all" also resumes child tasks, while "gotask" resumes only this task.
        if (recursive) {
            request.setAttribute("name", "gotask_all");
        } else {
            request.setAttribute("name", "gotask");
        }
        request.setAttribute("idnr", idnr);
    }

    private String idnr;
    private boolean recursive;
}
