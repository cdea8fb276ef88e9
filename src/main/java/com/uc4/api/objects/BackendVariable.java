package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Container for backend variable definitions.
 */
public class BackendVariable {

	////////////////////////////////////////////////////////////////////////////////////////////
	// Classes
	////////////////////////////////////////////////////////////////////////////////////////////
	
	/** Single linked host attribute tab. */
	private static class BackendTab {
		private String hostAttrType;
		private String idnr;
		private String lnr;
		private String name;
		private String subType;

		BackendTab(String hostAttrType, String idnr, String lnr, String name,
				String subType) {
			this.hostAttrType = hostAttrType;
			this.idnr = idnr;
			this.lnr = lnr;
			this.name = name;
			this.subType = subType;
		}

		/** Returns the host attribute number */
		public String getHostAttrType() {
			return hostAttrType;
		}

		/** Returns the ID number of the host attribute set */
		public String getIdnr() {
			return idnr;
		}

		/** Returns the line number of the host attribute set */
		public String getLnr() {
			return lnr;
		}

		/** Returns the host attribute name */
		public String getName() {
			return name;
		}

		/** Returns the host attribute subtype */
		public String getSubType() {
			return subType;
		}
	}	
	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////////////////	
	
	private UC4HostName host;
	private UC4ObjectName login;
	private boolean applyUserHost;
	private boolean applyUserLogin;	
	private String resultFormat;
	
	private List<BackendTab> backendTabs;
	private List<BackendCommand> windowsCommands;	
	private List<BackendCommand> unixCommands;	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////////////////////////////////////	
	
