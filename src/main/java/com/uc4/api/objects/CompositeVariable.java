package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The source of a composite variable (source MULTI): the variable objects whose values it joins,
 * in order. In XML a MULTI element with one "row" per variable, the name in attribute Name and
 * the position (from 1) in Lnr.
 */
public class CompositeVariable implements Iterable<UC4ObjectName> {

	private final List<UC4ObjectName> variables = new ArrayList<>();

	/**
	 * Reads the rows of the first MULTI element in document order; without one the list is empty.
	 */
	CompositeVariable(XMLDocument doc) {
		Element multi = (Element) doc.getElementsByTagName("MULTI").item(0);
		if (multi == null) {
			return;
		}
		// getElementsByTagName finds nested "row" elements too, in document order.
		NodeList rows = multi.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			// Lnr is not read; the order comes from document order alone.
			variables.add(new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + row.getAttribute("Name")));
		}
	}

	void store(XMLDocument doc, Element vara) {
		Element multi = doc.createElement("MULTI");
		vara.appendChild(multi);
		int lnr = 0;
		for (UC4ObjectName variable : variables) {
			Element row = doc.createElement("row");
			// Positions are renumbered from 1 on each store, for example three variables get 1, 2
			// and 3 whatever was read.
			row.setAttribute("Lnr", Integer.toString(++lnr));
			row.setAttribute("Name", variable.getName());
			multi.appendChild(row);
		}
	}

	/**
	 * @return the number of variables
	 */
	public int size() {
		return variables.size();
	}

	/**
	 * Iterates the variable names in order.
	 */
	@Override
	public Iterator<UC4ObjectName> iterator() {
		// The returned iterator cannot remove, so the list is changed only by this class.
		return new NoRemoveIterator<UC4ObjectName>(variables.iterator());
	}
}
