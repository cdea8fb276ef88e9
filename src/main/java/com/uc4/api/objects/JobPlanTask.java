package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;

/**
 * This class represents a single task inside a process flow.
 * 
 */
public class JobPlanTask implements ITaskItem {
	/**
	 * The x and y position of this task
	 */
	private int x, y;
	/**
	 * This unique ID identifies this task, to Automation Engine when the tasks
	 * get moved inside the flow chart editor, this is used to track their
	 * identity
	 */
	private String idnr;

	/**
	 * AE object type
	 */
	private String type;

	/**
	 * When a task is dragged in the Drawing area a new task is created which
	 * has a unique Lnr number
	 */
	private int lnr;

	/**
	 * Branch type of this task, 0 when not set
	 * 
	 * @see #getBranchType()
	 */
	private int branchType;

	private String taskName;

	private String text1;

	private String conditions;

	private String text3;

	private String text4;

	private String text5;

	private String text6;

	private String state;

	private String taskicon;

	private String subType;

	private String title;

	private boolean inactive;

	private ProcessFlowGeneral general;

	private JobPlanCheckpoint check;

	private JobPlanEarliest earliest;

	private ConditionsSet preConditions;

	private JobPlanDependencies dependencies;

	private TaskRuntime runtime;

	private ConditionsSet postConditions;

	private TaskValues values;

	private TaskCalendar calendar;

	private JobPlanExternal external;

	// holds the flag that is set when this task is added to a JobPlan
	private boolean added;

	private OCVPanel raPanel;

	private String raAgentName;

	private String raJobType;

	private String raSubType;

	private String raCaption;

	private String userDefinedID;

	private boolean usedOld;

	private String src;

	/**
	 * Builds the task from a "task" element of the process flow XML. Col and Row are parsed only
	 * when present, so a missing attribute leaves the position at 0; a non-numeric value throws
	 * NumberFormatException.
	 */
	public JobPlanTask(XMLDocument doc, Element task, ConnectionAttributes session) {
		String temp = task.getAttribute("Col");

		if (temp.length() > 0) {
			x = Integer.parseInt(temp);
		}

		temp = task.getAttribute("Row");

		if (temp.length() > 0) {
			y = Integer.parseInt(temp);
		}

		idnr = task.getAttribute("Idnr");

		lnr = doc.getIntAttributeValue(task, "Lnr", 0);

		branchType = doc.getIntAttributeValue(task, "BranchType", 0);

		inactive = doc.getBooleanAttributeValue(task, "OH_Inactive");

		type = task.getAttribute("OType");

		taskName = task.getAttribute("Object");

		state = task.getAttribute("State");

		text1 = task.getAttribute("Text1");
		conditions = task.getAttribute("Text2");
		text3 = task.getAttribute("Text3");
		text4 = task.getAttribute("Text4");
		text5 = task.getAttribute("Text5");
		text6 = task.getAttribute("Text6");

		taskicon = task.getAttribute("taskicon");

		subType = task.getAttribute("subType");

		title = task.getAttribute("OH_TITLE");

		check = new JobPlanCheckpoint(doc, task);

		general = new ProcessFlowGeneral(doc, task);

		earliest = new JobPlanEarliest(doc, task);

		// Both condition sets are keyed by the task's Idnr and its Lnr as a string, so idnr and
		// lnr must be read before this point.
		preConditions = new ConditionsSet(true, task, idnr, Integer.toString(lnr));
		dependencies = new JobPlanDependencies(doc, task, this);

		postConditions = new ConditionsSet(false, task, idnr, Integer.toString(lnr));

		runtime = new TaskRuntime(doc, task);

		calendar = new TaskCalendar(doc, task);

		raPanel = loadCIT(doc, task, session);

		values = new TaskValues(doc, task);

		external = new JobPlanExternal(doc, task);

		// The parent is read only for tasks whose type contains XTRNL; other tasks keep the
		// external object but never set a parent.
		if (isExternal()) {
			external.setExternalParent(new UC4ObjectName(task.getAttribute("ParentObject")));
		}
	}

