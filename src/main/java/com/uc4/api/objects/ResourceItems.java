package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ResourceList representation which represents resource list entry data
 * 
 */
public class ResourceItems {
	
	private final List<ResourceItem> resourceItems;
	
	/**
	 * Constructor
	 * @param doc the response element containing the resourcelist body
	 * @param idnr the idnr the idnr of the given resourcelist
	 */
	public ResourceItems(XMLDocument doc, String idnr) {
		// A null doc is rejected. A document without a resourceList yields an empty list rather
		// than an error.
		if (doc == null) {
			throw new IllegalArgumentException("Document parameter is required!");
		}
		resourceItems  = createResourceList(doc, idnr);
	}
	
	/**
	 * Helper method to extract resource items data
	 * @param doc the response element containing the resourclist body
	 * @param idnr the idnr the idnr of the given resourcelist
	 * @return the list of resource item elements
	 */
	private static List<ResourceItem> createResourceList(XMLDocument doc, String idnr) {
		List<ResourceItem> resrourceList = new ArrayList<ResourceItem>();
		ResourceItem resourceItem;
		
        // Only the first resourceList element is used.
        Element element = (Element) doc.getElementsByTagName("resourceList").item(0);
        if(element==null) {
        	return resrourceList;
        }
        NodeList nodeList = element.getElementsByTagName("row");
        if(nodeList==null || nodeList.getLength()==0) {
        	return resrourceList;
        }
        
        // getElementsByTagName searches all descendants, so row elements nested at any depth are
        // included.
        for(int index=0; index< nodeList.getLength(); index++) {
        	if(nodeList.item(index).getNodeType() == Element.ELEMENT_NODE && 
        			"row".equals(nodeList.item(index).getNodeName())) {
        		resourceItem = new ResourceItem((Element) nodeList.item(index), idnr);
        		resrourceList.add(resourceItem);
        	}
        	
        }
        
		return resrourceList;
	}

	/**
	 * Returns an iterator on the list of resource entries for the resourcelist
	 * @return the entries
	 */
	public Iterator<ResourceItem> resourceItemsIterator() {
		// The wrapper rejects remove(), so callers cannot change the list.
		return new NoRemoveIterator<ResourceItem>(resourceItems.iterator());
	}
	
}
