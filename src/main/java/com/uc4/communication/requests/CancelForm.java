package com.uc4.communication.requests;

import com.uc4.api.Form;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

public class CancelForm extends XMLRequest {
	
	private Form read;
	private List<Form> readForms;

	public CancelForm(Form read) {
		this.read = read;
	}

	public CancelForm(List<Form> readForms) {
		this.readForms = readForms;
	}

	/**
	 * Each cancel request requires an xReadForm source attribute which MUST equal the source attribute of the form to cancel. 
	 */
	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// A single form and a list of forms are mutually exclusive; the list is used whenever it
		// is set.
		if (readForms == null) {
			setRequestParameters(doc, request, read, sessionInfo);
		} else {
			// An empty list makes get(0) throw; the first form reuses the base request element.
			setRequestParameters(doc, request, readForms.get(0), sessionInfo);
			/* Set group indicator: */
			request.setAttribute("grp", "1");
			/* allocate root element of resulting XML */
			Element root = (Element) request.getParentNode();
			/* add more requests */
			for (int i = 1; i < readForms.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				setRequestParameters(doc, req, readForms.get(i), sessionInfo);
				/* Set group indicator: */
				req.setAttribute("grp", "1");
				req.setAttribute("src", getSrc());
			}
		}
	}
	
	/**
	 * Each call overwrites the root acv, so in a group the root keeps the acv of the last form.
	 */
	private void setRequestParameters(XMLDocument doc, Element request, Form read, ConnectionAttributes sessionInfo) {
		/* The request cannot be answered without 'acv' being set on the root element: */
		doc.getDocumentElement().setAttribute("acv", read.getAcv());
		/* The request cannot be answered without '@acv' being set on the request element: */
		request.setAttribute("name", "cancelread");
		request.setAttribute("acv", read.getAcv());

		Element xread = doc.createElement("xread");
		xread.setAttribute("acv", read.getAcv());
		xread.setAttribute("client", sessionInfo.getClient());
		xread.setAttribute("idnr", read.getIdnr());
		// The src comes from getSrc, so it always matches the "eh" source that the cancel needs.
		xread.setAttribute("src", getSrc());
		xread.setAttribute("system", sessionInfo.getSystemName());
		request.appendChild(xread);
	}

}
