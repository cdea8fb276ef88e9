package com.uc4.api.objects;

import java.util.Iterator;

/**
 * The class {@code StatusCondition} represents a STATUS condition block within an ExecutionBlock of the
 * RTL.
 */
public class StatusCondition extends ConditionOrAction implements Condition {

    /**
     * Creates a new status condition. The initial value for the status is TaskState.ANY_OK.
     */
    public StatusCondition() {
        // Every new condition starts with ANY_OK so that XC_P01 is always set.
        this.setStatus(TaskState.ANY_OK);
    }

    /**
     * Returns the current status of this condition logic.
     *
     * @return the status value.
     */
    public TaskState getStatus() {
        // Builds a new TaskState from the stored name on every call, so changing the returned
        // object does not change the condition.
        String value = this.getParameter("XC_P01");
        return new TaskState(value);
    }

    /**
     * Sets the status for this condition logic. The status value must name a valid {@link TaskState}.
     *
     * @param status a {@link TaskState} to select the status for this condition logic.
     */
    public void setStatus(TaskState status) {
        // Only the status name is stored; a null status throws NullPointerException.
        super.setParameter("XC_P01", status.getName());
    }

    /**
     * STATUS is allowed only as an after condition.
     */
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
        return "STATUS";
    }

    /**
     * These overrides only pass on to the base class and make the when and else lists part of the
     * public API.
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
        return 912010;
    }

    @Override
    public int getSkeletonMessageID() {
        return 913010;
    }

    @Override
    public int getDisplayMessageID() {
        return 914010;
    }

}
