package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.DocuContainer;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Command class to get the docu elements for an extended object from the server.
 */
public class GetObjectDocu extends XMLRequest {
	private final UC4ObjectName name;
	private final IFolder folder;

	@Override
	protected String getSrc() {
		return "oh";
	}

	/**
	 * Constructs the request for the document container of the specified object.
	 * 
	 * @param name Name of the object for which the container should get received
	 */
	public GetObjectDocu(final UC4ObjectName name) {
		checkUC4ObjectName(name);
		this.name = name;
		this.folder = null;
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getobjectdocu");
		// The folder is always null in the only constructor, so the request is always addressed by
		// object name.
		if (folder != null) {
			request.setAttribute("idnr", folder.getId());
		} else {
			request.setAttribute("objectName", name.getName());
		}
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		// The container is only set once a reply has been handled; before that, docu() returns
		// null.
		docu = new Helper().createDocu(doc);
	}

	// restricts access to ObjectFactory
	static class Helper extends ObjectFactory {
		DocuContainer createDocu(final XMLDocument doc) {
			return super.createDocuContainer(doc);
		}
	}

	private DocuContainer docu;

	/**
	 * Returns the object docu container
	 * 
	 * @return extended object detail container
	 */
	public DocuContainer docu() {
		return docu;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
