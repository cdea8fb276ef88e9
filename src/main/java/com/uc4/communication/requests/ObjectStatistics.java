/*
 * Requests statistics either for an object name or for a user ID, optionally capped at a result
 * count, and wraps each returned row as a StatisticSearchItem. The constructor chosen decides what
 * createRequest sends and which src getSrc returns. handleContent fills the list. Before that,
 * size and iterator treat the list as empty, while the deprecated resultIterator returns null.
 */
package com.uc4.communication.requests;

import com.uc4.api.StatisticSearchItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObjectStatistics extends XMLRequest implements Iterable<StatisticSearchItem> {

	private UC4ObjectName name;
	private final int maxResult;
	private List<StatisticSearchItem> list;
	private String userID;
	
	/**
	 * With this value createRequest sends no maxNumber attribute.
	 */
	private static final int USE_DEFAULT_LIMIT = -1;

	private static final int MAX_LIMIT = 5000;

	public ObjectStatistics(UC4ObjectName name) {
		super();
		checkUC4ObjectName(name);
		this.name = name;
		this.maxResult = USE_DEFAULT_LIMIT;
	}

	public ObjectStatistics(UserListItem user) {
		super();
		this.userID = user.getID();
		this.maxResult = USE_DEFAULT_LIMIT;
	}

	public ObjectStatistics(UC4ObjectName name, int limit) {
		super();
		checkUC4ObjectName(name);
		// Accepts 1 to 5000 inclusive; for example, 0 or 5001 throws IllegalArgumentException.
		if (limit < 1 || limit > MAX_LIMIT) {
			throw new IllegalArgumentException("Limit out of allowed range (1-" + MAX_LIMIT + "):" + limit);
		}
		this.name = name;
		this.maxResult = limit;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getstatistics");
		// userID is set only by the user constructor, and it is sent as idnr in place of
		// objectName.
		if (userID != null) {
			request.setAttribute("idnr", userID);
		} else {
			request.setAttribute("objectName", name.getName());
		}
		if (maxResult != USE_DEFAULT_LIMIT) {
			request.setAttribute("maxNumber", Integer.toString(maxResult));
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Every row is flagged as a logging entry when the reply contains any STATISTICS_L
		// element; the same flag applies to all rows.
		boolean logging = doc.getElementsByTagName("STATISTICS_L").getLength() > 0;
		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		list = new ArrayList<>(rowsLen);
		for (int i = 0; i < rowsLen; i++) {
			list.add(new StatisticSearchItem((Element) rows.item(i), logging, session, doc));
		}
	}

	@Deprecated
	public Iterator<StatisticSearchItem> resultIterator() {
		if (list == null) {
			return null;
		}
		return list.iterator();
	}

	public int size() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	protected String getSrc() {
		// User statistics use src '*', and object statistics use 'oh'.
		return userID == null ? "oh" : "*";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	public Iterator<StatisticSearchItem> iterator() {
		if (list == null) {
			// Before any reply, returns an iterator over an empty list rather than null.
			return new ArrayList<StatisticSearchItem>(1).iterator();
		}
		return new NoRemoveIterator<>(list.iterator());
	}
}
