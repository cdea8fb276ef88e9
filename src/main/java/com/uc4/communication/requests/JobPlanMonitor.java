package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ConditionsSet;
import com.uc4.api.objects.JobPlanExternal;
import com.uc4.api.objects.LoopDataSource;
import com.uc4.api.objects.TaskCalendar;
import com.uc4.api.objects.TaskRuntime;
import com.uc4.api.objects.TaskState;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents a monitor job plan on AE
 * 
 * <p>Following the creation of a JobPlanMonitor object, the object's
 * iterator can be used to loop through the job plan's various tasks.</p>
 * 
 * <pre>
 * for (Iterator&lt;JobPlanMonitor.Task&gt; iter = jpObject.iterator();
 *     iter.hasNext();) {         // loop through taskList
 *     Task task = iter.next();
 *     System.out.println("Task: " + task.getName() +
 *         " Type: " + task.getObjectType());
 * }
 * </pre>
 *
 */
public class JobPlanMonitor extends XMLRequest implements Iterable<JobPlanMonitor.Task>
{
    private static final String Attribute_TrafficLight = "trafficLight";
    private static final String DYNVAL_VALUE = "VALUE";
    private static final String DYNVAL_PVALUE = "PVALUE";

	/**
	 * run holds the requested run number until a response with a numeric idnr on JOBP_M replaces
	 * it.
	 */
	private int run;
    private final boolean active;
    /**
     * Filled in document order by handleContent, so every lookup below returns the first match in
     * that order.
     */
    private ArrayList<Task> taskList = new ArrayList<>();
    private boolean modificationMode;
    private String monitorType;
    private String subType;
    private int ert; //represents "Estimated Run Time" only for JP_Monitor
    private boolean activeMode;

    private boolean includeTaskProperties;
    /**
     * Set when the response has no JOBP_M element. checkMonitor then makes most accessors throw,
     * while size(), isActive() and getEstimatedRunTime() still return their defaults.
     */
    private boolean wrongMonitor;

    /**
     * Default constructor.
     */
    JobPlanMonitor()
    {
        // On this path run stays 0 and includeTaskProperties stays false, so the request omits
        // include_all_data unless the setter is called.
        active = false;
    }

    /**
     * Creates an instance of the JobPlanMonitor class for a given job plan
     * @param runID run number of the job plan whose monitor is to be retrieved
     * @param active Specifies whether to retrieve an active or archived job plan monitor
     */
    public JobPlanMonitor(int runID, boolean active)
    {
        checkID(runID);
        run = runID;
        this.active = active;
        // Full task data is requested by default; see setIncludeTaskProperties.
        this.includeTaskProperties = true;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getmonitor");
        request.setAttribute("auto", "");

        if (includeTaskProperties)
        {
            request.setAttribute("include_all_data", "yes");
        }

        request.setAttribute("idnr", Integer.toString(run));
    }

    @Override
    protected String getSrc()
    {
        // active is final, so the source is fixed for the life of the instance.
        return active ? "eh" : "ah";     // retrieve active or archived job plan monitor
    }

    /**
     * Defines whether all properties should be retrieved for tasks of this job plan or not
     * <p>
     * If only a subset of the task properties should be retrieved call this method with a parameter
     * of <code>false</code> before sending the request. Tasks will then only contain
     * attributes derived from job plan monitor instead of all task properties.
     * </p>
     * @param includeProperties <code>true</code> for all task properties
     */
    public void setIncludeTaskProperties(boolean includeProperties)
    {
        // Only takes effect if called before the request is built, since createRequest reads the
        // flag then.
        includeTaskProperties = includeProperties;
    }

    /**
     * Whether the monitor ID is wrong
     *
     * @return true if the monitor XML record doesn't contain
     * specified job plan or simply the provided type is unknown
     */
    public boolean isWrongMonitor()
    {
    	return wrongMonitor;
    }

