package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Holds the SLO_FULFILLMENT settings of an object. Setters mark the instance dirty, and only a
 * dirty instance is written back by store.
 */
public class SloFulfillment {
    private static final String FRAGMENT = "SLO_FULFILLMENT";

    private boolean considerMRT;
    private boolean considerSRT;
    private boolean considerStatus;
    private TaskState expectedStatus;
    private boolean considerStartTime;
    private Time latestStartTime;
    private boolean considerEndTime;
    private Time latestEndTime;
    private String weekdays;
    private boolean executeOnFulfillment;
    private boolean executeOnViolation;
    private UC4ObjectName onFulfillmentObject;
    private UC4ObjectName onViolationObject;
    private boolean emailOnFulfillment;
    private boolean emailOnViolation;
    private String emailRecipientFulfillment;
    private String emailRecipientViolation;

    /**
     * Stays false after loading so that an untouched instance adds nothing to the stored document.
     */
    private boolean dirty;

    protected SloFulfillment(XMLDocument doc) {
        Element ful = (Element) doc.getElementsByTagName(FRAGMENT).item(0);
        // Without a SLO_FULFILLMENT element every field keeps its default: booleans false, objects
        // null. A later store after a setter would then fail on the null status, so it gets an
        // empty value here, and store writes null times and names as empty text.
        if (ful == null) {
            expectedStatus = new TaskState("");
            return;
        }
        considerMRT = doc.getBooleanValue(ful, "ConsiderMRT");
        considerSRT = doc.getBooleanValue(ful, "ConsiderSRT");
        considerStatus = doc.getBooleanValue(ful, "ConsiderStat");
        expectedStatus = new TaskState(doc.getNodeValue(ful, "ExpectStatus"));
        considerStartTime = doc.getBooleanValue(ful, "ConsiderStartTime");
        latestStartTime = new Time(doc.getNodeValue(ful, "LatestStartTime"));
        considerEndTime = doc.getBooleanValue(ful, "ConsiderEndTime");
        latestEndTime = new Time(doc.getNodeValue(ful, "LatestEndTime"));
        // The weekdays string holds day digits 1 to 7, Monday to Sunday, as produced by
        // setWeekdays.
        weekdays = new String(doc.getNodeValue(ful, "OnWeekdays").toString());
        executeOnFulfillment = doc.getBooleanValue(ful, "ExeOnFulfill");
        executeOnViolation = doc.getBooleanValue(ful, "ExeOnViolat");
        onFulfillmentObject = new UC4ObjectName(doc.getNodeValue(ful, "OnFulfilObj"));
        // "OnViloatObj" is spelled this way in both load and store; renaming it on one side only
        // breaks the round trip.
        onViolationObject = new UC4ObjectName(doc.getNodeValue(ful, "OnViloatObj"));
        emailOnFulfillment = doc.getBooleanValue(ful, "EmlOnFulfill");
        emailOnViolation = doc.getBooleanValue(ful, "EmlOnViolat");
        emailRecipientFulfillment = doc.getNodeValue(ful, "OnFulfillRcp");
        emailRecipientViolation = doc.getNodeValue(ful, "OnViolatRcp");
    }

    /**
     * Get the current setting whether to consider the MRT or not.
     *
     * @return true if the MRT shall be considered, false otherwise.
     */
    public boolean isConsiderMRT() {
        return considerMRT;
    }

    /**
     * Get the current setting whether to consider the SRT or not.
     *
     * @return true if the SRT shall be considered, false otherwise.
     */
    public boolean isConsiderSRT() {
        return considerSRT;
    }

    /**
     * Get the current setting whether to consider the final status or not.
     *
     * @return true if the final status shall be considered, false otherwise.
     */
    public boolean isConsiderStatus() {
        return considerStatus;
    }

    /**
     * Get the current setting whether to consider the start time or not.
     *
     * @return true if the start time shall be considered, false otherwise.
     */
    public boolean isConsiderStartTime() {
        return considerStartTime;
    }

    /**
     * Get the current setting whether to consider the end time or not.
     *
     * @return true if the end time shall be considered, false otherwise.
     */
    public boolean isConsiderEndTime() {
        return considerEndTime;
    }

