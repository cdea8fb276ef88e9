package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Attributes of notification object.
 */
public class NotificationAttributes
{
    /**
     * These are the codes stored in Priority. The smaller number means the higher call priority: 1
     * high, 2 medium, 3 low.
     */
    private static final int NOTIFICATION_PRIORITY_LOW    = 3;
    private static final int NOTIFICATION_PRIORITY_MEDIUM = 2;
    private static final int NOTIFICATION_PRIORITY_HIGH   = 1;

    /**
     * These are the codes stored in Type. One field holds the call type, so the four type setters
     * replace each other.
     */
    private static final int CALL_TYPE_REQUEST = 0;
    private static final int CALL_TYPE_MESSAGE = 1;
    private static final int CALL_TYPE_ALARM   = 2;
    private static final int CALL_TYPE_EMAIL   = 3;

    private UC4ObjectName queue;
    private UC4ObjectName startType;
    private String intAccount;
    private MaxParallel maxParallel;
    private int priority;
    private int notificationPriority;
    private int notificationType;
    private boolean generateAtRuntime;
    private UC4TimezoneName timezone;
    private ExtendedReports extendedReports;
    private int escalationMinutes;
    private UC4ObjectName escalationCallOperator;
    private boolean autoDeactivation;
    private DeactivateCondition deactivate;
    private boolean snmp;
    private boolean sendEmail;

    /**
     * Every setter sets this flag. store writes ATTR_CALL only when it or the MaxParallel flag is
     * set.
     */
    private boolean dirty;

    protected NotificationAttributes(final XMLDocument doc)
    {
        final Element attrCall = (Element)doc.getElementsByTagName("ATTR_CALL").item(0);
        queue = new UC4ObjectName(doc.getNodeValue(attrCall, "Queue"));
        // setStartType, setIntAccount, setTimezone and setEscalationMinutes run here. An
        // IntAccount over 16 characters or an EscTime outside 0-9999 makes loading throw
        // IllegalArgumentException.
        setStartType(new UC4ObjectName(doc.getNodeValue(attrCall, "StartType")));

        setIntAccount(doc.getNodeValue(attrCall, "IntAccount"));
        
        maxParallel = new MaxParallel(doc, attrCall);
        priority = Integer.parseInt(doc.getNodeValue(attrCall, "UC4Priority"));
        // Only the first character of Priority and Type is parsed, e.g. a value starting with "2"
        // reads as 2. An empty value throws StringIndexOutOfBoundsException.
        notificationPriority = Integer.parseInt(doc.getNodeValue(attrCall, "Priority").substring(0, 1));
        notificationType = Integer.parseInt(doc.getNodeValue(attrCall, "Type").substring(0, 1));
        generateAtRuntime = doc.getBooleanValue(attrCall, "ActAtRun");
        setTimezone(new UC4TimezoneName(doc.getNodeValue(attrCall, "TZ")));
        deactivate = new DeactivateCondition(doc, attrCall);

        escalationCallOperator = new UC4ObjectName(doc.getNodeValue(attrCall, "Object"));
        setEscalationMinutes(doc.getNodeValueInt(attrCall, "EscTime"));
        autoDeactivation = doc.getBooleanValue(attrCall, "AutoDeact");
        snmp = doc.getBooleanValue(attrCall, "External1");
        sendEmail = doc.getBooleanValue(attrCall, "External2");
        extendedReports = ExtendedReports.load(doc, attrCall);

        // The setters above set dirty while loading. Clearing it here means a freshly loaded
        // object stores no ATTR_CALL.
        dirty = false;
    }

