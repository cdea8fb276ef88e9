/*
 * Sends a "getuserlist" request under source "prm", with an inactive flag, and turns each "row"
 * element of the reply into a UserListItem that iteration and size read. The flag must be set
 * before sending, since createRequest reads it then. Until a reply is handled, the list is empty
 * and size returns 0.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserList extends XMLRequest implements Iterable<UserListItem>
{
	private ArrayList<UserListItem> list = new ArrayList<>(0);
	private boolean includeInactiveUsers;
	
	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest( XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getuserlist");
		// The field starts false, so inactive users are left out ("0") unless the setter is called
		// first.
		request.setAttribute("inactive", includeInactiveUsers ? "1" : "0");
	}

	@Override
	protected void handleContent( XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		// Replaces the list rather than appending to it, so handling a later reply drops rows kept
		// from an earlier one.
		list = new ArrayList<>();
		int listLen = rows.getLength();
		for (int i = 0; i < listLen; i++)
		{
			Element row = (Element) rows.item(i);
			list.add(new UserListItem(row, session));
		}
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
	
	@Override
	public Iterator<UserListItem> iterator()
	{
		return list.iterator();
	}
	
	public int size()
	{
		return list.size();
	}
	
	public boolean includeInactiveUsers()
	{
		return includeInactiveUsers;
	}
	
	public void setIncludeInactiveUsers( boolean inactive)
	{
		includeInactiveUsers = inactive;
	}

}
