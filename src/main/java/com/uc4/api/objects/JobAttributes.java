package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the attributes of a Job
 */
public class JobAttributes
{
	/**
	 * Getters and setters do not guard this against null, but store calls getName on it, as it
	 * does on startType, codeName, login and timezone.
	 */
	private UC4ObjectName queue;
	// General attributes
	private UC4ObjectName startType;
	private UC4HostName hostDst;
	private String hostType;
	private UC4ObjectName codeName;
	private UC4ObjectName login;
	
	private String intAccount;

	/** UC4 Priority of this object */
	private int priority;
	/** Amount of concurrent jobs */
	private MaxParallel maxParallel;
	private boolean attributeDialog;

	private boolean generateAtRuntime;
	private UC4TimezoneName timezone;
	private DeactivateCondition deactivate;
	/** To how much clients (for licensing) */
	private int consumption;
	
	/**
	 * Set by every setter and cleared at the end of the constructor. store writes nothing while
	 * this and maxParallel's own dirty flag are both false.
	 */
	private boolean dirty;

	/**
	 * Must not be null, because store always calls extendedReports.store; the setter rejects null
	 * for this reason.
	 */
	private ExtendedReports extendedReports;

	/**
	 * Returns the name of the code table
	 * 
	 * @return the name of the code table
	 */
	public UC4ObjectName getCodeName()
	{
		return codeName;
	}

	/**
	 * Returns the type of the host destination
	 * 
	 * @return the type of the host destination
	 */
	public String getHostType()
	{
		return hostType;
	}

	/**
	 * Returns the deactivate condition
	 * 
	 * @see DeactivateCondition
	 * @return the DeactivateCondition
	 */
	public DeactivateCondition getDeactivate()
	{
		return deactivate;
	}
	
	public void setDeactivate(DeactivateCondition deactivate)
	{
		// store always calls deactivate.store, so a null condition would fail only later, when the
		// object is written.
		if (deactivate == null) throw new IllegalArgumentException("DeactivateCondition cannot be null");		
		this.deactivate = deactivate;
		dirty = true;
	}

	/**
	 * Returns the UC4-Host name
	 *
	 * @return the UC4-Host name
	 */
	public UC4HostName getHost()
	{
		return hostDst;
	}

	/**
	 * Returns the internal account of the job
	 *
	 * @return internal account of the job
	 */
	public String getIntAccount()
	{
		return intAccount;
	}

	/**
	 * Returns the number of clients to consume (UC4 licensing system)
	 * 
	 * @return the number of clients to consume
	 */
	public int getConsumption()
	{
		return consumption;
	}
	
	/**
	 * Sets the number of clients to consume on UC4 licensing system
	 * 
	 * @param consumption number of clients to consume
	 */
	public void setConsumption( int consumption )
	{
		// Accepts 0 to 100000 inclusive. The constructor assigns the field directly, so a value
		// read from the document is not range checked.
		if (consumption < 0 || consumption > 100000) throw new IllegalArgumentException("Consumption out of range (0-100000):"+consumption);
		this.consumption = consumption;
		dirty = true;
	}


	/**
	 * Returns the name of the login object
	 * 
	 * @see Login
	 * @return Name of the login object
	 */
	public UC4ObjectName getLogin()
	{
		return login;
	}

	/**
	 * Returns the start type of the job
	 *
	 * @return start type of the job
	 */
	public UC4ObjectName getStartType()
	{
		return startType;
	}

	/**
	 * Sets the name of the code table
	 * 
	 * @param codeTable name of the code table
	 */
	public void setCodeName( UC4ObjectName codeTable )
	{
		codeName = codeTable;
		dirty = true;
	}

	/**
	 * Sets the UC4-Host name
	 * 
	 * @param host UC4-Host name
	 */
	public void setHost( UC4HostName host )
	{
		// A null host fails here with a NullPointerException on isEmpty instead of the
		// IllegalArgumentException.
		if(host.isEmpty()) throw new IllegalArgumentException("Host name must be provided");
		hostDst = host;
		dirty = true;
	}
	
