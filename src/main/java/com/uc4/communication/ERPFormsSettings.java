package com.uc4.communication;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The ERPFormsSettings store the settings from within the stored Desktop that
 * relate to the ERP Forms toolbox. It is constructed automatically upon login
 * by the {@link com.uc4.communication.Connection Connection} and can be
 * accessed in the
 * {@link com.uc4.communication.Connection#getSettings() Connection#getSettings()}.
 *
 */
public class ERPFormsSettings {

	private UC4ObjectName defaultLogin;
	private boolean peopleSoftWorkOffline;

	ERPFormsSettings(XMLDocument doc) {

		// get the elements
		Element forms = (Element) doc.getElementsByTagName("ERPFORMS").item(0);

		// An ErpDefLogin with no text still gives a UC4ObjectName, so defaultLogin is not null
		// after construction.
		defaultLogin = new UC4ObjectName(doc.getNodeValue(forms, "ErpDefLogin"));
		peopleSoftWorkOffline = doc.getBooleanValue(forms, "Ps_1");

	}

	/**
	 * Returns the default login for the AE Object forms.
	 * 
	 * @return default login
	 */
	public UC4ObjectName getDefaultLogin() {
		return defaultLogin;
	}

	/**
	 * Sets the new default login for the AE object forms. The login is used
	 * when executing an automator form. Passing <i>null</i> sets an empty
	 * login.
	 * 
	 * @param defaultLogin
	 *            new default login.
	 */
	public void setDefaultLogin(UC4ObjectName defaultLogin) {

		// A null argument becomes an empty-name login rather than null. This keeps store(), which
		// calls defaultLogin.getName(), from throwing.
		if (defaultLogin == null) {
			this.defaultLogin = new UC4ObjectName("");
		}
		else {
			this.defaultLogin = defaultLogin;
		}

	}

	/**
	 * Returns the value of the "PeopleSoft Work Offline" toggle. See
	 * {@link #setPeopleSoftWorkOffline(boolean) setPeopleSoftWorkOffline} for
	 * details.
	 * 
	 * @return value of the PeopleSoft Work Offline toggle
	 */
	public boolean isPeopleSoftWorkOffline() {
		return peopleSoftWorkOffline;
	}

	/**
	 * Set the "PeopleSoft Work Offline" Toggle. When this is <i>true</i> the
	 * PeopleSoft form is automatically retreived from the server. It should be
	 * set <i>false</i> if a new version of the form shall be used.
	 * <p>
	 * The toggle should be set to <i>true</i> when using this API since a local
	 * compiler is not available.
	 * <p>
	 * The PeopleSoft Work Offline flag is stored in the desktop and read
	 * upon login.
	 * 
	 * @param peopleSoftWorkOffline
	 *            new value of the toggle
	 */
	public void setPeopleSoftWorkOffline(boolean peopleSoftWorkOffline) {
		this.peopleSoftWorkOffline = peopleSoftWorkOffline;
	}

	/**
	 * Adds the ERP Settings into a Document.
	 * 
	 * @param doc
	 *            the Document which shall contain the ERPFORMS Node
	 * @param parent
	 *            the Element that the ERPFORMS Node shall be attached to. Can
	 *            be the SETTINGS Node or the DESKTOP Node.
	 */
	void store(XMLDocument doc, Element parent) {

		Element forms = doc.createElement("ERPFORMS");
		parent.appendChild(forms);

		// Written under the same tag names the constructor reads, so a stored desktop can be read
		// back in.
		doc.appendTextChild(forms, "ErpDefLogin", defaultLogin.getName());
		doc.appendTextChild(forms, "Ps_1", peopleSoftWorkOffline);

	}

}
