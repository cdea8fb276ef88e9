package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Settings for e-mail and alarm.
 */
public class NotificationSettings
{
    /**
     * Report source for collection reports.
     */
    public static enum ReportSource
    {
        /**
         * Report from database only.
         */
        DATABASE,

        /**
         * Reports are collected from external files.
         */
        EXTERNAL_FILES,

        /**
         * From all sources.
         */
        ALL
    };

    private String message;

    private String subject;
    private String attachReportsFrom;

    private String attachFile;

    // reports
    private ReportSource source;
    /**
     * This starts false and the constructor never sets it. A loaded object therefore stores
     * nothing until a setter runs.
     */
    private boolean dirty;

    protected NotificationSettings(final XMLDocument doc)
    {
        final Element notif = (Element)doc.getElementsByTagName("NOTIFICATION").item(0);
        subject = doc.getNodeValue(notif, "Subject");
        message = doc.getNodeValue(notif, "Text");       
        attachReportsFrom = doc.getNodeValue(notif,"AttachReports");
        attachFile = doc.getNodeValue(notif,"AttachFile");

        // Later flags win: ALL over EXTERNAL_FILES over DATABASE. If no flag is true, source stays
        // null and store writes all three flags as false.
        if (doc.getBooleanValue(notif, "ReportSrcDb")) source = ReportSource.DATABASE;
        if (doc.getBooleanValue(notif, "ReportSrcExt")) source = ReportSource.EXTERNAL_FILES;
        if (doc.getBooleanValue(notif, "ReportSrcAll")) source = ReportSource.ALL;
    }

    protected void store(final XMLDocument doc, final Element request)
    {
        // Unchanged settings emit no NOTIFICATION element. Once anything has changed, all fields
        // are written.
        if (!dirty) return;
        final Element notif = doc.createElement("NOTIFICATION");
        request.appendChild(notif);
        doc.appendTextChild(notif, "Subject", subject);
        doc.appendTextChild(notif, "Text", message);        
        doc.appendTextChild(notif, "AttachReports", attachReportsFrom);
        doc.appendTextChild(notif, "AttachFile", attachFile);
        doc.appendTextChild(notif, "ReportSrcDb", source == ReportSource.DATABASE);
        doc.appendTextChild(notif, "ReportSrcExt", source == ReportSource.EXTERNAL_FILES);
        doc.appendTextChild(notif, "ReportSrcAll", source == ReportSource.ALL);
    }

    /**
     * Get reports source setting. (COLLECT_REPORTS_FROM_DATABASE/EXTERNAL_FILE/ALL_SOURCES)
     * @return report source settings.
     * @see #setSource
     */
    public ReportSource getSource()
    {
        return source;
    }

    /**
     * Set reports source. (COLLECT_REPORTS_FROM_DATABASE/EXTERNAL_FILE/ALL_SOURCES)
     * @param source settings for report source.
     * @see #getSource
     */
    public void setSource(final ReportSource source)
    {
        // Null is rejected here. A null source can only come from loading with no flag set.
        if (source == null) throw new NullPointerException();
        this.source = source;
        dirty = true;
    }

    /**
     * Set notification message.
     * @param message notification message.
     * @see #getMessage
     */
    public void setMessage(final String message)
    {
        // The message has no length limit, and null is accepted.
        this.message = message;
        dirty = true;
    }

    /**
     * Get name of the reports to be attached.
     * @return attach reports setting.
     */
    public String getAttachReportsFrom()
    {
        return attachReportsFrom;
    }


    /**
     * Set the reports to be attached.
     * 
     * @param attachReportsFrom new value (max. 32 characters).
     * @see #getAttachReportsFrom
     */
    public void setAttachReportsFrom(final String attachReportsFrom)
    {       
        // The limit counts chars, so exactly 32 are allowed. A null value throws
        // NullPointerException.
        if (attachReportsFrom.length() > 32) throw new IllegalArgumentException("Attach Reports too long (32):" +  attachReportsFrom.length());
        this.attachReportsFrom = attachReportsFrom;
        dirty = true;
    }
    
    /**
     * File to be attached to notification.
     * @return file to be attached to notification.
     * @see #setAttachFile
     */
    public String getAttachFile()
    {
        return attachFile;
    }

    /**
     * Attach file for the notification.
     * @param attachFile filename to be attached to notification (max. 255 characters).
     * @see #getAttachFile
     */
    public void setAttachFile(final String attachFile)
    {
        // The limit counts chars, so exactly 255 are allowed. A null value throws
        // NullPointerException.
        if (attachFile.length() > 255) throw new IllegalArgumentException("Attach File too long (255):" +  attachFile.length());
        this.attachFile = attachFile;
        dirty = true;
    }

    /**
     * Get notification subject.
     * @return subject.
     * @see #setSubject
     */
    public String getSubject()
    {
        return subject;
    }

    /**
     * Set notification subject.
     * @param subject subject of notification.
     * @see #getSubject
     */
    public void setSubject(final String subject)
    {
        if (subject.length() > 255) throw new IllegalArgumentException("Subject too long (255):" +  subject.length());
        this.subject = subject;
        dirty = true;
    }

    /**
     * Get notification message text.
     * @return notification message.
     * @see #setMessage
     */
    public String getMessage()
    {
        return message;
    }
}