    protected void store(final XMLDocument doc, final Element request)
    {
        // Unchanged attributes produce no ATTR_CALL element at all. Once anything has changed,
        // every field is written, not only the changed ones.
        if (!dirty && !maxParallel.isDirty()) return;

        final Element attrCall = doc.createElement("ATTR_CALL");
        request.appendChild(attrCall);
        doc.appendTextChild(attrCall, "Queue", queue.getName());
        doc.appendTextChild(attrCall, "StartType", startType.getName());
        doc.appendTextChild(attrCall, "IntAccount", intAccount);
        maxParallel.store(doc, attrCall);
        doc.appendTextChild(attrCall, "UC4Priority", Integer.toString(priority));
        // Priority and Type are written as the bare code, so a longer loaded value comes back as
        // its first digit only.
        doc.appendTextChild(attrCall, "Priority", Integer.toString(notificationPriority));
        doc.appendTextChild(attrCall, "Type", Integer.toString(notificationType));
        doc.appendTextChild(attrCall, "ActAtRun", generateAtRuntime);
        doc.appendTextChild(attrCall, "TZ", timezone.getName());
        doc.appendTextChild(attrCall, "EscTime", escalationMinutes);
        doc.appendTextChild(attrCall, "Object", escalationCallOperator.getName());
        doc.appendTextChild(attrCall, "AutoDeact", autoDeactivation);
        doc.appendTextChild(attrCall, "External1", snmp);
        doc.appendTextChild(attrCall, "External2", sendEmail);
        extendedReports.store(doc, attrCall);
        deactivate.store(doc, attrCall);
    }

    /**
     * Queue to be used for this notification.
     * @return queue name.
     * @see #setQueue
     */
    public UC4ObjectName getQueue()
    {
        return queue;
    }

    /**
     * Set queue name of this notification.
     * @param queue queue name.
     * @see #getQueue
     */
    public void setQueue(final UC4ObjectName queue)
    {
        if (queue == null) throw new IllegalArgumentException("Parameter queue cannot be null");
        this.queue = queue;
        dirty = true;
    }

    /**
     * Get escalation minutes.
     * @return escalation minutes (0-9999).
     * @see #setEscalationMinutes
     */
    public int getEscalationMinutes()
    {
        return escalationMinutes;
    }

    /**
     * Set escalation minutes. (ESCALATE_MINUTES)
     * @param escalationMinutes minutes (0-9999).
     * @see #getEscalationMinutes
     */
    public void setEscalationMinutes(final int escalationMinutes)
    {
        if (escalationMinutes < 0 || escalationMinutes > 9999) throw new IllegalArgumentException("Minutes out of range (0 - 9999):" + escalationMinutes);
        this.escalationMinutes = escalationMinutes;
        dirty = true;
    }

    /**
     * Operator to be called for escalation. (ESCALATE_CALL_OPERATOR)
     * @return operator name.
     * @see #setEscalationCallOperator
     */
    public UC4ObjectName getEscalationCallOperator()
    {
        return escalationCallOperator;
    }

    /**
     * Set the operator to be called for escalation. (ESCALATE_CALL_OPERATOR)
     * @param escalationCallOperator operator name.
     * @see #getEscalationCallOperator
     */
    public void setEscalationCallOperator(final UC4ObjectName escalationCallOperator)
    {
        // A null name throws NullPointerException here, before the field is replaced. The result
        // of the call is not used.
        escalationCallOperator.isEmpty();
        this.escalationCallOperator = escalationCallOperator;
        dirty = true;
    }

    /**
     * Is automatic deactivation switched on?
     * @return true if is auto-deactivated, false if not.
     * @see #setAutoDeactivation
     */
    public boolean isAutoDeactivation()
    {
        return autoDeactivation;
    }

    /**
     * Set automatic deactivation of this notification.
     * @param autoDeactivation if true, notification will be deactivated.
     * @see #isAutoDeactivation
     */
    public void setAutoDeactivation(final boolean autoDeactivation)
    {
        this.autoDeactivation = autoDeactivation;
        dirty = true;
    }

    /**
     * Is send email switched on?
     * @return true if yes, otherwise false.
     * @see #setSendEmail
     */
    public boolean isSendEmail()
    {
        return sendEmail;
    }

    /**
     * Set send email switch.
     * @param sendEmail true if should send email.
     * @see #isSendEmail
     */
    public void setSendEmail(final boolean sendEmail)
    {
        this.sendEmail = sendEmail;
        dirty = true;
    }

