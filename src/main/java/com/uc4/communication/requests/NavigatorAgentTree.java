package com.uc4.communication.requests;

import com.uc4.api.AgentStatus;
import com.uc4.api.ITreeItem;
import com.uc4.api.TrafficLight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class returns the UC4 Agent tree.
 */
public class NavigatorAgentTree extends XMLRequest implements Iterable<NavigatorAgentTree.AgentNode> {
    private final List<AgentNode> agentListAll;
    private final List<AgentNode> agentListRoot;
    private Map<String, AgentNode> parents;

    /**
     * Node types not in this table give a leaf whose status is null.
     */
    static final Map<String, AgentStatus> mappingTable = new HashMap<String, AgentStatus>();

    private int client;

    static {
        mappingTable.put("host_act", AgentStatus.ACTIVE);
        mappingTable.put("host_inact", AgentStatus.INACTIVE);
    }

    /**
     * Creates a new instance of this command
     */
    public NavigatorAgentTree() {
        this.agentListAll = new ArrayList<AgentNode>();
        this.agentListRoot = new ArrayList<AgentNode>();
    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {

        return "oh";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "gethosttree");
        // While setClient has not been called the filter client is 0.
        request.setAttribute("filterclient", Integer.toString(this.client));
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        super.handleContent(doc, session);

        NodeList nodes = doc.getElementsByTagName("node");
        extractParentIds(nodes);

        int len = nodes.getLength();
        for (int i = 0; i < len; i++) {
            Element node = (Element) nodes.item(i);
            AgentNode agentItem;

            String id = node.getAttribute("id");

            // Nodes already recorded as parents reuse that AgentNode instance, so children
            // attached later end up on the same object that is listed.
            if (this.parents.containsKey(id)) {
                agentItem = this.parents.get(id);

            } else {
                agentItem = new AgentLeaf(node);
            }

            String parent = node.getAttribute("parent");
            if (parent.isEmpty()) {
                this.agentListRoot.add(agentItem);

            } else {
                // The parent has to have been put in parents by extractParentIds; if it is not
                // there, c is null and addItem throws.
                AgentNode c = this.parents.get(parent);
                c.addItem(agentItem);
            }

            this.agentListAll.add(agentItem);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see Iterable#iterator()
     */
    @Override
    public Iterator<NavigatorAgentTree.AgentNode> iterator() {
        return new NoRemoveIterator<NavigatorAgentTree.AgentNode>(this.agentListRoot.iterator());
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the number of agents / groups on the top level of the tree.
     * 
     * @return The number of agents / groups registered on top. The NavigatorAgentTree can contain any number of additional agent entries which are 
     * not shown on top.
     */
    public int size() {
        return this.agentListRoot.size();
    }

    /**
     * Sets the client for the filtering of the tree.  
     * 
     * @param client 
     *        The client for which the tree should be filtered.
     */
    public void setClient(int client) {
        checkClient(client);

        this.client = client;
    }

    /**
     * A parent entry is created only when the parent attribute changes from one node to the next,
     * and it is keyed by the new parent ID and built from the node just before the new run. With
     * parents "", "", "A", "A", the entry "A" is built from the second node.
     */
    private void extractParentIds(NodeList nodes) {
        this.parents = new HashMap<String, AgentNode>();

        String oldParent = null;
        Element oldNode = null;
        int len = nodes.getLength();

        for (int i = 0; i < len; i++) {
            Element node = (Element) nodes.item(i);

            // The first node starts a run, so it can never by itself trigger a parent entry.
            if (oldNode == null) {
                oldNode = node;
                oldParent = node.getAttribute("parent");
            }
            String currentParent = node.getAttribute("parent");

            if (oldParent != null && !oldParent.equals(currentParent)) {
                if (!this.parents.containsKey(currentParent)) {
                    this.parents.put(currentParent, new AgentNode((Element) nodes.item(i - 1)));
                }

                oldParent = currentParent;
                oldNode = node;
            }
        }
    }

    /**
     * This class represents a tree item with child items. 
     *
     */
    public static class AgentNode implements ITreeItem {
        private final String name;
        private final String id;

        private final TrafficLight trafficLight;
        private final List<AgentNode> childItems;
        private final int client;

        AgentNode(Element node) {
            this.name = node.getAttribute("name");
            this.id = node.getAttribute("id");

            this.trafficLight = new TrafficLight(node);
            this.childItems = new ArrayList<AgentNode>();
            String c = node.getAttribute("client");

            // Prefixing "0" lets an empty client attribute parse as 0, and "12" becomes "012",
            // which is 12.
            this.client = Integer.parseInt("0" + c);
        }

        /**
         * {@inheritDoc}
         * @see ITreeItem#getName()
         */
        @Override
        public String getName() {
            return name;
        }

        /**
         * {@inheritDoc}
         * 
         * @see ITreeItem#size()
         */
        @Override
        public int size() {
            return this.childItems.size();
        }

        /**
         * {@inheritDoc}
         * 
         * @see ITreeItem#childIterator()
         */
        @Override
        public Iterator<AgentNode> childIterator() {
            return new NoRemoveIterator<AgentNode>(this.childItems.iterator());
        }

        /**
         * {@inheritDoc}
         * 
         * @see ITreeItem#trafficLight()
         */
        @Override
        public TrafficLight trafficLight() {
            return this.trafficLight;
        }

        void addItem(AgentNode item) {
            this.childItems.add(item);
        }

        /**
         * Returns the id of the agent / group.
         * 
         * @return The id (ObjectID) of the agent / group.
         */
        public String getId() {
            return this.id;
        }

        /**
         * Returns the Agent client as int.
         * 
         * @return The client of the agent or the client filtered for an group  
         */
        public int getClient() {
            return this.client;
        }
    }

    /**
     * This class holds entries for leaf items in the tree
     *
     */
    public static class AgentLeaf extends AgentNode {

        private final AgentStatus status;
        private final boolean isLinked;

        AgentLeaf(Element node) {
            super(node);

            final String type = node.getAttribute("type");

            this.status = mappingTable.get(type);
            // Only the exact value "1" counts as linked; a missing attribute reads as empty and
            // gives false.
            this.isLinked = node.getAttribute("v25").equals("1");
        }

        /**
         * Returns the status of the agent.
         * 
         * @return The agent's status represented by a Status
         */
        public AgentStatus getStatus() {
            return this.status;
        }

        /**
         * Returns if the agent is currently linked.
         * 
         * @return 'true' when the agent is linked in any client / Group 
         */
        public boolean isLinked() {
            return this.isLinked;
        }
    }

}
