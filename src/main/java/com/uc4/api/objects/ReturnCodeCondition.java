package com.uc4.api.objects;

import java.util.Iterator;

/**
 * This class represents a representation of the Return Code condition.<br>
 * The return code condition is always placed on the tree after the task. A return code condition has two parameters:
 * <ul>
 *  <li>Operator: One operator from the list provided</li>
 *  <li>Return Code: The return code from the task to be compared with the operater</li>
 * </ul>
 * <br>
 * DEFAULT:<br>
 * Operator = "="<br>
 * Return Code = 0
 *
 */
public class ReturnCodeCondition extends ConditionOrAction implements Condition {

    /**
     * Creates a new Return Code Condition with default values:
     * <ul>
     *  <li>Operator = '='</li>
     *  <li>Return Code = 0</li>
     * </ul>
     */
    public ReturnCodeCondition() {
        // XC_P01 holds the operator and XC_P02 holds the return code, both as text.
        setParameter("XC_P01", "=");
        setReturnCode(0);
    }

    /**
     * Sets the operator of the return code.
     * @param operator the text operator
     */
    public void setOperator(String operator) {
        // The operator is checked before it is stored, so a rejected operator leaves the previous
        // one in place.
        isValidOperator(operator);
        setParameter("XC_P01", operator);
    }

    /**
     * Sets the return code of an ended task.
     * @param returnCode the return code of ended task.
     */
    public void setReturnCode(int returnCode) {
        setParameter("XC_P02", Integer.toString(returnCode));
    }
    
    /**
    * Gets the operator of the return code condition
    * @return the operator of the condition
    */
   public String getOperator() {
       return getParameter("XC_P01");
   }

   /**
    * Retrieve the return code
    * @return the return code
    */
   public int getReturnCode() {
       // Unparsable stored text reads as -1, which cannot be told apart from a real return code of
       // -1.
       try {
           return Integer.parseInt(getParameter("XC_P02"));
       } catch (NumberFormatException nfx) {
           return -1;
       }
   }

    @Override
	public boolean isBeforeCondition() {
        return false;
    }

    @Override
	public boolean isAfterCondition() {
        return true;
    }

    @Override
	public String getId() {
        return "RETURN CODE";
    }

    @Override
	public int getParameterMessageID() {
        return 912009;
    }

    @Override
	public int getSkeletonMessageID() {
        return 913009;
    }

    @Override
	public int getDisplayMessageID() {
        return 914009;
    }

    /**
     * These overrides only pass through to ConditionOrAction and add no behaviour of their own.
     */
    @Override
	public void addWhen(ConditionOrAction action) {
        super.addWhen(action);
    }

    @Override
	public void addElse(ConditionOrAction action) {
        super.addElse(action);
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

    @Override
	public boolean isIF() {
        return false;
    }
}