    /**
     * Get the current setting whether to consider Sunday or not.
     *
     * @return true if Sunday shall be considered, false otherwise.
     */
    public boolean isSunday() {
        return checkWeekday("7");
    }

    /**
     * Get the current setting whether to consider Monday or not.
     *
     * @return true if Monday shall be considered, false otherwise.
     */
    public boolean isMonday() {
        return checkWeekday("1");
    }

    /**
     * Get the current setting whether to consider Tuesday or not.
     *
     * @return true if Tuesday shall be considered, false otherwise.
     */
    public boolean isTuesday() {
        return checkWeekday("2");
    }

    /**
     * Get the current setting whether to consider Wednesday or not.
     *
     * @return true if Wednesday shall be considered, false otherwise.
     */
    public boolean isWednesday() {
        return checkWeekday("3");
    }

    /**
     * Get the current setting whether to consider Thursday or not.
     *
     * @return true if Thursday shall be considered, false otherwise.
     */
    public boolean isThursday() {
        return checkWeekday("4");
    }

    /**
     * Get the current setting whether to consider Friday or not.
     *
     * @return true if Friday shall be considered, false otherwise.
     */
    public boolean isFriday() {
        return checkWeekday("5");
    }

    /**
     * Get the current setting whether to consider Saturday or not.
     *
     * @return true if Saturday shall be considered, false otherwise.
     */
    public boolean isSaturday() {
        return checkWeekday("6");
    }

    /**
     * Get the expected status that is used to check the SLO compliance.
     *
     * @return the expected status that is used to check the SLO compliance
     */
    public TaskState getExpectedStatus() {
        return expectedStatus;
    }

    /**
     * Get the latest start time that is used to check the SLO compliance.
     *
     * @return the latest start time that is used to check the SLO compliance
     */
    public Time getLatestStartTime() {
        return latestStartTime;
    }

    /**
     * Get the latest end time that is used to check the SLO compliance.
     *
     * @return the latest end time that is used to check the SLO compliance
     */
    public Time getLatestEndTime() {
        return latestEndTime;
    }

    /**
     * Set whether to consider the MRT to check SLO compliance or not.
     *
     * @param considerMRT true if the MRT shall be considered, false otherwise.
     */
    public void setConsiderMRT(boolean considerMRT) {
        this.considerMRT = considerMRT;
        dirty = true;
    }

    /**
     * Set whether to consider the SRT to check SLO compliance or not.
     *
     * @param considerSRT true if the SRT shall be considered, false otherwise.
     */
    public void setConsiderSRT(boolean considerSRT) {
        this.considerSRT = considerSRT;
        dirty = true;
    }

    /**
     * Set whether to consider the final status to check SLO compliance or not.
     *
     * @param considerStatus true if the final status shall be considered, false otherwise.
     */
    public void setConsiderStatus(boolean considerStatus) {
        this.considerStatus = considerStatus;
        dirty = true;
    }

    /**
     * Set the expected status that is used to check the SLO compliance.
     *
     * @param expectedStatus Expected status
     */
    public void setExpectedStatus(TaskState expectedStatus) {
        // Null is stored as a TaskState with an empty name, so store can still call getName on it.
        if (expectedStatus == null) this.expectedStatus = new TaskState("");
        else {
            this.expectedStatus = expectedStatus;
        }
        dirty = true;
    }

    /**
     * Set whether to consider the start time to check SLO compliance or not.
     *
     * @param considerStartTime true if the start time shall be considered, false otherwise.
     */
    public void setConsiderStartTime(boolean considerStartTime) {
        this.considerStartTime = considerStartTime;
        dirty = true;
    }

    /**
     * Set the latest start time that is used to check the SLO compliance.
     *
     * @param latestStartTime Latest acceptable start time for SLO compliance
     */
    public void setLatestStartTime(Time latestStartTime) {
        // Null is accepted here and is stored as empty text.
        this.latestStartTime = latestStartTime;
        dirty = true;
    }

    /**
     * Set whether to consider the end time to check SLO compliance or not.
     *
     * @param considerEndTime true if the end time shall be considered, false otherwise.
     */
    public void setConsiderEndTime(boolean considerEndTime) {
        this.considerEndTime = considerEndTime;
        dirty = true;
    }

