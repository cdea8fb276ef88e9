package com.uc4.api.objects;

/**
 * This class represents the RESTART TASK action.<br>
 * The restart of the task with the "Scheduled start time" will take place after a specified 
 * number of minutes from the current time.<br>
 * <br>
 * DEFAULT: -1<br>
 *
 */
public class RestartTaskAction extends ConditionOrAction implements Action {

    /**
     * Creates a new restart task action with default minutes set to -1.
     */
    public RestartTaskAction() {
        // -1 is the default, and no range check is made on the minutes.
        setMinutes(-1);
    }

    /**
     * Sets the minutes before re-starting the task with the "Scheduled start time".
     * @param minutes the minutes before re-starting the task with the "Scheduled start time".
     */
    public void setMinutes(int minutes) {
        super.setParameter("XC_P01", Integer.toString(minutes));
    }

    /**
     * Gets the minutes before re-starting the task with the "Scheduled start time".
     * @return the minutes before re-starting the task with the "Scheduled start time".
     */
    public int getMinutes() {
        try {
            // Unparsable stored text reads as -1.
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
        return "RESTART TASK";
    }

    @Override
	public boolean isBeforeCondition() {
        // This action is placed only after the task, never before it.
        return false;
    }

    @Override
	public boolean isAfterCondition() {
        return true;
    }

    @Override
	public boolean isAction() {
        return true;
    }

    @Override
	public boolean isIF() {
        return false;
    }

    @Override
	public int getParameterMessageID() {
        return 912023;
    }

    @Override
	public int getSkeletonMessageID() {
        return 913023;
    }

    @Override
	public int getDisplayMessageID() {
        return 914023;
    }
}
