package com.uc4.api.objects;

import com.uc4.api.Time;

import java.util.Iterator;

/**
 * Represents a UC4 Object condition that checks the time elapsed since activation.
 */
public class TimeSinceActivationCondition extends ConditionOrAction implements Condition {
    /**
     * The possible operators for this condition.
     */
    public enum TimeOperator {
        /**
         * More than the given time.
         */
        MORE_THAN,
        /**
         * Less than the given time.
         */
        LESS_THAN
    }

    /**
     * Creates a new {@link TimeSinceActivationCondition}.
     */
    public TimeSinceActivationCondition() {
        // Defaults are LESS_THAN and 00:00, so both parameters are set from the start.
        setOperator(TimeOperator.LESS_THAN);
        setTime(new Time("00:00"));
    }

    /**
     * Sets operator for this condition.
     * 
     * @param operator
     *            the operator to set.
     */
    public void setOperator(TimeOperator operator) {
        // Any operator other than MORE_THAN stores the LESS_THAN code. A null operator throws
        // NullPointerException.
        if (operator.equals(TimeOperator.MORE_THAN))
            setParameter("XC_P01", "##911008");
        else
            setParameter("XC_P01", "##911009");
    }

    /**
     * Sets time for this condition.
     * 
     * @param time
     *            the time to set.
     */
    public void setTime(Time time) {
        // Stored as the Time's string form. getTime parses it back.
        setParameter("XC_P02", time.toString());
    }

    /**
     * Gets the defined operator.
     * 
     * @return the defined operator.
     */
    public TimeOperator getOperator() {
        // Any stored code other than the MORE_THAN code, unknown ones included, reads back as
        // LESS_THAN.
        if (getParameter("XC_P01").equals("##911008")) {
            return TimeOperator.MORE_THAN;
        }

        return TimeOperator.LESS_THAN;
    }

    /**
     * Gets the defined time.
     * 
     * @return the defined time.
     */
    public Time getTime() {
        // A new Time is built on each call. Changing it has no effect until it is passed to
        // setTime.
        return new Time(getParameter("XC_P02"));
    }

    @Override
    public boolean isBeforeCondition() {
        // Allowed both before and after execution.
        return true;
    }

    @Override
    public boolean isAfterCondition() {
        return true;
    }

    @Override
    public String getId() {
        return "TIME SINCE ACTIVATION";
    }

    /**
     * These overrides pass straight to ConditionOrAction and change nothing.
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

    @Override
    public boolean isIF() {
        return false;
    }

    @Override
    public int getParameterMessageID() {
        return 912008;
    }

    @Override
    public int getSkeletonMessageID() {
        return 913008;
    }

    @Override
    public int getDisplayMessageID() {
        return 914008;
    }
}
