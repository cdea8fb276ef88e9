package com.uc4.api.objects;

/**
 * A custom attribute, identified by its name.
 */
public class CustomAttribute {

	/**
	 * Set once in the constructor; null is accepted and returned as given.
	 */
	private final String name;

	/**
	 * @param name the attribute name
	 */
	public CustomAttribute(String name) {
		this.name = name;
	}

	/**
	 * @return the attribute name
	 */
	public String getName() {
		return name;
	}
}
