/*
 * Submits a filled-in form. The constructor rejects a form that has already been sent or that
 * contains any invalid item, then marks the form sent, so a Form can be wrapped only once.
 * createRequest sends a setread request with an xread element carrying the form's acv and idnr
 * plus session details. Under it, a read element holds one text child per item that has an id.
 */
package com.uc4.communication.requests;

import com.uc4.api.Form;
import com.uc4.api.IFormItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Iterator;

import org.w3c.dom.Element;

public class SubmitForm extends XMLRequest
{
	private Form form;

	public SubmitForm(Form form)
	{
		if (form.isSent())
			throw new IllegalStateException("This form has already been submitted.");

		Iterator<IFormItem> it = form.iterator();
		while (it.hasNext())
		{
			IFormItem item = it.next();
			if (!item.isValid())
			{
				throw new IllegalArgumentException("Invalid form. Fill out before sending");
			}
		}

		// The flag is set at construction, before anything is sent, so a second SubmitForm for the
		// same form throws IllegalStateException even if this one never goes out.
		form.setSentFlag();
		this.form = form;
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		// The form's acv appears on the document root, the request and the xread element alike.
		doc.getDocumentElement().setAttribute("acv", form.getAcv());

		request.setAttribute("name", "setread");
		request.setAttribute("acv", form.getAcv());
		request.setAttribute("param", "");

		Element xread = doc.createElement("xread");
		xread.setAttribute("acv", form.getAcv());
		// The client is prefixed with 000, so client 12 becomes 00012.
		xread.setAttribute("client", "000" + sessionInfo.getClient());
		xread.setAttribute("idnr", form.getIdnr());
		xread.setAttribute("src", getSrc());
		xread.setAttribute("session", sessionInfo.getSessionId());
		xread.setAttribute("system", sessionInfo.getSystemName());
		request.appendChild(xread);

		Element read = doc.createElement("read");
		xread.appendChild(read);
		Iterator<IFormItem> it = form.iterator();
		while (it.hasNext())
		{
			IFormItem item = it.next();
			// Items without an id are skipped and add no child to read.
			if (item.getId() != null)
				doc.appendTextChild(read, item.getId(), item.getValue());
		}
	}
}
