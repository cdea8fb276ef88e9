package com.uc4.api.objects;

import com.uc4.api.Time;

/**
 * This class represents the re-evaluate action.<br>
 * Re-evaluation will be at a specific day (n days from the current day) and time.<br>
 * <br>
 * DEFAULT: 00:00<br>
 *
 */
public class ReEvaluateAtAction extends ConditionOrAction implements Action {

   /**
     * Creates a new re-evaluate at action.<br>
     * The default values are:
     *  time=00:00
     *  daysDelayed=0
     */
    public ReEvaluateAtAction() {
        // XC_P01 holds the delay in days as text and XC_P02 holds the time.
        super.setParameter("XC_P01", "0"); // days delayed
        setTime(new Time("00:00"));
    }

    /**
     * Sets the days delayed value, that is the number of days to
     * delay evaluation before re-evaluate
     * @param days the number of days to delay evaluation before re-evaluate
     */
    public void setDays(int days) {
        // Accepts 0 to 99 days inclusive.
        if ( (days < 0) || (days > 99) ){
            throw new IllegalArgumentException(
               "Days parameter out of range (0-99):" + days
            );
        }
        super.setParameter("XC_P01", Integer.toString(days));
    }

    /**
     * Gets the days delayed value, that is the number of days to
     * delay evaluation before re-evaluate
     * @return the delayed value
     */
    public int getDays() {
        // Unparsable stored text reads as 0 days instead of throwing.
        try{
            return Integer.parseInt(super.getParameter("XC_P01"));
        }catch(NumberFormatException nfx){
            return 0;
        }
    }

    /**
     * Sets the time the action will execute
     * @param time the time the action will execute
     */
    public void setTime (Time time){
        // Stored as Time.toString(), and getTime() parses that string back.
        super.setParameter("XC_P02", time.toString());
    }

    /**
     * Retrieves the time the action will execute
     * @return the time the action will execute
     */
    public Time getTime(){
        return new Time(getParameter("XC_P02"));
    }

    @Override
	public boolean isFinal() {
        // This action ends processing, and it may be placed before the task.
        return true;
    }

    @Override
	public String getId() {
        return "RE-EVALUATE AT";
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
	public boolean isAction() {
        return true;
    }

    @Override
	public boolean isIF() {
        return false;
    }

    @Override
	public int getParameterMessageID() {
        return 912022;
    }

    @Override
	public int getSkeletonMessageID() {
        return 913022;
    }

    @Override
	public int getDisplayMessageID() {
        return 914022;
    }
}
