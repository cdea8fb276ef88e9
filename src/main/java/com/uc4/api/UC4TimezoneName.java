package com.uc4.api;

/**
 * The UC4 object name for a timezone object.<br>
 * A {@link UC4TimezoneName} is a limited {@link UC4ObjectName} with at most 8 characters.
 * 
 * <p>
 * This class is immutable.
 */
public class UC4TimezoneName extends UC4ObjectName {
	/**
	 * Instantiates a new timezone name
	 * 
	 * @param name
	 *            The string to take over as timezone name.
	 * @throws InvalidUC4NameException
	 *             if the timezone name is invalid.
	 */
	public UC4TimezoneName(String name) throws InvalidUC4NameException {
		super(name);
	}

	/**
	 * Instantiates a new timezone name based on an existing one.
	 * 
	 * @param name
	 *            The timezone name to copy.
	 */
	public UC4TimezoneName(UC4TimezoneName name) {
		super(name);
	}

	@Override
	public boolean isValid(String name) {
		// Set here because isValid runs from the superclass constructor, so this value reaches the
		// exception message. An 8-character limit means "ABCDEFGHI" fails.
		this.maxLength = 8;
		if ((name.length() <= maxLength) && (super.isValid(name))) {
			return true;
		}
		return false;
	}
}
