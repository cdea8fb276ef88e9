package com.uc4.api.objects;

import java.util.Iterator;

/**
 * Class for checking user defined variable.
 */
public class UserDefinedCondition extends ConditionOrAction implements Condition {
	/**
	 * Create a condtions checking user defined variable.
	 */
	public UserDefinedCondition() {
		// Defaults make a fresh condition compare "0" = "0".
		super.setParameter("XC_P01", "0");
		super.setParameter("XC_P02", "=");
		super.setParameter("XC_P03", "0");
	}

	/**
	 * Set the first value of the condition.
	 * Use getter to access the current state.
	 * 
	 * @param value1 The first value.
	 */
	public void setValue1(String value1) {
		super.setParameter("XC_P01", value1);
	}

	/**
	 * Set the operator of the condition.
	 * Use getter to access the current state.
	 * 
	 * @param operator
	 */
	public void setOperator(String operator) {
		super.isValidOperator(operator);
		super.setParameter("XC_P02", operator);
	}

	/**
	 * Set the second value of the condition.
	 * Use getter to access the current state.
	 * 
	 * @param value2 The second value.
	 */
	public void setValue2(String value2) {
		super.setParameter("XC_P03", value2);
	}

	/**
	 * Get the first value of the condition.
	 * 
	 * @return The first value of the condition.
	 */
	public String getValue1() {
		return super.getParameter("XC_P01");
	}

	/**
	 * Get the operator of the condition.
	 * 
	 * @return The operator of the condition.
	 */
	public String getOperator() {
		return super.getParameter("XC_P02");
	}

	/**
	 * Get the second value of the condition.
	 * 
	 * @return The second value of the condition.
	 */
	public String getValue2() {
		return super.getParameter("XC_P03");
	}

	/**
	 * Allowed both as a before and as an after condition.
	 */
	@Override
	public boolean isBeforeCondition() {
		return true;
	}

	@Override
	public boolean isAfterCondition() {
		return true;
	}

	@Override
	public String getId() {
		return "USER DEFINED";
	}

	/**
	 * These overrides only delegate to ConditionOrAction.
	 */
	@Override
	public void addWhen(ConditionOrAction item) {
		super.addWhen(item);
	}

	@Override
	public void addElse(ConditionOrAction item) {
		super.addElse(item);
	}

	@Override
	public int whenSize() {
		return super.whenSize();
	}

	@Override
	public int elseSize() {
		return super.elseSize();
	}

	@Override
	public Iterator<ConditionOrAction> whenIterator() {
		return super.whenIterator();
	}

	@Override
	public Iterator<ConditionOrAction> elseIterator() {
		return super.elseIterator();
	}

	@Override
	public boolean isAction() {
		return false;
	}

	/**
	 * An IF condition rather than an action, so it carries When and Else branches.
	 */
	@Override
	public boolean isIF() {
		return true;
	}

	@Override
	public int getParameterMessageID() {
		return 912000;
	}

	@Override
	public int getSkeletonMessageID() {
		return 913000;
	}

	@Override
	public int getDisplayMessageID() {
		return 914000;
	}
}
