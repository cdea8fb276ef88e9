package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the schedule monitor for a given run ID (can be found in UNWAIT and Status S files as "WO_ID".)
 * The iterator of this object will return the tasks, if ActiveSchedule is activated. 
 * You can set the response mode to activeSchedule or archive scheduler with 
 * {@link #setActivityScheduleMonitor()} and {@link #setArchiveScheduleMonitor()}
 */
public class ScheduleMonitor extends XMLRequest implements Iterable<ScheduleMonitor.Task>
{
	private int run;
	private boolean active;
	private ArrayList<Task> taskList;
	private String monitorType;
	private boolean wrongMonitor;
	private boolean reloadNextTurnaround;
	private boolean includeTaskProperties;
	private int state;
	private String src;
	private String startTime;
	/**
	 * Reads the schedule monitor for a given run ID (can be found in UNWAIT files as "WO_ID".) 
	 * @param runID The run ID of the workflow.
	 * @param active <code>true</code>: Get the entry from the ActiveSchedule, <code>false</code>: get from the Archive Scheduler. 
	 * It is not possible to get all tasks of a running workflow from the Archive Scheduler.
	 * @deprecated Use {@link #ScheduleMonitor(int)} instead.
	 */
	@Deprecated
	public ScheduleMonitor(int runID, boolean active) 
	{
		super();
		checkID(runID);
		run = runID;
		this.active = active;
		includeTaskProperties = true;
	}
	
	/**
	 * Reads the schedule monitor for a given run ID (can be found in UNWAIT files as "WO_ID".) 
	 * @param runID The run ID of the workflow.
	 */
	public ScheduleMonitor(int runID) 
	{
		super();
		checkID(runID);
		run = runID;
		includeTaskProperties = true;
	}
	
	/**
	 * Attributes for XMLRequest.
	 * @param doc The document where request should be created in.
	 * @param request The empty request which should be filled.
	 */
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getmonitor");
		request.setAttribute("auto", "");
		if (includeTaskProperties)
			request.setAttribute("include_all_data", "yes");
		request.setAttribute("idnr", Integer.toString(run));
	}

	@Override
	protected String getSrc()
	{
		if (src != null)
			return src;
		// An explicit source set by one of the setters wins; otherwise the constructor flag picks
		// the handler, so the single-argument constructor defaults to "ah" because active starts
		// false.
		return active ? "eh" : "ah";
	}
	
	
	/**
	 * Includes additional task properties in the request (dayNumber or startTime) (default: <code>true</code>)
	 * If these fields are not necessary, you can improve performance by setting this parameter to false.
	 * @param includeTaskProperties <code>true</code> to include these fields.
	 */
	public void setIncludeTaskProperties(boolean includeTaskProperties)
	{
		this.includeTaskProperties = includeTaskProperties;
	}
	
	/**
	 * Returns whether the monitor is reloaded at the next scheduling turnaround. (Only in ActiveSchedule mode).
	 * @return True if a reload happens on next turnaround.
	 */
	public boolean isReloadNextTurnaround() 
	{
		checkMonitor();
		return reloadNextTurnaround;
	}

	
	/**
	 * @return The status of the workflow (Monitor Status).
	 * This value is not defined for archived schedule monitors.
	 */
	public int getStatusCode()
	{
		return state;
	}
	
	
	/**
	 * @return False for the archived one, true for the active one.
	 */
	public boolean isActive()
	{
		return active;
	}
	
	
	/**
	 * @return Returns the start time of the workflow. <code>null</code> if no response was handled yet.
	 */
	public String getStartTime()
	{
		return startTime;
	}


	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// Recorded before the JSCH_M check so checkMonitor can name the type that actually arrived
		// when the answer is not a schedule monitor.
		monitorType = doc.getDocumentElement().getFirstChild().getNodeName();
		Element mon = (Element)doc.getElementsByTagName("JSCH_M").item(0);
		if (mon == null)
		{
			// Leaves taskList null; iterator and size then throw through checkMonitor instead of
			// failing on the missing list.
			wrongMonitor = true;
			return;
		}
		Element struct = (Element)doc.getElementsByTagName("JschStruct").item(0);
		// Assumes a JschStruct element exists whenever JSCH_M does; a missing one fails here with
		// a NullPointerException.
		reloadNextTurnaround = struct.getAttribute("Reload").equals("1");
		state = doc.getIntAttributeValue(struct, "state", 0);
		// Overwrites the requested run ID with the one the server returned, so getRunID reflects
		// the response after handling.
		run = doc.getIntAttributeValue(mon, "idnr", 0);
		// Replaces the constructor flag with the mode the server reports, so isActive describes
		// the data actually received.
		active = struct.getAttribute("mode").equals("active");
		startTime = struct.getAttribute("StartTime");
		NodeList tasks = doc.getElementsByTagName("task");
		final int tasksLen = tasks.getLength();
		taskList = new ArrayList<Task>(tasksLen);
		for (int i = 0; i < tasksLen; i++)
		{
			Element task = (Element)tasks.item(i);
			// Goes through createTask so subclasses can supply their own Task type; it reads
			// isActive and getRunID, which are already updated above.
			taskList.add(createTask(task, session));
		}
	}
	
	/**
	 * Creates a new task instance. Useful when inheriting from ScheduleMonitor.
	 * @param task the task element
	 * @param session the current session
	 * @return an initialized instance
	 */
	protected Task createTask(Element task, ConnectionAttributes session)
	{
		// Passes the schedule's run ID and mode into each task; the task's own ID comes from its
		// Idnr attribute.
		return new Task(isActive(), getRunID(), task, session);
	}
	
	/**
	 * Validates the monitor type.
	 */
	private void checkMonitor()
	{
		if (wrongMonitor)
			throw new RuntimeException("Invalid object type, expected 'JSCH_M' but got '" + monitorType + "'");
	}

	/**
	 * Iterates over all workflow tasks. The archive scheduler and the main scheduler delivers different amounts of information for
	 * each task, the main scheduler can be more exact. Not alle methods are implemented for the archive scheduler. If you want to
	 * get all tasks of a running workflow use
	 * the active scheduler ({@link ScheduleMonitor#ScheduleMonitor(int, boolean)})<br>
	 * The iterator does not support the {@link Iterator#remove()} method.
	 * @return An iterator over all tasks of this workflow.
	 */
	public Iterator<Task> iterator()
	{
		checkMonitor();
		// Wrapped so callers cannot remove tasks from the cached list.
		return new NoRemoveIterator<Task>(taskList.iterator());
	}
	
	/**
	 * Returns the count of tasks contained in this schedule monitor.
	 * @return The count of tasks contained in this schedule monitor.
	 */
	public int size()
	{
		checkMonitor();
		// Guards the case where no response was handled yet; after a wrong monitor, checkMonitor
		// has already thrown.
		if (taskList == null)
			return 0;
		return taskList.size();
	}
	
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
	
	/**
	 * Get the run ID of this workflow.
	 * @return The run ID.
	 */
	public int getRunID()
	{
		return run;
	}
	
	/**
	 * Class that represents one task in the schedule monitor.
	 */
	public static class Task
	{
		private int runID;
		private String objectType;
		private final String name;
		private final String statusText;
		private final String state;
		private String conditions;
		private boolean active;
		private Time startTime;
		private int periodOffset;
		private DateTime nextStart;
		private DateTime nextCheck;
		private final Message m;
		private final int scheduleRunID;
		private final boolean srcEH;
		private String lnr;
		private boolean comment;
		private boolean isNextStartNotDefined;
		/**
		 * Without an "after" child element only the basic attributes are filled; active, startTime
		 * and periodOffset keep their defaults (false, null, 0).
		 */
		public Task(boolean srcEH, int runID, Element task, ConnectionAttributes session)
		{
			super();
			m = session.getTranslator();
			this.srcEH = srcEH;
			scheduleRunID = runID;
			String runIDStr = task.getAttribute("Idnr");
			// An empty or non-numeric Idnr leaves runID at 0 instead of throwing.
			if (runIDStr.length() > 0)
			{
				try
				{
					this.runID = Integer.parseInt(runIDStr, 10);
				}
				catch (NumberFormatException e) 
				{
					// runID stays 0
				}
			}	
			objectType = task.getAttribute("OType");
			name = task.getAttribute("Object");
			statusText = task.getAttribute("State");
			state = task.getAttribute("Text6");
			conditions = task.getAttribute("Text2");
			lnr = task.getAttribute("Lnr");
			// Only the exact value "CMT1" counts as having a comment.
			comment = task.getAttribute("v19").equals("CMT1");

			nextCheck = new DateTime(task.getAttribute("Text7"), session.getSessionTimeZone());

			String text8 = task.getAttribute("Text8");
			// A next start containing CALE_LOOK_AHEAD_MAX is treated the same as no next start, so
			// isNextStartNotDefined is true for both.
			if (text8.indexOf("CALE_LOOK_AHEAD_MAX") != -1)
			{
				text8 = "";
			}
			if ("".equals(text8))
			{
				isNextStartNotDefined = true;
			}
			// Still built from the empty string when undefined, so getNextStart never returns
			// null; callers should check isNextStartNotDefined first.
			nextStart = new DateTime(text8, session.getSessionTimeZone());
			Element after = (Element)task.getElementsByTagName("after").item(0);
			if (after == null)
				return;
			active = after.getAttribute("ActFlg").equals("1");
			startTime = new Time(after.getAttribute("ErlstStTime"));
			// Unlike Idnr, a non-numeric ErlstStDays is not caught and makes the whole response
			// handling fail with NumberFormatException.
			periodOffset = Integer.parseInt(after.getAttribute("ErlstStDays"));
		}
		/**
		 * Gives the successor days offset to current date. E.g. +1 means that the task gets scheduled next day at startTime.
		 * Only works if scheduled in ActiveSchedule.
		 * @return The offset to current date.
		 */
		public int getDayOffset()
		{
			return periodOffset;
		}
		
		/**
		 * Gives the next start date/time for this task. The Time is the latest Time this object can start.
		 * Only works if scheduled in ActiveSchedule.
		 * @return The next start date/time
		 */
		public DateTime getNextStart()
		{
			return nextStart;
		}
		
		/**
		 * Gives the next check time for this task. On this time UC4 will check if this task can run.
		 * Only works if scheduled in ActiveSchedule.
		 * @return The next check date/time
		 */
		public DateTime getNextCheck()
		{
			return nextCheck;
		}
		
		/**
		 * Gives the start time. The object will start at this time plus the {@link #getDayOffset()}.
		 * Only works if scheduled in ActiveSchedule.
		 * @return The start time
		 */
		public Time getStartTime()
		{
			return startTime;
		}
		/**
		 * Checks whether this task was read from the activity handler.
		 * @return <code>true</code> if it's a monitor from Activity haandler.
		 */
		boolean isMonitorFromActivityList()
		{
			return srcEH;
		}
		
		/**
		 * Gets the path to use showoutput to get the Job log.
		 * @return The task position
		 */		
		public String getTaskPosition()
		{
			return lnr;
		}
		
		/**
		 * Checks if the next turnaround for scheduling will load this object.
		 * Only works if scheduled in ActiveSchedule.
		 * @return <code>true</code> if scheduled again on this object on next scheduling turnaround.
		 */
		public boolean isActive()
		{
			return active;
		}
		
		/**
		 * Get the runID from the task ("Package ID").
		 * @return runID
		 */
		public int getRunID()
		{
			return runID;
		}
		
		/**
		 * Get the schedule runID from the task ("UC4 Workflow ID").
		 * @return schedulerRunID
		 */
		public int getScheduleRunID()
		{
			return scheduleRunID;
		}
		
		/**
		 * Gives information about the object type of the task.
		 * @return The task object type in UC4 style.
		 */
		public String getObjectType()
		{
			return objectType;
		}
		
		/**
		 * Gives information about the conditions the task is waiting for.
		 * @return The condition the task is waiting for.
		 */
		public String getConditions()
		{
			return conditions;
		}
		
		/**
		 * Gives information about the objects name.
		 * @return Object name of this task.
		 */
		public String getName()
		{
			return name;
		}		

		/**
		 * Gibt eine textuelle Statusbeschreibung
		 * @return The textual status.
		 */
		public String getStatusText()
		{
			return statusText;
		}
		
		/**
		 * Gets the task's state (from the LiveHandler). This is the real status code.
		 * @return The status of the task.
		 */
		public String getStatus()
		{
			return state;
		}

		/**
		 * Gives the status of the task.
		 * @return The status of the task.
		 */
		public final int getStatusCode()
		{
			// Maps the translated status text back to its numeric code, searching only in the
			// range 1000 to 2000.
			return m.reverse(getStatusText(), 1000, 2000);
		}
		
		/**
		 * Gives information whether the task has some comment.
		 * @return Returns <code>true</code> when the task has some comment.
		 */
		public boolean hasComment()
		{
			return comment;
		}

		/**
		 * Gives information is next start is defined for the task.
		 * @return Returns <code>true</code> when nextstart is not defined
		 */
		public boolean isNextStartNotDefined()
		{
			return isNextStartNotDefined;
		}
		
	}
	
	/**
	 * Reads the schedule monitor from ActiveSchedule.
	 */
	public void setActivityScheduleMonitor()
	{
		// Overrides the constructor flag in getSrc until another setter is called.
		src = "eh";
	}
	
	/**
	 * Reads the schedule monitor from ArchiveSchedule.
	 */
	public void setArchiveScheduleMonitor()
	{
		src = "ah";
	}
	
	/**
	 * Reads the schedule monitor from Explorer.
	 */
	public void setExplorerScheduleMonitor()
	{
		// Explorer source has no matching constructor flag; it is only reachable through this
		// setter.
		src = "oh";
	}
}