    /**
     * Return the number of tasks in the job plan
     * @return the number of tasks
     */
    public int size()
    {
        return taskList.size();
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
		// determine object type
		monitorType = doc.getDocumentElement().getFirstChild().getNodeName();

		// A missing JOBP_M marks the monitor as wrong and leaves taskList empty. monitorType above
		// is kept for the error message in checkMonitor.
		Element element = (Element) doc.getElementsByTagName("JOBP_M").item(0);
		if (element == null)
		{
			wrongMonitor = true;
			return;
		}

		// A missing or non-numeric idnr leaves run at the value given to the constructor.
		try
		{
			run = Integer.parseInt(element.getAttribute("idnr"));
		}
		catch (@SuppressWarnings("unused") NumberFormatException nex)
		{
			// ignore
		}

        // the monitor record may not contain a JobpStruct element
        element = (Element) doc.getElementsByTagName("JobpStruct").item(0);
        if (element == null)
        {
        	// Without JobpStruct, ert stays 0 and modificationMode stays false.
        	subType = "";
        	activeMode = false;
        } else
        {
    		subType = element.getAttribute("subType");
    		//"0" is needed if the string is "", in this case the parsing fails
    		ert = Integer.parseInt("0" + element.getAttribute("ert"));
    		// Any mode other than exactly "active", including an absent one, counts as inactive.
    		activeMode = element.getAttribute("mode").equals("active");
    		// This uses the same prefix as ert: "" gives 0 and "12" parses as "012", which is 12.
    		// A value with a minus sign, such as "0-1", throws NumberFormatException.
    		modificationMode = Integer.parseInt("0" + element.getAttribute("EH_ModUserIdnr")) > 0;
        }

        NodeList tasks = doc.getElementsByTagName("task");
        int tasksLen = tasks.getLength();
        if (tasksLen == 0)
        {
        	return;
        }

        for (int u = 0; u < tasksLen; u++)
        {
            Element task = (Element) tasks.item(u);

            // Each task is built with the response document, so its calendar, external and runtime
            // are populated.
            taskList.add(createTask(task, session, this, doc));
        }
    }

    private static class JobPlanMonitorCalendar extends TaskCalendar {

        public JobPlanMonitorCalendar(XMLDocument doc, Element task) {
            super(doc, task);
        }

    }

    /**
     * Descendant of <code>JobPlanExternal</code> class in <code>JobPlanMonitor</code>
     */
    @Deprecated
    public static class JobPlanMonitorExternal extends JobPlanExternal {

        public JobPlanMonitorExternal(XMLDocument doc, Element task) {
            super(doc, task);
        }

        @Override
        public void store(XMLDocument doc, Element task)
        {
        	super.store(doc, task);
        }
    }

    /**
     * Descendant of <code>ConditionsSet</code> class in <code>JobPlanMonitor</code>
     */
    private static class JobPlanMonitorConditionsSet extends ConditionsSet {

        public JobPlanMonitorConditionsSet(boolean isPre, Element task, String jpIdnr, String taskLnr) {
            super(isPre, task, jpIdnr, taskLnr);
        }
    }

    /**
     * Descendant of <code>TaskRuntime</code> class in <code>JobPlanMonitor</code>
     */
    @Deprecated
    public static class JobPlanMonitorRuntime extends TaskRuntime {

        public JobPlanMonitorRuntime(XMLDocument doc, Element task) {
            super(doc, task);
        }

        @Override
        public void store(XMLDocument doc, Element task)
        {
        	super.store(doc, task);
        }
    	
    }

    private static class JobPlanMonitorForEach extends LoopDataSource {

        public JobPlanMonitorForEach(Element task) {
            super(task);
        }

    }

    /**
     * This variant builds a Task without the document, which leaves its calendar, external and
     * runtime null.
     */
    protected Task createTask(Element task, ConnectionAttributes session, JobPlanMonitor jobPlanMonitor)
    {
    	return new Task(task, session, this);
    }

    protected Task createTask(Element task, ConnectionAttributes session, JobPlanMonitor jobPlanMonitor, XMLDocument doc)
    {
        return new Task(task, session, this, doc);
    }

    /**
     * Represents a task instance within a job plan monitor
     */
    public static class Task
    {
        /**
         * Specifies the state for tasks which are deleted from the monitor
         */
        public static final int DELETED_LINE_STATE = 1923;

