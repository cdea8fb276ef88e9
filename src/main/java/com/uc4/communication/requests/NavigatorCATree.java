package com.uc4.communication.requests;

import com.uc4.api.ITreeItem;
import com.uc4.api.TrafficLight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class returns the UC4 Custom Attributes tree for the given key.
 */
public class NavigatorCATree extends XMLRequest implements Iterable<NavigatorCATree.CustomAttributeNode> {
    private final List<CustomAttributeNode> caListAll;
    private final List<CustomAttributeNode> caList;
    private Set<String> parentIds;
    private final String caKey;

    private int client;

    /**
     * Creates a new instance of the NavigatorCATree request for the given key.
     *  
     * @param attributeName The key for the custom attribute wanted the tree of. 
     */
    public NavigatorCATree(String attributeName) {
        this.caListAll = new ArrayList<CustomAttributeNode>();
        this.caList = new ArrayList<CustomAttributeNode>();

        this.caKey = attributeName;
    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {
        return "eh";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getcatree");
        request.setAttribute("key", caKey);
        // The filter client, 0 unless setClient was called, is sent separately from the session's
        // own client.
        request.setAttribute("filterclient", Integer.toString(this.client));
        request.setAttribute("client", sessionInfo.getClient());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        super.handleContent(doc, session);

        NodeList nodes = doc.getElementsByTagName("node");
        extractParentIds(nodes);

        int len = nodes.getLength();
        for (int i = 0; i < len; i++) {
            Element node = (Element) nodes.item(i);
            CustomAttributeNode caItem;

            String id = node.getAttribute("id");

            // A node becomes a grouping item only if some node names its ID as parent; everything
            // else is a leaf.
            if (this.parentIds.contains(id)) {
                caItem = new CustomAttributeNode(node);
            } else {
                caItem = new CustomAttributeLeaf(node);
            }

            String parent = node.getAttribute("parent");
            if (parent.isEmpty()) {
                this.caList.add(caItem);
            } else {
                // The parent is looked up only among nodes processed so far, so a parent must come
                // before its children in the reply, or getItem returns null and addItem throws.
                CustomAttributeNode c = getItem(parent);
                c.addItem(caItem);
            }

            this.caListAll.add(caItem);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see Iterable#iterator()
     */
    @Override
    public Iterator<CustomAttributeNode> iterator() {
        return new NoRemoveIterator<CustomAttributeNode>(this.caList.iterator());
    }

    /**
     * Returns the number of top level elements in the tree.
     * 
     * @return The top level number of elements in the tree.
     */
    public int size() {
        return this.caList.size();
    }

    /**
     * Sets the client for the filtering of the tree.  
     * 
     * @param client The client for which the tree should be filtered.
     */
    public void setClient(int client) {
        checkClient(client);

        this.client = client;
    }

    /**
     * This is a linear search over all nodes, so building the tree costs quadratic time in the
     * node count; the first match wins on duplicate IDs.
     */
    private CustomAttributeNode getItem(String id) {
        for (CustomAttributeNode item : this.caListAll) {
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private void extractParentIds(NodeList nodes) {
        this.parentIds = new HashSet<String>();

        int len = nodes.getLength();

        for (int i = 0; i < len; i++) {
            Element node = (Element) nodes.item(i);
            // Root nodes add an empty string to the set, which can only match a node whose own ID
            // is empty.
            this.parentIds.add(node.getAttribute("parent"));
        }
    }

    /**
     * This class holds an entry for grouping item in the tree.
     */
    public static class CustomAttributeNode implements ITreeItem {
        private final String name;
        private final String id;

        private final TrafficLight trafficLight;
        private final List<CustomAttributeNode> childItems;

        CustomAttributeNode(Element node) {
            this.name = node.getAttribute("name");
            this.id = node.getAttribute("id");

            this.trafficLight = new TrafficLight(node);
            this.childItems = new ArrayList<CustomAttributeNode>();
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
        public Iterator<CustomAttributeNode> childIterator() {
            return new NoRemoveIterator<CustomAttributeNode>(this.childItems.iterator());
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

        void addItem(CustomAttributeNode item) {
            this.childItems.add(item);
        }

        /**
         * Returns the id of this grouping item.
         * 
         * @return The id of this item.
         */
        public String getId() {
            return this.id;
        }
    }

    /**
     * This class holds entries for leaf items in the tree.
     */
    public static class CustomAttributeLeaf extends CustomAttributeNode {

        private final String type;

        CustomAttributeLeaf(Element node) {
            super(node);

            this.type = node.getAttribute("type");
        }

        /**
         * Returns the addressed key.
         * 
         * @return The addressed key.
         */
        public String getCAKey() {
            // The value returned is the node's type attribute.
            return this.type;
        }
    }

}
