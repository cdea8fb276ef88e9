/*
 * Asks for the simulation list of one agent group by name and splits the returned rows into
 * selected and unselected agents. createRequest empties both lists and sends gethostgsim with the
 * group name. handleContent puts each row whose sel attribute is exactly "1" into the selected
 * list. Every other row goes into the unselected list, including a row with no sel attribute,
 * whose value reads as an empty string. The iterators and counts read those lists afterwards.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Requests the simulation list of an agent group, split into selected and
 * unselected agents.
 */
public class AgentGroupSimulation extends XMLRequest {

    /**
     * Both lists are final and reused across sends; createRequest clears them instead of replacing
     * them.
     */
    private final List<AgentListItem> selectedList;
    private final List<AgentListItem> unSelectedList;
    private final UC4ObjectName agentGroup;

    /**
     * @param agentGroup
     *            the name of the agent group to set up the simulation list
     */
    public AgentGroupSimulation(UC4ObjectName agentGroup) {
        this.agentGroup = agentGroup;
        selectedList = new ArrayList<>();
        unSelectedList = new ArrayList<>();
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Clearing before each send keeps rows of an earlier response out of the next result,
        // since handleContent only appends.
        selectedList.clear();
        unSelectedList.clear();

        request.setAttribute("name", "gethostgsim");
        request.setAttribute("objectName", agentGroup.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Every row element in the document is taken in document order, so each list keeps the
        // order the server sent.
        NodeList rows = doc.getElementsByTagName("row");
        int len = rows.getLength();
        for (int i = 0; i < len; ++i) {
            Element row = (Element) rows.item(i);
            if (row.getAttribute("sel").equals("1")) {
                selectedList.add(new AgentListItem(doc, row, 1, session));
            }
            else {
                unSelectedList.add(new AgentListItem(doc, row, 1, session));
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Both iterators wrap iterators over the live lists, so a later send clears the same lists
     * they read.
     */
    public Iterator<AgentListItem> selectedAgents() {
        return new NoRemoveIterator<>(selectedList.iterator());
    }

    public Iterator<AgentListItem> unselectedAgents() {
        return new NoRemoveIterator<>(unSelectedList.iterator());
    }

    public int selectedAgentSize() {
        return selectedList.size();
    }

    public int unselectedAgentSize() {
        return unSelectedList.size();
    }
}
