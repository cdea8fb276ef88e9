/*
 * Asks the server for one object, named either by a UC4ObjectName or by the ID of a UserListItem,
 * and turns the reply into a typed UC4Object. createRequest writes the request attributes from the
 * constructor settings. handleContent runs once the reply arrives. It takes the name of the
 * document element's first child as the object type, lets getObjectForType pick a matching empty
 * object, and has that object load itself from the same document. getUC4Object and getType return
 * what the last handled reply produced. ignoreMessageBox returns true, and handleContent inspects
 * getMessageBox itself.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.AgentAssignment;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.Client;
import com.uc4.api.objects.Cockpit;
import com.uc4.api.objects.CodeTable;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.Dashboard;
import com.uc4.api.objects.DatabaseConnection;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.Documentation;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Host;
import com.uc4.api.objects.HostGroup;
import com.uc4.api.objects.Include;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Login;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.OutputFilter;
import com.uc4.api.objects.PSRemoteTaskManager;
import com.uc4.api.objects.Period;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.Queue;
import com.uc4.api.objects.RAConnection;
import com.uc4.api.objects.RuleEvent;
import com.uc4.api.objects.SAPConnection;
import com.uc4.api.objects.SAPQueueManager;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.Server;
import com.uc4.api.objects.ServiceLevelObjective;
import com.uc4.api.objects.Storage;
import com.uc4.api.objects.Stylesheet;
import com.uc4.api.objects.Sync;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.TimeZone;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.Variable;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;
import com.uc4.api.objects.XRequest;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The Class OpenObject.
 *
 */
public class OpenObject extends XMLRequest {

	/**
	 * Set only by the name constructors; it stays null when the request is built from a
	 * UserListItem.
	 */
	private UC4ObjectName objectName;
	private boolean readonly;
	/**
	 * Filled by handleContent; null before a reply, when the reply is rejected, or when the type
	 * matches no known object.
	 */
	private UC4Object object;
	/**
	 * handleContent does not reset this, so an early return keeps the value from an earlier reply.
	 */
	private String type;
	/**
	 * Defaults to true; when true the request carries all="1".
	 */
	private boolean all;
	/**
	 * When set, the request identifies the object by this user's ID instead of by objectName.
	 */
	private UserListItem user;

	/**
	 * Instantiates a new open object.
	 *
	 * @param name the name
	 */
	public OpenObject(UC4ObjectName name) {
		// A null name is rejected here with IllegalArgumentException before any further checks on
		// it.
		if(name == null) {
			throw new IllegalArgumentException("Name must not be null");
		}
		checkUC4ObjectName(name);
		this.objectName = name;
		// Default settings: writable access and the full object.
		this.readonly = false;
		this.all = true;
	}