	/**
	 * Creates a new JobPlanTask
	 * 
	 * @param name
	 *            the task name, e.g. "J_ABC"; name is mandatory.
	 * @param objectType
	 *            the task type, e.g. "<JOBS>"
	 * @param options
	 *            extended options, may be <code>null</code>
	 */
	JobPlanTask(UC4ObjectName name, String objectType, ExtendedCreateOptions options) {
		// Programmatic creation of a task that does not yet exist on the server, so its Idnr is
		// "0" and its Lnr stays 0 until set by the owning plan.
		if (name.isEmpty()) {
			throw new IllegalArgumentException("A name must be provided");
		}

		if (objectType.trim().length() == 0) {
			throw new IllegalArgumentException("Object type is missing");
		}

		ExtendedCreateOptions create = null;
		if (options == null) {
			create = new ExtendedCreateOptions();
		} else {
			create = options;
		}

		taskName = name.getName();
		idnr = "0";

		// An external task always gets the type "<XTRNL>" whatever objectType says; other types
		// are upper-cased, so "<jobs>" becomes "<JOBS>".
		this.type = create.isExternal ? "<XTRNL>" : objectType.toUpperCase();

		state = "";
		// Text fields start empty rather than null because store writes them straight into
		// attributes and hasCalendarCondition calls contains on conditions.
		text6 = text5 = text4 = text3 = conditions = text1 = taskicon = subType = "";

		// create sub elements
		general = new ProcessFlowGeneral(create.isExternal);
		earliest = new JobPlanEarliest(create.isExternal);

		preConditions = new ConditionsSet(true);
		dependencies = new JobPlanDependencies(this, create.isExternal);

		// PostConditions are empty by default
		postConditions = new ConditionsSet(false);

		runtime = new TaskRuntime(create.isExternal);
		// A new task defaults to its own runtime settings.
		runtime.setUseTaskSettings(true);
		calendar = new TaskCalendar();

		values = new TaskValues();

		external = new JobPlanExternal(create.isExternal);

		if (create.isExternal) {
			this.external().setExternalParent(create.externalParent);
		}
	}

	private JobPlanTask() {
	}

	static class ExtendedCreateOptions {
		UC4ObjectName externalParent;

		boolean isExternal;

		public void setExternalTask(UC4ObjectName externalParent) {
			this.externalParent = externalParent;
			isExternal = true;
		}
	}

	/**
	 * Reads the "citcont" block and returns its panel, or null when there is no block or its
	 * jobtype is empty. src is taken from the enclosing element even when the jobtype turns out
	 * empty.
	 */
	private OCVPanel loadCIT(XMLDocument doc, Element task, ConnectionAttributes session) {
		Element cont = (Element) task.getElementsByTagName("citcont").item(0);

		// no jobtype is set when no referenced object is set on this sub
		// workflow task

		if (cont == null) {
			return null;
		}

		Element parent = (Element) cont.getParentNode();
		if (parent != null) {
			src = parent.getAttribute("src");
		}

		raAgentName = cont.getAttribute("agentname");

		raJobType = cont.getAttribute("jobtype");

		if (raJobType.length() == 0) {
			return null;
		}

		raCaption = cont.getAttribute("text");

		// Assumes a "cit" child exists whenever jobtype is set; otherwise cit is null and the next
		// line throws.
		Element cit = (Element) cont.getElementsByTagName("cit").item(0);

		raSubType = cit.getAttribute("subtype");

		return new OCVPanel(doc, cont, session);
	}