	protected BackendVariable(XMLDocument doc) {
		// Without a BACKEND element, every field stays null, including the lists. store treats the
		// null backendTabs as "nothing to write".
		Element backend = (Element) doc.getElementsByTagName("BACKEND").item(0);
		if (backend == null)
			return;
		
		// The host and login names are prefixed with ObjectFactory.SKIP_NAME_CHECK before the name
		// objects are built from them.
		host = new UC4HostName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(backend, "HostDst"));
		login = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(backend, "Login"));
		applyUserHost = doc.getBooleanValue(backend, "applyTaskH");
		applyUserLogin = doc.getBooleanValue(backend, "applyTaskL");
		resultFormat = doc.getNodeValue(backend, "resultformat");
		
		this.backendTabs = new ArrayList<BackendTab>();
		
		// Tabs, WINDOWS and UNIX are looked up across the whole document, not under BACKEND, and
		// only the first of each is used. If BACKEND exists, all three must exist as well, or
		// item(0) yields null and the next call throws.
		Element tabs = (Element) doc.getElementsByTagName("Tabs").item(0);
		NodeList tabsRows = tabs.getElementsByTagName("Tab");
		int tabsCount = tabsRows.getLength();
		for (int i = 0; i < tabsCount; i++) {
			Element temp = (Element) tabsRows.item(i);
			BackendTab backendTab = new BackendTab(
					temp.getAttribute("HostAttrType"),
					temp.getAttribute("Idnr"),
					temp.getAttribute("Lnr"),
					temp.getAttribute("Name"),
					temp.getAttribute("SubType"));
			this.backendTabs.add(backendTab);
		}
		
		this.windowsCommands = new ArrayList<BackendCommand>();
		
		Element windows = (Element) doc.getElementsByTagName("WINDOWS").item(0);
		NodeList winRows = windows.getElementsByTagName("row");
		int winLen = winRows.getLength();
		for (int i = 0; i < winLen; i++) {
			Element temp = (Element) winRows.item(i);
			// Rows pass through the BackendCommand constructor, so an attribute over its length
			// limit makes loading fail with an IllegalArgumentException.
			BackendCommand winCommand = new BackendCommand(
					temp.getAttribute("WINDOWS_OS"),
					temp.getAttribute("WINDOWS_Version"),
					temp.getAttribute("WINDOWS_Command"),
					temp.getAttribute("WINDOWS_Columns"));
			this.windowsCommands.add(winCommand);
		}
		
		this.unixCommands = new ArrayList<BackendCommand>();
		
		Element unix = (Element) doc.getElementsByTagName("UNIX").item(0);
		NodeList unixRows = unix.getElementsByTagName("row");
		int unixLen = unixRows.getLength();
		for (int i = 0; i < unixLen; i++) {
			Element temp = (Element) unixRows.item(i);
			BackendCommand unixCommand = new BackendCommand(
					temp.getAttribute("UNIX_OS"),
					temp.getAttribute("UNIX_Version"),
					temp.getAttribute("UNIX_Command"),
					temp.getAttribute("UNIX_Columns"));
			this.unixCommands.add(unixCommand);
		}
		
	}	
	
	protected void store(XMLDocument doc, Element parent) {
		if (this.backendTabs == null)
			return;
		
		Element backend = doc.createElement("BACKEND");
		parent.appendChild(backend);
		
		doc.appendTextChild(backend, "HostDst", this.host.getName());
		// Booleans are written as "1" or "0".
		doc.appendTextChild(backend, "applyTaskH", this.applyUserHost ? "1" : "0");
		doc.appendTextChild(backend, "Login", this.login.getName());
		doc.appendTextChild(backend, "applyTaskL", this.applyUserLogin ? "1" : "0");		
		doc.appendTextChild(backend, "resultformat", this.getResultFormat());
		
		Element tabs = doc.createElement("Tabs");
		backend.appendChild(tabs);
		
		Iterator<BackendTab> btabIt = this.backendTabs.iterator();
		while (btabIt.hasNext()) {
			BackendTab bt = btabIt.next();
			Element tab = doc.createElement("Tab");
			tab.setAttribute("HostAttrType", bt.getHostAttrType());
			tab.setAttribute("Idnr", bt.getIdnr());
			tab.setAttribute("Lnr", bt.getLnr());
			tab.setAttribute("Name", bt.getName());
			tab.setAttribute("SubType", bt.getSubType());
			tabs.appendChild(tab);
		}
		
		// The Windows rows are written before the Unix rows, after the Tabs element.
		storeCommands("WINDOWS", backend, doc);
		
		storeCommands("UNIX", backend, doc);
		
	}
	
	private void storeCommands(String prefix, Element element, XMLDocument doc) {
		Iterator<BackendCommand> cIt;
		String rowCount = "0";
		// Any prefix other than "WINDOWS" selects the Unix list. The attribute names are built
		// from the prefix, for example "UNIX_OS", and they must match the names the constructor
		// reads.
		if (prefix.equals("WINDOWS")) {
			rowCount = Integer.toString(this.windowsCommandsSize());
			cIt = this.windowsCommands.iterator();
		} else {
			rowCount = Integer.toString(this.unixCommandsSize());
			cIt = this.unixCommands.iterator();
		}
		Element command = doc.createElement(prefix);
		command.setAttribute("rowCount", rowCount);
		element.appendChild(command);
		
		while (cIt.hasNext()) {
			BackendCommand c = cIt.next();
			Element row = doc.createElement("row");
			row.setAttribute(prefix+"_OS", c.getOS());
			row.setAttribute(prefix+"_Version", c.getVersion());
			row.setAttribute(prefix+"_Command", c.getCommand());
			row.setAttribute(prefix+"_Columns", c.getColumns());
			command.appendChild(row);
		}
	}
	
	/** Returns the host on which the statements are to be processed. By default, this is the host defined in the job. */
	public UC4HostName getHost() {
		return host;
	}
	
	/** Returns the host on which the statements are to be processed. By default, this is the host defined in the job. */
	public void setHost(UC4HostName host) {
		// A null host is replaced by an empty name, so store can always call getName().
		if (host == null)
			this.host = new UC4HostName("");
		else
			this.host = host;
	}
	
	/** In case no login object is entered and the job does not have a login object linked, the values from the user profile will be used as the user name and password. */
	public UC4ObjectName getLogin() {
		return login;
	}
	
	/** In case no login object is entered and the job does not have a login object linked, the values from the user profile will be used as the user name and password. */
	public void setLogin(UC4ObjectName login) {
		// A null login is replaced in the same way as a null host, with an empty name.
		if (login == null)
			this.login = new UC4ObjectName("");
		else
			this.login = login;
	}
	
	/** The host field is only used in job and job plan runtime settings. */
	public boolean isApplyUserHost() {
		return applyUserHost;
	}
	
	/** The host field is only used in job and job plan runtime settings. */
	public void setApplyUserHost(boolean applyUserHost) {
		this.applyUserHost = applyUserHost;
	}
	
	/** The login field is only used in job and job plan runtime settings. */
	public boolean isApplyUserLogin() {
		return applyUserLogin;
	}
	
	/** The login field is only used in job and job plan runtime settings. */
	public void setApplyUserLogin(boolean applyUserLogin) {
		this.applyUserLogin = applyUserLogin;
	}
	
	/** Definition of the format in which the result is to be transferred. The following control characters can be used: &lt;tab&gt; , &lt;cr&gt; , &lt;lf&gt; , $$$: Termination of the result set. This control character delimits multiple results from one another. */
	public String getResultFormat() {
		return resultFormat;
	}
	
	/** Definition of the format in which the result is to be transferred. The following control characters can be used: &lt;tab&gt; , &lt;cr&gt; , &lt;lf&gt; , $$$: Termination of the result set. This control character delimits multiple results from one another. */
	public void setResultFormat(String resultFormat) {
		// A format of exactly 1024 characters is accepted. A null format throws a
		// NullPointerException from length().
		if (resultFormat.length() > 1024)
			throw new IllegalArgumentException("Result format value too long (1024):" + resultFormat.length());		
		this.resultFormat = resultFormat;
	}
	
	/** Returns the number of entries in the list of commands for Windows. */
	public int windowsCommandsSize() {
		return this.windowsCommands.size();
	}
	
	/** Returns the number of entries in the list of commands for Unix. */
	public int unixCommandsSize() {
		return this.unixCommands.size();
	}
	
	/** Returns an iterator over the list of commands for Windows. */
	public Iterator<BackendCommand> windowsCommandsIterator() {
		return this.windowsCommands.iterator();
	}
	
	/** Returns an iterator over the list of commands for Unix. */
	public Iterator<BackendCommand> unixCommandsIterator() {
		return this.unixCommands.iterator();
	}
	
	/** Adds a copy of the backend command to the Windows command list. */
	public void addWindowsCommand(BackendCommand winCommand) {
		// The command is copied, so later changes to the caller's object do not reach this list.
		// The copy runs the length checks again.
		this.windowsCommands.add(new BackendCommand(winCommand.getOS(), winCommand.getVersion(), winCommand.getCommand(), winCommand.getColumns()));
		
	}
	
	/** Adds a copy of the backend command to the Unix command list. */
	public void addUnixCommand(BackendCommand unixCommand) {
		this.unixCommands.add(new BackendCommand(unixCommand.getOS(), unixCommand.getVersion(), unixCommand.getCommand(), unixCommand.getColumns()));
		
	}
}
