package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to get the types of activities which can be referenced.
 */

public class GetActivitiesFilter extends XMLRequest implements Iterable<String> {

    /** here we store the list of activity object types of the fetched UC4 instance */
    private List<String> objectTypes = new ArrayList<String>();

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getactivities_setup");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Only the first ChkLstObjSelection element is read; any further ones in the response are
        // ignored.
        Element obj = (Element) doc.getElementsByTagName("ChkLstObjSelection").item(0);

        if (obj == null) {
            //return empty list if no types are available
            return;
        }

        // Each child element's tag name is taken as one activity type, so text and whitespace
        // nodes between elements are skipped by the instanceof check.
        NodeList ch = obj.getChildNodes();
        int len = ch.getLength();

        for (int i = 0; i < len; i++) {
            Node n = ch.item(i);
            if (n instanceof Element) {
                Element el = (Element) n;
                // Types are appended in document order and never cleared, so handling a second
                // response would add its types after the first.
                objectTypes.add(el.getNodeName());
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {

        //yes, everybody can do this
        return true;
    }

    @Override
    public Iterator<String> iterator() {

        //we do not allow wrong handling
        return new NoRemoveIterator<String>(objectTypes.iterator());
    }

    public int size() {
        return objectTypes.size();
    }

}
