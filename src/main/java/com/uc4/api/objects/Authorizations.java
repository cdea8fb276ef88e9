package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wrapper for handling authorizations of a UC object (server/calendar).
 */
public class Authorizations implements Iterable<Authorizations.Entry> {

	////////////////////////////////////////////////////////////////////////////////////////////
	// Classes, interfaces
	////////////////////////////////////////////////////////////////////////////////////////////

	/** Single access right (for a client or a host) */
	public interface Entry {
		/** Client (for client authorization)/host (host assignment) description */
		String getDescription();

		/** Client (for client authorization)/host (host assignment) number */
		int getClient();

		/** Indicates, whether read access is allowed */
		boolean isRead();

		/** Indicates, whether write access is allowed */		
		boolean isWrite();

		/** Indicates, whether execute access is allowed */
		boolean isExecute();

		/** Sets read access */
		void setRead(boolean read);

		/** Sets write access */
		void setWrite(boolean write);

		/** Sets execute access */
		void setExecute(boolean execute);

		/** Indicates that this host should be used to execute the job */
		boolean isSelected();

		/** Indicates that this host should be used to execute the job */		
		void setSelected(boolean selected);
	}

	/** Single host authorization record */
	private static class AuthorizationItem implements Entry {
		/**
		 * The client number serves as the identity of an entry for equals and hashCode. In an
		 * assignment it holds the host number.
		 */
		int client;
		String description;
		boolean read;
		boolean write;
		boolean execute;
		boolean selection;

		public AuthorizationItem() {
		}

		/** {@inheritDoc} */
		public int getClient() {
			return client;
		}

		/** {@inheritDoc} */
		public String getDescription() {
			return description;
		}

		/** {@inheritDoc} */
		public boolean isExecute() {
			return execute;
		}

		/** {@inheritDoc} */
		public boolean isRead() {
			return read;
		}

		/** {@inheritDoc} */
		public boolean isWrite() {
			return write;
		}

		/** {@inheritDoc} */
		public boolean isSelected() {
			return selection;
		}

		/** {@inheritDoc} */
		@Override
		public boolean equals(Object obj) {
			// Only the client number is compared. Two entries for the same client with different
			// rights are equal.
			if (!(obj instanceof AuthorizationItem))
				return false;
			AuthorizationItem other = (AuthorizationItem) obj;
			return other.client == client;
		}

		/** {@inheritDoc} */
		@Override
		public int hashCode() {
			return client;
		}

		/** {@inheritDoc} */
		@Override
		public String toString() {
			return description;
		}

		/** {@inheritDoc} */
		public void setExecute(boolean execute) {
			this.execute = execute;
		}

		/** {@inheritDoc} */
		public void setRead(boolean read) {
			this.read = read;
		}

		/** {@inheritDoc} */
		public void setWrite(boolean write) {
			this.write = write;
		}

		/** {@inheritDoc} */
		public void setSelected(boolean selected) {
			this.selection = selected;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////////////////

	private ArrayList<Entry> list;
	private final String haclElementName;
	private final boolean isAssignment;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructs access right container by taking data from an XML document;
	 * 
	 * @param isAssignment
	 * 			True, if this is a host assignment
	 * 
	 */
	protected Authorizations(XMLDocument doc, String haclElementName,
			boolean isAssignment) {
		this.isAssignment = isAssignment;

		list = new ArrayList<Entry>();
		this.haclElementName = haclElementName;

		// The search covers the whole document, and only the first element with this name is used.
		// If the element is missing, the list stays empty, and store still writes an element with
		// rowCount 0.
		Element hacl = (Element) doc.getElementsByTagName(haclElementName).item(
				0);
		if (hacl == null)
			return;

		// Rows are collected from any depth below the element, which includes the Rights child
		// that store writes.
		NodeList rows = hacl.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);

			AuthorizationItem item = new AuthorizationItem();
			// Both modes take the description from the "Client" attribute. Only the number and the
			// "use" flag differ between assignments and authorizations.
			item.description = row.getAttribute("Client");

			if (isAssignment) {
				item.client = doc.getIntAttributeValue(row, "client", 0);
				item.selection = doc.getBooleanAttributeValue(row, "use");
			} else
				item.client = doc.getIntAttributeValue(row, "No", 0);

			item.read = doc.getBooleanAttributeValue(row, "R");
			item.write = doc.getBooleanAttributeValue(row, "W");
			item.execute = doc.getBooleanAttributeValue(row, "X");

			// This constructor is the only place that adds entries, so size() always equals the
			// number of rows read.
			list.add(item);
		}
	}