	/**
	 * sets internal account of this job
	 * 
	 * @param intAccount internal account of this job
	 */
	public void setIntAccount( String intAccount )
	{
		// A null account throws a NullPointerException. Since the constructor calls this setter, a
		// stored account longer than 16 characters makes loading fail.
		if (intAccount.length() > 16)
		{
			throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		}
		this.intAccount = intAccount;
		dirty = true;
	}
	
	/**
	 * sets login object name
	 * 
	 * @param loginObject name of the login
	 */
	public void setLogin( UC4ObjectName loginObject )
	{
		login = loginObject;
		dirty = true;
	}

	/**
	 * Sets the start type of the job
	 * 
	 * @param startType	start type of the job
	 */
	public void setStartType( UC4ObjectName startType )
	{
		this.startType = startType;
		dirty = true;
	}

	/**
	 * indicates if opening an attribute Dialog is allowed										 
	 * @return true, if open an attribute Dialog is allowed
	 */
	public boolean isAttributeDialog()
	{
		return attributeDialog;
	}
	
	/**
	 * Returns if jobs shall be generated at runtime.
	 * 
	 * @return <B>true</B> if jobs shall be generated a runtime.
	 */
	public boolean isGenerateAtRuntime()
	{
		return generateAtRuntime;
	}
	
	/**
	 * Set true if it's allowed or false if isn't allowed to open an attribute Dialog
	 * @param value true or false
	 */
	public void setAttributeDialog(boolean value)
	{
		this.attributeDialog = value;
		dirty = true;
	}
	
	/**
	 * Returns the Maximum of parallel jobs
	 * @see MaxParallel
	 * @return the MaxParallel settings
	 */
	public MaxParallel maxParallel()
	{
		return maxParallel;
	}
	
	/**
	 * Sets if jobs shall be generated at runtime.
	 * 
	 * @param value true if jobs shall be generated a runtime.
	 */
	public void setGenerateAtRuntime(boolean value)
	{
		this.generateAtRuntime = value;
		dirty = true;
	}

	/**
	 * Returns the UC4 priority
	 * 
	 * @return the UC4 priority
	 */
	public int getPriority()
	{
		return priority;
	}

	/**
	 * Sets the UC4 priority
	 * 
	 * @param priority the UC4 priority
	 */
	public void setPriority( int priority )
	{
		// The constructor assigns priority directly, so a value outside 0 to 255 read from the
		// document is kept without this check.
		if (priority < 0 || priority > 255 ) throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Returns the timezone
	 *
	 * @return the timezone
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}
	
	/**
	 * Sets the timezone
	 *
	 * @param timezone timezone
	 */
	public void setTimezone( UC4TimezoneName timezone )
	{
		this.timezone = timezone;
		dirty = true;
	}
	
	/**
	 * Reads ATTR_JOBS_M for a monitor document and ATTR_JOBS otherwise, but store always writes
	 * ATTR_JOBS.
	 */
	public JobAttributes(XMLDocument doc, boolean isMonitor)
	{
		Element attrJobs = null;
		if (isMonitor) attrJobs =(Element)doc.getElementsByTagName("ATTR_JOBS_M").item(0);
		else attrJobs = (Element)doc.getElementsByTagName("ATTR_JOBS").item(0);
		
		// StartType and Login get the SKIP_NAME_CHECK prefix; CodeName and Queue do not.
		setStartType( new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK+doc.getNodeValue( attrJobs, "StartType" )) );

		// HostDst may hold "type|host|..." as written by store, so it is split in setHostName
		// instead of being passed to setHost directly.
		setHostName( doc.getNodeValue( attrJobs, "HostDst" ) );
		hostType = doc.getNodeValue( attrJobs, "HostATTR_Type" );
		
		setCodeName( new UC4ObjectName( doc.getNodeValue( attrJobs, "CodeName" ) ) );
		
		setLogin( new UC4ObjectName( ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue( attrJobs, "Login" ) ) );
		setIntAccount( doc.getNodeValue( attrJobs, "IntAccount" ) );

		extendedReports = ExtendedReports.load( doc, attrJobs );
		
		// These fields are assigned directly, so their setters' null and range checks are not
		// applied while loading.
		deactivate = new DeactivateCondition(doc, attrJobs);
		