	/**
	 * Appends a new "task" element to jobpStruct and writes every field back. ParentObject is
	 * always written, empty for non-external tasks.
	 */
	public Element store(XMLDocument doc, Element jobpStruct) {
		Element task_ = doc.createElement("task");

		jobpStruct.appendChild(task_);

		task_.setAttribute("Col", Integer.toString(x));
		task_.setAttribute("Row", Integer.toString(y));
		task_.setAttribute("Idnr", idnr);
		task_.setAttribute("Lnr", Integer.toString(lnr));

		task_.setAttribute("OType", type);
		task_.setAttribute("Object", taskName);
		task_.setAttribute("BranchType", Integer.toString(branchType));

		task_.setAttribute("State", state);

		task_.setAttribute("Text1", text1);
		task_.setAttribute("Text2", conditions);
		task_.setAttribute("Text3", text3);
		task_.setAttribute("Text4", text4);
		task_.setAttribute("Text5", text5);
		task_.setAttribute("Text6", text6);

		task_.setAttribute("taskicon", taskicon);
		task_.setAttribute("subType", subType);

		if (isExternal()) {
			task_.setAttribute("ParentObject", external.getExternalParent().getName());
		} else {
			task_.setAttribute("ParentObject", "");
		}

		boolean isEnd = type.equals("<END>");

		// External tasks store only their external block and calendar; the other tabs are written
		// only for normal tasks, in this fixed order.
		if (isExternal()) {
			external.store(doc, task_);

			calendar.store(doc, task_);
		} else {
			// Once checkpoint() has been called on a task that has a checkpoint, the checkpoint
			// layout is stored instead of the general tab.
			if (usedOld && check != null) {
				check.store(doc, task_);
			} else {
				general.store(doc, task_);
			}

			earliest.store(doc, task_);

			dependencies.storeWhen(doc, task_);

			preConditions.store(doc, task_, branchType);

			dependencies.storePredecessors(doc, task_, getBranchType(), isEnd);

			runtime.store(doc, task_);

			values.store(doc, task_);

			saveCIT(doc, task_);

			calendar.store(doc, task_);

			postConditions.store(doc, task_, branchType);
		}

		return task_;
	}

	/**
	 * Writes the CIT block only when one was loaded. Its dirty flag reflects whether the panel
	 * changed, and src is written only if non-empty.
	 */
	private void saveCIT(XMLDocument doc, Element task) {
		if (raPanel == null) {
			// no CIT panel was loaded for this task
			return;
		}

		Element raElement = doc.createElement("CIT");
		task.appendChild(raElement);

		doc.setBooleanAttributeValue(raElement, "dirty", raPanel.hasChanged());
		if (src != null && !src.isEmpty()) {
			doc.setAttribute(raElement, "src", src);
		}

		Element cont = doc.createElement("citcont");
		raElement.appendChild(cont);
		cont.setAttribute("agentname", raAgentName);
		cont.setAttribute("jobtype", raJobType);
		cont.setAttribute("text", raCaption);

		Element cit = doc.createElement("cit");
		cont.appendChild(cit);
		cit.setAttribute("cittype", "2");

		cit.setAttribute("subtype", raSubType);

		// Each remaining panel value becomes a "component" with con and enc stored as "1" or "0".
		for (OCVPanel.CITValue v : raPanel) {
			// skip fields of the general job panel
			if (v.isGeneralJobPanel()) {
				continue;
			}

			Element comp = doc.createElement("component");
			cit.appendChild(comp);

			comp.setAttribute("con", v.isConnection() ? "1" : "0");
			comp.setAttribute("enc", v.isEncryption() ? "1" : "0");
			comp.setAttribute("type", "2");
			comp.setAttribute("value", v.getValue());
			comp.setAttribute("xmlName", v.getXmlName());
		}
	}

	/**
	 * Returns the idnr of this task in the JobPlan.
	 * 
	 * @return the identifier
	 */
	@Override
	public String getIdnr() {
		return idnr;
	}

	/**
	 * Sets the idnr of this task in the JobPlan.
	 * 
	 * @param idnr
	 *            the idnr
	 */
	protected void setIdnr(String idnr) {
		this.idnr = idnr;
	}

	/**
	 * Returns the Checkpoint representation of this task. The checkpoint uses a
	 * different layout and attribute names for its fields.
	 * 
	 * @return the checkpoint
	 * @deprecated use {@link #general()} instead.
	 * @see #general()
	 */
	@Deprecated
	public JobPlanCheckpoint checkpoint() {
		if (getType().equals("<IF>")) {
			throw new IllegalStateException("No checkpoint for <IF>");
		} else if (getType().equals("<FE>")) {
			throw new IllegalStateException("No checkpoint for <FE>");
		} else if (getType().equals("<START>")) {
			throw new IllegalStateException("No checkpoint for <START>");
		}

		usedOld = true;

		return check;
	}

	public String getUserDefinedID() {
		return userDefinedID;
	}

	public void setUserDefinedID(String userDefinedID) {
		this.userDefinedID = userDefinedID;
	}

	/**
	 * Returns the general tab representation of this task. All task <b>but
	 * start and branch</b> have a general property set
	 * 
	 * @return the general
	 */
	public ProcessFlowGeneral general() {
		if (this.getType().equals("<IF>")) {
			throw new IllegalStateException("No general tab for <IF>");
		} else if (this.getType().equals("<FE>")) {
			throw new IllegalStateException("No general tab for <FE>");
		} else if (this.getType().equals("<START>")) {
			throw new IllegalStateException("No general tab for <START> task");
		}

		return general;
	}

