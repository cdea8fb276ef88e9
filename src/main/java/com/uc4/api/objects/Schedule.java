package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A schedule object (JSCH). Its tasks are the "task" elements of the JschStruct section; they are
 * numbered 1, 2, ... in list order when the schedule is stored.
 */
public class Schedule extends UC4Object implements LifecycleSaveAware {

	private XHeader header;
	private ScheduleAttributes attributes;
	private ObjectValues values;
	private List<ScheduleTask> tasks;

	/**
	 * Creates an empty schedule; its parts exist only after it was loaded.
	 */
	public Schedule() {
	}

	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new XHeader(doc);
		attributes = new ScheduleAttributes(doc);
		values = new ObjectValues(doc);
		// The list is created before the section check, so a schedule without JschStruct has an
		// empty list rather than null.
		tasks = new ArrayList<ScheduleTask>();
		Element struct = (Element) doc.getElementsByTagName("JschStruct").item(0);
		if (struct == null) {
			return;
		}
		// This matches "task" elements at any depth below JschStruct, not only direct children.
		NodeList list = struct.getElementsByTagName("task");
		for (int i = 0, len = list.getLength(); i < len; i++) {
			tasks.add(new ScheduleTask(doc, (Element) list.item(i)));
		}
	}

	/**
	 * The task section is always written, so a schedule whose tasks were all removed is stored with
	 * an empty JschStruct.
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		attributes.store(doc, objectElement);
		values.store(doc, objectElement);
		Element struct = doc.createElement("JschStruct");
		objectElement.appendChild(struct);
		// Loaded numbers are always overwritten. After the second of three tasks is removed, the
		// former third task is stored as 2.
		int lnr = 1;
		for (ScheduleTask task : tasks) {
			task.setLnr(lnr++);
			task.store(doc, struct);
		}
	}

	/**
	 * Returns the header of this schedule.
	 *
	 * @return the header
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the attributes of this schedule.
	 *
	 * @return the attributes
	 * @see ScheduleAttributes
	 */
	public ScheduleAttributes attributes() {
		return attributes;
	}

	/**
	 * Returns the object values.
	 *
	 * @return the object values
	 * @see ObjectValues
	 */
	public ObjectValues values() {
		return values;
	}

	/**
	 * Returns an iterator over the tasks, in schedule order. The iterator does not support removing
	 * items.
	 *
	 * @return the iterator over the tasks
	 */
	public Iterator<ScheduleTask> taskIterator() {
		// Removing goes through removeTask, so the list is changed only by this class.
		return new NoRemoveIterator<ScheduleTask>(tasks.iterator());
	}

	/**
	 * Returns the number of tasks.
	 *
	 * @return the number of tasks
	 */
	public int size() {
		return tasks.size();
	}

	/**
	 * Adds a task at the end of the schedule, e.g. one created by the AddScheduleTask request.
	 *
	 * @param task the task to add
	 */
	public void addTask(ScheduleTask task) {
		// The same task can be added twice; it is then stored twice with two numbers.
		tasks.add(task);
	}

	/**
	 * Removes a task from the schedule.
	 *
	 * @param task the task to remove
	 * @return true if the schedule contained the task
	 */
	public boolean removeTask(ScheduleTask task) {
		// List.remove drops only the first occurrence of a task that was added more than once.
		return tasks.remove(task);
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

	/**
	 * Only values needs cleanup after a save; the null check covers a schedule whose content was
	 * never loaded.
	 */
	@Override
	public void afterSaveObject() {
		if (values != null) {
			values.cleanAfterSave();
		}
	}
}
