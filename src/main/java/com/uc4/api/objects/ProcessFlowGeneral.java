package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Serves as to define the behavior of the object when it is integrated in a
 * ProcessFlow.
 * 
 */
public class ProcessFlowGeneral {

	/**
	 * Defines the rule for the dependency of the object.
	 * 
	 */
	public enum DeploymentDependency {
		NA, PARALLEL, SERIAL
	}

	private boolean timeCheckpoint;

	private int daysAfterJobPlanActivation;

	private Time time;

	private UC4TimezoneName timezone;

	private UC4ObjectName execute;

	private boolean doNotStore;
	/**
	 * Represents the alias in the workflow.
	 */
	private UC4Alias alias;

	private boolean rollbackEnabled;

	private boolean runPerPatch;

	private DeploymentDependency runPerTarget;

	private boolean requestTaskParameters;

	private boolean requestParameterAtWFStart;

	/**
	 * Defaults used when no checkpoint was read: midnight, empty timezone and execute name, no
	 * dependency. An external task is never stored.
	 */
	protected ProcessFlowGeneral(boolean isExternal) {
		time = new Time("00:00");
		timezone = new UC4TimezoneName("");
		execute = new UC4ObjectName("");
		setDeploymentDependency(DeploymentDependency.NA);
		doNotStore = isExternal;
	}

	protected ProcessFlowGeneral(XMLDocument doc, Element task) {
		Element checkpoint = (Element) task.getElementsByTagName("checkpoint").item(0);
		// A task without a checkpoint element is marked never to be stored, and its time,
		// timezone, execute and dependency stay null.
		if (checkpoint == null) {
			doNotStore = true;
			return;
		}
		timeCheckpoint = doc.getBooleanAttributeValue(checkpoint, "TcpOn");
		daysAfterJobPlanActivation = doc.getIntAttributeValue(checkpoint, "TcpADays", 0);
		time = new Time(checkpoint.getAttribute("TcpATime"));
		timezone = new UC4TimezoneName(checkpoint.getAttribute("TcpATimeTZ"));
		// The name check is skipped so any stored name, including an empty one, can be loaded.
		execute = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + checkpoint.getAttribute("TcpExecute"));
		rollbackEnabled = doc.getBooleanAttributeValue(checkpoint, "RollbackFlag");
		runPerPatch = doc.getBooleanAttributeValue(checkpoint, "RunPerPatch");
		requestTaskParameters = doc.getBooleanAttributeValue(checkpoint, "showprompt");
		requestParameterAtWFStart = doc.getBooleanAttributeValue(checkpoint, "promptatgen");