		attributeDialog = doc.getBooleanValue( attrJobs, "AttDialog" );
		generateAtRuntime = doc.getBooleanValue( attrJobs, "ActAtRun" );
		priority = doc.getNodeValueInt(attrJobs, "UC4Priority");
		maxParallel = new MaxParallel(doc, attrJobs);
		setTimezone( new UC4TimezoneName(doc.getNodeValue( attrJobs, "TZ" )) );
		consumption = doc.getNodeValueInt(attrJobs, "Consumption");
		setQueue( new UC4ObjectName(doc.getNodeValue( attrJobs, "Queue" )) );
		// Must stay last, because the setters called above all set dirty to true.
		dirty = false;
	}
	
	/**
	 * Returns the job queue
	 * 
	 * @return the job queue
	 */
	public UC4ObjectName getQueue()
	{
		return queue;
	}
	
	/**
	 * Sets the job queue
	 * 
	 * @param queue job queue
	 */
	public void setQueue( UC4ObjectName queue )
	{
		if(queue == null) throw new IllegalArgumentException("Parameter queue cannot be null");
		this.queue = queue;
		dirty = true;
	}
	
	private static final String SEP = "|";
	private static final String GENERIC_AGENT = "<GENERIC>";
	
	/**
	 * Without "|" the whole value is the host name. With "|", the first token is dropped and the
	 * second token is used. For example, "UNIX|HOST1|HOST" gives HOST1.
	 */
	private void setHostName(String nodeValue)
	{
		if(nodeValue.indexOf( JobAttributes.SEP ) == -1)
		{
			setHost(new UC4HostName(nodeValue));
		}
		else
		{
			StringTokenizer st = new StringTokenizer(nodeValue, JobAttributes.SEP);
			/* first token is hostType which is currently not available on api.
			 * If the host is an equity group it is probably not possible to set a new host type from the api
			 * simply because the api cannot find out which host types exist at that client */
			st.nextToken();
			String host = null;
			try
			{
				host = st.nextToken();
			}
			catch(Exception e)
			{
				// Used when fetching a second token throws, so a value with nothing after the
				// separator becomes the generic agent.
				host = JobAttributes.GENERIC_AGENT;
			}
			
			setHost(new UC4HostName(host));
		}
	}
	
	protected void store( XMLDocument doc, Element request )
	{
		// Once anything is dirty, every field is written, not only the changed ones.
		if(!dirty && !maxParallel.isDirty()) return;
		Element attrjobs = doc.createElement( "ATTR_JOBS" );
		request.appendChild( attrjobs );
		
		doc.appendTextChild( attrjobs, "Queue", this.queue.getName() );
		doc.appendTextChild( attrjobs, "StartType", startType.getName() );
		// Written as type|host|HOST. For example, hostType "UNIX" and host "HOST1" give
		// "UNIX|HOST1|HOST", and setHostName reads back the second token.
		doc.appendTextChild( attrjobs, "HostDst", getHostType()+SEP+hostDst.getName()+SEP+"HOST" );
		doc.appendTextChild( attrjobs, "HostATTR_Type", hostType );
		doc.appendTextChild( attrjobs, "CodeName", codeName.getName() );
		doc.appendTextChild( attrjobs, "Login", login.getName() );
		doc.appendTextChild( attrjobs, "IntAccount", intAccount );
		extendedReports.store( doc, attrjobs );
		deactivate.store( doc, attrjobs );		
		doc.appendTextChild( attrjobs, "AttDialog", attributeDialog );
		doc.appendTextChild( attrjobs, "ActAtRun", generateAtRuntime );
		doc.appendTextChild( attrjobs, "UC4Priority", Integer.toString( priority ) );
		maxParallel.store( doc, attrjobs );
		doc.appendTextChild( attrjobs, "TZ", timezone.getName() );
		doc.appendTextChild( attrjobs, "Consumption", consumption );
	}

	/**
	 * Gets the extended report type.
	 * @return the extendedReports
	 */
	public ExtendedReports getExtendedReports()
	{
		return extendedReports;
	}

	/**
	 * Sets the extended report type
	 * @param extendedReports the extendedReports to set
	 */
	public void setExtendedReports(ExtendedReports extendedReports)
	{
		if(extendedReports == null ) throw new IllegalArgumentException("Extended Reports cannot be set to null");
		this.extendedReports = extendedReports;
		dirty = true;
	}
}
