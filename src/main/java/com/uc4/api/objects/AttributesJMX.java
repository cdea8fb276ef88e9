package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Host attributes of jobs running on a JMX agent.
 */
public class AttributesJMX implements IHostAttributes
{
	/**
	 * Values for localVM. The int default 0 means none is selected, and then all three
	 * is*MBeanServer/isUseJDNI checks return false.
	 */
	private static final int LOCAL_ANY = 1;
	private static final int LOCAL_JNDI = 2;
	private static final int LOCAL_SPECIFIC = 3;
	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	private boolean jvmLocal;
	private String initialContextFactory;
	private String serverURL;
	private String agentID;
	private String jndiName;
	private boolean mbeanServerCreate;
	private int localVM;
	private boolean dirty;
	private boolean agentLog;

	/** {@inheritDoc} */
	public void load(XMLDocument doc, Element hostAttr)
	{
		this.reportDatabase         = doc.getBooleanValue(hostAttr, "OutputDb");
		this.reportErrorOnly        = doc.getBooleanValue(hostAttr, "OutputDbErr");
		this.reportFile             = doc.getBooleanValue(hostAttr, "OutputFile");
		this.agentLog               = doc.getBooleanValue(hostAttr, "OptReportPLOG");
		
		// jvmLocal is the inverse of "Remote"; the "lVMRadio" element written by store is not
		// read.
		this.jvmLocal               = !doc.getBooleanValue(hostAttr, "Remote");
		this.initialContextFactory  = doc.getNodeValue(hostAttr, "InitialContextFactory");
		this.serverURL              = doc.getNodeValue(hostAttr, "ServerURL");
		this.agentID                = doc.getNodeValue(hostAttr, "AgentID");
		this.jndiName               = doc.getNodeValue(hostAttr, "JNDI");
		this.mbeanServerCreate      = doc.getBooleanValue(hostAttr, "MBeanServerCreate");
		
		// The checks are not exclusive: if several flags are true, MBeanServerLocal wins over SAP,
		// and SAP over UseAny. If none is true, localVM keeps its previous value.
		if (doc.getBooleanValue(hostAttr, "UseAny"))
			localVM = LOCAL_ANY;
		if (doc.getBooleanValue(hostAttr, "SAP"))
			localVM = LOCAL_JNDI;
		if (doc.getBooleanValue(hostAttr, "MBeanServerLocal"))
			localVM = LOCAL_SPECIFIC;
		// Reset after reading, so loaded values alone are never written back.
		this.dirty = false;
	}

	/** {@inheritDoc} */
	public void store(XMLDocument doc, Element objectElement)
	{
		if (!this.dirty)
			return;
		
		final Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);
		
		doc.appendTextChild(hostAttr, "OutputDb",             reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr",          reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile",           reportFile);
		
