/*
 * Builds a request that closes one object held by the caller. It names the object by idnr when one
 * is present, otherwise by name, and always sends its access value.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Closes a UC4Object.
 *
 */
public class CloseObject extends XMLRequest {

	private UC4Object object;

	/**
	 * @param mon	The object to close
	 */
	public CloseObject(UC4Object mon) {
		// A null object is refused here so createRequest can read it without checks.
		if (mon == null)
			throw new IllegalArgumentException("UC4 Object cannot be null");

		object = mon;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "closeobject");

	    // Only one identifier is sent: objectName when getIdnr() has length zero, idnr otherwise.
	    if (object.getIdnr().length() == 0) {
	        request.setAttribute("objectName", object.getName());
	    } else {
	        request.setAttribute("idnr", object.getIdnr());
	    }

		request.setAttribute("access", object.getAccess());
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
