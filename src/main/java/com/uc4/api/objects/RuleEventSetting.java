/*
 * Holds the settings of an EVNT_IA element: a destination host, a store object name and a map of
 * named values. load reads them from XML, and store writes them back in the same layout, one VALUE
 * element with name and value attributes per map entry. The host text is read through removeToken
 * on "|", while store writes the host name as it is.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleEventSetting {

	private static final String ATTR_VALUE = "value";
	private static final String ATTR_NAME = "name";
	private static final String EVNT_IA = "EVNT_IA";
	private static final String VALUE = "VALUE";
	private static final String STORE = "STORE";
	private static final String VALUES = "VALUES";
	private static final String HOSTDST="HostDst";
	private static final String PIPE_SIGN="|";
	private UC4ObjectName storeName = new UC4ObjectName("");
	/**
	 * Keyed by name, so a duplicate VALUE name keeps the last value read. getEventKeyValues
	 * returns this map itself, so changes made through it are stored.
	 */
	private Map<String, String> values = new HashMap<>();
	private UC4HostName hostDst;


	/**
	 *
	 * @return name of rse
	 */
	public UC4ObjectName getStoreName() {
		return storeName;
	}


	public void setStoreName(UC4ObjectName storeName) {
		if (storeName.isEmpty()) throw new IllegalArgumentException("Store name must be provided");
		this.storeName = storeName;
	}


	/**
	 *
	 * @return map of event parameter names and values
	 */
	public Map<String, String> getEventKeyValues() {
		return values;
	}

	final void load(XMLDocument doc,Element eventIA) {
		String hostString=doc.getNodeValue(eventIA,HOSTDST);
		// If the text splits on "|", the first token is dropped and the second kept. Otherwise the
		// text is used whole.
		hostDst=new UC4HostName(removeToken(hostString,PIPE_SIGN));
		storeName = new UC4ObjectName(doc.getNodeValue(eventIA, STORE));
		// VALUES is looked up in the whole document rather than under eventIA, and the first match
		// is used.
		Element values = (Element) doc.getElementsByTagName(VALUES).item(0);
		loadValues(doc, values);
	}

	private String removeToken(String text, String token) {
		StringTokenizer st=new StringTokenizer(text,token);
		// The first token is discarded. If no second token follows, the original text is returned
		// unchanged.
		st.nextToken();
		return st.hasMoreTokens()?st.nextToken():text;
	}

	private void loadValues(XMLDocument doc, Element iaElement) {
		NodeList vs =iaElement.getElementsByTagName(VALUE);
		for (int i=0;i<vs.getLength();i++) {
			Element v=(Element) vs.item(i);
			values.put(v.getAttribute(ATTR_NAME), v.getAttribute(ATTR_VALUE));
		}
	}

	final void store(XMLDocument doc, Element objectElement) {
		Element ia = doc.createElement(EVNT_IA);
		objectElement.appendChild(ia);
		doc.appendTextChild(ia,HOSTDST,hostDst.getName());
		doc.appendTextChild(ia,STORE,storeName.getName());
		// appendTextChild with empty text creates the VALUES container that storeValues then
		// fills.
		Element values = doc.appendTextChild(ia, VALUES, "");
		storeValues(doc,values);
	}

	private void storeValues(XMLDocument doc, Element vs) {
		// HashMap iteration order is not insertion order, so entries may be written in a different
		// order than they were read.
		for (String key:values.keySet()) {
			// Each element is created from the owner document of vs so that it can be appended to
			// vs.
			Element v=vs.getOwnerDocument().createElement(VALUE);
			v.setAttribute(ATTR_NAME, key);
			v.setAttribute(ATTR_VALUE, values.get(key));
			vs.appendChild(v);
		}
	}


	/**
	 *set agent
	 * @param host agent name
	 */
	public void setHost(UC4HostName host) {
		// A null host is rejected here because store dereferences hostDst.
		if (host == null) throw new IllegalArgumentException("Agent name cannot be null");
		hostDst=host;

	}

	/**
	 * get agent name
	 */
	public UC4HostName getHost() {
		return hostDst;
	}
}