	/**
	 * Returns the values representation of this task. All tasks have values
	 * sets, even the branches
	 * 
	 * @return the values
	 */
	@Override
	public TaskValues values() {
		return values;
	}

	public OCVPanel raPanel() {
		return raPanel;
	}

	/**
	 * Returns the preconditions set of this task
	 * 
	 * @return the preconditions
	 */
	public ConditionsSet preConditions() {
		return preConditions;
	}

	/**
	 * Returns the postconditions of this task
	 * 
	 * @return the postconditions
	 */
	public ConditionsSet postConditions() {
		return postConditions;
	}

	/**
	 * Returns the earliest start definitions of this task
	 * 
	 * @return the earliest start definitions
	 */
	public JobPlanEarliest earliest() {
		return earliest;
	}

	/**
	 * Text2 is kept as a string of flags; a "C" marks a calendar condition.
	 */
	@Override
	public boolean hasCalendarCondition() {
		return conditions.contains("C");
	}

	/**
	 * A "T" in Text2 marks a runtime condition.
	 */
	@Override
	public boolean hasRuntimeCondition() {
		return conditions.contains("T");
	}

	/**
	 * Returns the calendar definition of this task
	 * 
	 * @return the calendar definition
	 */
	@Override
	public TaskCalendar calendar() {
		if (getType().equals("<FE>")) {
			throw new IllegalStateException("No calendar for <FE>");
		} else if (getType().equals("<IF>")) {
			throw new IllegalStateException("No calendar for <IF>");
		} else if (getType().equals("<START>")) {
			throw new IllegalStateException("No calendar for <START>");
		} else if (getType().equals("<END>")) {
			throw new IllegalStateException("No calendar for <END>");
		}

		return calendar;
	}

	/**
	 * Returns the runtime definitions of this task
	 * 
	 * @return the runtime definitions
	 */
	@Override
	public TaskRuntime runtime() {
		if (getType().equals("<FE>")) {
			throw new IllegalStateException("No calendar for <FE>");
		} else if (getType().equals("<IF>")) {
			throw new IllegalStateException("No calendar for <IF>");
		} else if (getType().equals("<START>")) {
			throw new IllegalStateException("No runtime for <START>");
		} else if (getType().equals("<END>")) {
			throw new IllegalStateException("No runtime for <END>");
		}

		return runtime;
	}

	/**
	 * Returns the dependency representation (predecessors) of this task.
	 * 
	 * @return the dependencies of this task
	 */
	public JobPlanDependencies dependencies() {
		return dependencies;
	}

	@Override
	public String getTaskName() {
		return taskName;
	}

	@Override
	public String getType() {
		return type;
	}

	public String getSubType() {
		return subType;
	}

	public String getRASubJobType() {
		return raSubType;
	}

	public String getRAJobType() {
		return raJobType;
	}

	/**
	 * Returns the x position of this task
	 * 
	 * @return the x position of this task
	 */
	public int getX() {
		return x;
	};

	/**
	 * Returns the y position of this task
	 * 
	 * @return the y position of this task
	 */
	public int getY() {
		return y;
	};

	/**
	 * When a task is dragged in the drawing area a new task is created which
	 * has a unique Lnr number
	 * 
	 * @return the unique Lnr number of this task
	 */
	@Override
	public int getLnr() {
		return lnr;
	}

	/**
	 * Sets the Lnr of this task
	 * 
	 * @param lnr
	 *            the lnr
	 */
	protected void setLnr(int lnr) {
		this.lnr = lnr;
	}

	/**
	 * Sets the X position of this task
	 * 
	 * @param x
	 *            the x position
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Sets the Y position of this task
	 * 
	 * @param y
	 *            the y position
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * <b>internal use!</b>
	 * 
	 * @param taskName
	 */
	protected void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * <b>internal use!</b>
	 * 
	 * @param type
	 */
	protected void setType(String type) {
		this.type = type;
	}

	/**
	 * <b>internal use only!</b>
	 * 
	 */
	public void setExternal() {
		this.type = "<XTRNL>";
	}