        private final int runID;
        private final String taskID;
        private final String name;
        private final String status;	//status of single object
        private final String status2;	//flow activity status
        /**
         * Counts pre elements whose Status equals DELETED_LINE_STATE.
         * predecessorsWithDottedLines() returns this count.
         */
        private int count1923;
		private Time startTime;

        private final String lnr;
        private final Element originalElement;
        /**
         * Filled only by addPredecessor. predecessors() and getPredecessorState() read
         * existingPreLnrMap instead.
         */
        Map<String, TaskState> preLnrMap;
        private String objectType;
        private int x;
        private int y;
        /**
         * Predecessor states taken from the response, keyed by PreLnr.
         */
        private Map<String, TaskState> existingPreLnrMap = new HashMap<>();
        private int ert;
        private final String objectSubType;
        private final String trafficLight;
		private final String statusText;
		private final String caption;
		private final JobPlanMonitor parent;
		private final String alias;
		private final String componentName;
		private Map<String, String> dynValues = new HashMap<>();
		private Map<String, String> dynPValues = new HashMap<>();
		private final DateTime startTimestamp;
		private UC4ObjectName externalParent;
		private int statusCode;
		private boolean comment;
		private String taskMonitorType;
		private TaskCalendar calendar;
		private JobPlanExternal external;
		private JobPlanMonitorRuntime runtime;
		private ConditionsSet preConditions;
		private ConditionsSet postConditions;
		private JobPlanMonitorForEach forEach;

        protected Task(Element task, ConnectionAttributes session, JobPlanMonitor jobPlanMonitor, XMLDocument doc)
        {
			originalElement = task;
			parent = jobPlanMonitor;

			taskID = task.getAttribute("Idnr");
			trafficLight = task.getAttribute(Attribute_TrafficLight);

			// An Idnr holding a slash, e.g. "1234/5", gets runID -1. Otherwise the whole Idnr must
			// be an integer, or construction throws NumberFormatException.
			int slash = taskID.indexOf('/');
			if (slash != -1)
			{
				runID = -1;
			} else
			{
				runID = Integer.parseInt(taskID);
			}
			name = task.getAttribute("Object");		//taskID = run number/LNR	name = UC objectID
			lnr = task.getAttribute("Lnr");
			status = task.getAttribute("State");
			status2 = task.getAttribute("State2");
			try
			{
				// If Time rejects Text5 with IllegalArgumentException, startTime is left null.
				startTime = new Time(task.getAttribute("Text5"));
			}
			catch (IllegalArgumentException e)
			{
				startTime = null;
			}
			objectType = task.getAttribute("OType");

			externalParent = new UC4ObjectName(task.getAttribute("ParentObject"));

			// Col and Row must be numeric. An empty or non-numeric value fails construction with
			// NumberFormatException.
			x = Integer.parseInt(task.getAttribute("Col"));
			y = Integer.parseInt(task.getAttribute("Row"));

			// getElementsByTagName searches all descendants, so nested pre elements are included
			// too.
			NodeList pre = task.getElementsByTagName("pre");
			for (int i = 0; i < pre.getLength(); i++)
			{
				Element preElement = (Element) pre.item(i);
				String preLnr = preElement.getAttribute("PreLnr");
				// A missing Status reads as 0 because of the "0" prefix.
				TaskState when = new TaskState(preElement.getAttribute("When"), Integer.parseInt("0" + preElement.getAttribute("Status")));
				// A repeated PreLnr overwrites the earlier state, but the deleted-line count still
				// includes each element.
				existingPreLnrMap.put(preLnr, when);
				if (when.getState() == DELETED_LINE_STATE)
				{
					count1923++;
				}
			}

			// Unlike the JobpStruct value, the task's ert has no "0" prefix, so an empty attribute
			// throws.
			ert = Integer.parseInt(task.getAttribute("ert"));

			objectSubType = task.getAttribute("subType");

			// EJPP_Status takes precedence and JobStatus is the fallback. The code stays -1 when
			// neither attribute is a number.
			statusCode = toInteger(task.getAttribute("EJPP_Status"));
			if (statusCode == -1)
			{
				statusCode = toInteger(task.getAttribute("JobStatus"));
			}

			// A text is looked up even when statusCode is -1.
			statusText = session.getTranslator().messageWithoutType(statusCode, "");	
			
			String taskCaption = task.getAttribute("Text3");
			// Only the text before the first bar is kept, e.g. "Load data|x" gives "Load data".
			int verticalBar = taskCaption.indexOf('|');
			if (verticalBar != -1)
			{
				caption = taskCaption.substring(0, verticalBar);
			} else
			{
				caption = taskCaption; //could be ""
			}
			
			alias = task.getAttribute("Alias");

			componentName = task.getAttribute("ComponentName");

			// Only the exact value "1" marks a comment.
			comment = task.getAttribute("Cmt").equals("1");

			//process dynvalues
			NodeList dynvalues = task.getElementsByTagName("dynvalues");
			// Only the first dynvalues element is read.
			if (dynvalues.getLength() > 0)
			{
				NodeList nodes = ((Element) dynvalues.item(0)).getElementsByTagName("node");
				extractDynValues(nodes);
			}

			startTimestamp = new DateTime(task.getAttribute("startTimestamp"), session.getSessionTimeZone());

			taskMonitorType = task.getAttribute("OTypeEH");
			// doc is null when the task is built through the three-argument constructor. calendar,
			// external and runtime then stay null, and their accessors return null for the types
			// they accept.
			if (doc != null)
			{
				calendar = new JobPlanMonitorCalendar(doc, task);

				external = new JobPlanMonitorExternal(doc, task);
				// isExternal reads objectType, so this check must stay after OType is read.
				if (isExternal())
				{
					external.setExternalParent(new UC4ObjectName(task.getAttribute("ParentObject")));
				}

				runtime = new JobPlanMonitorRuntime(doc, task);
			}

			// For a slashed Idnr, runID is -1 here, so both condition sets receive "-1" as jpIdnr.
			preConditions = new JobPlanMonitorConditionsSet(true, task, String.valueOf(runID), lnr);
			postConditions = new JobPlanMonitorConditionsSet(false, task, String.valueOf(runID), lnr);

			forEach = new JobPlanMonitorForEach(task);
        }

