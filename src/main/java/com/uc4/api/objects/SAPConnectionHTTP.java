/*
 * Exposes the HTTP attributes of an SAP connection through an OCVPanel built from the CONN_R3_HTTP
 * element, with each getter and setter reading or writing one named panel value. store then writes
 * a fresh CONN_R3_HTTP element with a citpanel child and saves the panel there.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class SAPConnectionHTTP {

	private static final String URL = "httpUrl";
    private static final String USER = "httpUserid";
    private static final String PASS = "httpPassword";
	private static final String LOGIN = "Login";

	/**
	 * Holds every HTTP value; setters only change this panel, and nothing reaches a document until
	 * store runs.
	 */
	private final OCVPanel ocv;

	protected SAPConnectionHTTP(XMLDocument doc, ConnectionAttributes session) {
		Element http = (Element) doc.getElementsByTagName("CONN_R3_HTTP").item(0);
		ocv = new OCVPanel(doc, http, session);
	}
	
	public String getURL() {
		return ocv.get(URL);
	}

	public String getUser() {
		return ocv.get(USER);
	}

	public void setURL(String url) {
		ocv.setValue(URL, url, false, true);
	}

	public void setUser(String user) {
		ocv.setValue(USER, user, false, true);
	}

	public void setPassword(String pass) {
		ocv.setValue(PASS, pass, false, true);
	}
	
	public void setLogin(UC4ObjectName login) {
		// The value saved is toString() of the name, and a null login throws NullPointerException
		// here.
		ocv.setValue(LOGIN, login.toString(), false, true);
	}

	public UC4ObjectName getLogin() {
		String login = ocv.get(LOGIN);
		// A null lookup result yields null rather than an empty name.
		return login == null ? null : new UC4ObjectName(login);
	}

	
	/**
	 * The caller supplies the panel type; SAPConnection passes "1".
	 */
	protected void store(XMLDocument doc, Element objectElement, ConnectionAttributes session,
			String ocvType) {
		Element http = doc.createElement("CONN_R3_HTTP");
		objectElement.appendChild(http);
		Element citpanel = doc.createElement("citpanel");
		http.appendChild(citpanel);
		ocv.save(doc, citpanel, session, ocvType);
	}

}