    /**
     * Is SNMP send switched on?
     * @return true if yes, otherwise false.
     * @see #setSnmp
     */
    public boolean isSnmp()
    {
        return snmp;
    }

    /**
     * Set send SNMP switch.
     * @param snmp true if should send SNMP.
     * @see #isSnmp
     */
    public void setSnmp(final boolean snmp)
    {
        this.snmp = snmp;
        dirty = true;
    }

    /**
     * Get start type of this notification.
     * @return start type.
     * @see #setStartType
     */
    public UC4ObjectName getStartType()
    {
        return startType;
    }

    /**
     * Set start type of this notification.
     * @param startType start type.
     * @see #getStartType
     */
    public void setStartType(final UC4ObjectName startType)
    {
        // There is no null check here. A null start type makes store throw NullPointerException on
        // getName.
        this.startType = startType;
        dirty = true;
    }

    /**
     * Get internal account for this notification.
     * @return internal account.
     * @see #setIntAccount
     */
    public String getIntAccount()
    {
        return intAccount;
    }

    /**
     * Set internal account for this notification.
     * @param intAccount new internal account (max. 16 characters).
     * @see #getIntAccount
     */
    public void setIntAccount(final String intAccount)
    {
        // Exactly 16 characters are allowed. A null account throws NullPointerException.
        if (intAccount.length() > 16) throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
        this.intAccount = intAccount;
        dirty = true;
    }

    /**
     * Notification priority, can be 0 - 255.
     * @return priority.
     * @see #setPriority
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * Set notification priority.
     * @param priority new priority to set (0-255).
     * @see #getPriority
     */
    public void setPriority(final int priority)
    {
        // Both 0 and 255 are allowed.
        if (priority < 0 || priority > 255) throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
        this.priority = priority;
        dirty = true;
    }

    /**
     * Set the call priority which can be low, medium or high. (PRIORITY_l/m/h)
     */
    public void setCallPriorityLow()
    {
        // One field holds the call priority, so the three priority setters replace each other.
        notificationPriority = NOTIFICATION_PRIORITY_LOW;
        dirty = true;
    }

    /**
     * Set the call priority which can be low, medium or high. (PRIORITY_l/m/h)
     */
    public void setCallPriorityMedium()
    {
        notificationPriority = NOTIFICATION_PRIORITY_MEDIUM;
        dirty = true;
    }

    /**
     * Set the call priority which can be low, medium or high. (PRIORITY_l/m/h)
     */
    public void setCallPriorityHigh()
    {
        notificationPriority = NOTIFICATION_PRIORITY_HIGH;
        dirty = true;
    }

    /**
     * Is call priority set to low?
     * @see #setCallPriorityLow()
     * @return true if set to low, otherwise false.
     */
    public boolean isCallPriorityLow()
    {
        return notificationPriority == NOTIFICATION_PRIORITY_LOW;
    }

    /**
     * Is call priority set to medium?
     * @see #setCallPriorityMedium()
     * @return true if set to medium, otherwise false.
     */
    public boolean isCallPriorityMedium()
    {
        return notificationPriority == NOTIFICATION_PRIORITY_MEDIUM;
    }

    /**
     * Is call priority set to high?
     * @see #setCallPriorityHigh()
     * @return true if set to high, otherwise false.
     */
    public boolean isCallPriorityHigh()
    {
        return notificationPriority == NOTIFICATION_PRIORITY_HIGH;
    }

    /**
     * Set the call type. (TYPE_REQUEST)
     * @see #setTypeAlarm()
     * @see #setTypeEmail()
     * @see #setTypeMessage()
     */
    public void setTypeRequest()
    {
        notificationType = CALL_TYPE_REQUEST;
        dirty = true;
    }

    /**
     * Set the call type. (TYPE_ALARM)
     * @see #setTypeRequest()
     * @see #setTypeEmail()
     * @see #setTypeMessage()
     */
    public void setTypeAlarm()
    {
        notificationType = CALL_TYPE_ALARM;
        dirty = true;
    }

