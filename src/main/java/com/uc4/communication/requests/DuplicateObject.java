package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Duplicates a UC4 object (or saves a UC4 object under a new name).
 */
public class DuplicateObject extends XMLRequest {

	private final UC4ObjectName name;
	private final UC4ObjectName newName;
	private final IFolder folder;
	private String id;
	private UC4Object obj;

	/**
	 * Duplicates an object with a given new name
	 *
	 * @param name
	 *            Name of the object to duplicate
	 * @param newName
	 *            New object name
	 * @param folder
	 *            Folder to save the new object into
	 *
	 */
	public DuplicateObject(UC4ObjectName name, UC4ObjectName newName,
			IFolder folder) {
		// One constructor fills name, the other fills obj; the null obj in createRequest and
		// handleContent picks which request form is sent.
		checkUC4ObjectName(name);
		checkUC4ObjectName(newName);
		this.name = name;
		this.newName = newName;
		this.folder = folder;
		this.obj = null;
	}

	/**
	 * Saves a given UC4Object with a new name. This is similar to the "Save As
	 * ..." feature in the UI.
	 *
	 * @param object
	 *            Object to save as
	 * @param newName
	 *            New object name
	 * @param folder
	 *            Folder to save the new object into
	 * @throws IllegalArgumentException
	 *             If <var>object</var> is null
	 */
	public DuplicateObject(UC4Object object, UC4ObjectName newName,
			IFolder folder) throws IllegalArgumentException {
		if (object == null) {
			throw new IllegalArgumentException("Object must not be null");
		}

		checkUC4ObjectName(newName);
		this.obj = object;
		this.newName = newName;
		this.folder = folder;
		this.name = null;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {

		if (obj == null) {
			request.setAttribute("name", "dupliobject");
			request.setAttribute("objectName", name.getName());
			request.setAttribute("dupliName", newName.getName());
			// folder is not checked here; a null folder only fails when the request is built.
			request.setAttribute("contentid", folder.getId());
		} else {
			// The save-as form names the source by its IDNR instead of by name.
			request.setAttribute("name", "saveas");
			request.setAttribute("newname", newName.getName());
			request.setAttribute("idnr", obj.getIdnr());
			request.setAttribute("contentid", folder.getId());
		}

	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Expects a quitt element in the reply; without one, item(0) is null and reading its
		// attributes fails.
		Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
		this.id = quitt.getAttribute("id");

		if (obj != null) {

			String nameRet = quitt.getAttribute("name");
			String modcnt = quitt.getAttribute("modcnt");
			// Only the save-as form updates the caller's object, using the id, name and
			// modification count from the reply.
			obj = (new Helper()).update4Object(obj, id, nameRet, modcnt);
		}

	}

	/**
	 * Returns the IDNR of the duplicated object, or null if the request has
	 * not been answered.
	 */
	public String getID() {
		return id;
	}

	/**
	 * Allows this request to be sent in client 0.
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Gives access to the updateUC4Object method of the ObjectFactory.
	 *
	 */
	static class Helper extends ObjectFactory {
		UC4Object update4Object(UC4Object obj, String idnr, String name,
				String modcnt) {
			return super.updateUC4Object(obj, idnr, name, modcnt);
		}
	}
}
