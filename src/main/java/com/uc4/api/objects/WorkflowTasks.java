package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.IChangeListener;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The tasks of a workflow, read from the "task" elements of the JobpStruct element and written
 * back below an element named after the workflow kind ("JOBP", "JOBP_IF", ...). Besides the list
 * it links every dependency to its predecessor task and keeps the running numbers (Lnr) in
 * dependency order: the start task first, every task after its predecessors, the end task last.
 */
public class WorkflowTasks implements Iterable<JobPlanTask> {

	private static final String STRUCT = "JobpStruct";

	private final List<JobPlanTask> tasks = new ArrayList<>();
	/** Attributes of the element named after the workflow kind, kept to be written back. */
	private final Map<String, String> kindAttributes = new LinkedHashMap<>();
	/** Attributes of JobpStruct, kept to be written back. */
	private final Map<String, String> structAttributes = new LinkedHashMap<>();
	/**
	 * Any change to a task's dependencies renumbers all tasks of this workflow.
	 */
	private final IChangeListener dependencyListener = new IChangeListener() {
		@Override
		public void update() {
			WorkflowTasks.this.update();
		}
	};

	/**
	 * Builds a task from every "task" child of the first JobpStruct element and links the
	 * dependencies by predecessor Lnr. A dependency on an Lnr no task has stays unlinked and makes
	 * {@link #validate()} fail.
	 */
	WorkflowTasks(XMLDocument doc, ConnectionAttributes session, WorkFlowTaskFactory factory) {
		// Only the first JobpStruct is read. Without one, the list and both attribute maps stay
		// empty, and store() then writes mode="design".
		Element struct = (Element) doc.getElementsByTagName(STRUCT).item(0);
		if (struct == null) {
			return;
		}
		readAttributes(struct, structAttributes);
		Node kind = struct.getParentNode();
		// The kind element sits inside the object element; the object element itself is not one.
		if (kind != doc.getDocumentElement().getFirstChild() && kind instanceof Element) {
			readAttributes((Element) kind, kindAttributes);
		}
		NodeList children = struct.getChildNodes();
		int len = children.getLength();
		for (int i = 0; i < len; i++) {
			Node n = children.item(i);
			// Only direct children of JobpStruct become tasks.
			if (n instanceof Element && n.getNodeName().equals("task")) {
				JobPlanTask task = factory.createWorkflowTask(doc, (Element) n, session);
				// Loaded tasks count as belonging to a workflow, so addTask rejects them.
				task.setAdded(true);
				tasks.add(task);
			}
		}
		// Linking runs after all tasks are read, so a dependency may point at a task that comes
		// later in the XML.
		for (JobPlanTask task : tasks) {
			for (JobPlanTaskDependency dep : task.dependencies()) {
				// If several tasks share an Lnr, the dependency links to the first one.
				JobPlanTask predecessor = getByLnr(dep.getPreLnr());
				if (predecessor != null) {
					dep.setTask(predecessor);
					// The successor link lets place() and unlink() walk forward from a task.
					predecessor.dependencies().addSuccessorTask(task);
				}
			}
		}
		// Listeners are attached only after linking, so the links made above reach no listener.
		for (JobPlanTask task : tasks) {
			task.dependencies().setDependencyListener(dependencyListener);
		}
	}

