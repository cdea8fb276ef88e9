/*
 * Asks a client-zero session for its agent assignments and sorts the returned rows into active and
 * inactive lists. createRequest checks the session, sets the list name and type "all", and empties
 * both lists. handleContent then appends one AgentAssignmentListItem per row found under
 * lsthsta_active and lsthsta_inactive. The iterators and size methods read those lists, so they
 * reflect the last response.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentAssignmentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AgentAssignmentList extends XMLRequest {

    private List<AgentAssignmentListItem> active = new ArrayList<>();
    private List<AgentAssignmentListItem> inactive = new ArrayList<>();

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Both checks run before any attribute is set, so the request is never built for a session
        // that fails them.
        assertClientZero(sessionInfo);
        checkSystemOverviewPrivilege(sessionInfo);

        request.setAttribute("name", "gethstalist");
        request.setAttribute("hstalisttype", "all");

        // handleContent only appends, so clearing here keeps a repeated send from adding new rows
        // to those of an earlier response.
        active.clear();
        inactive.clear();
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element activeElement = (Element) doc.getElementsByTagName("lsthsta_active").item(0);
        fill(activeElement, active);

        Element inactiveElement = (Element) doc.getElementsByTagName("lsthsta_inactive").item(0);
        fill(inactiveElement, inactive);
    }

    /**
     * Searches every descendant of el for row elements and appends one item per row, in document
     * order, to the given list.
     */
    private static void fill(Element el, List<AgentAssignmentListItem> list) {
        NodeList rows = el.getElementsByTagName("row");
        int len = rows.getLength();

        for (int i = 0; i < len; ++i) {
            Element row = (Element) rows.item(i);
            list.add(new AgentAssignmentListItem(row));
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public Iterator<AgentAssignmentListItem> activeAssignments() {
        return new NoRemoveIterator<>(active.iterator());
    }

    public Iterator<AgentAssignmentListItem> inactiveAssignments() {
        return new NoRemoveIterator<>(inactive.iterator());
    }

    public int activeSize() {
        return active.size();
    }

    public int inactiveSize() {
        return inactive.size();
    }

}
