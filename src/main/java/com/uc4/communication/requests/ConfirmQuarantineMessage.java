/*
 * Confirms Infobox messages by ID after checking the system overview privilege. A single ID fills
 * the given request, while an array puts its first ID there and adds one sibling request per
 * further ID under the same parent.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Tries to confirm a Message in the Infobox
 *
 */
public class ConfirmQuarantineMessage extends XMLRequest {

    private int msg;
    /**
     * Stays null for the single-ID constructor, and createRequest uses that to pick the path.
     */
    private List<Integer> msgList;

    /**
     * @param msgID    The unique ID of the Message.
     */
    public ConfirmQuarantineMessage(int msgID) {
        msg = msgID;
    }

    /**
     *
     * @param msgIDList  The list of msgIDs of the message to confirm
     */
    public ConfirmQuarantineMessage(int[] msgIDList) {
        // An empty array is refused, so msgList.get(0) later always finds an entry.
        if (msgIDList.length == 0)
            throw new IllegalArgumentException("At least one msgId is required");

        msgList = new ArrayList<Integer>();

        for (int msgID : msgIDList) {
            msgList.add(msgID);
        }
    }

    @Override
    protected String getSrc() {
        return "adm";
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "quitcrashalert");

        if (msgList == null) {
            request.setAttribute("idnr", Integer.toString(msg));
        } else {
            request.setAttribute("idnr", Integer.toString(msgList.get(0)));
            Element root = (Element) request.getParentNode();
            // Starts at 1 since index 0 went onto the given request; for IDs {5, 7, 9} the parent
            // gets two new requests with idnr 7 and 9, each carrying its own name and src.
            for (int i = 1; i < msgList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("name", "quitcrashalert");
                req.setAttribute("src", getSrc());
                req.setAttribute("idnr", Integer.toString(msgList.get(i)));
            }
        }
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.Request#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

}