	private static void readAttributes(Element element, Map<String, String> target) {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node a = attributes.item(i);
			target.put(a.getNodeName(), a.getNodeValue());
		}
	}

	private JobPlanTask getByLnr(int lnr) {
		for (JobPlanTask task : tasks) {
			if (task.getLnr() == lnr) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Iterates in Lnr order once {@link #update()} ran; use {@link #removeTask(JobPlanTask)} to
	 * remove.
	 */
	@Override
	public Iterator<JobPlanTask> iterator() {
		return new NoRemoveIterator<JobPlanTask>(tasks.iterator());
	}

	/**
	 * @return the number of tasks, start and end task included
	 */
	public int size() {
		return tasks.size();
	}

	/**
	 * @return the first task: &lt;START&gt;, or &lt;IF&gt; / &lt;FE&gt; in the IF and loop
	 *         workflows; null if there is none
	 */
	public JobPlanTask getStartTask() {
		for (JobPlanTask task : tasks) {
			if (isStart(task)) {
				return task;
			}
		}
		return null;
	}

	private static boolean isStart(JobPlanTask task) {
		String type = task.getType();
		return type.equals("<START>") || type.equals("<IF>") || type.equals("<FE>");
	}

	/**
	 * @return the &lt;END&gt; task, or null if there is none
	 */
	public JobPlanTask getEndTask() {
		for (JobPlanTask task : tasks) {
			if (isEnd(task)) {
				return task;
			}
		}
		return null;
	}

	private static boolean isEnd(JobPlanTask task) {
		return task.getType().equals("<END>");
	}

	/**
	 * @return the first task in Lnr order with that object name, or null
	 */
	public JobPlanTask getFirstTaskByName(String name) {
		for (JobPlanTask task : tasks) {
			if (task.getTaskName().equals(name)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * @return the task with that user-defined id, or null
	 */
	public JobPlanTask getByUserID(String id) {
		for (JobPlanTask task : tasks) {
			// Called on id, so a task without an id does not throw. A null id throws
			// NullPointerException.
			if (id.equals(task.getUserDefinedID())) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Adds a task that is not part of a workflow yet; it gets the next free Lnr, then all tasks are
	 * renumbered.
	 *
	 * @throws IllegalArgumentException if the task already belongs to a workflow
	 */
	public void addTask(JobPlanTask task) {
		if (task.isAdded()) {
			throw new IllegalArgumentException("Task " + task + " already belongs to a workflow");
		}
		// The count starts at 0, so the first task of an empty workflow gets 1. With Lnrs 1, 2 and
		// 5, the new task gets 6 before update() renumbers.
		int max = 0;
		for (JobPlanTask t : tasks) {
			max = Math.max(max, t.getLnr());
		}
		task.setLnr(max + 1);
		task.setAdded(true);
		tasks.add(task);
		// The listener is attached before update(), so later changes to the new task's
		// dependencies renumber too.
		task.dependencies().setDependencyListener(dependencyListener);
		update();
	}

	/**
	 * Removes a task together with the dependencies on it and its own dependencies, then
	 * renumbers the remaining tasks.
	 *
	 * @return false if the task is not part of this workflow
	 */
	public boolean removeTask(JobPlanTask task) {
		// A task that is not in the list leaves everything untouched.
		if (!tasks.remove(task)) {
			return false;
		}
		// The task is detached first, so clearing its own dependencies in unlink cannot call back
		// into this workflow.
		task.dependencies().setDependencyListener(null);
		unlink(task);
		task.setAdded(false);
		update();
		return true;
	}

	/**
	 * Cuts all links of a task that leaves the workflow: its successors' dependencies on it and,
	 * unless it is a start task (which has none), its own dependencies.
	 */
	private void unlink(JobPlanTask task) {
		// The successors are copied first, so no dependency is removed while the successor
		// iterator is open.
		List<JobPlanTask> successors = new ArrayList<>();
		for (Iterator<JobPlanTask> it = task.dependencies().successorIterator(); it.hasNext();) {
			successors.add(it.next());
		}
		for (JobPlanTask successor : successors) {
			// Matches are collected first, so the dependency list is not changed while it is being
			// iterated.
			List<JobPlanTaskDependency> deps = new ArrayList<>();
			for (JobPlanTaskDependency dep : successor.dependencies()) {
				if (dep.getTask() == task) {
					deps.add(dep);
				}
			}
			for (JobPlanTaskDependency dep : deps) {
				successor.dependencies().removeDependency(dep);
			}
		}
		if (!isStart(task)) {
			task.dependencies().clear();
		}
	}

	/**
	 * Removes every task except the start and the end task.
	 */
	public void clear() {
		List<JobPlanTask> inner = new ArrayList<>();
		for (JobPlanTask task : tasks) {
			if (!isStart(task) && !isEnd(task)) {
				inner.add(task);
			}
		}
		for (JobPlanTask task : inner) {
			tasks.remove(task);
			task.dependencies().setDependencyListener(null);
			unlink(task);
			task.setAdded(false);
		}
		// One renumbering runs for all removed tasks.
		update();
	}

	/**
	 * Writes an element named objType (with the attributes read at load) holding a JobpStruct
	 * element with one "task" element per task. A workflow read without JobpStruct writes
	 * mode="design" on it.
	 */
	void store(String objType, XMLDocument doc, Element objectElement) {
		Element kind = doc.createElement(objType);
		objectElement.appendChild(kind);
		for (Map.Entry<String, String> a : kindAttributes.entrySet()) {
			kind.setAttribute(a.getKey(), a.getValue());
		}
		Element struct = doc.createElement(STRUCT);
		kind.appendChild(struct);
		// Design mode is set only when no attributes were read, so a read mode is never
		// overridden.
		if (structAttributes.isEmpty()) {
			struct.setAttribute("mode", "design");
		}
		for (Map.Entry<String, String> a : structAttributes.entrySet()) {
			struct.setAttribute(a.getKey(), a.getValue());
		}
		for (JobPlanTask task : tasks) {
			task.store(doc, struct);
		}
	}

	/**
	 * Checks the conditions of every task and that every dependency points at a task of this
	 * workflow.
	 */
	void validate() throws InvalidObjectException {
		for (JobPlanTask task : tasks) {
			task.validate();
			for (JobPlanTaskDependency dep : task.dependencies()) {
				// contains() also catches links to tasks that were removed from this workflow.
				if (dep.getTask() == null || !tasks.contains(dep.getTask())) {
					throw new InvalidObjectException("Task " + task + " depends on predecessor Lnr "
							+ dep.getPreLnr() + ", which is not part of the workflow");
				}
			}
		}
	}

	/**
	 * Renumbers the tasks 1..n in dependency order: the start task first, then each task once all
	 * its predecessors are placed (ties keep the current order), the end task last. Tasks on a
	 * dependency cycle keep their current order after all others.
	 */
	public void update() {
		List<JobPlanTask> pending = new ArrayList<>(tasks);
		// Sorting by the current Lnr makes ties keep the current order.
		pending.sort((a, b) -> Integer.compare(a.getLnr(), b.getLnr()));
		List<JobPlanTask> ordered = new ArrayList<>(pending.size());
		JobPlanTask start = getStartTask();
		JobPlanTask end = getEndTask();
		for (JobPlanTask task : pending) {
			// This must run before any place() call, which counts these values down.
			task.dependencies().prepareLnrSort();
		}
		if (start != null) {
			pending.remove(start);
			place(start, ordered);
		}
		// Without an end task, this removes nothing.
		pending.remove(end);
		boolean placed = true;
		while (placed) {
			placed = false;
			for (Iterator<JobPlanTask> it = pending.iterator(); it.hasNext();) {
				JobPlanTask task = it.next();
				if (task.dependencies().getPreCounter() <= 0) {
					it.remove();
					place(task, ordered);
					placed = true;
					// The scan restarts from the lowest Lnr after each placement, so a task freed
					// with a lower Lnr goes first. With n tasks this takes up to about n² checks.
					break;
				}
			}
		}
		// The leftovers are tasks on a cycle, or tasks behind one, in Lnr order.
		ordered.addAll(pending);
		if (end != null) {
			ordered.add(end);
		}
		tasks.clear();
		tasks.addAll(ordered);
		// Gaps close: Lnrs 1, 2, 5 and 6 become 1, 2, 3 and 4.
		int lnr = 1;
		for (JobPlanTask task : tasks) {
			task.setLnr(lnr++);
		}
	}

	private static void place(JobPlanTask task, List<JobPlanTask> ordered) {
		ordered.add(task);
		// Placing a task counts down the open predecessors of each of its successors.
		for (Iterator<JobPlanTask> it = task.dependencies().successorIterator(); it.hasNext();) {
			it.next().dependencies().decrementPreCounter();
		}
	}
}
