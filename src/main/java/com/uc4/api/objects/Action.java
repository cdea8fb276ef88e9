package com.uc4.api.objects;

/**
 * An action in a task's conditions. Every action also extends {@link ConditionOrAction}.
 */
public interface Action {

	/**
	 * @return the id written in the "id" attribute of the action element
	 */
	String getId();

	/**
	 * @return true if no further condition or action is processed after this one
	 */
	boolean isFinal();
}