    /**
     * Set the latest end time that is used to check the SLO compliance.
     *
     * @param latestEndTime Latest acceptable end time for SLO compliance
     */
    public void setLatestEndTime(Time latestEndTime) {
        this.latestEndTime = latestEndTime;
        dirty = true;
    }

    /**
     * Set the weekdays for which the SLO is active.
     *
     * @param mo Monday indicator for the weekday setting.
     * @param tu Tuesday indicator for the weekday setting.
     * @param we Wednesday indicator for the weekday setting.
     * @param th Thursday indicator for the weekday setting.
     * @param fr Friday indicator for the weekday setting.
     * @param sa Saturday indicator for the weekday setting.
     * @param su Sunday indicator for the weekday setting.
     */
    public void setWeekdays(boolean mo, boolean tu, boolean we, boolean th, boolean fr, boolean sa, boolean su) {
        // Each selected day adds its 1 based position, so Monday, Wednesday and Sunday give "137",
        // and no selected day gives "".
        StringBuilder ret = new StringBuilder();
        boolean[] wd = {mo, tu, we, th, fr, sa, su};
        for (int i = 0; i < wd.length; i++) {
            if (wd[i]) ret.append(i + 1);
        }
        weekdays = ret.toString();
        dirty = true;
    }

    /**
     * Get the current setting whether to execute the given object or not if all SLO parts are
     * fulfilled.
     *
     * @return true if the object shall be executed, false otherwise.
     */
    public boolean isExecuteOnFulfillment() {
        return executeOnFulfillment;
    }

    /**
     * Set whether to execute the given object or not if all SLO parts are fulfilled.
     *
     * @param executeOnFulfillment Indicator to execute an object or not.
     */
    public void setExecuteOnFulfillment(boolean executeOnFulfillment) {
        this.executeOnFulfillment = executeOnFulfillment;
        dirty = true;
    }

    /**
     * Get the current setting whether to execute the given object or not if one SLO part is not
     * fulfilled.
     *
     * @return true if the object shall be executed, false otherwise.
     */
    public boolean isExecuteOnViolation() {
        return executeOnViolation;
    }

    /**
     * Set whether to execute the given object or not if one SLO part is not fulfilled.
     *
     * @param executeOnViolation Indicator to execute the object or not.
     */
    public void setExecuteOnViolation(boolean executeOnViolation) {
        this.executeOnViolation = executeOnViolation;
        dirty = true;
    }

    /**
     * Get the object which is executed if the SLO is fulfilled.
     *
     * @return the object which is executed if the SLO is fulfilled.
     * @see UC4ObjectName
     */
    public UC4ObjectName getOnFulfillmentObject() {
        return onFulfillmentObject;
    }

    /**
     * Set the object which is to be executed if the SLO is fulfilled.
     *
     * @param onFulfillmentObject Object to be executed if the SLO is fulfilled.
     * @see UC4ObjectName
     */
    public void setOnFulfillmentObject(UC4ObjectName onFulfillmentObject) {
        // Names holding a variable are refused. A null argument throws NullPointerException before
        // any field changes.
        if (onFulfillmentObject.containsVariable())
            throw new IllegalArgumentException("Object name contains variable: " + onFulfillmentObject.getName());
        this.onFulfillmentObject = onFulfillmentObject;
        dirty = true;
    }

    /**
     * Get the object which is executed if the SLO is not fulfilled.
     *
     * @return The object which is executed if the SLO is not fulfilled.
     * @see UC4ObjectName
     */
    public UC4ObjectName getOnViolationObject() {
        return onViolationObject;
    }

    /**
     * Set the object which is executed if the SLO is not fulfilled.
     *
     * @param onViolationObject The object which is to be executed if the SLO is not fulfilled.
     * @see UC4ObjectName
     */
    public void setOnViolationObject(UC4ObjectName onViolationObject) {
        if (onViolationObject.containsVariable())
            throw new IllegalArgumentException("Object name contains variable: " + onViolationObject.getName());
        this.onViolationObject = onViolationObject;
        dirty = true;
    }

    /**
     * Get the current setting whether email will be sent if a fulfillment occurs or not.
     *
     * @return true if an email will be sent, false otherwise.
     */
    public boolean isEmailOnFulfillment() {
        return emailOnFulfillment;
    }

