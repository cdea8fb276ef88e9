package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.CITEncryption;
import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to obtain a map of the values of all parameters of a connection.
 *
 */
public class GetRAConnectionValues extends XMLRequest {
	private final UC4ObjectName name;
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Creates the request.
	 * @param conName The name of the connection
	 */
	public GetRAConnectionValues(final UC4ObjectName conName) {
		checkUC4ObjectName(conName);
		this.name = conName;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getCitList");
		// The connection's name is sent as the type, with empty subtype and pattern, to ask for
		// the data of this one connection.
		request.setAttribute("type", name.getName());
		request.setAttribute("subtype", "");
		request.setAttribute("otype", "CONNECTIONDATA");
		request.setAttribute("pattern", "");
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		// The connection name is put in first, so a component with xmlName "CONNECTION_NAME" would
		// overwrite it. Later duplicate xmlNames also replace earlier ones.
		values.put("CONNECTION_NAME", name.getName());
		final NodeList items = doc.getElementsByTagName("component");
		final int len = items.getLength();
		for (int i = 0; i < len; i++) {
			final Element item = (Element) items.item(i);
			final String xmlName = item.getAttribute("xmlName");
			String value = item.getAttribute("value");
			// Only values marked enc="2" are decrypted, using the session; all other values are
			// stored unchanged.
			if (item.getAttribute("enc").equals("2")) {
				value = CITEncryption.decrypt(value, session);
			}
			values.put(xmlName, value);
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Returns a map of xml elements and their value. Encrypted values are
	 * decrypted before they are put into the map.
	 * 
	 * @return unmodifiable map of xml elements and their value.
	 */
	public Map<String, String> getValues() {
		return Collections.unmodifiableMap(values);
	}
}
