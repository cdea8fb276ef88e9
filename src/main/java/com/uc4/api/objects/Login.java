/*
 * Reads a Header and one login definition per "row" element of the loaded XML document, and writes
 * them back under LOGIN/Logins. A dirty flag, set by adding, iterating or a successful removal,
 * decides whether the list is written on store. The header is always written. loadContent must run
 * first, since it creates the list and header.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Login extends UC4Object implements Iterable<LoginDefinition> {
	private Header header;

	private List<LoginDefinition> loginDefintion;

	private boolean dirty;

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes info) {
		header = new Header(doc);

		loginDefintion = new ArrayList<LoginDefinition>();

		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		for (int i = 0; i < rowsLen; i++) {
			Element row = (Element) rows.item(i);
			loginDefintion.add(new LoginDefinition(row));
		}
	}

	public Header header() {
		return header;
	}

	@Override
	public Iterator<LoginDefinition> iterator() {
		// Marks the list dirty because the returned iterator can remove entries and the yielded
		// definitions can be changed without this class seeing it.
		dirty = true;
		return loginDefintion.iterator();
	}

	public void addLoginDefinition(LoginDefinition definition) {
		this.loginDefintion.add(definition);
		dirty = true;
	}

	public boolean removeLoginDefinition(LoginDefinition definition) {
		boolean ret = this.loginDefintion.remove(definition);
		// Removing a definition that is not in the list leaves the flag as it was.
		if (ret) {
			dirty = true;
		}
		return ret;
	}

	public int size() {
		return this.loginDefintion.size();
	}

	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);

		// A loaded object stored without changes writes only the header.
		if (!dirty) {
			return;
		}

		Element loginX = doc.createElement("LOGIN");
		objectElement.appendChild(loginX);

		Element logins = doc.createElement("Logins");
		loginX.appendChild(logins);

		Iterator<LoginDefinition> it = loginDefintion.iterator();
		while (it.hasNext()) {
			LoginDefinition ld = it.next();
			ld.store(doc, logins, sessionInfo);
		}
	}

	@Override
	public boolean isExecutable() {
		return false;
	}
}
