package com.uc4.api;

import java.util.regex.Pattern;

/**
 * The name of an user within the UC4 designer.
 * <p>
 * The UC4 user within the designer can be of the form <i>folder/name</i>.
 * 
 * <p>
 * This class is immutable.
 */
public class UC4UserName extends UC4ObjectName{
	
	/**
	 * Requires exactly one '/', with a non-empty upper-case part on each side, e.g. "DEPT/SMITH"
	 * matches and "SMITH" does not.
	 */
	private static final Pattern STRUCTURE_PATTERN = Pattern.compile("^[A-Z0-9@_#\\$\\.-]+(\\/[A-Z0-9@_#\\$\\.-]+)$"); 
		
	/**
	 * The UC4 user.<br>
	 * A user is a string with up to 200 UC4 charset characters.<br>
	 * 
	 * @param name
	 *            The string to take over as username.
	 * @throws InvalidUC4NameException
	 *             if the username is invalid.
	 */

	public UC4UserName(String name) throws InvalidUC4NameException {
		super(name);

	}

	/**
	 * Instantiates a new username name based on an existing one.
	 * 
	 * @param name
	 *            The UC4UserName to take over (copy via constructor.).
	 */
	public UC4UserName(UC4UserName name) {
		super(name);
	}

	@Override
	public boolean isValid(String name) {
		// Set here because isValid runs from the superclass constructor.
		maxLength = 200;
		if (name ==null)
			return false;
		// Names starting with '<' skip both the length and the character checks.
		if (name.startsWith("<")) {
			// names starting with "<" are always valid
			return true; 
		}
		if (name.length() > maxLength)
			return false;
		return super.isValid(name);
	}

	/**
	 * Method for validation of structural correct user names of the form <i>folder/name</i>.
	 * 
	 * @return true if the user is in a valid structural form.
	 */
	public boolean isValidUsername() {
		return STRUCTURE_PATTERN.matcher(this.getName()).matches();
	}
	
	@Override
	public String getAllowedChars() {
		// Unlike the base set, '/' is allowed so that folder/name forms pass isValid.
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789" + ".$_@#" + "/-";
	}
}
