/*
 * Requests a status tree filtered by client and turns the reply into a two-level tree. Each
 * element child of the first statustree element becomes a StatusNode, and every node element
 * anywhere beneath it becomes a StatusLeaf attached directly to it. setClient has to be called
 * before the request is built for the filter to take effect; otherwise client stays 0.
 * handleContent stores the session translator before building any nodes, because the StatusNode
 * constructor reads it to resolve texts that start with '#'. Callers read the result through
 * iterator and size.
 */
package com.uc4.communication.requests;

import com.uc4.api.ITreeItem;
import com.uc4.api.TrafficLight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NavigatorStatusTree extends XMLRequest implements Iterable<NavigatorStatusTree.StatusNode> {

	private final List<StatusNode> statusList = new ArrayList<>();
	private int client;
	/**
	 * Assigned in handleContent before any node is built there, because every StatusNode
	 * constructor reads it.
	 */
	Message translator;

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getstatustree");
		request.setAttribute("modelType", "statustree");
		// Sends 0 when setClient was never called.
		request.setAttribute("filterclient", Integer.toString(client));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		super.handleContent(doc, session);
		translator = session.getTranslator();
		Element statustree = (Element) doc.getElementsByTagName("statustree").item(0);
		NodeList topNodes = statustree.getChildNodes();
		int len = topNodes.getLength();
		for (int i = 0; i < len; i++) {
			Node node = topNodes.item(i);
			if (node instanceof Element) {
				Element topNode = (Element) node;
				StatusNode topItem = new StatusNode(topNode);
				statusList.add(topItem);
				// getElementsByTagName searches all descendants, so nested node elements are
				// flattened into direct children of the top item, in document order.
				NodeList childrenNodes = topNode.getElementsByTagName("node");
				int lenChild = childrenNodes.getLength();
				for (int j = 0; j < lenChild; j++) {
					Element childNode = (Element) childrenNodes.item(j);
					StatusLeaf childItem = new StatusLeaf(childNode);
					topItem.addItem(childItem);
				}
			}
		}

	}

	@Override
	public Iterator<StatusNode> iterator() {
		return new NoRemoveIterator<>(statusList.iterator());
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	public int size() {
		return statusList.size();
	}

	public void setClient(int client) {
		// The value is passed to the inherited checkClient before it is stored.
		super.checkClient(client);
		this.client = client;
	}

	/**
	 * Leaf built from a node element; its value is the id attribute, which DOM getAttribute
	 * returns as an empty string when the attribute is absent.
	 */
	public class StatusLeaf extends StatusNode {
		private final String id;

		StatusLeaf(Element node) {
			super(node);
			this.id = node.getAttribute("id");
		}

		public String getValue() {
			return id;
		}
	}

	public class StatusNode implements ITreeItem {
		private final String name;
		private final com.uc4.api.TrafficLight trafficLight;
		private final List<StatusNode> childItems;

		protected StatusNode(Element node) {
			String text = node.getAttribute("text");
			// A text such as '#12' is a message number: the digits after '#' are looked up through
			// the translator, and a non-numeric remainder makes parseInt throw
			// NumberFormatException.
			if (text.startsWith("#")) {
				text = translator.messageWithoutType(Integer.parseInt(text.substring(1)));
			}
			this.name = text;
			this.trafficLight = new TrafficLight(node);
			this.childItems = new ArrayList<>();
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int size() {
			return childItems.size();
		}

		@Override
		public Iterator<StatusNode> childIterator() {
			return new NoRemoveIterator<>(childItems.iterator());
		}

		@Override
		public TrafficLight trafficLight() {
			return trafficLight;
		}

		void addItem(StatusNode item) {
			childItems.add(item);
		}

	}
}
