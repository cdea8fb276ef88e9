package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents a preceding (predecessor) task to this task
 * 
 */
public class JobPlanTaskDependency {
	private int preLnr;

	private TaskState when;

	private JobPlanTask task;

	private int overrideBranchType;

	/**
	 * PreLnr must be numeric or this throws. A blank When leaves the condition null.
	 */
	protected JobPlanTaskDependency(Element pre) {
		preLnr = Integer.parseInt(pre.getAttribute("PreLnr"));
		String whenText = pre.getAttribute("When").trim();
		if (whenText.length() != 0)
			when = new TaskState(pre.getAttribute("When"));
	}

	/**
	 * Creates a new dependency to the preceding (predecessor) task.
	 * 
	 * @param predecessor
	 *            the predecessor task
	 * @param when
	 *            the state the predecessor has to go to before the current task
	 *            can continue
	 */
	public JobPlanTaskDependency(JobPlanTask predecessor, TaskState when) {
		this.task = predecessor;
		this.when = when;

		this.preLnr = task.getLnr();
	}

	/**
	 * Returns the WHEN clause of this dependency. Can be <code>null</code>
	 * 
	 * @return the WHEN condition
	 */
	public TaskState getWhen() {
		return when;
	}

	/**
	 * Sets the WHEN clause of this dependency - set to <code>null</code> to
	 * remove this WHEN condition
	 * 
	 * @param when
	 */
	public void setWhen(TaskState when) {
		this.when = when;
	}

	/**
	 * A linked task's current Lnr takes precedence over the Lnr read from XML, so renumbering the
	 * task is followed.
	 */
	protected int getPreLnr() {
		if (task != null) {
			return task.getLnr();
		} else {
			return preLnr;
		}
	}

	/**
	 * Returns the task this task has a dependency on
	 * 
	 * @return the preceding task
	 */
	public JobPlanTask getTask() {
		return task;
	}

	/**
	 * Sets the preceding task
	 * 
	 * @param task
	 */
	protected void setTask(JobPlanTask task) {
		this.task = task;
	}

	/**
	 * Requires task to be set; a dependency read from XML without setTask throws here. A non-zero
	 * override replaces the branch type passed in.
	 */
	protected void store(XMLDocument doc, Element predecessors, int branchType) {
		Element pre = doc.createElement("pre");

		pre.setAttribute("PreLnr", Integer.toString(task.getLnr()));

		int bType = branchType;
		if (overrideBranchType != 0) {
			bType = overrideBranchType;
		}

		pre.setAttribute("BranchType", Integer.toString(bType));

		if (when == null) {
			pre.setAttribute("When", "");
		} else {
			pre.setAttribute("When", when.toString());
		}

		predecessors.appendChild(pre);
	}

	/**
	 * Equality and hash depend only on the predecessor task, so two dependencies on the same task
	 * with different When values are equal; task must not be null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof JobPlanTaskDependency)) {
			return false;
		}

		JobPlanTaskDependency other = (JobPlanTaskDependency) obj;
		return other.task.equals(this.task);
	}

	@Override
	public int hashCode() {
		return this.task.hashCode();
	}

	void overrideBranchType(int branchType) {
		overrideBranchType = branchType;
	}

	boolean hasBranchType() {
		return overrideBranchType != 0;
	}
}