        protected Task(Element task, ConnectionAttributes session, JobPlanMonitor jobPlanMonitor)
        {
        	this(task, session, jobPlanMonitor, null);
        }


		/**
		 * Maps an empty or non-numeric attribute to -1, which the constructor treats as absent.
		 */
		private static int toInteger(String attribute)
		{
			if (attribute.isEmpty())
			{
				return -1;
			}
			try
			{
				return Integer.parseInt(attribute);
			}
			catch (@SuppressWarnings("unused") NumberFormatException e)
			{
				return -1;
			}
		}


		private void extractDynValues(NodeList nodes)
		{
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Element node = (Element) nodes.item(i);
				String id = node.getAttribute("id");
				// Nodes with other ids are skipped. Within a node, a repeated Name keeps the value
				// of the last row.
				if (id.equals(DYNVAL_VALUE) || id.equals(DYNVAL_PVALUE))
				{
					NodeList rows = node.getElementsByTagName("row");
					for (int j = 0; j < rows.getLength(); j++)
					{
						Element row = (Element) rows.item(j);
						if (id.equals(DYNVAL_VALUE))
						{
							dynValues.put(row.getAttribute("Name"), row.getAttribute("Value"));
						}
						if (id.equals(DYNVAL_PVALUE))
						{
							dynPValues.put(row.getAttribute("Name"), row.getAttribute("Value"));
						}
					}
				}
			}
		}

		protected JobPlanMonitor getParent()
		{
			return parent;
		}

		Element taskElement()
		{
			return originalElement;
		}
		
    	/**
    	 * Returns the task's LNR value
    	 * @return the task's LNR value
    	 */
    	public String getLnr()
    	{
    		return lnr;
    	}