	/**
	 * Instantiates a new open object.
	 *
	 * @param user the user
	 */
	public OpenObject(UserListItem user)
	{
		// objectName stays null on this path, which is safe because createRequest uses the idnr
		// branch whenever user is non-null.
		if(user == null) {
			throw new IllegalArgumentException("UserListItem must not be null");
		}
		this.user = user;
		this.readonly = false;
		this.all = true;
	}
	/**
	 * Instantiates a new open object.
	 *
	 * @param name the name
	 * @param readOnly boolean
	 * @param fullObject boolean
	 */
	public OpenObject(UC4ObjectName name, boolean readOnly, boolean fullObject)
	{
		// Delegates to the single-name constructor for validation and defaults, then overrides
		// both flags.
		this(name);
		this.readonly = readOnly;
		this.all = fullObject;
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	protected String getSrc()
	{
		return "oh";
	}

	/**
	 * Gets the object.
	 *
	 * @return the object
	 */
	public UC4Object getUC4Object()
	{
		// Null until handleContent has run on a reply it accepted and whose type was recognized.
		return this.object;
	}

	/**
	 * Returns the raw element name read from the reply, for example one starting with "JOBS_".
	 */
	public String getType()
	{
		return type;
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		// "access" is added only for read-only requests and "all" only for full-object requests;
		// when both flags are false, neither attribute is sent.
		request.setAttribute("name", "getobject");
		if(this.readonly) {
			request.setAttribute("access", "r");
		}
		if (this.all)
			request.setAttribute("all", "1");
		// A user entry takes precedence: idnr is sent and objectName is left out.
		if(this.user != null) {
			request.setAttribute("idnr", user.getID());
		}
		else
		 request.setAttribute("objectName", this.objectName.getName());
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// Cleared first so that a rejected reply does not leave the previous object visible.
		this.object = null;

		// Parsing continues when there is no message box, or when its number is one of the three
		// listed values; any other message number ends processing with object still null.
		if(this.getMessageBox() != null
				&& this.getMessageBox().getNumber() != 4005979
				&& this.getMessageBox().getNumber() != 4005997
				&& this.getMessageBox().getNumber() != 4005993
			)
		{
			return;
		}else{

			Element element = doc.getDocumentElement();
			this.type = element.getFirstChild().getNodeName();

			// An unrecognized type yields null, so type is set but no object is loaded.
			this.object = getObjectForType(this.type, doc);

			if ( this.object != null ) {
				this.object.load(doc, session);
			}
		}
	}

	/**
	 * Creates an empty object matching the given object type.
	 * 
	 * @param oType the object type.
	 * @param doc XML-Doc.
	 * @return the object, or null if there is no matching object.
	 */
	protected UC4Object getObjectForType(String oType, XMLDocument doc)
	{
		// LoadJobs
		if(oType.startsWith("JOBS_"))
		{
			// The JOBS_ and HOST_ branches match by prefix and every later branch by exact name.
			// For example, "HOSTG" does not start with "HOST_", so it falls through to the HOSTG
			// branch.
			return new Job();
		}
		// Host
		else if(oType.startsWith("HOST_"))
		{

			return new Host();
		}
		// LoadVariables
		else if(oType.equals("VARA"))
		{
			return new Variable();
		}
		// LoadHostgroups
		else if(oType.equals("HOSTG"))
		{
			return new HostGroup();
		}
		// Workflow
		else if(oType.equals("JOBP"))
		{
			// The whole reply is searched. A JOBP_IF element is checked before JOBP_FE, so a
			// document containing both produces a WorkflowIF.
			if(doc.getElementsByTagName("JOBP_IF").item(0) != null)
			{
				return new WorkflowIF();
			}
			else if(doc.getElementsByTagName("JOBP_FE").item(0) != null)
			{
				return new WorkflowLoop();
			}

			// When called from handleContent, object has just been set to null, so a plain JobPlan
			// is returned. If object is non-null, this branch falls through to the final return
			// null.
			if(this.object == null)
			{
				return new JobPlan();
			}
		}
		// Notification
		else if(oType.equals("CALL"))
		{
			return new Notification();
		}
		// Include
		else if(oType.equals("JOBI"))
		{
			return new Include();
		}
		// Script
		else if(oType.equals("SCRI"))
		{
			return new Script();
		}
		// Sync
		else if(oType.equals("SYNC"))
		{
			return new Sync();
		}
		// Login
		else if(oType.equals("LOGIN"))
		{
			return new Login();
		}
		// Schedule
		else if(oType.equals("JSCH"))
		{
			return new Schedule();
		}
		// Calendar
		else if(oType.equals("CALE"))
		{
			return new Calendar();
		}
		// FileEvent
		else if(oType.equals("EVNT_FILE"))
		{
			return new FileEvent();
		}
		// FileTransfer
		else if(oType.equals("JOBF"))
		{
			return new FileTransfer();
		}
		// Queue-Manager
		else if(oType.equals("JOBQ_R3"))
		{
			return new SAPQueueManager();
		}
		// ConsoleEvent
		else if(oType.equals("EVNT_CONS"))
		{
			return new ConsoleEvent();
		}
		// TimeEvent
		else if(oType.equals("EVNT_TIME"))
		{
			return new TimeEvent();
		}
		// DatabaseEvent
		else if(oType.equals("EVNT_DB"))
		{
			return new DatabaseEvent();
		}
		// RuleEvent
		else if(oType.equals("EVNT_IA"))
		{
			return new RuleEvent();
		}
		// OutputFilter
		else if(oType.equals("FILTER_OUTPUT"))
		{
			return new OutputFilter();
		}
		// SAPConnection
		else if(oType.equals("CONN_R3"))
		{
			return new SAPConnection();
		}
		// DatabaseConnection
		else if(oType.equals("CONN_SQL"))
		{
			return new DatabaseConnection();
		}
		// RAConnection
		else if(oType.equals("CONN_CIT"))
		{
			return new RAConnection();
		}
		// JobGroup
		else if(oType.equals("JOBG"))
		{
			return new Group();
		}
		// LoadQueues
		else if(oType.equals("QUEUE"))
		{

			return new Queue();
		}
		// LoadUsers
		else if(oType.equals("USER"))
		{

			return new User();
		}
		// LoadUserGroups
		else if(oType.equals("USRG"))
		{

			return new UserGroup();
		}
		// Promptset
		else if(oType.equals("PRPT"))
		{
			return new PromptSet();
		}
		// Documentation
		else if(oType.equals("DOCU"))
		{
			return new Documentation();
		}
		// Client
		else if(oType.equals("CLNT"))
		{
			return new Client();
		}
		// Dashboard
		else if(oType.equals("DASH"))
		{
			return new Dashboard();
		}
		// Cockpit
		else if(oType.equals("CPIT"))
		{
			return new Cockpit();
		}
		// TimeZone
		else if(oType.equals("TZ"))
		{
			return new TimeZone();
		}
		// Agent Assignments
		else if(oType.equals("HSTA"))
		{
			return new AgentAssignment();
		}
		// Storage
		else if(oType.equals("STORE"))
		{
			return new Storage();
		}
		// Stylesheet
		else if(oType.equals("XSL"))
		{
			return new Stylesheet();
		}
		// Server
		else if(oType.equals("SERV"))
		{
			return new Server();
		}
		// PowerShell Remote Task Manager
		else if(oType.equals("JOBQ_PS"))
		{
			return new PSRemoteTaskManager();
		}
		// CodeTable
		else if(oType.equals("CODE"))
		{
			return new CodeTable();
		}
		// Period object
		else if(oType.equals("PERIOD"))
		{
			return new Period();
		}
		// Service Level Objective object
		else if(oType.equals("SLO"))
		{
			return new ServiceLevelObjective();
		}
		// Extended Request object
		else if(oType.equals("XREQ"))
		{
			return new XRequest();
		}

		// Reached for every name that matched no branch; handleContent then skips load.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		// Overridden to return true.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#ignoreMessageBox()
	 */
	@Override
	protected boolean ignoreMessageBox() {
		// Returns true; handleContent decides for itself, by message number, whether the reply can
		// still be parsed.
		return true;
	}
}
