package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This {@link UC4Object} represents an SAP connection which uses either
 * RFC or HTTP connection attributes.
 */
public class SAPConnection extends UC4Object
{
	/**
	 * OCV type used when saving the RFC attributes; HTTP attributes are saved with type "1".
	 */
	private static final String OCV_TYPE = "2";
	private Header header;
	private ConnectionTyp connectionType;
	private SAPConnectionRFC rfc;
	private SAPConnectionHTTP http;
	
    public enum ConnectionTyp {
        HTTP, RFC 
    }
    
    @Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		if  (isHTTP(doc))
			connectionType = ConnectionTyp.HTTP;
		else
			connectionType = ConnectionTyp.RFC;
		// Both attribute sets are loaded whatever the type, so switching the connection type keeps
		// the values of the other one.
		http = new SAPConnectionHTTP(doc, session);
		rfc = new SAPConnectionRFC(doc, session);

	}
    
    private static boolean isHTTP(XMLDocument doc) {
		Element attr = (Element) doc.getElementsByTagName("CONN_ATTR_R3").item(0);
    	// Any HTTP value above zero selects HTTP; zero or a negative value gives RFC.
    	return doc.getNodeValueInt(attr, "HTTP") > 0; 
    }

    /** Returns the currently used connection type */
	public ConnectionTyp getConnectionType() {
		return connectionType;
	}

	/** Sets the connection attributes to be used. */
	public void setConnectionType(ConnectionTyp connectionType) {
		// Only the attributes matching this type are written by storeContent.
		this.connectionType = connectionType;
	}

	/** Returns the mandatory header information of the connection */
	public Header header() {
		return header;
	}

	/** Returns the RFC connection attributes which can be used if the {@link #connectionType} equals {@link ConnectionTyp#RFC} */
	public SAPConnectionRFC rfc() {
		return rfc;
	}

	/** Returns the HTTP connection attributes which can be used if the {@link #connectionType} equals {@link ConnectionTyp#HTTP} */
	public SAPConnectionHTTP http() {
		return http;
	}

	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		Element attr = doc.createElement("CONN_ATTR_R3");
		objectElement.appendChild(attr);
		// The RFC and HTTP flags are written as opposites, so exactly one is true.
		doc.appendTextChild(attr, "RFC", connectionType.equals(ConnectionTyp.RFC));
		doc.appendTextChild(attr, "HTTP", connectionType.equals(ConnectionTyp.HTTP));
		Element panel = doc.createElement("citpanel");
		attr.appendChild(panel);
		panel.setAttribute("type", "3");
		// Only the set matching the current type is stored; the other is left out of the request.
		if  (connectionType.equals(ConnectionTyp.RFC))
			rfc.store(doc, objectElement, sessionInfo, OCV_TYPE);
		else
			http.store(doc, objectElement, sessionInfo, "1");
	}

	@Override
	public boolean isExecutable() {
		return false;
	}


}
