package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Attributes of a JobPlan
 */
public class JobPlanAttributes
{
	/**
	 * The constructor assigns this directly instead of via setQueue, so its null check is skipped
	 * while loading.
	 */
	private UC4ObjectName queue;
	// General attributes
	private UC4ObjectName startType;
	
	private String intAccount;

	private DeactivateCondition deactivate;
	
	/** Amount of concurrent jobs */
	private MaxParallel maxParallel;

	private boolean generateAtRuntime;
	/** UC4 Priority of this object */
	private int priority;
	private UC4TimezoneName timezone;
	/** indicates, if tasks shall be run for state Ok or normal state */
	private TaskState okStateForTasks;
	private UC4ObjectName okStateExecute;
	/** Specifies the queue of the started children. */
	private UC4ObjectName childrenQueue;
	/**
	 * Set by every setter and cleared at the end of the constructor. store writes nothing while
	 * this and maxParallel's dirty flag are both false.
	 */
	private boolean dirty;
	private boolean reuseAgentGroups;
	private boolean passPriority;
	private ExtendedReports extendedReports;

	protected JobPlanAttributes(XMLDocument doc)
	{
		Element attrJobp = (Element)doc.getElementsByTagName("ATTR_JOBP").item(0);				
		queue = new UC4ObjectName(doc.getNodeValue( attrJobp, "Queue" ));
		setStartType( new UC4ObjectName(doc.getNodeValue( attrJobp, "StartType" ) ) );
		
		// setIntAccount throws for more than 16 characters, so such a stored value makes loading
		// fail.
		setIntAccount( doc.getNodeValue( attrJobp, "IntAccount" ) );
		
		deactivate = new DeactivateCondition(doc, attrJobp);
		generateAtRuntime = doc.getBooleanValue( attrJobp, "ActAtRun" );
		// Integer.parseInt throws NumberFormatException for a missing or non-numeric value. The
		// value is not checked against the 0 to 255 range that setPriority enforces.
		priority = Integer.parseInt(doc.getNodeValue(attrJobp, "UC4Priority"));
		maxParallel = new MaxParallel(doc, attrJobp);
		setTimezone( new UC4TimezoneName(doc.getNodeValue( attrJobp, "TZ" )) );
		okStateForTasks = new TaskState(doc.getNodeValue( attrJobp, "RWhen" ));
		// RExecute gets the SKIP_NAME_CHECK prefix, unlike Queue and ChildQueue.
		okStateExecute = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK+doc.getNodeValue( attrJobp, "RExecute" ) );
		reuseAgentGroups = doc.getBooleanValue( attrJobp, "ReuseHG");
		passPriority = doc.getBooleanValue( attrJobp, "PassPriority" );
		
		String chQueue = doc.getNodeValue( attrJobp, "ChildQueue" );
		// The marker "*OWN" is kept as a null childrenQueue, and store writes "*OWN" back for
		// null.
		if(!chQueue.equals("*OWN")) childrenQueue = new UC4ObjectName(chQueue);
		
		extendedReports = ExtendedReports.load(doc, attrJobp);
		
