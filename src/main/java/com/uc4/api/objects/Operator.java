package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The operators of a notification: the users ("NAME/DEPARTMENT") and user groups it is sent to,
 * in order. In XML an OPERATOR element with one "row" per recipient, the name in attribute Name
 * and the position (from 1) in Lnr.
 * <p>
 * It offers nothing to change, so, like {@link Rollback} left unchanged, store() writes nothing
 * back.
 */
public class Operator implements Iterable<String> {

	private final List<String> recipients = new ArrayList<>();

	/**
	 * Reads the rows of the first OPERATOR element; without one the list is empty.
	 */
	Operator(XMLDocument doc) {
		// Only the first OPERATOR element is read.
		Element operator = (Element) doc.getElementsByTagName("OPERATOR").item(0);
		if (operator == null) {
			return;
		}
		// This finds rows at any depth below OPERATOR, in document order. Lnr is not read, so
		// order alone gives the position.
		NodeList rows = operator.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			// A row without Name adds an empty string, because DOM getAttribute returns "" for a
			// missing attribute.
			recipients.add(((Element) rows.item(i)).getAttribute("Name"));
		}
	}

	void store(XMLDocument doc, Element objectElement) {
		// Nothing can be changed, so there is nothing to write.
	}

	/**
	 * @return the number of recipients
	 */
	public int size() {
		return recipients.size();
	}

	/**
	 * Iterates the recipient names in order.
	 */
	@Override
	public Iterator<String> iterator() {
		// The wrapper refuses remove, so the list can only be read.
		return new NoRemoveIterator<String>(recipients.iterator());
	}
}
