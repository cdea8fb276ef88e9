package com.uc4.communication.requests;

import com.uc4.api.ITreeItem;
import com.uc4.api.QueueStatus;
import com.uc4.api.TrafficLight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class returns the UC4 Queue tree.
 */
public class NavigatorQueueTree extends XMLRequest implements Iterable<NavigatorQueueTree.QueueNode> {

    private final List<QueueNode> queueListAll;
    private final List<QueueNode> queueList;
    private Set<String> parentIds;

    /**
     * Types not in the table give a leaf status of null.
     */
    static final Map<String, QueueStatus> mappingTable = new HashMap<String, QueueStatus>();

    private int client;

    static {
        mappingTable.put("queue_green", QueueStatus.GREEN);
        mappingTable.put("queue_red", QueueStatus.RED);
        mappingTable.put("queue_yellow", QueueStatus.YELLOW);
    }

    /**
     * Creates a new instance of this command
     */
    public NavigatorQueueTree() {
        this.queueListAll = new ArrayList<QueueNode>();
        this.queueList = new ArrayList<QueueNode>();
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
        request.setAttribute("name", "getqueuetree");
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
            QueueNode queueItem;

            String id = node.getAttribute("id");

            // A node with at least one child listed in the reply becomes a QueueNode; all others
            // become QueueLeaf.
            if (this.parentIds.contains(id)) {
                queueItem = new QueueNode(node);
            } else {
                queueItem = new QueueLeaf(node);
            }

            String parent = node.getAttribute("parent");
            if (parent.isEmpty()) {
                this.queueList.add(queueItem);
            } else {
                // The parent must already have been processed, since lookup covers only
                // queueListAll so far; otherwise c is null and addItem throws.
                QueueNode c = getItem(parent);
                c.addItem(queueItem);
            }

            this.queueListAll.add(queueItem);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see Iterable#iterator()
     */
    @Override
    public Iterator<NavigatorQueueTree.QueueNode> iterator() {
        return new NoRemoveIterator<NavigatorQueueTree.QueueNode>(this.queueList.iterator());
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the number of top level elements in the tree.
     * 
     * @return The toplevel number of elements in the tree. 
     */
    public int size() {
        return this.queueList.size();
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
     * This is a linear scan, quadratic overall, returning the first node with a matching ID or
     * null.
     */
    private QueueNode getItem(String id) {
        for (QueueNode item : this.queueListAll) {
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
            // Root nodes contribute an empty string to the parent set.
            this.parentIds.add(node.getAttribute("parent"));
        }
    }

    /**
     * This class holds an entry for a grouping item in the tree.
     *
     */
    public static class QueueNode implements ITreeItem {
        private final String name;
        private final String id;

        private final TrafficLight trafficLight;
        private final List<QueueNode> childItems;

        QueueNode(Element node) {
            this.name = node.getAttribute("name");
            this.id = node.getAttribute("id");

            this.trafficLight = new TrafficLight(node);
            this.childItems = new ArrayList<QueueNode>();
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
         * @see ITreeItem#trafficLight()
         */
        @Override
        public TrafficLight trafficLight() {
            return this.trafficLight;
        }

        /**
         * Returns the object id.
         * 
         * @return The id of the element.
         */
        public String getId() {
            return this.id;
        }

        /**
         * {@inheritDoc}
         * 
         * @see ITreeItem#childIterator()
         */
        @Override
        public Iterator<QueueNode> childIterator() {
            return new NoRemoveIterator<QueueNode>(this.childItems.iterator());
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

        void addItem(QueueNode item) {
            this.childItems.add(item);
        }
    }

    /**
     * This class holds the entry for a leaf item in the queue tree.
     */
    public static class QueueLeaf extends QueueNode {

        private final QueueStatus status;

        QueueLeaf(Element node) {
            super(node);

            final String type = node.getAttribute("type");

            this.status = mappingTable.get(type);
        }

        /**
         * Returns the queue status of the leaf item.
         * 
         * @return The queue status of the item represented as Status.
         */
        public QueueStatus getStatus() {
            return this.status;
        }
    }

}