		// Must stay last, because setStartType, setIntAccount and setTimezone above all set dirty
		// to true.
		dirty = false;
	}
	
	protected void store(XMLDocument doc, Element request)
	{
		// Once anything is dirty, the whole ATTR_JOBP element is written, not only the changed
		// values.
		if(!dirty && !maxParallel.isDirty()) return;
		
		Element attrJobp = doc.createElement( "ATTR_JOBP" );
		request.appendChild( attrJobp );
		doc.appendTextChild( attrJobp, "Queue", queue.getName() );
		// Null maps back to the "*OWN" marker read by the constructor.
		doc.appendTextChild( attrJobp, "ChildQueue", childrenQueue != null ? childrenQueue.getName() : "*OWN" );
		doc.appendTextChild( attrJobp, "StartType", startType.getName() );
		doc.appendTextChild( attrJobp, "IntAccount", intAccount );
		
		deactivate.store( doc, attrJobp );
		
		doc.appendTextChild( attrJobp, "ActAtRun", generateAtRuntime );
		doc.appendTextChild( attrJobp, "UC4Priority", Integer.toString( priority ) );
		maxParallel.store( doc, attrJobp );
		doc.appendTextChild( attrJobp, "TZ", timezone.getName() );
		doc.appendTextChild( attrJobp, "ReuseHG", reuseAgentGroups );
		doc.appendTextChild( attrJobp, "PassPriority", passPriority );
		doc.appendTextChild( attrJobp, "RWhen", okStateForTasks.getName());
		doc.appendTextChild( attrJobp, "RExecute", okStateExecute.getName() );
		extendedReports.store( doc, attrJobp );
	}
	
	/**
	 * Indicates if after rerun a JobPlan potentially shall reuse the agent groups from the former run
	 * @return the reuseAgentGroups
	 */
	public boolean isReuseAgentGroups()
	{
		return reuseAgentGroups;
	}

	/**
	 * Sets if after rerun a JobPlan potentially shall reuse the agent groups from the former run
	 * @param reuseAgentGroups the reuseAgentGroups to set
	 */
	public void setReuseAgentGroups(boolean reuseAgentGroups)
	{
		this.reuseAgentGroups = reuseAgentGroups;
		dirty = true;
	}
	
	/**
	 * Indicates if a task will pass the priority it had inherited to the connected tasks
	 * @return the passPriority
	 */
	public boolean isPassPriority()
	{
		return passPriority;
	}

	/**
	 * Sets if a task will pass the priority it had inherited to the connected tasks
	 * @param passPriority the passPriority to set
	 */
	public void setPassPriority(boolean passPriority)
	{
		this.passPriority = passPriority;
		dirty = true;
	}
	
	/**
	 * Returns the children queue
	 * Returns null if the children queue is set to OWN
	 * @return the childrenQueue
	 */
	public UC4ObjectName getChildrenQueue()
	{
		return childrenQueue;
	}

	/**
	 * Passing null means the children use their own queue; it is stored as "*OWN".
	 */
	public void setChildrenQueue( UC4ObjectName childrenQueue)
	{
		this.childrenQueue = childrenQueue;
		dirty = true;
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
		// Null is rejected because store always calls getName on the queue.
		if(queue == null) throw new IllegalArgumentException("Parameter queue cannot be null");
		this.queue = queue;
		dirty = true;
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
	 * Returns the internal account of the job
	 *
	 * @return internal account of the job
	 */
	public String getIntAccount()
	{
		return intAccount;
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
		this.deactivate = deactivate;
		dirty = true;
	}

	/**
	 * sets internal account of this job
	 * 
	 * @param intAccount internal account of this job
	 */
	public void setIntAccount( String intAccount )
	{
		if (intAccount.length() > 16)
		{
			throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		}
		this.intAccount = intAccount;
		dirty = true;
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
	 * Sets if jobs shall be generated at runtime.
	 * 
	 * @param generateAtRuntime true if jobs shall be generated a runtime.
	 */
	public void setGenerateAtRuntime(boolean generateAtRuntime)
	{
		this.generateAtRuntime = generateAtRuntime;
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
	 * indicates, if tasks shall be run for state Ok or normal state
	 * 
	 * @return the okStateForTasks
	 */
	public TaskState getOkStateForTasks()
	{
		return okStateForTasks;
	}

	/**
	 * sets OkStateForTasks
	 * 
	 * @param state the okStateForTasks to set
	 */
	public void setOkStateForTasks(TaskState state)
	{
		this.okStateForTasks = state;
		dirty = true;
	}

	
	/**
	 * Returns the name of the object to execute for the OK state
	 * 
	 * @return the okStateExecute
	 */
	public UC4ObjectName getOkStateExecute()
	{
		return okStateExecute;
	}

	/**
	 * Sets the OkStateExecute
	 * 
	 * @param okStateExecute the okStateExecute to set
	 */
	public void setOkStateExecute(UC4ObjectName okStateExecute)
	{
		this.okStateExecute = okStateExecute;
		dirty = true;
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