    /**
     * Set the call type. (TYPE_EMAIL)
     * @see #setTypeAlarm()
     * @see #setTypeRequest()
     * @see #setTypeMessage()
     */
    public void setTypeEmail()
    {
        notificationType = CALL_TYPE_EMAIL;
        dirty = true;
    }

    /**
     * Set the call type. (TYPE_MESSAGE)
     * @see #setTypeAlarm()
     * @see #setTypeEmail()
     * @see #setTypeRequest()
     */
    public void setTypeMessage()
    {
        notificationType = CALL_TYPE_MESSAGE;
        dirty = true;
    }

    /**
     * Is type request set?
     * @see #setTypeRequest()
     * @return true if set.
     */
    public boolean isTypeRequest()
    {
        return notificationType == CALL_TYPE_REQUEST;
    }

    /**
     * Is type of call set to Alarm?
     * @see #setTypeAlarm()
     * @return alarm.
     */
    public boolean isTypeAlarm()
    {
        return notificationType == CALL_TYPE_ALARM;
    }

    /**
     * Is notification type set to E-Mail?
     * @see #setTypeEmail()
     * @return e-mail.
     */
    public boolean isTypeEmail()
    {
        return notificationType == CALL_TYPE_EMAIL;
    }

    /**
     * Is type of call is a message?
     * @return message.
     * @see #setTypeMessage()
     */
    public boolean isTypeMessage()
    {
        return notificationType == CALL_TYPE_MESSAGE;
    }

    /**
     * Generate at each runtime or triggered once by (each) DEACTIVATE? (ACT_AT_RUN)
     * @return true if generated at runtime, false if one-time per DEACTIVATE.
     * @see #setGenerateAtRuntime
     */
    public boolean isGenerateAtRuntime()
    {
        return generateAtRuntime;
    }

    /**
     * Set generate at runtime or once per deactivate.
     * @param generateAtRuntime true if generated at runtime, false if one-time per DEACTIVATE.
     * @see #isGenerateAtRuntime
     */
    public void setGenerateAtRuntime(final boolean generateAtRuntime)
    {
        this.generateAtRuntime = generateAtRuntime;
        dirty = true;
    }

    /**
     * Get notification's timezone.
     * @return timezone name.
     * @see #setTimezone
     */
    public UC4TimezoneName getTimezone()
    {
        return timezone;
    }

    /**
     * Set timezone name for notification.
     * @param timezone new timezone name.
     * @see #getTimezone
     */
    public void setTimezone(final UC4TimezoneName timezone)
    {
        this.timezone = timezone;
        dirty = true;
    }

    /**
     * Get max parallel settings.
     * @return max parallel settings.
     */
    public MaxParallel maxParallel()
    {
        // The object is returned directly. Its changes are tracked by its own dirty flag, which
        // store also checks.
        return maxParallel;
    }

    /**
     * Get Deactivation condition.
     * @return deactivation condition.
     * @see #setDeactivate
     */
    public DeactivateCondition getDeactivate()
    {
        return deactivate;
    }

    /**
     * Set deactivate condition for notification.
     * @param deactivate deactivate condition to set.
     * @see #getDeactivate
     */
    public void setDeactivate(final DeactivateCondition deactivate)
    {
        // Null is rejected because store always calls deactivate.store.
        if (deactivate == null) throw new IllegalArgumentException("DeactivateCondition cannot be null");
        this.deactivate = deactivate;
        dirty = true;
    }

    /**
     * Get Extended Report options of this notification.
     * @return extended reports settings.
     * @see #setExtendedReports
     */
    public ExtendedReports getExtendedReports()
    {
        return extendedReports;
    }

    /**
     * Set extended reports options.
     * @param extendedReports extended reports settings.
     * @see #getExtendedReports
     */
    public void setExtendedReports(final ExtendedReports extendedReports)
    {
        // Null is rejected because store always calls extendedReports.store.
        if (extendedReports == null) throw new IllegalArgumentException("Extended Reports cannot be set to null");
        this.extendedReports = extendedReports;
        dirty = true;
    }
}
