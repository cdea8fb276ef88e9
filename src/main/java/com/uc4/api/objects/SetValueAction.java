package com.uc4.api.objects;

/**
 * The class {@code SetValueAction} represents a SET VALUE action command of the RTL. Read the
 * using scripting guide for more details.
 */
public class SetValueAction extends ConditionOrAction implements Action {
    /**
     * Scope only selects which XC_P03 value is written; setScope and getScope map it to and from
     * that parameter.
     */
    public enum Scope {
        /**
         * The variable will only be known to the current task and child tasks.
         */
        TASK,
        /**
         * The variable will be known to any Task of the Process.
         */
        PROCESS_FLOW,
    }

    /**
     * Create a new SetValueAction
     */
    public SetValueAction() {
        // Name and value start as empty strings, so the getters return "" instead of null before
        // anything is set.
        super.setParameter("XC_P01", "");
        super.setParameter("XC_P02", "");
        // Gives every new action a defined XC_P03 so getScope never sees a missing value; the
        // default scope is PROCESS_FLOW.
        this.setScope(Scope.PROCESS_FLOW);
    }

    @Override
    public boolean isFinal() {
        return false;
    }

    @Override
    public String getId() {
        return "SET VALUE";
    }

    @Override
    public boolean isBeforeCondition() {
        return true;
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
        return true;
    }

    /**
     * Sets the name of the variable to set. It must be a valid script variable name.
     *
     * @param name The name of the variable to set a new value.
     */
    public void setName(String name) {
        super.setParameter("XC_P01", name);
    }

    /**
     * Sets the value of the variable.
     *
     * @param value The new value of the variable.
     */
    public void setValue(String value) {
        super.setParameter("XC_P02", value);
    }

    /**
     * Sets the scope of the variable.
     *
     * @param scope {@code TASK} for a task level only variable, {@code PROCESS_FLOW} for a process
     *              flow wide variable.
     */
    public void setScope(Scope scope) {
        // A null scope throws NullPointerException here. Any scope other than the two listed
        // writes nothing and keeps the previous XC_P03.
        if (scope.equals(Scope.TASK)) {
            super.setParameter("XC_P03", "##911012");
        }
        if (scope.equals(Scope.PROCESS_FLOW)) {
            super.setParameter("XC_P03", "##911013");
        }
    }

    /**
     * Retrieves the current name of the variable to set.
     *
     * @return the variable name or an empty string, if no new value is set.
     */
    public String getName() {
        return this.getParameter("XC_P01");
    }

    /**
     * Retrieves the value to be set.
     *
     * @return the value, or an empty string if none is set.
     */
    public String getValue() {
        return super.getParameter("XC_P02");
    }

    /**
     * Gets the scope of the variable, which determines its validity.
     *
     * @return the value of scope
     */
    public Scope getScope() {
        // Anything except the TASK value, including an unknown one, reads back as PROCESS_FLOW.
        if (this.getParameter("XC_P03").equals("##911012")) {
            return Scope.TASK;
        } else {
            return Scope.PROCESS_FLOW;
        }
    }

    @Override
    public int getParameterMessageID() {
        return 912020;
    }

    @Override
    public int getSkeletonMessageID() {
        return 913020;
    }

    @Override
    public int getDisplayMessageID() {
        return 914020;
    }

}
