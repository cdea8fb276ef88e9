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

/**
 * This class moves the specified host assignment (agent2client) by ID from inactive link list to active link list or vice versa.
 * <br>It is intended, that this class is called for CLIENT NULL.
 *       <br>The object performing the connection to the Automic Server must be logged into the UC4 Automic Engine in CLIENT NULL.
 */
public class MoveAgentAssignment extends XMLRequest {

    private List<AgentAssignmentListItem> active;
    private List<AgentAssignmentListItem> inactive;

    private AgentAssignmentListItem item;
    private String listType;

    /**
     * Creates an instance of this command with the specified host assignment and the desired link list
     * 
     * @param item Host assignment that needs to be moved
     * @param isActive Indicator if the assignment must be moved to active link list
     */
    public MoveAgentAssignment(AgentAssignmentListItem item, boolean isActive) {
        // Both lists start out empty, and handleContent only ever fills one of them, so the other
        // iterator yields nothing.
        active = new ArrayList<AgentAssignmentListItem>();
        inactive = new ArrayList<AgentAssignmentListItem>();

        this.item = item;
        // The flag is turned into the literal list name sent to the server, and handleContent
        // compares against that same text.
        this.listType = isActive ? "active" : "inactive";
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The client zero and privilege checks run when the request is built, not in the
        // constructor, so a bad session fails only when it is sent.
        assertClientZero(sessionInfo);
        checkSystemOverviewPrivilege(sessionInfo);

        request.setAttribute("name", "hstalist");
        request.setAttribute("hstalisttype", this.listType);
        request.setAttribute("idnr", item.getID());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

        if (this.listType.equals("active")) { // the list is moved to active state
            // Only the first lsthsta_active element is read; if the reply has none, item(0) is
            // null and fill throws.
            Element activeElement = (Element) doc.getElementsByTagName("lsthsta_active").item(0);
            fill(activeElement, this.active);

        } else { // the list is moved to inactive state 
            Element inactiveElement = (Element) doc.getElementsByTagName("lsthsta_inactive").item(0);
            fill(inactiveElement, this.inactive);
        }
    }

    /**
     * Each row element under the given element becomes one item, in document order, appended to
     * the list passed in.
     */
    private static void fill(Element el, List<AgentAssignmentListItem> list) {

        NodeList rows = el.getElementsByTagName("row");
        int len = rows.getLength();

        for (int i = 0; i < len; i++) {
            Element row = (Element) rows.item(i);
            list.add(new AgentAssignmentListItem(row));
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Provides a iterator for assignments in active state
     * 
     * @return The Iterator for the active host assignments
     * @see AgentAssignmentListItem
     */
    public Iterator<AgentAssignmentListItem> activeAssignments() {
        return new NoRemoveIterator<AgentAssignmentListItem>(this.active.iterator());
    }

    /**
     * Provides a iterator for assignments in inactive state
     * 
     * @return The Iterator for the inactive host assignments
     * @see AgentAssignmentListItem
     */
    public Iterator<AgentAssignmentListItem> inactiveAssignments() {
        return new NoRemoveIterator<AgentAssignmentListItem>(this.inactive.iterator());
    }
}
