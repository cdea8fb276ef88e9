/*
 * Holds the state of one session once it is set up: names, ids, credentials and tokens, privilege
 * bits, server version, settings, translator and time zone. Public getters expose this state,
 * while most setters are protected or package-private, so values are filled in by this package and
 * by subclasses. It also carries an internal test switch, turned on when the system property
 * com.uc4.internalTest exists at construction. That switch enables the element count check that
 * CheckBackSettings calls while loading.
 */
package com.uc4.communication;

import com.uc4.translate.Message;
import com.uc4.util.Encoding;
import com.uc4.util.XMLDocument;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConnectionAttributes {
	private String remoteHost;
	private String systemName;
	private String serverName;
	private String userName;
	private String department;
	private String password;
	private String sessionId;
	private String userIdnr;
	private String client;
	private String language;
	private Message translator;
	private AtomicBoolean internalTest = new AtomicBoolean();
	/**
	 * Bitmask tested by the has...Privilege methods. For example, 0x0402 sets bit 0x2 and bit
	 * 0x0400, so hasSystemOverviewPrivilege and hasSelectiveStatisticsPrivilege return true while
	 * hasAdoptPrivilege and hasBackendVariablePrivilege return false.
	 */
	private long privilege;
	private int defaultJobPlanElse;
	private String serverVersion;
	private Settings settings;
	private String agentName;
	private boolean sso;
	private boolean valid;
	private String token;
	private boolean deploymentClient;
	private String remoteID;
	private String passwordType;
	private byte[] kerberosToken;
	private String spnegoToken;
	private long araWorkflowRunID;
	private TimeZone sessionTimeZone;
	private String kicks;

	
	/**
	 * kicks and remoteID start empty and valid starts true. The system property is checked only
	 * here, so setting it later has no effect on an existing instance; setRequesetTest changes the
	 * switch afterwards.
	 */
	public ConnectionAttributes() {
		kicks = "";
		remoteID = "";
		valid = true;
		if (System.getProperty("com.uc4.internalTest") != null) { internalTest.set(true); }
		remoteHost = "localhost";
	}
	
	
	public boolean isRequestTest() {
		return internalTest.get();
	}

	public Settings settings() {
		return settings;
	}
	
	public boolean isDeploymentClient() {
		return deploymentClient;
	}
	
	protected void setValid(final boolean valid) {
		this.valid = valid;
	}

	public String getTokenAgent() {
		return agentName;
	}

	protected void setDeploymentClient(final boolean deploymentClient) {
		this.deploymentClient = deploymentClient;
	}
	
	public String getToken() {
		return token;
	}
	
	protected void setAgentName(final String agentToken) {
		this.agentName = agentToken;
	}

	protected void setRequesetTest(final boolean b) {
		internalTest.set(b);
	}

	protected void setSettings(final Settings settings) {
		this.settings = settings;
	}
	
	public String getRemoteHost() {
		return remoteHost;
	}
	
	void setRemoteHost(String remoteHost) {
		this.remoteHost = remoteHost;
	}

	protected void setServerVersion(final String version) {
		this.serverVersion = version;
	}

	public String getServerVersion() {
		return serverVersion;
	}
	
	public boolean hasSystemOverviewPrivilege() {
		return (privilege & 2) != 0;
	}

	public boolean hasAdoptPrivilege() {
		return (privilege & 0x0200_0000) != 0;
	}

	public boolean hasSelectiveStatisticsPrivilege() {
		return (privilege & 0x0400) != 0;
	}

	public boolean hasBackendVariablePrivilege() {
		return (privilege & 0x1000) != 0;
	}

	protected void setPrivilege(final long privilege) {
		this.privilege = privilege;
	}

	public Message getTranslator() {
		return translator;
	}

	protected void setTranslator(final Message translator) {
		this.translator = translator;
	}

	public String getClient() {
		return client;
	}

	public String getDepartment() {
		return department;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public String getPassword() {
		return password;
	}
	
	public byte[] getKerberosToken() {
		return kerberosToken;
	}
	
	public String getSpnegoToken() {
		return spnegoToken;
	}
	
	public long getWFRunID() {
		return araWorkflowRunID;
	}

	
	public String getSessionId() {
		return sessionId;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getServerName() {
		return serverName;
	}
	
	public String getUserIdnr() {
		return userIdnr;
	}

	public String getUserName() {
		return userName;
	}

	protected void setClient(final String client) {
		this.client = client;
	}
	
	protected void setToken(final String token) {
		this.token = token;
	}

	/**
	 * Stores the upper-cased value, so getDepartment never returns lower case letters; a null
	 * argument throws NullPointerException. setLanguage and setUserName follow the same rule.
	 */
	protected void setDepartment(final String department) {
		this.department = department.toUpperCase();	
	}
	
	protected void setLanguage(final String lang) {
		this.language = lang.toUpperCase();	
	}
	
	protected void setPassword(final String password) {
		this.password = password;
	}
	
	protected void setKerberosToken(final byte[] token) {
		this.kerberosToken = token;
	}
	
	protected void setSpnegoToken(final String token) {
		this.spnegoToken = token;
	}
	
	protected void setWFRunID(final long runID) {
		this.araWorkflowRunID = runID;
	}

	
	protected void setSessionId(final String sessionId) {
		this.sessionId = sessionId;
	}

	protected void setSystemName(final String systemName) {
		this.systemName = systemName;
	}

	public void setServerName(final String serverName) {
		this.serverName = serverName;
	}
	
	protected void setUserIdnr(final String userIdnr) {
		this.userIdnr = userIdnr;
	}

	protected void setUserName(final String userName) {
		this.userName = userName.toUpperCase();
	}

	/**
	 * The encoding is not kept on this instance but goes through Encoding's static methods, so
	 * setEncoding changes what every caller of Encoding.getName sees, not just this session.
	 */
	public String getEncoding() {
		return Encoding.getName();
	}

	protected void setEncoding(final String encoding) {
		Encoding.set(encoding);
	}

	public int getDefaultJobPlanElse() {
		return defaultJobPlanElse;
	}

	protected void setDefaultJobPlanElse(int defaultJobPlanElse) {
		this.defaultJobPlanElse = defaultJobPlanElse;
	}
	
	/**
	 * Does nothing outside internal test mode. Otherwise it counts the element's direct child
	 * elements plus the child elements of each of those, two levels deep. For example, a CHECKBACK
	 * with one ask holding 32 flags counts 1 + 32 = 33. Any mismatch throws InternalException with
	 * the element name and the expected and actual counts.
	 */
	void checkChildElementCount(XMLDocument doc, Element element, int expected) {
		if (!internalTest.get()) { return; }
		int actual = doc.countChildElements(element);
		NodeList chNodes = element.getChildNodes();
		int chNodesLen = chNodes.getLength();
		for (int i = 0; i < chNodesLen; i++) {
			Node n = chNodes.item(i);
			if (n instanceof Element) { actual += doc.countChildElements((Element)n); }
		}
		if (actual != expected) {
			StringBuilder st = new StringBuilder("Count of child elements has changed: Element=");
			st.append(element.getNodeName());
			st.append(", expected=");
			st.append(expected);
			st.append(", actual=");
			st.append(actual);
			throw new InternalException(st.toString());
		}
	}

	public boolean isSSO() {
		return sso;
	}

	public String getRemoteID() {
		return remoteID;
	}

	public String getPasswordType() {
		return passwordType;
	}

	protected void setRemoteID(final String remoteID) {
		this.remoteID = remoteID;
	}

	protected void setPasswordType(final String passwordType) {
		this.passwordType = passwordType;
	}

	
	public TimeZone getSessionTimeZone() {
		return sessionTimeZone;
	}
	
	protected void setSessionTimeZone(final TimeZone zone) {
		this.sessionTimeZone = zone;
	}

	
	public String getKicks() {
		return kicks;
	}
	
	/**
	 * A null value becomes an empty string, so getKicks never returns null.
	 */
	protected void setKicks(final String kicks) {
		if (kicks == null) {
			this.kicks = "";
		}
		else {
			this.kicks = kicks;
		}
	}
}