    /**
     * Set whether to send email or not if a fulfillment occurs.
     *
     * @param emailOnFulfillment Indicator for sending email.
     */
    public void setEmailOnFulfillment(boolean emailOnFulfillment) {
        this.emailOnFulfillment = emailOnFulfillment;
        dirty = true;
    }

    /**
     * Get the current setting whether email will be sent if a violation occurs or not.
     *
     * @return true if an email will be sent, false otherwise.
     */
    public boolean isEmailOnViolation() {
        return emailOnViolation;
    }

    /**
     * Set whether to send email or not if a violation occurs.
     *
     * @param emailOnViolation Indicator for sending email.
     */
    public void setEmailOnViolation(boolean emailOnViolation) {
        this.emailOnViolation = emailOnViolation;
        dirty = true;
    }

    /**
     * Get the email recipient for a fulfillment.
     *
     * @return recipient email address in case of fulfillment.
     */
    public String getEmailRecipientFulfillment() {
        return emailRecipientFulfillment;
    }

    /**
     * Set the email recipient.
     *
     * @param emailRecipientFulfillment Email address of the recipient in case of fulfillment.
     */
    public void setEmailRecipientFulfillment(String emailRecipientFulfillment) {
        // Null becomes an empty string so store always writes a text value.
        if (emailRecipientFulfillment == null) this.emailRecipientFulfillment = "";
        else {
            this.emailRecipientFulfillment = emailRecipientFulfillment;
        }
        dirty = true;
    }

    /**
     * Get the email recipient for a violation.
     *
     * @return recipient email address in case of violation.
     */
    public String getEmailRecipientViolation() {
        return emailRecipientViolation;
    }

    /**
     * Set the email recipient.
     *
     * @param emailRecipientViolation Email address of the recipient in case of violation.
     */
    public void setEmailRecipientViolation(String emailRecipientViolation) {
        if (emailRecipientViolation == null) this.emailRecipientViolation = "";
        else {
            this.emailRecipientViolation = emailRecipientViolation;
        }
        dirty = true;
    }

    /**
     * Prepare Content to get stored
     *
     * @param doc           Document to be stored
     * @param objectElement XML element representing the object.
     */
    protected void store(XMLDocument doc, Element objectElement) {
        // A clean instance writes nothing, and the stored object then carries no SLO_FULFILLMENT
        // element from this call.
        if (!dirty) return;
        Element ful = doc.createElement(FRAGMENT);
        objectElement.appendChild(ful);
        doc.appendTextChild(ful, "ConsiderMRT", considerMRT);
        doc.appendTextChild(ful, "ConsiderSRT", considerSRT);
        doc.appendTextChild(ful, "ConsiderStat", considerStatus);
        doc.appendTextChild(ful, "ExpectStatus", expectedStatus.getName());
        doc.appendTextChild(ful, "ConsiderStartTime", considerStartTime);
        // Colons are removed from the time text, for example "12:30" becomes "1230".
        doc.appendTextChild(ful, "LatestStartTime", latestStartTime == null ? "" : latestStartTime.toString().replace(":", ""));
        doc.appendTextChild(ful, "ConsiderEndTime", considerEndTime);
        doc.appendTextChild(ful, "LatestEndTime", latestEndTime == null ? "" : latestEndTime.toString().replace(":", ""));
        doc.appendTextChild(ful, "OnWeekdays", weekdays);
        doc.appendTextChild(ful, "ExeOnFulfill", executeOnFulfillment);
        doc.appendTextChild(ful, "ExeOnViolat", executeOnViolation);
        doc.appendTextChild(ful, "OnViloatObj", onViolationObject == null ? "" : onViolationObject.getName());
        doc.appendTextChild(ful, "OnFulfilObj", onFulfillmentObject == null ? "" : onFulfillmentObject.getName());
        doc.appendTextChild(ful, "EmlOnViolat", emailOnViolation);
        doc.appendTextChild(ful, "EmlOnFulfill", emailOnFulfillment);
        doc.appendTextChild(ful, "OnFulfillRcp", emailRecipientFulfillment);
        doc.appendTextChild(ful, "OnViolatRcp", emailRecipientViolation);
    }

    /**
     * Checks for the digit as a substring; a null string, as after loading without the fragment,
     * means no day is set.
     */
    private boolean checkWeekday(String w) {
        if (weekdays == null) return false;
        return (weekdays.indexOf(w) != -1);
    }

}
