/*
 * Asks the server for the object names linked to one run ID and exposes them as a read-only
 * iterable. createRequest checks the server version and writes the run ID into the request;
 * handleContent then turns each returned row into one UC4ObjectName in the list that iterator and
 * size read from.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetSyncUsage extends XMLRequest implements Iterable<UC4ObjectName> {
    /**
     * Filled by handleContent in response order; empty until a response is handled, so size is 0
     * before then.
     */
    private List<UC4ObjectName>	result = new ArrayList<UC4ObjectName>();

    /**
     * The lowest server version createRequest passes to assertServerVersion for this request.
     */
    private static final int SERVER_MIN_VERSION = 12;

    /**
     * Stays 0 when the no-argument constructor is used, so the request then carries idnr "0".
     */
    private int runID;

    public GetSyncUsage() {

    }

    public GetSyncUsage(final int runID) {
        checkID(runID);
        this.runID = runID;
    }

    @Override
    protected String getSrc() {
        return "jwp";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        // The version check comes before any attribute is written to the request.
        assertServerVersion(sessionInfo, SERVER_MIN_VERSION);
        request.setAttribute("name", "activesyncnames");
        request.setAttribute("idnr", Integer.toString(runID));
    }

    @Override
    protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {
        NodeList rows = doc.getElementsByTagName("row");
        final int len = rows.getLength();
        for (int i = 0; i < len; i++) {
            Element row = (Element) rows.item(i);
            // Each row's name attribute becomes one entry; a row without that attribute yields a
            // name built from the empty string that DOM returns.
            result.add(new UC4ObjectName(row.getAttribute("name")));
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    public Iterator<UC4ObjectName> iterator() {
        // Wrapped so callers can walk the results but cannot remove entries through the iterator.
        return new NoRemoveIterator<UC4ObjectName>(result.iterator());
    }

    public int size() {
        return result.size();
    }

}