		// Both "lVMRadio" (jvmLocal) and "Remote" (its inverse) are written. They always disagree,
		// so any change to one must keep them inverse.
		doc.appendTextChild(hostAttr, "lVMRadio",             jvmLocal);
		// At most one of SAP, MBeanServerLocal and UseAny is written true. All three are false
		// while localVM is 0.
		doc.appendTextChild(hostAttr, "SAP",                  localVM == LOCAL_JNDI);
		doc.appendTextChild(hostAttr, "JNDI",                 jndiName);
		doc.appendTextChild(hostAttr, "MBeanServerLocal",     localVM == LOCAL_SPECIFIC);
		doc.appendTextChild(hostAttr, "AgentID",              agentID);
		doc.appendTextChild(hostAttr, "UseAny",               localVM == LOCAL_ANY);
		doc.appendTextChild(hostAttr, "MBeanServerCreate",    mbeanServerCreate);
		doc.appendTextChild(hostAttr, "Remote",               !jvmLocal);
		doc.appendTextChild(hostAttr, "InitialContextFactory", initialContextFactory);
		doc.appendTextChild(hostAttr, "ServerURL",            serverURL);
		// agentLog goes out under "OptReportPLOG", matching the name load reads.
		doc.appendTextChild(hostAttr, "OptReportPLOG",        agentLog);
	}
	
	/**
	 * Return the agentLog flag. If set to true the agent log will also be written to the proceslog.
	 * 
	 * @return the agentLog
	 */
	public boolean isAgentLog()
	{
		return agentLog;
	}

	/**
	 * Set the agentLog flag. If set to true the agent log will also be written to the proceslog.
	 * 
	 * @param agentLog the agentLog to set
	 */
	public void setAgentLog(boolean agentLog)
	{
		this.agentLog = agentLog;
		dirty = true;
	}

	/**
	 * true if the report should be logged to a UC4 database
	 * 
	 * @return the reportDatabase
	 */
	public boolean isReportDatabase()
	{
		return reportDatabase;
	}

	/**
	 * Set this flag to true to log the report to a UC4 database
	 * 
	 * @param reportDatabase the reportDatabase to set
	 */
	public void setReportDatabase(boolean reportDatabase)
	{
		this.reportDatabase = reportDatabase;
		dirty = true;
	}

	/**
	 * true if only jobs with an error RC should log their report
	 * 
	 * @return the reportErrorOnly
	 */
	public boolean isReportErrorOnly()
	{
		return reportErrorOnly;
	}

	/**
	 * Set this flag to true if only jobs with an error RC should log their report
	 * 
	 * @param reportErrorOnly the reportErrorOnly to set
	 */
	public void setReportErrorOnly(boolean reportErrorOnly)
	{
		this.reportErrorOnly = reportErrorOnly;
		dirty = true;
	}

	/**
	 * true if the report should be written to a file
	 * 
	 * @return the reportFile
	 */
	public boolean isReportFile()
	{
		return reportFile;
	}

	/**
	 * Set this flag to true to write the report to a file
	 * 
	 * @param reportFile the reportFile to set
	 */
	public void setReportFile(boolean reportFile)
	{
		this.reportFile = reportFile;
		dirty = true;
	}

	/**
	 * Set the flag indicating that the JVM runs locally (on the agent)
	 */
	public void setLocalJVM()
	{
		// Local and remote share one flag, so isLocalJVM and isRemoteJVM always return opposite
		// values.
		this.jvmLocal = true;
		dirty = true;
	}
	
	/**
	 * Return true if local JVM.
	 * 
	 * @return true if the JVM should run locally (on the agent)
	 */
	public boolean isLocalJVM()
	{
		return jvmLocal;
	}

	/**
	 * Set the flag indicating that the JVM runs remotely (not on the agent).
	 */
	public void setRemoteJVM()
	{
		this.jvmLocal = false;
		dirty = true;
	}
	
	/**
	 * Returns false if the JVM runs locally on the agent.
	 * 
	 * @return true if the JVM will run remotely (not on the agent).
	 */
	public boolean isRemoteJVM()
	{
		return !jvmLocal;
	}

	/**
	 * The InitialContextFactory class name, used for remote JVM's.
	 * 
	 * @return the initialContextFactory
	 */
	public String getInitialContextFactory()
	{
		return initialContextFactory;
	}

	/**
	 * Set the InitialContextFactory class name, used for remote JVM's
	 * 
	 * @param initialContextFactory the initialContextFactory to set
	 */
	public void setInitialContextFactory(String initialContextFactory)
	{
		// String setters in this class do no length or null checks. Values are stored and later
		// written as given.
		this.initialContextFactory = initialContextFactory;
		dirty = true;
	}

	/**
	 * The ServerURL of the JMX server, used for remote JVM's (JMX JSR 160 RMI URI e.g. "service:jmx:rmi://localhost:9999/jndi/rmi://localhost:5555/server")
	 * 
	 * @return the serverURL
	 */
	public String getServerURL()
	{
		return serverURL;
	}

	/**
	 * Sets the ServerURL of the JMX server, used for remote JVM's (JMX JSR 160 RMI URI e.g. "service:jmx:rmi://localhost:9999/jndi/rmi://localhost:5555/server")
	 * 
	 * @param serverURL the serverURL to set
	 */
	public void setServerURL(String serverURL)
	{
		this.serverURL = serverURL;
		dirty = true;
	}

	/**
	 * The AgentID to use
	 * 
	 * @return the agentID
	 */
	public String getAgentID()
	{
		return agentID;
	}

	/**
	 * Sets the AgentID to use.
	 * 
	 * @param agentID the agentID to set
	 */
	public void setAgentID(String agentID)
	{
		this.agentID = agentID;
		dirty = true;
	}

	/**
	 * The JNDI name, used to access remote JVM's
	 * 
	 * @return the jndiName
	 */
	public String getJndiName()
	{
		return jndiName;
	}

	/**
	 * Sets the JNDI name, used to access remote JVM's
	 * 
	 * @param jndiName the jndiName to set
	 */
	public void setJndiName(String jndiName)
	{
		this.jndiName = jndiName;
		dirty = true;
	}

	/**
	 * true if a new MBeanServer should be created if no other MBeanServer is registered for this agent, false otherwise.
	 * 
	 * @return the mbeanServerCreate
	 */
	public boolean isMbeanServerCreate()
	{
		return mbeanServerCreate;
	}

	/**
	 * Set true if a new MBeanServer should be created if no other MBeanServer is registered for this agent, false otherwise.
	 * 
	 * @param mbeanServerCreate the mbeanServerCreate to set
	 */
	public void setMbeanServerCreate(boolean mbeanServerCreate)
	{
		this.mbeanServerCreate = mbeanServerCreate;
		dirty = true;
	}

	/**
	 * Set JMX UseAnyMBeanServer as transport to the JVM.
	 */
	public void setUseAnyMBeanServer()
	{
		// The three transport setters overwrite the same field, so selecting one deselects the
		// others.
		this.localVM = LOCAL_ANY;
		dirty = true;
	}
	
	/**
	 * Return true if JMX UseAnyMBeanServer is set as transport
	 * 
	 * @return true if JMX UseAnyMBeanServer is set as transport
	 */
	public boolean isUseAnyMBeanServer()
	{
		return localVM == LOCAL_ANY;
	}

	/**
	 * Set a specific local MBeanServer as transport to the JVM.
	 */
	public void setUseSpecificMBeanServer()
	{
		this.localVM = LOCAL_SPECIFIC;
		dirty = true;
	}
	
	/**
	 * Return true if a specific local MBeanServer is set as transport
	 * 
	 * @return true if a specific local MBeanServer is used
	 */
	public boolean isUseSpecificMBeanServer()
	{
		return localVM == LOCAL_SPECIFIC;
	}
	
	/**
	 * Set JMX JDNI as transport to the JVM.
	 */
	public void setUseJDNI()
	{
		this.localVM = LOCAL_JNDI;
		dirty = true;
	}
	
	/**
	 * Return true if JMX JDNI is set as transport
	 * 
	 * @return true if JMX JDNI is set as transport
	 */
	public boolean isUseJDNI()
	{
		return localVM == LOCAL_JNDI;
	}

	/**
	 * Return the number of fields
	 * 
	 * @return the number of fields
	 */
	public int fieldCount()
	{
		// Must equal the fourteen child elements written by store, counting both lVMRadio and
		// Remote.
		return 14;
	}

	/** {@inheritDoc} */
	public String name()
	{
		return "ATTR_JMX";
	}
}
