/*
 * Asks the server for its REST API endpoints with a getrestendpoints request. handleContent turns
 * the url attribute of each response row into a RestEndpoint, and callers read the result through
 * iterator() and getCount().
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns the URLs to connect to the REST API.
 */
public class GetRestEndpoints extends XMLRequest implements Iterable<GetRestEndpoints.RestEndpoint> {
    /**
     * Filled only by handleContent, which appends to it and never clears it.
     */
    private List<RestEndpoint> list = new ArrayList<RestEndpoint>();

    public static class RestEndpoint {
        private URL url;

        RestEndpoint(URL endpoint) throws MalformedURLException {
            url = endpoint;
        }
        
        public URL getURL() {
            return url;
        }
    }

    @Override
    public Iterator<RestEndpoint> iterator() {
        // Hands out a NoRemoveIterator wrapper rather than the list's own iterator.
        return new NoRemoveIterator<RestEndpoint>(list.iterator());
    }

    /**
     * Return the number of REST endpoints
     *
     * @return number of REST endpoints
     */
    public int getCount() {
        // Counts only URLs that parsed, so it can be lower than the number of rows returned.
        return list.size();
    }
    
    @Override
    protected String getSrc() {
        return "jwp";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getrestendpoints");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        NodeList endpoints = doc.getElementsByTagName("row");
        for (int i = 0; i < endpoints.getLength(); i++) {
            try {
                // A row whose url attribute is not a valid URL throws MalformedURLException here
                // and is left out of the list.
                list.add(new RestEndpoint(new URL(((Element) endpoints.item(i)).getAttribute("url"))));
            }
            catch (MalformedURLException e) {
                /* invalid URLs are skipped */
            }
        }
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
