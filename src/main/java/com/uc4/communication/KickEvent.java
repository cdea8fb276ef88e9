/*
 * Builds an event from the first <kick> element of a notification document: the trimmed body text
 * is kept as the opcode and mapped to a KickEventType, while the idnr and client attributes become
 * the run ID and client.
 */
package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class KickEvent {
    private KickEventType type;
    private final String opcode;
    private final String runID;
    private final int client;

    KickEvent(XMLDocument xmlDocument) {
        Element kick = (Element) xmlDocument.getElementsByTagName("kick").item(0);
        // Trimming matters because KickEventType.get matches opcodes exactly, and any text it does
        // not know yields KICK_UNDEFINED.
        opcode = kick.getFirstChild().getNodeValue().trim();
        type = KickEventType.get(opcode);
        runID = kick.getAttribute("idnr");
        client = xmlDocument.getIntAttributeValue(kick, "client", 0);
    }

    public String getOpcode() {
        return opcode;
    }

    public KickEventType getKickEventType() {
        return type;
    }

    public String getRunID() {
        return runID;
    }

    public int getClient() {
        return client;
    }

    @Override
    public String toString() {
        return "KickEvent [type=" + type + ", runID=" + runID + ", client=" + client + "]";
    }
}
