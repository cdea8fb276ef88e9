package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

/**
 * The class {@code SetVariableAction} represents a SET VARIABLE action command of the RTL. Read the
 * using scripting guide for more details.
 */
public class SetVariableAction extends ConditionOrAction implements Action {

    /**
     * Create a new SetVariableAction
     */
    public SetVariableAction() {
        // All four parameters start defined so that every getter has a value to read before any
        // setter runs.
        this.setParameter("XC_P01", "");
        this.setParameter("XC_P02", "");
        // "-1" is the unset column marker; getValueColumn reports -1 until setValueColumn is
        // called.
        this.setParameter("XC_P03", "-1");
        this.setParameter("XC_P04", "");
    }

    @Override
    public boolean isFinal() {
        return false;
    }

    @Override
    public String getId() {
        return "SET VARIABLE";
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
     * Sets the name of the variable to set.
     *
     * @param variableName The name of the variable to set a new value.
     * @see UC4ObjectName
     */
    public void setVariableName(UC4ObjectName variableName) {
        // Only the name string is kept; getVariableName builds a new UC4ObjectName from it on each
        // call.
        this.setParameter("XC_P01", variableName.getName());
    }

    /**
     * Sets the key attribute of the variable to change
     *
     * @param key The key for the entry to change (case sensitive!). The key is the first column of
     *            every entry and inserted by default when a new entry is added to a key = value
     *            variable.
     */
    public void setKey(String key) {
        this.setParameter("XC_P02", key);
    }

    /**
     * Sets the column number of the variable entry to change.
     *
     * @param valueColumn The desired column number, allowed values are 1 - 5.
     */
    public void setValueColumn(int valueColumn) {
        // Only columns 1 to 5 are accepted. An out of range value throws and leaves the stored
        // column as it was.
        if ((valueColumn < 1) || (valueColumn > 5)) {
            throw new IllegalArgumentException("column out of range (1-5):" + valueColumn);
        }
        this.setParameter("XC_P03", Integer.toString(valueColumn));
    }

    /**
     * Sets the new value of the variable.
     *
     * @param value The new value of the variable.
     */
    public void setValue(String value) {
        this.setParameter("XC_P04", value);
    }

    /**
     * Retrieves the variable name.
     *
     * @return the variable name or an empty string, if no new value is set.
     */
    public UC4ObjectName getVariableName() {
        return new UC4ObjectName(this.getParameter("XC_P01"));
    }

    /**
     * Retrieves the key of the entry to change
     *
     * @return the variable key or an empty string, if no new value is set.
     */
    public String getKey() {
        return this.getParameter("XC_P02");
    }

    /**
     * Retrieves the column number of the entry to change
     *
     * @return the column or -1 if no valid value is set.
     */
    public int getValueColumn() {
        // A stored column that is not a number reads back as -1, the same as unset, instead of
        // throwing.
        try {
            return Integer.parseInt(this.getParameter("XC_P03"));
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Retrieves the value to set.
     *
     * @return the value, or an empty string if none is set.
     */
    public String getValue() {
        return this.getParameter("XC_P04");
    }

    @Override
    public int getParameterMessageID() {
        return 912015;
    }

    @Override
    public int getSkeletonMessageID() {
        return 913015;
    }

    @Override
    public int getDisplayMessageID() {
        return 914015;
    }

}
