package com.uc4.api.objects;

/**
 * AEL !ROLLBACK command class
 *
 */
public class RollbackAction extends ConditionOrAction implements Action {
	/**
	 * RollbackTask for !ROLLBACK command
	 */

	public enum Task {

		THIS,
		PARENT,
		TOP
	};

	/**
	 * Default constructor
	 */
	public RollbackAction() {
		// A new action targets Task.THIS.
		setTask(Task.THIS);
	}

	/**
	 *
	 * @return the rollback task, or null if unknown
	 */
	public Task getTask() {
		// The task is held as a code string in parameter XC_P01. Any string other than the three
		// codes, for example one given to setTask(String), yields null.
		String param = super.getParameter("XC_P01");
		if (param.equals("##911016")) {
			return Task.THIS;
		}
		if (param.equals("##911017")) {
			return Task.PARENT;
		}
		if (param.equals("##911018")) {
			return Task.TOP;
		}
		return null;
	}

	/**
	 * Set rollback task
	 *
	 * @param task
	 */
	public void setTask(String task) {
		// The string is stored without any check. getTask() returns null unless it matches one of
		// the three codes.
		super.setParameter("XC_P01", task);
	}

	/**
	 * Set rollback task
	 *
	 * @param task
	 */
	public void setTask(Task task) {
		// A null task throws NullPointerException here.
		if (task.equals(Task.THIS)) {
			super.setParameter("XC_P01", "##911016");
		}
		if (task.equals(Task.PARENT)) {
			super.setParameter("XC_P01", "##911017");
		}
		if (task.equals(Task.TOP)) {
			super.setParameter("XC_P01", "##911018");
		}
	}

	/**
	 * see {@link ConditionOrAction#isFinal()}
	 */
	@Override
	public boolean isFinal() {
		return true;
	}

	/**
	 * see {@link ConditionOrAction#getId()}
	 */
	@Override
	public String getId() {
		return "ROLLBACK";
	}

	/**
	 * see {@link ConditionOrAction#isAction()}
	 */
	@Override
	public boolean isAction() {
		return true;
	}

	/**
	 * see {@link ConditionOrAction#isBeforeCondition()}
	 */
	@Override
	public boolean isBeforeCondition() {
		return false;
	}

	/**
	 * see {@link ConditionOrAction#isAfterCondition()}
	 */
	@Override
	public boolean isAfterCondition() {
		return true;
	}

	/**
	 * see {@link ConditionOrAction#isIF()}
	 */
	@Override
	public boolean isIF() {
		return false;
	}

	/**
	 * see {@link ConditionOrAction#getParameterMessageID()}
	 */
	@Override
	public int getParameterMessageID() {
		return 912026;
	}

	/**
	 * see {@link ConditionOrAction#getSkeletonMessageID()}
	 */
	@Override
	public int getSkeletonMessageID() {
		return 913026;
	}

	/**
	 * see {@link ConditionOrAction#getDisplayMessageID()}
	 */
	@Override
	public int getDisplayMessageID() {
		return 914026;
	}

}
