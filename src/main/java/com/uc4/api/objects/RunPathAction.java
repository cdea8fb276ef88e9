package com.uc4.api.objects;

/**
 * AEL !RUN_PATH command class
 *
 */
public class RunPathAction extends ConditionOrAction implements Action {

	/**
	 * These codes go into parameter XC_P01 to mark the path as enabled or disabled.
	 */
	private static final String TRUE = "##911014";
	private static final String FALSE = "##911015";

	/**
	 * Default Constructor
	 */
	public RunPathAction() {
		// A new action has an empty alias and the path enabled.
		setAlias("");
		setPath(true);
	}

	/**
	 *
	 * @return Alias
	 */
	public String getAlias() {
		return super.getParameter("XC_P02");
	}

	/**
	 * Specific path for the object to run
	 *
	 * @param alias
	 *            Alias definition
	 */
	public void setAlias(String alias) {
		super.setParameter("XC_P02", alias);
	}

	/**
	 * Enable/Disable path
	 *
	 * @param stat
	 *            true to enable
	 */
	public void setPath(boolean stat) {
		if (stat) {
			setParameter("XC_P01", TRUE);
		} else {
			setParameter("XC_P01", FALSE);
		}
	}

	/**
	 *
	 * @return true if path enabled
	 */
	public boolean getPath() {
		String val = super.getParameter("XC_P01");
		// Only the TRUE code counts as enabled. FALSE and any other value read as disabled, and a
		// null parameter throws NullPointerException.
		return val.equals(TRUE);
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
		return "RUN PATH";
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
		return false;
	}

	/**
	 * see {@link ConditionOrAction#isIF()}
	 */
	@Override
	public boolean isIF() {
		// Unlike RollbackAction, this action reports isIF() true and isAfterCondition() false.
		return true;
	}

	/**
	 * see {@link ConditionOrAction#getParameterMessageID()}
	 */

	@Override
	public int getParameterMessageID() {
		return 912024;
	}

	/**
	 * see {@link ConditionOrAction#getSkeletonMessageID()}
	 */
	@Override
	public int getSkeletonMessageID() {
		return 913024;

	}

	/**
	 * see {@link ConditionOrAction#getDisplayMessageID()}
	 */
	@Override
	public int getDisplayMessageID() {
		return 914024;

	}

}
