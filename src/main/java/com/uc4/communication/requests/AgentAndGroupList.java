package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request for a list of agents and agent groups. These lists
 * can be restricted with the filters available in
 * {@link AgentAndGroupListFilter}.
 */
public class AgentAndGroupList extends XMLRequest implements Iterable<AgentAndGroupList.AgentOrGroupListItem> {
    private ArrayList<AgentOrGroupListItem> list = new ArrayList<>(0);
    private AgentAndGroupListFilter filter;

    /**
     * Creates a request to fill the agent and agent group list with respect to
     * the given filter.
     */
    public AgentAndGroupList(AgentAndGroupListFilter filter) {
        // The filter is not checked for null here; a null filter fails only when the request is
        // built.
        this.filter = filter;
    }

    @Override
    public Iterator<AgentAndGroupList.AgentOrGroupListItem> iterator() {
        return list.iterator();
    }

    /**
     * Returns the size of the list of agents and agent groups.
     */
    public int size() {
        return list.size();
    }

    @Override
    protected String getSrc() {
        return "jwp";
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getagentandgrouplist");

        Element fe = doc.createElement("filter");
        request.appendChild(fe);
        doc.appendTextChild(fe, "Name", filter.nameFilter);
        // maxRows stays 0 unless setMaxRows accepted a value from 1 to 20000.
        doc.appendTextChild(fe, "MaxResults", filter.maxRows);
        doc.appendTextChild(fe, "Solution", filter.solution);
        doc.appendTextChild(fe, "IncludeAgentGroups", filter.includeAgentGroups ? "1" : "0");
        doc.appendTextChild(fe, "IncludeGenerics", filter.includeGenerics ? "1" : "0");
        
        StringBuffer sb = new StringBuffer();
        // With no agent types set, an empty AgentTypes element is still sent.
        if (filter.agentTypes != null && filter.agentTypes.length > 0) {
            for (String t : filter.agentTypes) {
                sb.append(t);
                sb.append(",");
            }
            // This drops the trailing comma, so "A","B" is sent as "A,B". It only runs when at
            // least one type was appended, so sb is never empty at this point.
            sb.replace(sb.length() - 1, sb.length(), "");
            
        }
        doc.appendTextChild(fe, "AgentTypes", sb.toString());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Every row element in the whole reply becomes an item, whatever its depth.
        NodeList rows = doc.getElementsByTagName("row");

        // A fresh list replaces the old one, so rows from an earlier reply are never kept.
        list = new ArrayList<>();
        int listLen = rows.getLength();

        for (int i = 0; i < listLen; i++) {
            Element row = (Element) rows.item(i);
            list.add(new AgentOrGroupListItem(row));
        }
    }

    /**
     * Representation of an agent or group in the agent and agent group list.
     */
    public static class AgentOrGroupListItem {
        private String name;
        private String type;
        private String agentType;

        AgentOrGroupListItem(Element row) {
            this.name = row.getAttribute("name");
            this.type = row.getAttribute("objectType");
            this.agentType = row.getAttribute("agentType");
        }

        /**
         * Returns the name of the agent or agent group.
         */
        public String getName() {
            return name;
        }

        /**
         * Returns the object type.
         */
        public String getObjectType() {
            return type;
        }

        /**
         * Returns the agent type.
         */
        public String getAgentType() {
            return agentType;
        }
    }

    /**
     * Filter that restricts {@link AgentAndGroupList} to a list of agents
     * and agent groups that match all values set on the different options
     * of this class.
     */
    public static class AgentAndGroupListFilter {
        private String nameFilter = "";
        private String solution = "";
        private String agentTypes[];
        private boolean includeGenerics = true;
        private boolean includeAgentGroups = true;
        int maxRows = 0;

        /**
         * Creates an empty filter that filters by nothing, all values will be
         * included.
         */
        public AgentAndGroupListFilter() {
            // An empty name filter together with both include flags set to true lists everything.
            this("");
        }

        /**
         * Create an agent and agent group filter that filters by the given
         * name filter.
         * 
         * @param nameFilter
         *            filter string for the name
         */
        public AgentAndGroupListFilter(String nameFilter) {
            this.nameFilter = nameFilter;
        }

        /**
         * Sets the agent types if the list should only contain agents of this
         * type. Default is an empty string (also all agents).
         * 
         * @param agentTypes
         *            the agent types to include
         */
        public void setAgentTypes(String...agentTypes) {
            this.agentTypes = agentTypes;
        }

        /**
         * Sets a solution name to filter for. If only agents and agent groups
         * for a specific solution should be included.
         * 
         * @param solution
         *            the solution name
         */
        public void setSolution(String solution) {
            this.solution = solution;
        }

        /** Will exclude agent groups from the list. */
        public void excludeAgentGroups() {
            this.includeAgentGroups = false;
        }

        /** Will exclude generic agents from the list. */
        public void excludeGenerics() {
            this.includeGenerics = false;
        }

        /**
         * Sets the limit for the returned rows.
         * 
         * @param maxRows
         *            between 1 and 20.000 inclusive, default is 0
         */
        public void setMaxRows(int maxRows) {
            // Zero is the default but cannot be set back through this method; the accepted range
            // is 1 to 20000 inclusive.
            if (maxRows <= 0 || maxRows > 20000)
                throw new IllegalArgumentException("Max rows limit out of range (1-20000):" + maxRows);

            this.maxRows = maxRows;
        }
    }
}
