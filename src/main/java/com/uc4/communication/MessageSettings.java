/*
 * Holds a user's message-window options: the package-private constructor reads them from the first
 * MESSAGES element of a document, public setters change them, and store writes them back as a new
 * MESSAGES element. The reader checks for 14 child elements through ConnectionAttributes, and
 * store writes exactly 14 children, including derived ones (OWN, AUTO) and fixed ones (DATE, DAYS)
 * that the reader ignores.
 */
package com.uc4.communication;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class MessageSettings {

    public enum OpenMessages {
        NEVER, INFORMATION, ERRORS_WARNINGS
    }

    private boolean errorAndWarningOnly;
    private boolean everythingInClient;
    private UC4ObjectName group;
    private boolean administratorMessages;
    private boolean securityMessages;
    private OpenMessages openAutomatically;
    private int maxNumber;
    private boolean showUnreadAfterLogon;

    MessageSettings(XMLDocument doc, ConnectionAttributes info) {
        Element messages = (Element)doc.getElementsByTagName("MESSAGES").item(0);
        info.checkChildElementCount(doc, messages, 14);

        everythingInClient = doc.getBooleanValue(messages, "ALL");
        // The group name is the GROUP text with SKIP_NAME_CHECK prepended directly, with no
        // separator; setGroup takes a ready name instead.
        group = new UC4ObjectName("SKIP_NAME_CHECK" + doc.getNodeValue(messages,"GROUP"));
        administratorMessages= doc.getBooleanValue(messages, "ADMIN");
        securityMessages = doc.getBooleanValue(messages, "SECUR");
        // The three flags are tested in order and a later true flag overrides an earlier one, so
        // MAN and ERROR both set yields ERRORS_WARNINGS; if none is set the field stays null.
        if(doc.getBooleanValue(messages, "MAN"))
            openAutomatically = OpenMessages.NEVER;
        if(doc.getBooleanValue(messages, "INFO"))
            openAutomatically = OpenMessages.INFORMATION;
        if(doc.getBooleanValue(messages, "ERROR"))
            openAutomatically = OpenMessages.ERRORS_WARNINGS;
        errorAndWarningOnly = doc.getBooleanValue(messages, "EWONLY");
        // NUM is taken as read, without the 0-999 check that setMaxNumber applies.
        maxNumber = doc.getNodeValueInt(messages, "NUM");
        showUnreadAfterLogon = doc.getBooleanValue(messages, "UNREAD");
    }

    public boolean isErrorAndWarningOnly() {
        return errorAndWarningOnly;
    }

    public void setErrorAndWarningOnly(boolean errorAndWarningOnly) {
        this.errorAndWarningOnly = errorAndWarningOnly;
    }

    public boolean isEverythingInClient() {
        return everythingInClient;
    }

    public void setEverythingInClient(boolean everythingInClient) {
        this.everythingInClient = everythingInClient;
    }

    public UC4ObjectName getGroup() {
        return group;
    }

    /**
     * A null group is replaced by an empty name, so group is never null when store calls getName.
     */
    public void setGroup(UC4ObjectName group) {
        if(group == null)
            this.group = new UC4ObjectName("");
        else
            this.group = group;
    }

    public boolean isAdministratorMessages() {
        return administratorMessages;
    }

    public void setAdministratorMessages(boolean administratorMessages) {
        this.administratorMessages = administratorMessages;
    }

    public boolean isSecurityMessages() {
        return securityMessages;
    }

    public void setSecurityMessages(boolean securityMessages) {
        this.securityMessages = securityMessages;
    }

    public OpenMessages getOpenAutomatically() {
        return openAutomatically;
    }

    /**
     * A null argument is stored as NEVER, so callers cannot reset the field to null.
     */
    public void setOpenAutomatically(OpenMessages openAutomatically) {
        if(openAutomatically== null)
            this.openAutomatically = OpenMessages.NEVER;
        else
            this.openAutomatically = openAutomatically;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    /**
     * Accepts 0 through 999 inclusive; 1000 or -1 throws IllegalArgumentException and leaves the
     * old value.
     */
    public void setMaxNumber(int maxNumber) {
        if(maxNumber < 0 || maxNumber > 999)
            throw new IllegalArgumentException("Max. message number out of range (0-999):" + maxNumber);
        this.maxNumber = maxNumber;
    }

    public boolean isShowUnreadAfterLogon() {
        return showUnreadAfterLogon;
    }

    public void setShowUnreadAfterLogon(boolean showUnreadAfterLogon) {
        this.showUnreadAfterLogon = showUnreadAfterLogon;
    }

    /**
     * Appends a MESSAGES child to parent and writes 14 children in a fixed order; the mode flags
     * are derived from openAutomatically, so exactly one of INFO, ERROR and MAN is true when it is
     * set.
     */
    void store(XMLDocument doc, Element parent) {
        Element messages = doc.createElement("MESSAGES");
        parent.appendChild(messages);
        // OWN is the inverse of ALL; the constructor reads only ALL.
        doc.appendTextChild(messages, "OWN", !everythingInClient);
        doc.appendTextChild(messages, "GROUP", group.getName());
        doc.appendTextChild(messages, "ALL", everythingInClient);
        doc.appendTextChild(messages, "ADMIN", administratorMessages);
        doc.appendTextChild(messages, "SECUR", securityMessages);
        // AUTO is true for INFORMATION and ERRORS_WARNINGS and false for NEVER.
        doc.appendTextChild(messages, "AUTO", openAutomatically != OpenMessages.NEVER);
        doc.appendTextChild(messages, "INFO", openAutomatically == OpenMessages.INFORMATION);
        doc.appendTextChild(messages, "ERROR", openAutomatically == OpenMessages.ERRORS_WARNINGS);
        doc.appendTextChild(messages, "MAN", openAutomatically == OpenMessages.NEVER);
        doc.appendTextChild(messages, "EWONLY", errorAndWarningOnly);
        // DATE and DAYS are written as fixed text and are not kept in this class.
        doc.appendTextChild(messages, "DATE", "0");
        doc.appendTextChild(messages, "NUM", maxNumber);
        doc.appendTextChild(messages, "DAYS", "2");
        doc.appendTextChild(messages, "UNREAD", showUnreadAfterLogon);
    }
}
