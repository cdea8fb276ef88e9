package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class is used to get the list of available versions of the CAU Agent.
 *
 */

public class GetCAUAgentVersions extends XMLRequest implements Iterable<String> {

    /** this is the platform for which the current versions of the CAU
        Agent should be retrieved */
    private String platform;

    /** here we save the list of versions */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Creates a new request for fetching the available versions.
     * @param platform The platform of the CAU Agent.
     * @throws IllegalArgumentException If no platform was set.
     */
    public GetCAUAgentVersions(String platform) {
        // Both null and an empty string are rejected, so a request without a platform is never
        // sent.
        if (platform == null || platform.isEmpty()) {
            throw new IllegalArgumentException("Platform is required.");
        }
        this.platform = platform;
    }

    @Override
    protected String getSrc() {
        return "cauagentversions";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getlist");
        request.setAttribute("platform", platform);
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

        //reading the version items
        NodeList rows = doc.getElementsByTagName("itm");
        int rowsLen = rows.getLength();

        //setting list for version
        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);
            String version = row.getAttribute("version");
            // An itm element without a version attribute adds an empty string to the list.
            list.add(version);
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    public Iterator<String> iterator() {
        // Unlike the other list requests, this returns the list's own iterator, so callers can
        // remove entries through it.
        return list.iterator();
    }

    /**
     * Returns the size of the list
     *
     * @return The size of the list.
     */
    public int size() {
        return list.size();
    }

}
