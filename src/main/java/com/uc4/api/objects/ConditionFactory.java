package com.uc4.api.objects;

/**
 * Creates the condition or action for an id as read from the "id" attribute of a condition or
 * action element. An unknown id gives null.
 */
public final class ConditionFactory {

	/**
	 * Only static factory methods are offered, so no instances are created.
	 */
	private ConditionFactory() {
	}

	/**
	 * Creates an empty condition for the given id.
	 *
	 * @param id the condition id, for example "STATUS"
	 * @return a new condition, or null if no condition has that id
	 */
	public static Condition createConditionFromId(String id) {
		// Matching is exact and case-sensitive. A null id throws NullPointerException, because a
		// switch on a String dereferences it.
		switch (id) {
		case "CHECK PROCESS":
			return new CheckProcessCondition();
		case "CURRENT QUEUE":
			return new CurrentQueueCondition();
		case "CURRENT TIME":
			return new CurrentTimeCondition();
		case "RETURN CODE":
			return new ReturnCodeCondition();
		case "STATUS":
			return new StatusCondition();
		case "TIME SINCE ACTIVATION":
			return new TimeSinceActivationCondition();
		case "USER DEFINED":
			return new UserDefinedCondition();
		// An unknown id gives null instead of an exception, so callers have to check the result.
		default:
			return null;
		}
	}

	/**
	 * Creates an empty action for the given id.
	 *
	 * @param id the action id, for example "ABORT"
	 * @return a new action, or null if no action has that id
	 */
	public static Action createActionFromId(String id) {
		// Same rules as for conditions. The id "MODIFY STATUS" creates a ModifyStateAction.
		switch (id) {
		case "ABORT":
			return new AbortAction();
		case "BLOCK":
			return new BlockAction();
		case "CLEAR VARIABLE":
			return new ClearVariableAction();
		case "EXECUTE OBJECT":
			return new ExecuteObjectAction();
		case "MODIFY STATUS":
			return new ModifyStateAction();
		case "RE-EVALUATE AT":
			return new ReEvaluateAtAction();
		case "RE-EVALUATE IN":
			return new ReEvaluateInAction();
		case "RESTART TASK":
			return new RestartTaskAction();
		case "ROLLBACK":
			return new RollbackAction();
		case "RUN PATH":
			return new RunPathAction();
		case "SET VALUE":
			return new SetValueAction();
		case "SET VARIABLE":
			return new SetVariableAction();
		case "SKIP TASK":
			return new SkipTaskAction();
		default:
			return null;
		}
	}
}
