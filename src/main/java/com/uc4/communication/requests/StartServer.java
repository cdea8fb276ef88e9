/*
 * Builds start_server requests either for one server name or for the names of a list of server
 * items. The constructor checks each name against a 38-character limit before the request is
 * built. With a list, the first name fills the request element passed in, and each further name
 * gets a sibling request element appended to that element's parent.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Starts one or more servers.
 *
 */
public class StartServer extends XMLRequest
{
	/**
	 * Exactly one of name and names is set, depending on the constructor used, and createRequest
	 * tells them apart by names == null.
	 */
	private String name;
	private List<String> names;

	public StartServer(String name)
	{
		checkServerNameLength(name);
		this.name = name;
	}

	public StartServer(List<ServerListItem> serverListItems)
	{
		names = new ArrayList<String>();

		for (ServerListItem server : serverListItems)
		{
			String name = server.getName();
			checkServerNameLength(name);
			names.add(name);
		}
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		if (names == null)
		{
			setRequestAttributes(request, this.name);
		}
		else
		{
			// An empty list throws IndexOutOfBoundsException here, because get(0) runs before the
			// loop.
			setRequestAttributes(request, names.get(0));

			Element root = (Element) request.getParentNode();
			for (int i = 1; i < names.size(); i++)
			{
				Element req = doc.createElement("request");
				root.appendChild(req);
				// Each extra request element gets the same src value as getSrc, prm.
				req.setAttribute("src", getSrc());

				String name = names.get(i);
				setRequestAttributes(req, name);
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	private void setRequestAttributes(Element request, String name)
	{
		request.setAttribute("name", "start_server");
		request.setAttribute("objectName", name);
	}

	private void checkServerNameLength(String name)
	{
		// A 38-character name passes, while a 39-character name throws.
		if (name.length() > 38)
			throw new IllegalArgumentException("Server name too long (38):" + name.length());
	}
}
