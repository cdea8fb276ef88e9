package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentGroupListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request for the list of agent groups.
 */
public class AgentGroupList extends XMLRequest implements Iterable<AgentGroupListItem> {
    private ArrayList<AgentGroupListItem> list = new ArrayList<>(0);

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The privilege is checked before the request name is set.
        checkSystemOverviewPrivilege(sessionInfo);

        request.setAttribute("name", "gethostglist");
    }

    @Override
    protected String getSrc() {
        return "adm";
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // All row elements anywhere in the reply are read as agent groups.
        NodeList rows = doc.getElementsByTagName("row");

        // Each reply replaces the list outright instead of adding to results from an earlier send.
        list = new ArrayList<>();
        int listLen = rows.getLength();

        for (int i = 0; i < listLen; i++) {
            Element row = (Element) rows.item(i);
            list.add(new AgentGroupListItem(doc, row));
        }
    }

    /**
     * Returns an iterator over the elements in this list in proper sequence.
     * 
     * @return an iterator over the elements in this list in proper sequence
     */
    @Override
    public Iterator<AgentGroupListItem> iterator() {
        return list.iterator();
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Gets the size of the list result.
     * 
     * @return the size of the list
     */
    public int size() {
        return list.size();
    }
}