		// Dependency codes: 1 is PARALLEL, 2 is SERIAL, and any other value, including a missing
		// attribute, is NA.
		int targetIndex = doc.getIntAttributeValue(checkpoint, "RunPerTarget", 0);
		switch (targetIndex) {
		case 1:
			setDeploymentDependency(DeploymentDependency.PARALLEL);
			break;
		case 2:
			setDeploymentDependency(DeploymentDependency.SERIAL);
			break;
		default:
			setDeploymentDependency(DeploymentDependency.NA);
			break;
		}
		String taskAlias = task.getAttribute("Alias");
		// An empty Alias attribute leaves the alias null; store writes null back as an empty
		// string.
		if (taskAlias.length() > 0) {
			alias = new UC4Alias(taskAlias);
		}
	}

	protected void store(XMLDocument doc, Element task) {
		if (doNotStore) {
			return;
		}
		Element checkpoint = doc.createElement("checkpoint");
		task.appendChild(checkpoint);
		checkpoint.setAttribute("TcpOn", timeCheckpoint ? "1" : "0");
		checkpoint.setAttribute("TcpADays", Integer.toString(daysAfterJobPlanActivation));
		checkpoint.setAttribute("TcpATime", time.toString());
		checkpoint.setAttribute("TcpATimeTZ", timezone.getName());
		checkpoint.setAttribute("TcpExecute", execute.getName());
		checkpoint.setAttribute("RollbackFlag", rollbackEnabled ? "1" : "0");
		checkpoint.setAttribute("RunPerPatch", runPerPatch ? "1" : "0");
		checkpoint.setAttribute("showprompt", requestTaskParameters ? "1" : "0");
		checkpoint.setAttribute("promptatgen", requestParameterAtWFStart ? "1" : "0");
		// A null dependency makes the switch throw NullPointerException, so
		// setDeploymentDependency(null) breaks storing.
		DeploymentDependency dep = getDeploymentDependency();
		switch (dep) {
		case PARALLEL:
			checkpoint.setAttribute("RunPerTarget", "1");
			break;
		case SERIAL:
			checkpoint.setAttribute("RunPerTarget", "2");
			break;
		default:
			checkpoint.setAttribute("RunPerTarget", "0");
			break;
		}
		task.setAttribute("Alias", alias != null ? alias.toString() : "");
	}

	/**
	 * Returns the object alias.
	 * 
	 * @return the object alias
	 */
	public UC4Alias getAlias() {
		return alias;
	}

	public boolean isRequestTaskParameters() {
		return requestTaskParameters;
	}

	/**
	 * Defines whether the task parameters are requested during runtime
	 * 
	 * @param requestTaskParameters true if the task parameters are requested during runtime
	 */
	public void setRequestTaskParameters(boolean requestTaskParameters) {
		this.requestTaskParameters = requestTaskParameters;
	}

	public boolean isRequestParameterAtWFStart() {
		return requestParameterAtWFStart;
	}

	/**
	 * Defines whether the runtime parameter has to be requested only at the
	 * workflow activation.
	 * 
	 * @param requestParameterAtWFStart true if the runtime parameter have to be
	 *                                  requested at the workflow activation
	 */
	public void setRequestParameterAtWFStart(boolean requestParameterAtWFStart) {
		this.requestParameterAtWFStart = requestParameterAtWFStart;
	}

	public boolean isRollbackEnabled() {
		return rollbackEnabled;
	}

	/**
	 * Defines whether the object has to be executed during the rollback too.
	 * 
	 * @param rollbackEnabled true if the object has to be executed during the
	 *                        rollback too.
	 */
	public void setRollbackEnabled(boolean rollbackEnabled) {
		this.rollbackEnabled = rollbackEnabled;
	}

	public boolean isRunPerPatch() {
		return runPerPatch;
	}

	/**
	 * Defines whether the tasks are executed per patch.
	 * 
	 * @param runPerPatch true to execute the tasks per patch.
	 */
	public void setRunPerPatch(boolean runPerPatch) {
		this.runPerPatch = runPerPatch;
	}

	public DeploymentDependency getDeploymentDependency() {
		return runPerTarget;
	}

	/**
	 * Sets the rule for the dependency of the object.
	 * 
	 * @param deploymentDependency the rule
	 */
	public void setDeploymentDependency(DeploymentDependency deploymentDependency) {
		this.runPerTarget = deploymentDependency;
	}

	/**
	 * Sets the object alias.
	 * 
	 * @param alias the alias
	 */
	public void setAlias(UC4Alias alias) {
		this.alias = alias;
	}

	public boolean isTimeCheckpoint() {
		return timeCheckpoint;
	}

	/**
	 * Defines whether the time checkpoint is activated.
	 * 
	 * @param timeCheckpoint true if the time checkpoint is activated
	 */
	public void setTimeCheckpoint(boolean timeCheckpoint) {
		this.timeCheckpoint = timeCheckpoint;
	}

	/**
	 * Defines the checkpoint days.
	 * 
	 * @param daysAfterJobPlanActivation the days (0 - 99)
	 */
	public void setDaysAfterJobPlanActivation(int daysAfterJobPlanActivation) {
		if (daysAfterJobPlanActivation < 0 || daysAfterJobPlanActivation > 99) {
			throw new IllegalArgumentException("Days after JobPlan activation: Permitted values: 0 - 99");
		}
		this.daysAfterJobPlanActivation = daysAfterJobPlanActivation;
	}

	public Time getTime() {
		return time;
	}

	/**
	 * Defines the checkpoint time.
	 * 
	 * @param time the time
	 */
	public void setTime(Time time) {
		this.time = time;
	}

	public UC4TimezoneName getTimezone() {
		return timezone;
	}

	/**
	 * Defines the checkpoint timezone.
	 * 
	 * @param timezone the timezone
	 */
	public void setTimezone(UC4TimezoneName timezone) {
		this.timezone = timezone;
	}

	public int getDaysAfterJobPlanActivation() {
		return daysAfterJobPlanActivation;
	}

	public UC4ObjectName getExecute() {
		return execute;
	}

	/**
	 * Sets the alternative task for the checkpoint time.
	 * 
	 * @param execute the alternative task
	 */
	public void setExecute(UC4ObjectName execute) {
		this.execute = execute;
	}

	/**
	 * Builds the copy through the external constructor, so the doNotStore flag carries over; a
	 * null time, timezone or execute in the source keeps the constructor defaults instead of null.
	 */
	public ProcessFlowGeneral copy() {
		ProcessFlowGeneral clone = new ProcessFlowGeneral(doNotStore);
		if (alias != null) {
			clone.alias = new UC4Alias(alias.toString());
		}
		clone.daysAfterJobPlanActivation = daysAfterJobPlanActivation;
		clone.runPerTarget = runPerTarget;
		if (execute != null) {
			clone.execute = new UC4ObjectName(execute);
		}
		clone.requestParameterAtWFStart = requestParameterAtWFStart;
		clone.requestTaskParameters = requestTaskParameters;
		clone.rollbackEnabled = rollbackEnabled;
		clone.runPerPatch = runPerPatch;
		if (time != null) {
			clone.time = time.clone();
		}

		clone.timeCheckpoint = timeCheckpoint;
		if (timezone != null) {
			clone.timezone = new UC4TimezoneName(timezone);
		}
		return clone;
	}

}
