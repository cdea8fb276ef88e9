package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Contains information about an agent.
 */
public class AgentListItem
{
	private final UC4HostName name;
	private final String version;
	private final String jclVariant;
	private final String hardware;
	private final String software;
	private final String softwareVersion;
	private final DateTime lastCheck;
	private final String cp;
	private final String timeDifference;
	private final String ipAddress;
	private final int port;
	private final char licenseClass;
	private final String mib;
	private final String service;
	private final String compression;
	private final boolean active;
	private final String licenseCategory;
	private final String authorizations;
	private final String maxJobResources;
	private final String maxFileTransferResources;
	private final int keepAlive;
	private final String roles;
	private final boolean authenticated;
	private final DateTime lastLogoff;
	private final int numberOfClients;
	private boolean isLinked;
	private String processID;
	private String netArea;
	private String id;
	private String zduVersion;
	private String agentType;
	
	/**
	 * simulationOffset shifts only columns v0 to v8; v9 onward are always read at fixed positions.
	 */
	public AgentListItem(XMLDocument doc, Element row, int simulationOffset, ConnectionAttributes session)
	{
		name = new UC4HostName(row.getAttribute("v"+(0+simulationOffset)));
		version = row.getAttribute("v"+(1+simulationOffset));
		jclVariant = row.getAttribute("v"+(2+simulationOffset));
		hardware = row.getAttribute("v"+(3+simulationOffset));
		software = row.getAttribute("v"+(4+simulationOffset));
		softwareVersion = row.getAttribute("v"+(5+simulationOffset));
		lastCheck = new DateTime(row.getAttribute("v"+(6+simulationOffset)), session.getSessionTimeZone());
		cp = row.getAttribute("v"+(7+simulationOffset)).trim();
		// This column moves the opposite way: with offset 1, the other shifted fields read v1 to
		// v8, while this one reads v7.
		timeDifference = row.getAttribute("v"+(8+simulationOffset*-1));
		ipAddress = row.getAttribute("v9");
		port = doc.getIntAttributeValue(row, "v10", 0);
		// A space is appended so charAt(0) cannot fail; an empty attribute yields ' ' as the
		// license class.
		String lc = row.getAttribute("v11")+" ";
		licenseClass = lc.charAt(0);
		mib = row.getAttribute("v12");
		service = row.getAttribute("v13");
		// Only the state "host_act" counts as active.
		active = row.getAttribute("v14").equals("host_act");

		// Compression, license category and authorizations are trimmed; the other string columns
		// are kept as sent.
		compression = row.getAttribute("v15").trim();
		licenseCategory = row.getAttribute("v16").trim();
		authorizations = row.getAttribute("v17").trim();

		maxJobResources = row.getAttribute("v18"); 
		maxFileTransferResources  = row.getAttribute("v19");

		keepAlive = doc.getIntAttributeValue(row, "v20", 0);
		roles = row.getAttribute("v21");
		authenticated = doc.getBooleanAttributeValue(row, "v22");
		// Parsed unconditionally, like lastCheck, so an empty attribute is passed to DateTime as
		// is.
		lastLogoff = new DateTime(row.getAttribute("v23"), session.getSessionTimeZone());
		numberOfClients = doc.getIntAttributeValue(row, "v24", 0);
		
		isLinked = doc.getBooleanAttributeValue(row, "v25");
		processID = row.getAttribute("v26");
		netArea = row.getAttribute("v27");
		
		zduVersion = row.getAttribute("v28");

		agentType = row.getAttribute("v29");
		
		id = row.getAttribute("id");
	}

	public String getId()
	{
		return id;
	}

	
	/**
	 * @return the netArea
	 */
	public String getNetArea()
	{
		return netArea;
	}


	/**
	 * @return the processID
	 */
	public String getProcessID()
	{
		return processID;
	}


	/**
	 * @return the isLinked
	 */
	public boolean isLinked()
	{
		return isLinked;
	}


