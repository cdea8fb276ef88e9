package com.uc4.api;

/**
 * The alias under which a task runs, for example in a workflow or when an object is executed. An
 * alias follows the rules of a {@link UC4ObjectName}; {@link #toString()} gives the alias text.
 * 
 * <p>
 * This class is immutable.
 */
public class UC4Alias extends UC4ObjectName {

	/**
	 * Instantiates a new alias.
	 * 
	 * @param alias
	 *            The string to take over as alias.
	 * @throws InvalidUC4NameException
	 *             if the alias is invalid.
	 */
	public UC4Alias(String alias) throws InvalidUC4NameException {
		// All checks are those of UC4ObjectName; an invalid alias throws there.
		super(alias);
	}
}
