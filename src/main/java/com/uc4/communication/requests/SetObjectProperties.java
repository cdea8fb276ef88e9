package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ObjectAuthorizations;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A request SetObjectProperties to retrieve the request for setting the properties for specified object.
 * <p>Please pass to <code>SetObjectProperties</code> the name of object for which properties are to be changed</p>
 *
 */

public class SetObjectProperties extends XMLRequest {

	private UC4ObjectName name;
	/**
	 * Defaults to a fresh ObjectAuthorizations, so a request that never receives authorizations
	 * still sends that default set.
	 */
	private ObjectAuthorizations authorizations = new ObjectAuthorizations();

	/**
	 * Constructor - Creates new instance of request for setting object properties for specified object
	 * @param name UC4 object name
	 * @throws IllegalArgumentException if the object name is null
	 */
	public SetObjectProperties(UC4ObjectName name) {
		if (name == null) {
			throw new IllegalArgumentException("Name must not be null");
		}
		checkUC4ObjectName(name);
		this.name = name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSrc() {
		return "oh";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setobjproperties");
		request.setAttribute("objectName", name.getName());
		Element objProp = doc.createElement("OBJPROPERTIES");
		request.appendChild(objProp);

		// ObjectFactory writes the authorizations through a protected method; Helper subclasses it
		// only to reach that method from here.
		new Helper().saveObjAuthorizations(doc, objProp, this.authorizations);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	/**
	 * Sets the ObjectAuthorizations data container
	 * @param objAuthorizations ObjectAuthorizations
	 */
	public void setObjectAuthorizations(ObjectAuthorizations objAuthorizations)
	{
		// The argument is not checked for null; a null value is passed on to the serializer when
		// the request is built.
		this.authorizations = objAuthorizations;
	}

	static class Helper extends ObjectFactory {
		void saveObjAuthorizations(XMLDocument doc, Element el, ObjectAuthorizations objAuth) {
			saveObjectAuthorizations(doc, el, objAuth);
		}
	}

}