	/**
	 * @return the numberOfClients
	 */
	public int getNumberOfClients()
	{
		return numberOfClients;
	}


	/**
	 * @return the lastLogoff
	 */
	public DateTime getLastLogoff()
	{
		return lastLogoff;
	}


	/**
	 * @return the authenticated
	 */
	public boolean isAuthenticated()
	{
		return authenticated;
	}


	/**
	 * @return the roles
	 */
	public String getRoles()
	{
		return roles;
	}


	/**
	 * @return the keepAlive
	 */
	public int getKeepAlive()
	{
		return keepAlive;
	}


	/**
	 * @return the maxFileTransferResources
	 */
	public String getMaxFileTransferResources()
	{
		return maxFileTransferResources;
	}


	/**
	 * @return the maxJobResources
	 */
	public String getMaxJobResources()
	{
		return maxJobResources;
	}


	/**
	 * Returns the license category of the agent.
	 * @return the license category
	 */
	public String getLicenseCategory()
	{
		return licenseCategory;
	}

	
	
	/**
	 * Returns the active flag of the agent.
	 * @return the active flag
	 */
	public boolean isActive()
	{
		return active;
	}


	/**
	 * Returns the compression of the agent.
	 * @return the compression
	 */
	public String getCompression()
	{
		return compression;
	}


	/**
	 * Returns the cp of the agent.
	 * @return the cp
	 */
	public String getCp()
	{
		return cp;
	}

	
	
	/**
	 * Returns the hardware of the agent.
	 * @return the hardware
	 */
	public String getHardware()
	{
		return hardware;
	}

	
	
	/**
	 * Returns the ipAddress of the agent.
	 * @return the ipAddress
	 */
	public String getIpAddress()
	{
		return ipAddress;
	}


	/**
	 * Returns the JCL Variant of the agent.
	 * @return the jclVariant
	 */
	public String getJclVariant()
	{
		return jclVariant;
	}


	/**
	 * Returns the last check date of the agent.
	 * @return the lastCheck date
	 */
	public DateTime getLastCheck()
	{
		return lastCheck;
	}


	/**
	 * Returns the licenseClass of the agent.
	 * @return the licenseClass
	 */
	public char getLicenseClass()
	{
		return licenseClass;
	}


	/**
	 * Returns the service running on the agent.
	 * @return the service
	 */
	public String getService()
	{
		return service;
	}


	/**
	 * Returns the mib of the agent.
	 * @return the mib
	 */
	public String getMib()
	{
		return mib;
	}

	
	
	/**
	 * Returns the authorizations of the agent.
	 * @return the authorizations
	 */
	public String getAuthorizations()
	{
		return authorizations;
	}

	
	
	/**
	 * Returns the name of the agent.
	 * @return the name
	 */
	public UC4HostName getName()
	{
		return name;
	}
	
	

	/**
	 * Returns the port of the agent.
	 * @return the port
	 */
	public int getPort()
	{
		return port;
	}

	
	
	/**
	 * Returns the version of the agent
	 * @return the version
	 */
	public String getVersion()
	{
		return version;
	}
	
	
	
	/**
	 * Returns the software state of the agent.
	 * @return the software
	 */
	public String getSoftware()
	{
		return software;
	}


	/**
	 * Returns the software version of the agent.
	 * @return the software version
	 */
	public String getSoftwareVersion()
	{
		return softwareVersion;
	}


	/**
	 * Returns the time difference between agent and server.
	 * @return the timeDifference
	 */
	public String getTimeDifference()
	{
		return timeDifference;
	}
	
	/** 
	 * The version for the ZDU update. 
	 * @return the ZDU version or an empty string if not relevant
	 */
	public String getZduVersion()
	{
		return zduVersion;
	}

	
	/**
	 * The agent type 
	 * @return the agent type or the empty string
	 */
	public String getAgentType()
	{
		return agentType;
	}
	

	@Override
	public String toString()
	{
		return name.getName();
	}
}
