package com.uc4.api.objects;

/**
 * This class represents the re-evaluate action.<br>
 * Re-evaluation will be in a specific number of minutes from the current time.<br>
 * <br>
 * DEFAULT: -1<br>
 *
 */
public class ReEvaluateInAction extends ConditionOrAction implements Action {

    /**
     * Create a new re-evaluate in action, default minutes = -1.
     */
    public ReEvaluateInAction() {
        // -1 is the default. setMinutes does no range check, so any int is stored.
        setMinutes(-1);
    }

    /**
     * Sets the number of minutes to elapse before re-evaluating.
     * @param minutes the number of minutes to elapsed before re-evaluating.
     */
    public void setMinutes(int minutes) {
        super.setParameter("XC_P01", Integer.toString(minutes));
    }

    /**
     * Gets the number of minutes to elapse before re-evaluating.
     * @return the minutes to elapse before re-evaluating
     */
    public int getMinutes() {
        // Unparsable stored text reads as the default -1.
        try {
            return Integer.parseInt(getParameter("XC_P01"));
        }catch(NumberFormatException nfx) {
            return -1;
        }
    }

    @Override
	public boolean isFinal() {
        return true;
    }

    @Override
	public String getId() {
        // getId returns the identifier used for this action type.
        return "RE-EVALUATE IN";
    }

    @Override
	public boolean isAction() {
        return true;
    }

    @Override
	public boolean isBeforeCondition() {
        return true;
    }

    @Override
	public boolean isAfterCondition() {
        return false;
    }

    @Override
	public boolean isIF() {
        return false;
    }

    @Override
	public int getParameterMessageID() {
        return 912021;
    }

    @Override
	public int getSkeletonMessageID() {
        return 913021;
    }

    @Override
	public int getDisplayMessageID() {
        return 914021;
    }
}
