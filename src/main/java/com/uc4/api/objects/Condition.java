package com.uc4.api.objects;

import java.util.Iterator;

/**
 * A condition in a task's conditions. Every condition also extends {@link ConditionOrAction}.
 */
public interface Condition {

	/**
	 * @return the id written in the "id" attribute of the condition element
	 */
	String getId();

	/**
	 * @return the conditions and actions processed when the condition is met
	 */
	Iterator<ConditionOrAction> whenIterator();

	/**
	 * @return the conditions and actions processed when the condition is not met
	 */
	Iterator<ConditionOrAction> elseIterator();
}
