package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class contains the attributes of the file list: host, login and directory.
 */
public class FileListVariable {

	private UC4HostName host;

	private UC4ObjectName login;
	private boolean applyTaskHost;
	private boolean applyTaskLogin;
	private String directory;

	/**
	 * Reads only the first FILELIST element; if the document has none, the later reads get a null
	 * parent.
	 */
	protected FileListVariable(XMLDocument doc) {
		Element file = (Element) doc.getElementsByTagName("FILELIST").item(0);
		// Host and login are prefixed with the skip marker so names coming from the server are
		// accepted without the usual name check.
		host = new UC4HostName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(file, "HostDst"));
		login = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(file, "Login"));
		applyTaskHost = doc.getBooleanValue(file, "preferTaskHost");
		applyTaskLogin = doc.getBooleanValue(file, "preferTaskLogin");
		directory = doc.getNodeValue(file, "directory");
	}

	/**
	 * The children are written in a fixed order (directory, host, host flag, login, login flag),
	 * which differs from the order they are read in.
	 */
	protected void store(XMLDocument doc, Element parent) {
		Element file = doc.createElement("FILELIST");
		parent.appendChild(file);
		doc.appendTextChild(file, "directory", directory);
		doc.appendTextChild(file, "HostDst", host.getName());
		doc.appendTextChild(file, "preferTaskHost", applyTaskHost);
		doc.appendTextChild(file, "Login", login.getName());
		doc.appendTextChild(file, "preferTaskLogin", applyTaskLogin);
	}

	/**
	 * Returns the host.<br>
	 * <br>
	 * 
	 * @return the host
	 */
	public UC4HostName getHost() {
		return host;
	}

	/**
	 * Sets the host.<br>
	 * 
	 * @param host
	 *            the host
	 */
	public void setHost(UC4HostName host) {
		// Null is replaced by an empty host name, so store can always call getName.
		if (host == null) {
			this.host = new UC4HostName("");
		} else {
		    this.host = host;
		}
	}

	/**
	 * Returns the login.<br>
	 * 
	 * @return the login
	 */
	public UC4ObjectName getLogin() {
		return login;
	}

	/**
	 * Sets the login.<br>
	 * 
	 * @param login
	 *            the login
	 */
	public void setLogin(UC4ObjectName login) {
		// Null is replaced by an empty login name for the same reason as setHost.
		if (login == null) {
			this.login = new UC4ObjectName("");
		} else {
		this.login = login;
		}
	}

	/**
	 * Returns the applyTaskHost.<br>
	 * <br>
	 * 
	 * @return the applyTaskHost
	 */
	public boolean isApplyTaskHost() {
		return applyTaskHost;
	}

	/**
	 * Sets the applyTaskHost.<br>
	 * 
	 * @param applyUserHost
	 *            the applyTaskHost
	 */
	public void setApplyTaskHost(boolean applyUserHost) {
		this.applyTaskHost = applyUserHost;
	}

	/**
	 * Returns the applyTaskLogin.<br>
	 * <br>
	 * 
	 * @return the applyTaskLogin
	 */
	public boolean isApplyTaskLogin() {
		return applyTaskLogin;
	}

	/**
	 * Sets the applyTaskLogin.<br>
	 * 
	 * @param applyTaskLogin
	 *            the applyTaskLogin
	 */
	public void setApplyTaskLogin(boolean applyTaskLogin) {
		this.applyTaskLogin = applyTaskLogin;
	}

	/**
	 * Returns the directory.<br>
	 * <br>
	 * 
	 * @return the directory
	 */
	public String getDirectory() {
		return directory;
	}

	/**
	 * Sets the directory.<br>
	 * 
	 * @param directory
	 *            the directory
	 */
	public void setDirectory(String directory) {
		// check for valid parameters
		if (directory.length() > 255) {
			// A null directory fails on the length check with a NullPointerException before this
			// limit is tested; exactly 255 characters is still accepted.
			throw new IllegalArgumentException("Directory name too long (255):" + directory);
		}
		this.directory = directory;
	}
}
