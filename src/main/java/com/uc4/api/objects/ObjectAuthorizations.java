package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Manages access rights for API objects.
 *
 */
public class ObjectAuthorizations implements Iterable<ObjectRight> {
	
	private List<ObjectRight> rights = new ArrayList<ObjectRight>();
	
	public ObjectAuthorizations() {}
	
	protected ObjectAuthorizations(XMLDocument doc) {
		// Expects an Oacl element in the document. Rows are kept in document order.
		Element oacl = (Element) doc.getElementsByTagName("Oacl").item(0);
		NodeList rows = oacl.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		this.rights = new ArrayList<ObjectRight>(rowsLen);
		for (int i=0; i < rowsLen; i++) {
			Element row = (Element) rows.item(i);
			this.rights.add(new ObjectRight(doc, row));
		}
	}

	@Override
	public Iterator<ObjectRight> iterator() {
		return rights.iterator();
	}

	
	/**
	 * Add an entry to the access rights
	 * @param right The {@link ObjectRight} to add
	 */
	public void addRight(ObjectRight right) {
		this.rights.add(right);
	}
	
	/**
	 * Removes all entries from this access rights instance
	 */
	public void clear() {
		this.rights.clear();
	}
	
	/**
	 * the number of entries
	 * @return number of entries in this instance
	 */
	public int size() {
		return this.rights.size();
	}

	protected void store(XMLDocument doc, Element objectElement) {
		Element oacl = doc.createElement("Oacl");
		// The rowCount written here always matches the number of row elements that follow.
		oacl.setAttribute("state", "2");
		objectElement.appendChild(oacl);
		
		Element rightsElement = doc.createElement("Rights");
		rightsElement.setAttribute("rowCount", Integer.toString(this.size()));
		oacl.appendChild(rightsElement);
		for (ObjectRight right : rights) {
			Element row = doc.createElement("row");
			// Attributes are set before the row is attached. The order does not change the result.
			right.save(row);
			rightsElement.appendChild(row);
		}
	}

}