    	/**
    	 * Returns the object for external predecessor 
    	 * @return the object name for external predecessor 
    	 */
    	public UC4ObjectName getExternalParent()
		{
			return externalParent;
		}

    	/**
    	 * Return the type of this task
    	 * @return static object type of this task or an error message if invalid
    	 */
    	public String getObjectType()
		{
			return objectType;
		}

    	/**
        * Return the start time for this task
        * @return the start time
        */
       public Time getStartTime()
       {
           return startTime;
       }
       
       /**
        * Gets the start timestamp for this task
        * @return start timestamp of this task
        */
       public DateTime getStartTimestamp()
       {
           return startTimestamp;
       }

   
       /**
        * Return the object name of this task
        * @return the object name of this task
        */
       public String getName()
       {
           return name;
       }

       /**
        * Return the job number of this task
        * @return the job number
        */
       public int getRunID()
       {
           return runID;
       }

       /**
        * Return the unique task identifier
        * @return a unique task identifier
        */
       public String getTaskID()
       {
           return taskID;
       }

       /**
        * Return the execution status of this task
        * @return the execution status for job tasks or X for flow tasks
        * @see #getStatus2()
        */
       public String getStatus()
       {
           return status;
       }

       public String getStatus2()
       {
           return status2;
       }

       public int predecessorsWithDottedLines()
       {
    	   return count1923;
       }

       /**
        * Add a predecessor to the current task
        * @param pre predecessor Task object
        * @param state mapping TaskState object
        */
       public void addPredecessor(Task pre, TaskState state)
       {
    	   // A null state is stored as TaskState(""). Entries are keyed by the predecessor's LNR,
    	   // so adding the same predecessor again replaces its state.
    	   TaskState when = state;
    	   if (when == null)
    	   {
    		   when = new TaskState("");
    	   }

    	   if (preLnrMap == null)
    	   {
    		   preLnrMap = new HashMap<>();
    	   }
    	   preLnrMap.put(pre.getLnr(), when);
       }

       /**
        * Get list of predecessors
        * @return iterator of predecessor tasks
        */
       public Iterator<Task> predecessors()
		{
    	   // Only LNRs found in the parent monitor are returned. The order follows HashMap
    	   // iteration, not document order.
    	   List<Task> plist = new ArrayList<>();
			for (String existingLnr : existingPreLnrMap.keySet())
			{
				Task temp = parent.getTaskByLnr(existingLnr);
				if (temp != null)
				{
					plist.add(temp);
				}
			}
			return new NoRemoveIterator<>(plist.iterator());
		}
       
       public TaskState getPredecessorState(Task t)
       {
    	   // Returns null when t is not a recorded predecessor. States added through
    	   // addPredecessor are not consulted.
    	   return existingPreLnrMap.get(t.getLnr());
       }

       /**
        * Return the node's x position within the job plan's grid layout
        * @return the x position
        */
       public int getX()
       {
           return x;
       }

       /**
        * Return the node's y position within the job plan's grid layout
        * @return the y position
        */
       public int getY()
       {
           return y;
       }
   
       public int getEstimatedRunTime()
       {
           return ert;
       }
   
       public void setEstimatedRunTime(int i)
       {
           ert = i;
       }
   
       public String getObjectSubType()
       {
           return objectSubType;
       }
   
	   /**
	    * Returns the traffic light color of given task 
	    * @return the traffic light color, or an empty string if no traffic light is defined for the task
	    */
	   public String getTrafficLight()
	   {
		   return trafficLight;
	   }

		public String getStatusText()
		{
			return statusText;
		}

		public int getStatusCode()
		{
			return statusCode;
		}
		
		public String getCaption()
		{
			return caption;
		}
		
		public String getAlias()
		{
			return alias;
		}
		
		public String getComponentName()
		{
			return componentName;
		}
		
		/**
		 * Get list of variables name
		 * @return iterator of variables name
		 */
		public Iterator<String> variableNameIterator()
		{
			Iterator<String> it = dynValues.keySet().iterator();
			return new NoRemoveIterator<>(it);
		}
		
