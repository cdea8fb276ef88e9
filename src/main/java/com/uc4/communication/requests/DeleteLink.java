/*
 * Builds a "removeobject" request for one folder link or a list of links. Constructors reject any
 * item whose isLink is false, and the list form also rejects null or empty lists. createRequest
 * fills the given request from the single link or the first list entry. Each further entry gets
 * its own "request" element appended to the same parent.
 */
package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Delete the links.
 * <p>
 */
public class DeleteLink extends XMLRequest {

	/** Link item to be deleted. */
	private final FolderListItem link;

	/** List of link items to be deleted. */
	private final List<FolderListItem> links;

	/**
	 * Creates the delete request for link.
	 * 
	 * @param link
	 *            the link to delete
	 */
	public DeleteLink(final FolderListItem link) {
		if (!link.isLink()) {
			throw new IllegalArgumentException("FolderListItem is not a link");
		}
		this.link = link;
		this.links = null;
	}

	/**
	 * Creates the delete request for links.
	 * 
	 * @param links
	 *            the list of links to delete
	 */
	public DeleteLink(final List<FolderListItem> links) {

		// Because an empty list is refused here, links.get(0) in createRequest always finds an
		// entry.
		if ((links == null) || (links.size() == 0)) {
			throw new IllegalArgumentException("FolderListItem links missing");
		}

		// One non-link anywhere fails the whole constructor, so no partial list is stored.
		for (FolderListItem folderListItem : links) {
			if (!folderListItem.isLink()) {
				throw new IllegalArgumentException("FolderListItem is not a link");
			}
		}

		this.link = null;
		this.links = links;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// links is null only when the single-link constructor ran, which always sets link.
		if (this.links == null) {
			setRequestAttributes(request, this.link.getId(), this.link.getFolderID());
		} else {
			final FolderListItem folderListItem = this.links.get(0);
			setRequestAttributes(request, folderListItem.getId(), folderListItem.getFolderID());
			// Extra requests become siblings under the parent of the given element, not children
			// of it.
			Element root = (Element) request.getParentNode();
			for (int i = 1; i < this.links.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				final FolderListItem item = this.links.get(i);
				setRequestAttributes(req, item.getId(), item.getFolderID());
			}
		}
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Also writes src and grp on every element, including the first, so all entries share group
	 * "1" and src "oh"; contentid is the link's folder ID.
	 */
	private void setRequestAttributes(Element request, final String idnr, final String contentId) {
		request.setAttribute("contentid", contentId);
		request.setAttribute("grp", "1");
		request.setAttribute("idnr", idnr);
		request.setAttribute("name", "removeobject");
		request.setAttribute("src", getSrc());
	}

}
