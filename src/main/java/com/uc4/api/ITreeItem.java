package com.uc4.api;

import java.util.Iterator;

/**
 * A node of a navigator tree (agents, queues, status, custom attributes). Each node has a name, a
 * traffic light and its child nodes.
 */
public interface ITreeItem {

	/**
	 * @return the name of this node
	 */
	String getName();

	/**
	 * @return the number of child nodes
	 */
	int size();

	/**
	 * @return an iterator over the child nodes, which are of the implementing node type
	 */
	Iterator<? extends ITreeItem> childIterator();

	/**
	 * @return the traffic light of this node
	 */
	TrafficLight trafficLight();
}
