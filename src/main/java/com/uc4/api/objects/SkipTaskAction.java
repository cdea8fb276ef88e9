/*
 * Models a SKIP TASK action that keeps one text in parameter XC_P01. It reports itself as final,
 * as a before condition and as an action, but not as an after condition or IF, and it has its own
 * parameter, skeleton and display message IDs.
 */
package com.uc4.api.objects;

public class SkipTaskAction extends ConditionOrAction implements Action {

    public SkipTaskAction() {
        // The text starts as an empty string until setText is called.
        setParameter("XC_P01", "");
    }

    public void setText(String text) {

        setParameter("XC_P01", text);

    }

    public String getText() {

        return getParameter("XC_P01");

    }

    @Override
    public boolean isFinal() {
        return true;
    }

    @Override
    public String getId() {
        return "SKIP TASK";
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
        return 912019;
    }

    @Override
    public int getSkeletonMessageID() {
        return 913019;
    }

    @Override
    public int getDisplayMessageID() {
        return 914019;
    }

}
