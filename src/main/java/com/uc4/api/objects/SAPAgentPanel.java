package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This panel can be used to assign various SAP control center {@link SAPConnection SAPConnections} to the
 * controlled and monitored SAP system.
 */
public class SAPAgentPanel {

	/**
	 * Keys of the OCV panel values; the XI connection is stored under the "PI" key.
	 */
	private static final String ABAP_CONNECTION = "ABAP";
	private static final String JAVA_CONNECTION = "JAVA";
	private static final String XI_CONNECTION = "PI";
	private static final String SLD_CONNECTION = "SLD";	
	
	// the OCV type of this panel
	private static final String OCV_TYPE = "5";
	private UC4ObjectName abapConnection;
	private UC4ObjectName xiConnection;
	private UC4ObjectName javaConnection;
	private UC4ObjectName sdlConnection;
	private boolean dirty;
	private OCVPanel panel;


	/**
	 * When the document has no HOST_R3 element, the panel and all connection names stay null, and
	 * hasValues reports false.
	 */
	protected SAPAgentPanel(XMLDocument host, ConnectionAttributes session) {
		Element attr = (Element) host.getElementsByTagName("HOST_R3").item(0);
		if (attr == null)
			return;
		panel = new OCVPanel(host, attr, session);
		abapConnection = new UC4ObjectName(panel.get(ABAP_CONNECTION));
		xiConnection = new UC4ObjectName(panel.get(XI_CONNECTION));
		javaConnection = new UC4ObjectName(panel.get(JAVA_CONNECTION));
		sdlConnection = new UC4ObjectName(panel.get(SLD_CONNECTION));
	}

	/**
	 * False when the loaded document had no HOST_R3 section; then store writes nothing.
	 */
	protected boolean hasValues() {
		return panel != null;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as ABAP connection. This information is optional.
	 *
	 */
	public UC4ObjectName getAbapConnection() {
		return abapConnection;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as ABAP connection. This information is optional.
	 *
	 */
	public void setAbapConnection(UC4ObjectName abapConnection) {
		this.abapConnection = abapConnection;
		dirty = true;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as XI connection. This information is optional.
	 *
	 */
	public UC4ObjectName getXiConnection() {
		return xiConnection;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as XI connection. This information is optional.
	 *
	 */
	public void setXiConnection(UC4ObjectName xiConnection) {
		this.xiConnection = xiConnection;
		dirty = true;
	}

	/**
	 * Returns the {@link SAPConnection} to be used for the {@link UC4Object} as HTTP/J2EE(Java) connection. This
	 * information is optional.
	 *
	 */
	public UC4ObjectName getJavaConnection() {
		return javaConnection;
	}

	/**
	 * Sets the {@link SAPConnection} to be used for the {@link UC4Object} as HTTP/J2EE(Java) connection.
	 *
	 */
	public void setJavaConnection(UC4ObjectName javaConnection) {
		this.javaConnection = javaConnection;
		dirty = true;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as SLD connection. This information is optional.
	 *
	 */
	public UC4ObjectName getSdlConnection() {
		return sdlConnection;
	}

	/**
	 * The {@link SAPConnection} to be used for the {@link UC4Object} as SLD connection. This information is optional.
	 *
	 */
	public void setSdlConnection(UC4ObjectName sdlConnection) {
		this.sdlConnection = sdlConnection;
		dirty = true;
	}

	/**
	 * Writes nothing when there was no HOST_R3 section or no setter was called. The panel values
	 * are updated first, then saved as OCV type 5 under HOST_R3/citpanel.
	 */
	protected void store(XMLDocument host, Element parent, ConnectionAttributes session) {
		if (panel == null || !dirty)
			return;
		panel.setValue(ABAP_CONNECTION, nameOf(abapConnection), false, true);
		panel.setValue(JAVA_CONNECTION, nameOf(javaConnection), false, true);
		panel.setValue(XI_CONNECTION, nameOf(xiConnection), false, true);
		panel.setValue(SLD_CONNECTION, nameOf(sdlConnection), false, true);
		Element hostr3 = host.createElement("HOST_R3");
		parent.appendChild(hostr3);
		Element citpanel = host.createElement("citpanel");
		hostr3.appendChild(citpanel);
		panel.save(host, citpanel, session, OCV_TYPE);
	}

	private static String nameOf(UC4ObjectName name) {
		return name == null ? "" : name.getName();
	}

}
