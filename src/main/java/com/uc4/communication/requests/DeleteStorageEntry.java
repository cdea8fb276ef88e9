package com.uc4.communication.requests;

import com.uc4.api.objects.ResourceItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Implements the delete request for storage entrys.
 * <p>
 */
public class DeleteStorageEntry extends com.uc4.communication.requests.XMLRequest {

	/** ID of the entry to delete. */
	private String idnr;

	/** ID of the parent entry. */
	private String parentIdnr;

	/**
	 * Creates the request to delete the storage entry.
	 * 
	 * @param entry
	 *            the item to delete
	 */
	public DeleteStorageEntry(final ResourceItem entry) {
		// A null entry is rejected. Both IDs are read once here, so later changes to the entry do
		// not alter the request.
		if (entry == null) {
			throw new IllegalArgumentException("ResourceItem cannot be null");
		}
		this.parentIdnr = entry.getParentIdnr();
		this.idnr = entry.getIdnr();
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// ParentAlias is always sent as an empty string; only the two IDs identify the entry.
		request.setAttribute("ParentAlias", "");
		request.setAttribute("name", "deleteStoreItem");
		request.setAttribute("idnr", this.idnr);
		request.setAttribute("parentIdnr", this.parentIdnr);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
