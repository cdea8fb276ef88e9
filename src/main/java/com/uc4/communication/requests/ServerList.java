/*
 * Builds a "getserverlist" request with source "prm", then turns every "row" element of the reply
 * into a ServerListItem. iterator and size read the list that the last handled reply left.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request for the list of servers
 *
 */
public class ServerList extends XMLRequest implements Iterable<ServerListItem>{

	/**
	 * Starts empty so that iterator and size work before any reply arrives; handleContent replaces
	 * the list rather than adding to it.
	 */
	private ArrayList<ServerListItem> list = new ArrayList<ServerListItem>(0);
	
	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getserverlist");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// getElementsByTagName matches rows at any depth of the reply, not only direct children.
		NodeList rows = doc.getElementsByTagName("row");
		int listLen = rows.getLength();
		list = new ArrayList<ServerListItem>(listLen);
		for(int i = 0; i < listLen; i++){
			Element row = (Element)rows.item(i);
			list.add(new ServerListItem(row, session));
		}
	}

	/**
	 * returns an iterator for the request
	 */
	@Override
	public Iterator<ServerListItem> iterator() {
		return list.iterator();
	}
	
	/**
	 * Amount of items returned
	 * @return
	 */
	public int size(){
		return list.size();
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	
}
