package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a single quarantine item.
 */
public class QuarantineListItem
{
    private int messageNumber;
    private String status;
    private DateTime timestamp;
    private String reason;
    private int replays;
    private String xmlStream;
    private boolean alarm;

    /**
     * Creates a new QuarantineListItem instance
     * @param doc the XMLDocument which represents the XML document in table form
     * @param row the XML row node
     * @param session the parameters
     */
    public QuarantineListItem(XMLDocument doc, Element row, ConnectionAttributes session)
    {
        // The message number and replay count fall back to 0.
        this.messageNumber = doc.getIntAttributeValue(row, "v0", 0);
        this.status = row.getAttribute("v2");
        // The arrival time is read in the session's time zone.
        this.timestamp = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
        this.reason = row.getAttribute("v4");
        this.replays = doc.getIntAttributeValue(row, "v5", 0);
        this.xmlStream = row.getAttribute("v6");
        // A case-sensitive substring test: any v1 value containing "alarm" anywhere counts as an
        // alarm, and an absent v1 counts as none.
        this.alarm = row.getAttribute("v1").indexOf("alarm") != -1;
    }

    /**
     * Returns the message number of the quarantine message
     * @return the message number of the quarantine message
     */
    public int getMessageNumber()
    {
        return this.messageNumber;
    }

    /**
     * Returns the status text of the quarantine message
     * @return the status text of the quarantine message
     */
    public String getStatus()
    {
        return this.status;
    }

    /**
     * Returns the timestamp of the quarantine messages arrival
     * @return the timestamp of the quarantine messages arrival
     */
    public DateTime getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Returns the reason of the quarantine message
     * @return the reason of the quarantine message
     */
    public String getReason()
    {
        return this.reason;
    }

    /**
     * Returns the number of replays of the quarantine message
     * @return the number of replays of the quarantine message
     */
    public int getReplays()
    {
        return this.replays;
    }

    /**
     * Returns the xml stream of the quarantine message
     * @return the xml stream of the quarantine message
     */
    public String getXmlStream()
    {
        return this.xmlStream;
    }

    /**
     * Returns whether or not the quarantine message was received as alarm
     * @return whether or not the quarantine message was received as alarm
     */
    public boolean isAlarm()
    {
        return this.alarm;
    }
}
