/*
 * Reads one quick search result row from an XML element, taking the id from the id attribute and
 * the name, title and object type from the v0, v3 and v5 attributes.
 */
package com.uc4.api;

import org.w3c.dom.Element;

/**
 * This class represents an item of the QuickSearchResult.
 * 
 */
public class QuickSearchItem {

	private String idnr;
	private String name;
	private String type;
	private String title;

	public QuickSearchItem(Element row) {
		super();
		idnr = row.getAttribute("id");
		name = row.getAttribute("v0");
		type = row.getAttribute("v5");
		title = row.getAttribute("v3");
	}

	public String getId() {
		return idnr;
	}

	public String getName() {
		return name;
	}

	public String getObjectType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

}
