package com.uc4.communication;

import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * 
 * This class allows for creating folders in the repository. See
 * {@link com.uc4.api.objects.Folder Folder} for details.
 *
 */
public class CreateFolder extends XMLRequest {

	/**
	 * Set by the constructor and read only in createRequest; the parent folder and template both
	 * come from it.
	 */
	private CreateObject co;
	private String id;

	@Override
	protected String getSrc() {
		return "oh";
	}

	/**
	 * Creates a new CreateFolder request. This is used internally by
	 * {@link com.uc4.communication.requests.CreateObject CreateObject}.
	 * 
	 * @param co
	 *            the CreateObject that caused this request to be build.
	 */
	public CreateFolder(CreateObject co) {
		this.co = co;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("name", "newfolder");
		// The new folder is created inside the folder held by the CreateObject, copying the
		// template given by its idnr.
		request.setAttribute("contentid", co.getFolder().getId());
		request.setAttribute("idnr", co.getTemplate().getIdnr());

	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

		Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
		// Only the first quitt element is read. If the reply has none, item(0) is null and this
		// line throws.
		id = quitt.getAttribute("id");

	}

	/**
	 * Returns the id of the newly created folder after this request has been
	 * executed. This is the global, numeric id.
	 * 
	 * @return id of the folder
	 */
	public String getId() {
		return id;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
