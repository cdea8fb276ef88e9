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
 * The output scan of an executable object: the output filter objects its output is checked
 * with, in order. In XML an OUTPUTSCAN element with one "row" per filter, the name in attribute
 * Filter and the position (from 1) in Lnr.
 * <p>
 * Like the other parts, the element is written only after a change.
 */
public class OutputScan implements Iterable<UC4ObjectName> {

	private final List<UC4ObjectName> filters = new ArrayList<>();
	private boolean dirty;

	/**
	 * Reads the rows of the first OUTPUTSCAN element; without one the list is empty.
	 */
	OutputScan(XMLDocument doc) {
		// Only the first OUTPUTSCAN element is read. Rows are taken at any depth, in document
		// order, and Lnr is ignored.
		Element scan = (Element) doc.getElementsByTagName("OUTPUTSCAN").item(0);
		if (scan == null) {
			return;
		}
		NodeList rows = scan.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			filters.add(new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + row.getAttribute("Filter")));
		}
	}

	void store(XMLDocument doc, Element objectElement) {
		// An unchanged list writes no OUTPUTSCAN element at all.
		if (!dirty) {
			return;
		}
		Element scan = doc.createElement("OUTPUTSCAN");
		objectElement.appendChild(scan);
		// Lnr is renumbered 1..n from the list order. Example: after removing the second of three
		// filters, the remaining two get 1 and 2.
		int lnr = 0;
		for (UC4ObjectName filter : filters) {
			Element row = doc.createElement("row");
			row.setAttribute("Lnr", Integer.toString(++lnr));
			row.setAttribute("Filter", filter.getName());
			scan.appendChild(row);
		}
	}

	/**
	 * Appends an output filter.
	 *
	 * @param filter the output filter object's name
	 */
	public void addFilter(UC4ObjectName filter) {
		// Duplicates are allowed. Each add marks the list for writing.
		filters.add(filter);
		dirty = true;
	}

	/**
	 * @param filter the output filter object's name
	 * @return true if the filter was in the list
	 */
	public boolean removeFilter(UC4ObjectName filter) {
		// List.remove drops only the first equal name. Removing an absent name leaves dirty as it
		// was.
		boolean removed = filters.remove(filter);
		dirty |= removed;
		return removed;
	}

	/**
	 * @return the number of filters
	 */
	public int size() {
		return filters.size();
	}

	/**
	 * Iterates the filter names in order.
	 */
	@Override
	public Iterator<UC4ObjectName> iterator() {
		// No remove through the iterator, so every change goes through addFilter or removeFilter
		// and sets dirty.
		return new NoRemoveIterator<UC4ObjectName>(filters.iterator());
	}
}