	/** Returns the item count */
	public int size() {
		return list.size();
	}

	/**
	 * Returns iterator of items
	 */
	public Iterator<Entry> iterator() {
		return new NoRemoveIterator<Entry>(list.iterator());
	}

	/**
	 * Sets all read, write and execute rights to "No" operation allowed
	 */
	public void clear() {
		for (int i = 0; i < list.size(); i++) {
			// This cast holds because the list only ever receives AuthorizationItem instances.
			AuthorizationItem item = (AuthorizationItem) list.get(i);
			item.setExecute(false);
			item.setRead(false);
			// The selection flag is left as it is. Only the read, write and execute rights are
			// cleared.
			item.setWrite(false);
		}
	}

	/**
	 * Stores changes to assigned hosts in the xml document.
	 */
	protected void store(XMLDocument doc, Element request) {
		Element hacl = doc.createElement(haclElementName);
		request.appendChild(hacl);

		Element rights = doc.createElement("Rights");
		hacl.appendChild(rights);
		// rowCount is taken from the list, so it always matches the number of rows written below.
		rights.setAttribute("rowCount", Integer.toString(size()));

		for (int i = 0; i < list.size(); i++) {
			AuthorizationItem item = (AuthorizationItem) list.get(i);

			Element row = doc.createElement("row");
			rights.appendChild(row);

			row.setAttribute("Client", item.getDescription());
			// The attribute names must match the ones the constructor reads for the same
			// isAssignment mode. Otherwise the stored rows would load with client 0.
			if (isAssignment) {
				row.setAttribute("client", Integer.toString(item.client));
				doc.setBooleanAttributeValue(row, "use", item.selection);
			} else
				row.setAttribute("No", Integer.toString(item.client));

			doc.setBooleanAttributeValue(row, "R", item.isRead());
			doc.setBooleanAttributeValue(row, "W", item.isWrite());
			doc.setBooleanAttributeValue(row, "X", item.isExecute());
		}
	}

	/**
	 * Method for authorizations. Use setHostAuthorization for host assignment
	 * 
	 * Sets authorizations to execute from specified client (server only).
	 * Another way to change authorizations is to work directly with the
	 * Entry objects. Retrieves them using {@link #iterator()} method.
	 * 
	 * @param client
	 *            Client ID;
	 * @param read
	 *            Is the object viewable?
	 * @param write
	 *            Is the object editable?
	 * @param execute
	 *            Is the server executable from a client?
	 * @return True, if client authorization has been located;
	 * 
	 */
	public boolean setHostAuthorization(int client, boolean read, boolean write,
			boolean execute) {
		// This passes false for selection, so it also clears the "use" flag on a matching host
		// entry.
		return setHostAuthorization(client, read, write, execute, false);
	}

	/**
	 * Method for host assignments. Use setHostAuthorization when using "new
	 * AgentAssignment" as Parameters
	 * 
	 * Sets authorizations to execute from specified client (server only).
	 * Another way to change authorizations is to work directly with the
	 * Entry objects. Retrieves them using {@link #iterator()} method.
	 * 
	 * @param client
	 *            Host number ID;
	 * @param read
	 *            Is the object viewable?
	 * @param write
	 *            Is the object editable?
	 * @param execute
	 *            Is the server executable from a client?
	 * @param selection
	 *            True, if this host should be used to execute the job
	 * @return True, if client authorization has been located;
	 */
	public boolean setHostAuthorization(int client, boolean read, boolean write,
			boolean execute, boolean selection) {
		for (int i = 0; i < list.size(); i++) {
			AuthorizationItem item = (AuthorizationItem) list.get(i);

			// Only the first entry with this number is updated. If the number is not found,
			// nothing changes and the result is false.
			if (item.client == client) {
				item.read = read;
				item.write = write;
				item.execute = execute;
				item.selection = selection;
				return true;
			}
		}
		return false;
	}
}