	public JobPlanExternal external() {
		// <XTRNL> tasks do not have the normal definition tabs
		if (!isExternal()) {
			throw new IllegalStateException("This task is not an external dependency");
		}

		return external;
	}

	@Override
	public String toString() {
		return taskName + "(" + lnr + ")";
	}

	/**
	 * <b>internal use only!</b> Returns true if this task has been added to a
	 * JobPlan already.
	 * 
	 * @return
	 */
	protected boolean isAdded() {
		return added;
	}

	/**
	 * <b>internal use only!</b> Sets the added flag
	 * 
	 * @param added
	 */
	protected void setAdded(boolean added) {
		this.added = added;
	}

	/**
	 * A substring test, so any type containing XTRNL counts as external, not only "<XTRNL>".
	 */
	public boolean isExternal() {
		return getType().indexOf("XTRNL") != -1;
	}

	void validate() throws InvalidObjectException {
		preConditions.validate();
		postConditions.validate();
	}

	int getBranchType() {
		return branchType;
	}

	void setBranchType(int type) {
		this.branchType = type;
	}

	/**
	 * Gets the host name reference of the workflow step. If not set (cleared)
	 * by the user, then <code>null</code> is returned.
	 * 
	 * @return the host name object
	 */
	public UC4HostName getHostName() {
		return text3 != null && text3.contains("|")
				? new UC4HostName("SKIP_NAME_CHECK" + text3.substring(0, text3.indexOf("|")))
				: null;
	}

	/**
	 * An alias on the general tab wins over the title, and an empty or null title falls back to
	 * the task name. A task created by copy() without a general tab would throw here.
	 */
	public String getTitleOrName() {
		if (general.getAlias() != null) {
			return general.getAlias().toString();
		}

		if (title == null || title.isEmpty()) {
			return getTaskName();
		}

		return title;
	}

	public String getTaskIcon() {
		return taskicon;
	}

	public String getTaskTitle() {
		return title;
	}

	public boolean isInactive() {
		return inactive;
	}

	/**
	 * The copy keeps name and type but has no Idnr, Lnr, position, texts or values; it has only
	 * the tabs copied by cloneProperties.
	 */
	public JobPlanTask copy() {
		JobPlanTask clone = new JobPlanTask();
		clone.taskName = this.taskName;
		clone.type = this.type;

		clone.cloneProperties(this);

		return clone;
	}

	/**
	 * Creates a copy of this JobPlanTask, including its task value set
	 * definition. The resulting object is independent from the object it was
	 * cloned from.
	 * 
	 * @return a deep clone
	 */
	public JobPlanTask copyWithTaskValues() {
		JobPlanTask clone = copy();

		if (values != null) {
			clone.values = values.copy();
		}

		return clone;
	}

	/**
	 * Clones all properties of the given JobPlanTask to this JobPlanTask.
	 * <b>Exceptions are:</b> task values, ID, name, type (from constructor)
	 * 
	 * @param toClone
	 *            the task to clone from
	 */
	public void cloneProperties(JobPlanTask toClone) {
		if (toClone.general != null) {
			this.general = toClone.general.copy();
		}

		if (toClone.calendar != null) {
			this.calendar = toClone.calendar.clone();
		}

		if (toClone.earliest != null) {
			this.earliest = toClone.earliest.copy();
		}

		if (toClone.preConditions != null) {
			this.preConditions = toClone.preConditions.copy();
		}

		if (toClone.postConditions != null) {
			this.postConditions = toClone.postConditions.copy();
		}

		if (toClone.dependencies != null) {
			// Dependencies are copied against this task so the copy refers to itself as owner, not
			// to the source.
			this.dependencies = toClone.dependencies.copy(this);
		}

		if (toClone.runtime != null) {
			this.runtime = toClone.runtime.copy();
		}

		if (toClone.external != null) {
			this.external = toClone.external.copy();
		}
	}

	/**
	 * Clones all properties of the given JobPlanTask to this JobPlanTask.
	 * <b>Exceptions are:</b> ID, name, type (from constructor)
	 * 
	 * @param toClone
	 *            the task to clone from
	 */
	public void clonePropertiesAndTaskValues(JobPlanTask toClone) {
		cloneProperties(toClone);

		if (toClone.values != null) {
			this.values = toClone.values.copy();
		}
	}
}
