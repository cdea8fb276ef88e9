package com.uc4.api.objects;

/**
 * A task of a workflow or of a schedule.
 */
public interface ITaskItem {

	/**
	 * @return the object id of the task's object
	 */
	String getIdnr();

	/**
	 * @return the name of the task's object
	 */
	String getTaskName();

	/**
	 * @return the object type of the task's object
	 */
	String getType();

	/**
	 * @return the running number of the task within its workflow or schedule
	 */
	int getLnr();

	/**
	 * @return the task's values
	 */
	TaskValues values();

	/**
	 * @return the task's calendar settings
	 */
	TaskCalendar calendar();

	/**
	 * @return the task's runtime settings
	 */
	TaskRuntime runtime();

	/**
	 * @return true if the task has a calendar condition
	 */
	boolean hasCalendarCondition();

	/**
	 * @return true if the task has a runtime condition
	 */
	boolean hasRuntimeCondition();
}
