/*
 * Sends ignoresync requests with source "eh" for one or more run IDs. The first ID fills the
 * request element passed to createRequest, and each later ID is added as a sibling request under
 * the same parent.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class IgnoreTaskSyncCondition extends XMLRequest {
    /**
     * Not copied when the array constructor is used, so the caller's array is what gets read.
     */
    private int[] runIds;

    public IgnoreTaskSyncCondition(final int runId) {
        checkID(runId);
        runIds = new int[1];
        runIds[0] = runId;
    }

    public IgnoreTaskSyncCondition(final int[] runIds) {
        // An empty array is refused before any ID is validated.
        if (runIds.length == 0) {
            throw new IllegalArgumentException("At least one runId is required");
        }
        this.runIds = runIds;
        for (final int runId : runIds) {
            checkID(runId);
        }
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        if (runIds.length > 0) {
            setRequestParameters(request, runIds[0]);
            // Siblings are added under this parent; for example, {4, 8} gives two request
            // elements, with idnr 4 and then 8.
            final Element root = (Element) request.getParentNode();

            for (int i = 1; i < runIds.length; i++) {
                final Element req = doc.createElement("request");
                root.appendChild(req);
                // The source is written because these elements are created here rather than by the
                // caller.
                req.setAttribute("src", getSrc());

                setRequestParameters(req, runIds[i]);
            }
        }
    }

    /**
     * Writes the same idnr and name pair for every request element.
     */
    private static void setRequestParameters(final Element request, final int runId) {
        request.setAttribute("idnr", Integer.toString(runId));
        request.setAttribute("name", "ignoresync");
    }
}
