/*
 * Renames a forecast item with a "renameobject" request whose body is a preprenameobject element
 * holding a rename element with the new name. The session supplies the client and system name, and
 * the item supplies the id and current name, which are placed on both the request and the inner
 * element.
 */
package com.uc4.communication.requests;

import com.uc4.api.ForecastItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class RenameForecast extends XMLRequest
{

	private final ForecastItem item;
	private final String newName;

	public RenameForecast(ForecastItem item, String newName)
	{
		this.item = item;
		this.newName = newName;
	}

	@Override
	protected String getSrc()
	{
		return "fh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "renameobject");
		request.setAttribute("contentid", "");
		request.setAttribute("client", sessionInfo.getClient());
		
		// Attention: Order of Elements is crucial!
		Element preprenameobject = doc.createElement("preprenameobject");
		preprenameobject.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("contentid", "");
		preprenameobject.setAttribute("src", getSrc());
		preprenameobject.setAttribute("system", sessionInfo.getSystemName());
		
		// The request gets preprenameobject as its child before the rename element and its newname
		// text are nested inside it.
		request.appendChild(preprenameobject);
		
		Element rename = doc.createElement("rename");
		preprenameobject.appendChild(rename);
		
		// Attention: Order of Elements is crucial!
		doc.appendTextChild(rename, "newname", newName);
		request.setAttribute("idnr", item.getId());
		preprenameobject.setAttribute("idnr", item.getId());
		preprenameobject.setAttribute("name", item.getName());
	}
}
