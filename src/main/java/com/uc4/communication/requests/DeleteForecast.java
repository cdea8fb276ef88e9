package com.uc4.communication.requests;

import com.uc4.api.ForecastItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * This request deletes forecast items
 * 
 */
public class DeleteForecast extends XMLRequest {
	/** The Item to delete */
	private final ForecastItem item;
	/** Remove the item without check if in use */
	private final boolean force;
	/** The items to delete */
	private final List<ForecastItem> items;

	/**
	 * Creates the delete request for, depending on the parameters, a single forecast item
	 * 
	 * @param item
	 *            the item to delete
	 */
	public DeleteForecast(final ForecastItem item) {
		// With a single item, items stays null, and createRequest uses that to pick single mode.
		this.item = item;
		this.force = false;
		this.items = null;
	}

	/**
	 * Creates the delete request for, depending on the parameters, a single forecast item
	 * 
	 * @param item
	 *            the item to delete
	 * @param force
	 *            force removal of the item
	 */
	public DeleteForecast(final ForecastItem item, final boolean force) {
		this.item = item;
		this.force = force;
		this.items = null;
	}

	/**
	 * Creates the delete request for multiple forecast items
	 * 
	 * @param items
	 *            list of forecast items to delete
	 * @param force
	 *            force removal of the item
	 */
	public DeleteForecast(final List<ForecastItem> items, final boolean force) {
		this.item = null;
		this.items = items;
		this.force = force;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// A null items list means a single-item constructor was used. The list constructor
		// therefore needs a non-null list.
		if (items == null) {
			setRequestParameters(request, this.item.getId(), sessionInfo);

		} else {
			// The first item fills the request supplied by the caller. Every further item becomes
			// a sibling "request" under the same parent, all in group 1. An empty list fails at
			// get(0).
			setRequestParameters(request, items.get(0).getId(), sessionInfo);
			request.setAttribute("grp", "1");
			Element root = (Element) request.getParentNode();
			for (int i = 1; i < items.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				// Sibling elements set src explicitly from getSrc().
				req.setAttribute("src", getSrc());
				req.setAttribute("grp", "1");
				setRequestParameters(req, this.items.get(i).getId(), sessionInfo);
			}
		}
	}

	@Override
	protected String getSrc() {
		return "fh";
	}

	/**
	 * Sets the parameter in the XML request, which are needed for the request
	 * 
	 * @param request
	 *            the request to modify
	 * @param objectId
	 *            the objectId (idnr) of the object to set
	 * @param sessionInfo
	 *            the session information for the current session.
	 */
	private void setRequestParameters(Element request, final String objectId, final ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "deleteforecast");
		request.setAttribute("idnr", objectId);
		request.setAttribute("system", sessionInfo.getSystemName());
		request.setAttribute("client", sessionInfo.getClient());
		// Shared by the first and the sibling elements, so force adds DeleteOk to every one of
		// them.
		if (this.force) {
			request.setAttribute("DeleteOk", "YES");
		}

	}

}
