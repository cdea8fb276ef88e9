package com.uc4.communication.requests;

import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.TaskState;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.requests.JobPlanMonitor.Task;
import com.uc4.util.XMLDocument;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * With the modify process flow monitor, tasks in the process
 * can be added, modified, and removed.<br>
 * <br>
 * The changes made are made directly on the server side.<br>
 * The process then responds with an update of its structure.
 *
 */
public class ModifyProcessFlowMonitor extends XMLRequest {
	/**
	 * Tasks of this object type never get predecessor add entries.
	 */
	private static final String OBJECT_TYPE_START = "<START>";
	/**
	 * Object types starting with this prefix are looked up by run ID and type together; all others
	 * by run ID alone.
	 */
	private static final String EDGE_TASK_PREFIX = "<";

	private final int runID;
	private JobPlanTask task;
	private Task mod;
	private JobPlanMonitor mon;
	private Task dep;

	/**
	 * ModifyProcessFlowMonitor to add a new task
	 * @param monitor frame (monitor) to modify
	 * @param add added task
	 */
	public ModifyProcessFlowMonitor(JobPlanMonitor monitor, JobPlanTask add) {
		// Every constructor requires the monitor to be in modification mode.
		if (!monitor.isModificationMode())
			throw new IllegalArgumentException("ProcessFlow is not opened for modification");
		
		checkID(monitor.getRunID());
		this.runID = monitor.getRunID();
		this.task = add;
	}

	/**
	 * ModifyProcessFlowMonitor to add, modify or remove a task
	 * @param monitor Frame to modify
	 * @param mod modifiable task
	 */
	public ModifyProcessFlowMonitor(JobPlanMonitor monitor, Task mod) {
		if (!monitor.isModificationMode())
			throw new IllegalArgumentException("ProcessFlow is not opened for modification");
		
		checkID(monitor.getRunID());
		
		if(mod.getObjectType().startsWith(ModifyProcessFlowMonitor.EDGE_TASK_PREFIX)) {
			if(monitor.getTaskByRunIDWithType(mod.getRunID(), mod.getObjectType()) == null) {
				throw new IllegalArgumentException("Task " + mod.getRunID() + " (" + mod.getObjectType() + ") not found in ProcessFlow monitor " + monitor.getRunID());
			}
		}
		else {
			if(monitor.getTaskByRunID(mod.getRunID()) == null) {
				throw new IllegalArgumentException("Task " + mod.getRunID() + " not found in ProcessFlow monitor " + monitor.getRunID());
			}
		}
		
		this.runID = monitor.getRunID();
		this.mod = mod;
	}
	
	/**
	 * ModifyProcessFlowMonitor to remove a dependency of a task
	 * @param monitor Frame to modify
	 * @param mod Modifiable task
	 * @param dep Removable dependency
	 */
	public ModifyProcessFlowMonitor(JobPlanMonitor monitor, Task mod, Task dep) {
		if (!monitor.isModificationMode())
			throw new IllegalArgumentException("ProcessFlow is not opened for modification");
		
		checkID(monitor.getRunID());
		// Removing a dependency needs both tasks. A non-null dep also makes StopModify "0".
		if (dep == null)
			throw new IllegalArgumentException("Removable dependency has to be provided");
		if (mod == null)
			throw new IllegalArgumentException("Modifiable task has to be provided when removing a dependency");
		
		this.runID = monitor.getRunID();
		this.mod = mod;
		this.dep = dep;
	}
	
	@Override
	protected String getSrc() {
		return "eh";
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "modifyjobp");
		request.setAttribute("idnr", Integer.toString(runID));

		Element struct = doc.createElement("JobpStruct");
		request.appendChild(struct);
		struct.setAttribute("GetMonitor", "1");
		// StopModify is "1" except when a dependency is removed.
		struct.setAttribute("StopModify", dep == null ? "1" : "0");

		// mod_task and add_task are always appended, even when they stay empty.
		Element modTask = doc.createElement("mod_task");
		struct.appendChild(modTask);
		if (mod != null) {
			Element taskEl = mod.taskElement();
			// adoptNode moves taskEl into this document, so the predecessors element is looked up
			// on the moved node.
			Node imported = doc.adoptNode(taskEl);
			modTask.appendChild(imported);

			// predecessors
			Element preEl = (Element)taskEl.getElementsByTagName("predecessors").item(0);
			
			// Only the first predecessor whose Lnr equals dep's produces a remove entry.
			// Predecessors with a null Lnr are skipped, and no match sends no removal.
			if(this.dep != null)  {
				// remove
				Iterator<Task> predecessors = mod.predecessors();
				while (predecessors.hasNext()) {
					Task predecessorTask = predecessors.next();
					if (predecessorTask.getLnr() != null 
							&& predecessorTask.getLnr().equals(dep.getLnr())) {
						Element removedPre = doc.createElement("pre");
						removedPre.setAttribute("Lnr", mod.getLnr());
						removedPre.setAttribute("PreLnr", dep.getLnr());
						removedPre.setAttribute("When", mod.getPredecessorState(dep).getName());
						removedPre.setAttribute("action", "remove");
						preEl.appendChild(removedPre);
						break;
					}
				}
			} else	{
				// add all
				if (mod.preLnrMap != null && !ModifyProcessFlowMonitor.OBJECT_TYPE_START.equals(mod.getObjectType())) {
					// Every entry is sent as an add, keyed by predecessor Lnr with its state name.
					for (Map.Entry<String, TaskState> entry : mod.preLnrMap.entrySet()) {
						Element addedPre = doc.createElement("pre");
						addedPre.setAttribute("PreLnr", entry.getKey());
						addedPre.setAttribute("When", entry.getValue().getName());
						addedPre.setAttribute("action", "add");
						preEl.appendChild(addedPre);
					}
				}
			}
		}

		Element addTask = doc.createElement("add_task");
		struct.appendChild(addTask);
		if (task != null) {
			try {
				// store is found by name among JobPlanTask's declared methods and called with
				// (doc, addTask). Only the first match runs. If none exists, add_task stays empty.
				Method[] ms = JobPlanTask.class.getDeclaredMethods();
				for (Method x : ms) {
					x.setAccessible(true);
					if (x.getName().equals("store")) {
						x.invoke(task, doc, addTask);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// The response is parsed into a new JobPlanMonitor, so getMonitor returns null until the
		// request has been answered.
		mon = new JobPlanMonitor();
		mon.handleContent(doc, session);
	}
	
	/**
	 * Obtain the result of a ModifyProcessFlowMonitor as a JobPlanMonitor;
	 * only valid after the request has been sent.
	 * @return The process flow monitor result
	 */
	public JobPlanMonitor getMonitor() {
		return mon;
	}
}
