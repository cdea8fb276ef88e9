/*
 * Requests a ZDU tree filtered by client and rebuilds it from a flat list of node elements. A node
 * with an empty or absent parent attribute starts a new top-level entry, and each following node
 * is added as a child of the last such entry. Only the top-level entries are reached through
 * iterator and size; their children are reached through each entry's childIterator.
 */
package com.uc4.communication.requests;

import com.uc4.api.ITreeItem;
import com.uc4.api.TrafficLight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NavigatorZDUTree extends XMLRequest implements Iterable<NavigatorZDUTree.ZDUNode> {

	/**
	 * Last top-level node seen while parsing. The reply has to list a parent node before any
	 * child, because this field is null until the first one is seen.
	 */
	private ZDUNode allVersionsItem;

	public static class ZDUNode implements ITreeItem {
		private final String name;
		private final String id;
		private final TrafficLight trafficLight;
		private final List<ZDUNode> childItems;

		ZDUNode(Element node) {
			this.name = node.getAttribute("name");
			this.id = node.getAttribute("id");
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
		public Iterator<ZDUNode> childIterator() {
			return new NoRemoveIterator<>(childItems.iterator());
		}

		@Override
		public TrafficLight trafficLight() {
			return trafficLight;
		}

		void addItem(ZDUNode item) {
			childItems.add(item);
		}

		public String getId() {
			return id;
		}
	}

	private final List<ZDUNode> zduList = new ArrayList<>();

	private int client;

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getzdutree");
		// Unlike the status tree request, no modelType attribute is sent.
		request.setAttribute("filterclient", Integer.toString(client));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		super.handleContent(doc, session);

		// Collects node elements at any depth in document order, so the parent/child link comes
		// only from their order, not from their nesting.
		NodeList nodes = doc.getElementsByTagName("node");
		int len = nodes.getLength();
		for (int i = 0; i < len; i++) {
			Element node = (Element)nodes.item(i);
			ZDUNode zduItem = new ZDUNode(node);
			if (isParentNode(node)) {
				zduList.add(zduItem);
				allVersionsItem = zduItem;
			} else {
				// child nodes are attached to the most recently seen parent node
				allVersionsItem.addItem(zduItem);
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	private static boolean isParentNode(Element node) {
		// getAttribute returns an empty string for a missing attribute, so an absent parent value
		// and an empty one both mark a top-level node.
		String parent = node.getAttribute("parent");
		return parent.isEmpty();
	}

	@Override
	public Iterator<ZDUNode> iterator() {
		return new NoRemoveIterator<>(zduList.iterator());
	}

	public int size() {
		return zduList.size();
	}

	public void setClient(int client) {
		super.checkClient(client);
		this.client = client;
	}
}