		/**
		 * Get value associated to dynamic variable
		 * @param variableName given name
		 * @return value associated to the dynamic variable
		 */
		public String getVariable(String variableName)
		{
			return dynValues.get(variableName);
		}
		

	    /**
	     * Get list of parent's variables name
	     * @return iterator of parent's variables name
	     */
	    public Iterator<String> parentVariableNameIterator()
	    {
	        Iterator<String> it = dynPValues.keySet().iterator();
	        return new NoRemoveIterator<>(it);
	    }
	    
	    /**
	     * Get value associated to dynamic parent's variable
	     * @param variableName given name
	     * @return value associated to the dynamic variable
	     */
	    public String getParentVariable(String variableName)
	    {
	        return dynPValues.get(variableName);
	    }

		/**
		 * Whether there is a comment attached to this node of the monitor
		 * 
		 * @return true is there is a comment, false otherwise
		 */
		public boolean hasComment()
		{
	   		   return comment;
		}

       @Override
       public String toString()
       {
           return "Task [runID=" + runID + ", taskID=" + taskID + ", name=" + name + ", status=" + status + "]";
       }

		/**
		 * Return the type of this task in monitor
		 * @return static object type of this task in monitor or an error message if invalid
		 */	
       public String getTaskMonitorType()
       {
           return taskMonitorType;
       }
       
       public boolean isExternal()
       {
    	   // Any object type containing XTRNL counts as external.
    	   return getObjectType().indexOf("XTRNL") != -1;
       }
       
       /**
        * Return object scheduling details
        *  @throws IllegalStateException when not applicable 
        *  @return the calendar for this task
        */
       public TaskCalendar calendar()
       {
    	   // <FE>, <IF>, <START> and <END> have no calendar. For other types the value is still
    	   // null when the task was built without a document.
    	   if (getObjectType().equals("<FE>")) {
    		   throw new IllegalStateException("No calendar for <FE>");
    	   }
    	   if (getObjectType().equals("<IF>")) {
    		   throw new IllegalStateException("No calendar for <IF>");
    	   }
    	   if (getObjectType().equals("<START>")) {
    		   throw new IllegalStateException("No calendar for <START>");
    	   }
    	   if (getObjectType().equals("<END>")) {
    		   throw new IllegalStateException("No calendar for <END>");
    	   }
    	   
    	   return calendar;
       }
       
       /**
        * Return external task details
        *  @throws IllegalStateException when not applicable 
        *  @return the external for this task
        */
       public JobPlanExternal external()
       {
    	   if (!isExternal()) {
    		   throw new IllegalStateException("This task is not an external dependency");
    	   }

    	   return external;
       }
       
       /**
        * Return object runtime details
        *  @throws IllegalStateException when not applicable 
        *  @return the runtime for this task
        */
       public JobPlanMonitorRuntime runtime()
       {
    	   // Refuses the same node types as calendar().
    	   if (getObjectType().equals("<FE>")) {
    		   throw new IllegalStateException("No runtime for <FE>");
    	   }
    	   if (getObjectType().equals("<IF>")) {
    		   throw new IllegalStateException("No runtime for <IF>");
    	   }
    	   if (getObjectType().equals("<START>")) {
    		   throw new IllegalStateException("No runtime for <START>");
    	   }
    	   if (getObjectType().equals("<END>")) {
    		   throw new IllegalStateException("No runtime for <END>");
    	   }
    	   
    	   return runtime;
       }
       
       /**
        * Return object preConditions details
        * @return the object preConditions of this task
        */
       public ConditionsSet preConditions()
       {
    	   return preConditions;
       }

       /**
        * Return object postConditions details
        * @return the object postConditions of this task
        */
       public ConditionsSet postConditions()
       {
    	   return postConditions;
       }
       
