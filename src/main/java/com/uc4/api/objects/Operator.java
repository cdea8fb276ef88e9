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
 * Like the other parts, the element is written only after a change.
 */
public class Operator implements Iterable<String> {

	private final List<String> recipients = new ArrayList<>();
	private boolean dirty;

	/**
	 * Reads the rows of the first OPERATOR element; without one the list is empty.
	 */
	Operator(XMLDocument doc) {
		Element operator = (Element) doc.getElementsByTagName("OPERATOR").item(0);
		if (operator == null) {
			return;
		}
		NodeList rows = operator.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			recipients.add(((Element) rows.item(i)).getAttribute("Name"));
		}
	}

	void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}
		Element operator = doc.createElement("OPERATOR");
		objectElement.appendChild(operator);
		int lnr = 0;
		for (String recipient : recipients) {
			Element row = doc.createElement("row");
			row.setAttribute("Lnr", Integer.toString(++lnr));
			row.setAttribute("Name", recipient);
			operator.appendChild(row);
		}
	}

	/**
	 * Appends a recipient.
	 *
	 * @param name a user ("NAME/DEPARTMENT") or user group name
	 */
	public void addRecipient(String name) {
		recipients.add(name);
		dirty = true;
	}

	/**
	 * @param name a user or user group name
	 * @return true if it was a recipient
	 */
	public boolean removeRecipient(String name) {
		boolean removed = recipients.remove(name);
		dirty |= removed;
		return removed;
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
		return new NoRemoveIterator<String>(recipients.iterator());
	}
}
