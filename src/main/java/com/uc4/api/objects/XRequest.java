package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * XRequest
 */
public class XRequest extends UC4Object {
	private Header header;

	// Action
	private String act;

	// XML Request Definition
	private String xreq;

	// XML Compare Definition
	private String xcmp;

	// XML Presentation Definition
	private String xgui;

	// Presentation
	private String gui;

	// Get 
	private String get;

	// Set 
	private String set;

	// Expression
	private String exp;

	/**
	 * Each setter ignores null and sets its flag. storeContent writes only flagged, non-null
	 * parts, so loaded but unchanged parts are never written back.
	 */
	private boolean isXreqDirty, isXcmpDirty, isXguiDirty, isGuiDirty, isGetDirty, isSetDirty, isExpDirty, isActDirty;

	/**
	 * Get action
	 *
	 * @return action
	 */
	public String getAct() {
		return act;
	}

	/**
	 * @param act action to set / <b>null</b> is ignored
	 */
	public void setAct(String act) {
		if (act != null) {
			this.act = act;
			isActDirty = true;
		}
	}

	/**
	 * Get XML request definition
	 *
	 * @return XML request definition
	 */
	public String getXreq() {
		return xreq;
	}

	/**
	 * @param xreq xreq String to set / <b>null</b> is ignored
	 * <pre>{@code
	 *    StringBuilder strXreq = new StringBuilder();
	 *    strXreq.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
	 *    strXreq.append("<request xml_version=\"4.4.6\">");
	 *    strXreq.append("  <input_req>");
	 *    strXreq.append("    <a id=\"MYAGENT\" name=\"MYAGENT\" />");
	 *    strXreq.append("    <f id=\"FILES\" enum_values=\"All|Regular|Symbolic Link|Hard Link|Socket|Directory|End of File|Named Pipe Special|Unknown End of File\" default_value =\"All\" merk=\"y\" />");
	 *    strXreq.append("  </input_req>");
	 *    strXreq.append("</request>");
	 *
	 * 	  xrequest.setXreq(strXreq.toString());
	 * }</pre>
	 */
	public void setXreq(String xreq) {
		if (xreq != null) {
			this.xreq = xreq;
			this.isXreqDirty = true;
		}
	}

	/**
	 * Get XML compare definition
	 *
	 * @return XML compare definition
	 */
	public String getXcmp() {
		return xcmp;
	}

	/**
	 * @param xcmp xcmp string to set / <b>null</b> is ignored
	 */
	public void setXcmp(String xcmp) {
		if (xcmp != null) {
			this.xcmp = xcmp;
			this.isXcmpDirty = true;
		}
	}

	/**
	 * Get XML Presentation definition
	 *
	 * @return XML Presentation definition
	 */
	public String getXgui() {
		return xgui;
	}

	/**
	 * @param xgui xgui definition string to set / <b>null</b> is ignored
	 */
	public void setXgui(String xgui) {
		if (xgui != null) {
			this.xgui = xgui;
			this.isXguiDirty = true;
		}
	}

	/**
	 * @param gui String to set / <b>null</b> is ignored
	 * <pre>{@code
	 *    StringBuilder strGui = new StringBuilder();
	 *	  strGui.append("dialog1.title=File Selection\ndialog1.show=any\n");
	 *	  strGui.append("fields_dialog1.row10.VARIABLE=FILES\n");
	 *	  strGui.append("fields_dialog1.row10.COL(uc4=14,length=10,type.list=All|Regular|Symbolic Link|Hard Link|Socket|Directory|End of File|Named Pipe Special|Unknown End of File)=FILES\n");
	 *	  strGui.append("fields_dialog1.row10.COL(label,length=40,default=>Files to be returned)= &File Name :&\n");
	 *	  strGui.append("fields_dialog1.row10.COL(uc4=100,length=40,type.numeric=0)=FILES");
	 *
	 * 	  xrequest.setGui(strGui.toString());
	 * }</pre>
	 */
	public void setGui(String gui) {
		if (gui != null) {
			this.gui = gui;
			this.isGuiDirty = true;
		}
	}

	/**
	 * Only for XRequest Objects of type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @param get get <scri> content
	 */
	public void setGet(String get) {
		if (get != null) {
			this.get = get;
			this.isGetDirty = true;
		}
	}

	/**
	 * Only for XRequest Objects of type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @param set set <scri> content
	 */
	public void setSet(String set) {
		if (set != null) {
			this.set = set;
			this.isSetDirty = true;
		}
	}

	/**
	 * Script of type expression defined within &lt;exp&gt;&lt;/exp&gt;
	 *
	 * @param exp &lt;exp&gt; String
	 * <pre>
	 * {@code
	 * {(complex)[,parameter]=[string][escape_chars][main[,part]][,pattern]=[string][/escape_chars]}
	 *
	 * The values of the macros are written as usual.
	 * To check if the miscellaneous variable MCO contains the text JOB
	 * at any position you write
	 * {(complex)=[string][main][,substr]=[JOB][/string]}
	 * To check if the file name equals PROD.BILLS you write
	 * {(complex)=[string][main][,equal]=[PROD.BILLS][/string]}
	 *
	 * To retrieve for instance the first or the third part of the file name PROD.BILLS.Y2K
	 * you write:
	 * {(complex)=[string][main,part][,1][/string]}
	 * {(complex)=[string][main,part][,3][/string]}
	 * </pre>
	 */
	public void setExp(String exp) {
		if (exp != null) {
			this.exp = exp;
			this.isExpDirty = true;
		}
	}

