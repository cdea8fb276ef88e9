package com.uc4.api;

/**
 * Contains the name and information of a workflow component.
 */
public class ComponentWorkflowObjectName {

	private final UC4ObjectName name;
	private final String title;
	private final String wfType;

	/**
	 * Creates a new object.
	 * 
	 * @param name The object name
	 * @param title The title
	 */
	public ComponentWorkflowObjectName(UC4ObjectName name, String title) {
		// Without a type, the workflow type defaults to "JOBP".
		this(name, title, "JOBP");
	}

	/**
	 * Creates a new object.
	 * 
	 * @param name The object name
	 * @param title The title
	 * @param wfType The workflow type
	 */
	public ComponentWorkflowObjectName(UC4ObjectName name, String title, String wfType) {
		this.name = name;
		this.title = title;
		this.wfType = wfType;
	}

	/**
	 * Gets the object name.
	 * 
	 * @return The object name
	 */
	public UC4ObjectName getName() {
		return name;
	}

	/**
	 * Gets the title.
	 * 
	 * @return The title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Gets the workflow type.
	 * 
	 * @return The workflow type
	 */
	public String getwfType() {
		return wfType;
	}

	/**
	 * Returns the name.
	 * 
	 * @return The name
	 */
	public String toString() {
		// name must not be null, or toString throws.
		return name.getName();
	}

}