       /**
        * Return object loopParameters details
        * @return the object loopParameters of this task
        */
       public JobPlanMonitorForEach forEach()
       {
    	   return forEach;
       }
    }

	private void checkMonitor()
	{
		if (wrongMonitor)
		{
			// The message uses the name of the document element's first child, as recorded by
			// handleContent.
			throw new RuntimeException("Invalid object type, expected 'JOBP_M' but got '"+monitorType+"'");
		}
	}

    /**
     * Finds a task within the job plan monitor by runID
     * 
     * @param runID the ID of the task
     * @return task with given runID
     * @see JobPlanMonitor.Task
     * @throws RuntimeException wrong monitor ID
     */
    public Task getTaskByRunID(int runID)
    {
    	checkMonitor();

    	for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            // Types in angle brackets, such as <START> or <END>, never match here, even when their
            // runID is equal.
            if (!task.getObjectType().startsWith("<") && task.getRunID() == runID)
            {
                return task;
            }
        }
        return null;
    }
    
    /**
     * Finds a task within the job plan monitor by runID and object type
     * 
     * @param runID the ID of the task
     * @param objectType the objectType of the task
     * @return task with given runID and objectType or null
     * @see JobPlanMonitor.Task
     * @throws RuntimeException wrong monitor ID
     */
    public Task getTaskByRunIDWithType(int runID, String objectType)
    {
    	Objects.requireNonNull(objectType, "ObjectType must be specified");
    	checkMonitor();
    	
    	for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            // Unlike getTaskByRunID, this also matches angle-bracket types when they are named
            // explicitly.
            if (objectType.equals(task.getObjectType()) && task.getRunID() == runID)
            {
                return task;
            }
        }
        return null;
    }

   /**
     * Finds the first task within the job plan monitor by task name
     * 
     * @param name object name of the task
     * @return task with this object name
     * @see JobPlanMonitor.Task
     */
    public Task getFirstTaskByName(String name)
    {
    	checkMonitor();

    	for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            // Names are compared exactly, and a null name never matches.
            if (task.getName().equals(name))
            {
                return task;
            }
        }
        return null;
    }

   /**
     * Finds the task within the job plan monitor by LNR
     * 
     * @param lnr the LNR of the task (can be obtained by {@link com.uc4.communication.requests.JobPlanMonitor.Task#getLnr()}
     * @return task with this LNR
     * @see JobPlanMonitor.Task
    */
    public Task getTaskByLnr(String lnr)
    {
    	checkMonitor();

    	for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            if (task.getLnr().equals(lnr))
            {
                return task;
            }
        }
        return null;
    }
    
    public boolean isModificationMode()
    {
    	checkMonitor();
    	
    	return modificationMode;
    }

    /**
     * Return a list of tasks included in the job plan
     * @return the list of tasks included in the job plan
     * @deprecated use iterator()
     */
    @Deprecated
    public Iterator<Task> taskIterator()
    {
    	// Unlike iterator(), this returns the list's own iterator, so remove() changes taskList.
    	checkMonitor();

    	return taskList.iterator();
    }

    // For enhanced for loops (for (Task task : jobPlanMonitorInstance) ...)
    @Override
    public Iterator<Task> iterator()
    {
    	checkMonitor();

    	return new NoRemoveIterator<>(taskList.iterator());
    }

    /**
     * Return run number of the job plan monitored by this object
     * @return the run number
     */
    public int getRunID()
    {
    	checkMonitor();

    	return run;
    }

    public Task getStartTask()
	{
    	checkMonitor();

        for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            if (task.getObjectType().equals("<START>"))
            {
                return task;
            }
        }
        return null;
	}

    public Task getEndTask()
    {
    	checkMonitor();

        for (int i = 0 ; i < taskList.size() ; i++)
        {
            Task task = taskList.get(i);
            if (task.getObjectType().equals("<END>"))
            {
                return task;
            }
        }
        return null;
    }
    
    public String getSubType()
    {
    	checkMonitor();

    	return subType;
    }
    
    //specific to JP_M
    public int getEstimatedRunTime()
    {
    	// There is no checkMonitor here. The value is 0 when the response had no JobpStruct or no
    	// JOBP_M.
    	return ert;
    }
    
    public void setEstimatedRunTime(int i)
    {
    	ert = i;
    }
    
    public boolean isActive()
    {
    	// Reads the mode from JobpStruct, not the active flag passed to the constructor.
    	return activeMode;
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
