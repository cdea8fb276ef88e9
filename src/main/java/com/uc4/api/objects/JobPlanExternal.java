package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The settings of an external dependency task (type &lt;XTRNL&gt;) of a workflow: the workflow
 * the external task must run in, the state it must reach, and whether it must have ended after
 * this workflow started. The parent is read and written as the task attribute ParentObject by
 * JobPlanTask; the other settings are the attributes ExpectedState and AfterJobPlanStart of the
 * task's "external" element.
 */
public class JobPlanExternal {

	private UC4ObjectName externalParent;
	private TaskState expectedStatus;
	private boolean sltAfterJobPlanStart;
	private boolean doNotStore;

	/**
	 * Reads the task's first "external" element. Without one (any task that is not external) the
	 * settings keep their defaults and nothing is written back.
	 */
	protected JobPlanExternal(XMLDocument doc, Element task) {
		// The parent starts as an empty name, never null, even for a task that is not external.
		externalParent = new UC4ObjectName("");
		Element external = (Element) task.getElementsByTagName("external").item(0);
		if (external == null) {
			doNotStore = true;
			return;
		}
		// A blank or whitespace-only state counts as none and leaves expectedStatus null, which
		// means any state.
		String state = external.getAttribute("ExpectedState").trim();
		if (state.length() != 0) {
			expectedStatus = new TaskState(state);
		}
		sltAfterJobPlanStart = doc.getBooleanAttributeValue(external, "AfterJobPlanStart");
	}

	/**
	 * New settings: no parent, any state; written only for an external task.
	 */
	JobPlanExternal(boolean isExternal) {
		externalParent = new UC4ObjectName("");
		doNotStore = !isExternal;
	}

	/**
	 * @return the workflow the external task runs in; an empty name if none is set
	 */
	public UC4ObjectName getExternalParent() {
		return externalParent;
	}

	/**
	 * @param parent the workflow the external task runs in
	 */
	public void setExternalParent(UC4ObjectName parent) {
		externalParent = parent;
	}

	/**
	 * @return the state the external task must reach, or null for any state
	 */
	public TaskState getExpectedStatus() {
		return expectedStatus;
	}

	/**
	 * @param expectedStatus the state the external task must reach, null for any state
	 */
	public void setExpectedStatus(TaskState expectedStatus) {
		this.expectedStatus = expectedStatus;
	}

	/**
	 * @return true if the external task must have ended after this workflow started
	 */
	public boolean isSltAfterJobPlanStart() {
		return sltAfterJobPlanStart;
	}

	/**
	 * @param afterStart true if the external task must have ended after this workflow started
	 */
	public void setSltAfterJobPlanStart(boolean afterStart) {
		this.sltAfterJobPlanStart = afterStart;
	}

	JobPlanExternal copy() {
		// The copy keeps whether the element is written. Parent and state are shared by reference,
		// not duplicated.
		JobPlanExternal copy = new JobPlanExternal(!doNotStore);
		copy.externalParent = externalParent;
		copy.expectedStatus = expectedStatus;
		copy.sltAfterJobPlanStart = sltAfterJobPlanStart;
		return copy;
	}

	/**
	 * Appends the "external" element to the task element; an empty ExpectedState means any state.
	 */
	protected void store(XMLDocument doc, Element task) {
		// A task that is not external gets no "external" element at all.
		if (doNotStore) {
			return;
		}
		Element external = doc.createElement("external");
		task.appendChild(external);
		// A null state is written as an empty attribute, which the reading constructor turns back
		// into null. The value survives a round trip.
		external.setAttribute("ExpectedState", expectedStatus == null ? "" : expectedStatus.toString());
		doc.setBooleanAttributeValue(external, "AfterJobPlanStart", sltAfterJobPlanStart);
	}
}
