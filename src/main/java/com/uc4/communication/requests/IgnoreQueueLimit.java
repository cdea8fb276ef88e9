/*
 * Sends ignorequeue requests for one or more run IDs in one message. The first ID goes into the
 * request element that createRequest receives; each further ID gets a new sibling request element
 * with the same source.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class IgnoreQueueLimit extends XMLRequest {
    /**
     * Stored as given, so later changes to the caller's array change what is sent.
     */
    private final int[] runIds;

    public IgnoreQueueLimit(final int runId) {
        checkID(runId);
        runIds = new int[1];
        runIds[0] = runId;
    }

    public IgnoreQueueLimit(final int[] runIds) {
        // An empty array is rejected before any ID is checked.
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
            // New elements go under the parent of the given request; for example, {5, 7, 9} yields
            // three request elements with idnr 5, 7 and 9 in that order.
            final Element root = (Element) request.getParentNode();

            for (int i = 1; i < runIds.length; i++) {
                final Element req = doc.createElement("request");
                root.appendChild(req);
                // The source is set here because these elements are created in this method and not
                // by the caller.
                req.setAttribute("src", getSrc());

                setRequestParameters(req, runIds[i]);
            }
        }
    }

    /**
     * Shared by the first and the added elements so all of them carry the same name.
     */
    private static void setRequestParameters(final Element request, final int runId) {
        request.setAttribute("idnr", Integer.toString(runId));
        request.setAttribute("name", "ignorequeue");
    }
}