	/**
	 * Only for XRequest Objects of client type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @return script
	 */
	public String getGui() {
		return gui;
	}

	/**
	 * Only for XRequest Objects of client type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @return get script
	 */
	public String getGet() {
		return get;
	}

	/**
	 * Only for XRequest Objects of client type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @return set script
	 */
	public String getSet() {
		return set;
	}

	/**
	 * Only for XRequest Objects of client type:<br>
	 * <ul>
	 * <li>API</li>
	 * <li>CommandLine</li>
	 * <li>FTP</li>
	 * <li>SNMP_GET_REQUEST</li>
	 * <li>WebProtocol</li>
	 * <li>WEB_SERVICE_CALL</li>
	 * </ul>
	 *
	 * @return expression script
	 */
	public String getExp() {
		return exp;
	}

	// Inherited
	@Override
	public boolean isExecutable() {
		// Always executable, whatever the request's type.
		return true;
	}

	// Get Header
	public Header header() {
		return header;
	}

	// Load XREQUEST Object
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// Get Header
		this.header = new Header(doc);

		// GUI, GET, SET and EXP
		Element guiElement = (Element) doc.getElementsByTagName("GUI").item(0);
		if (guiElement != null)
			this.gui = doc.getNodeValue(guiElement, "PSCRI");
		Element getElement = (Element) doc.getElementsByTagName("GET").item(0);
		if (getElement != null)
			this.get = doc.getNodeValue(getElement, "OSCRI");
		Element setElement = (Element) doc.getElementsByTagName("SET").item(0);
		if (setElement != null)
			this.set = doc.getNodeValue(setElement, "SSCRI");
		Element expElement = (Element) doc.getElementsByTagName("EXP").item(0);
		if (expElement != null)
			this.exp = doc.getNodeValue(expElement, "ESCRI");

		// Get ACT
		Element actElement = (Element) doc.getElementsByTagName("ACT").item(0);
		if (actElement == null)
			return;
		this.act = doc.getNodeValue(actElement, this.getScriptChildElementName());

		// XGUI
		Element xguiElement = (Element) doc.getElementsByTagName("XGUI").item(0);
		if (xguiElement == null)
			return;
		this.xgui = doc.getNodeValue(xguiElement, this.getXmlChildElementName());

		// XREQ
		Element xreqElement = (Element) doc.getElementsByTagName("XREQ").item(0);
		if (xreqElement == null)
			return;
		this.xreq = doc.getNodeValue(xreqElement, this.getXmlChildElementName());

		// XCMP
		Element xcmpElement = (Element) doc.getElementsByTagName("XCMP").item(0);
		if (xcmpElement == null)
			return;
		this.xcmp = doc.getNodeValue(xcmpElement, this.getXmlChildElementName());
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Store Header
		this.header.store(doc, objectElement);

		// ACT.
		if (isActDirty && this.act != null)
			setScript("ACT", doc, objectElement, this.act, this.getScriptChildElementName());

		// XREQ
		if ((isXreqDirty) && this.xreq != null) {
			setXml("XREQ", doc, objectElement, this.xreq);
		}

		// XGUI
		if (isXguiDirty && this.xgui != null) {
			setXml("XGUI", doc, objectElement, this.xgui);
		}

		// XCMP
		if (isXcmpDirty && this.xcmp != null) {
			setXml("XCMP", doc, objectElement, this.xcmp);
		}

		// GUI
		if (isGuiDirty && this.gui != null) {
			// GUI, GET, SET and EXP use fixed child element names, while ACT uses the overridable
			// script child name.
			setScript("GUI", doc, objectElement, this.gui, "PSCRI");
		}

		// GET
		if (isGetDirty && this.get != null) {
			setScript("GET", doc, objectElement, this.get, "OSCRI");
		}

		// SET
		if (isSetDirty && this.set != null)
			setScript("SET", doc, objectElement, this.set, "SSCRI");

		// EXP
		if (isExpDirty && this.exp != null)
			setScript("EXP", doc, objectElement, this.exp, "ESCRI");
	}

	/**
	 * Used both when reading and when writing ACT, so an override changes both sides consistently.
	 */
	protected String getScriptChildElementName() {
		return "MSCRI";
	}

	/**
	 * Shared by XGUI, XREQ and XCMP when loading and storing.
	 */
	protected String getXmlChildElementName() {
		return "DOC";
	}


	// Set XML
	private void setXml(String nodeName, XMLDocument doc, Element objectElement, String nodeValue) {
		Element scriptElement = doc.createElement(nodeName);
		objectElement.appendChild(scriptElement);
		// XML definitions are stored as CDATA in a child element, so their markup is not parsed as
		// part of the object document.
		doc.appendCDataChild(scriptElement, getXmlChildElementName(), nodeValue);

	}

	private void setScript(String parentNodeName, XMLDocument doc, Element objectElement, String nodeValue, String childNodeName) {
		Element scriptElement = doc.createElement(parentNodeName);
		objectElement.appendChild(scriptElement);
		doc.appendCDataChild(scriptElement, childNodeName, nodeValue);
	}
}
