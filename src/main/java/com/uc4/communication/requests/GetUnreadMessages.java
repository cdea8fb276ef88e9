/*
 * Fetches the unread messages for the session's client and turns each returned entry into an
 * AsyncMessage. createRequest empties the list and names the client; handleContent fills the list
 * from the response; size and iterator only read it.
 */
package com.uc4.communication.requests;

import com.uc4.communication.AsyncMessage;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetUnreadMessages extends XMLRequest implements Iterable<AsyncMessage> {
    /**
     * Holds the messages of the latest response, in document order.
     */
    private List<AsyncMessage> unreadMessageList = new ArrayList<AsyncMessage>();

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        // Cleared when the request is built, so sending the same object again replaces the earlier
        // results instead of adding to them.
        unreadMessageList.clear();
        request.setAttribute("name", "getunreadmsg");
        request.setAttribute("client", sessionInfo.getClient());
    }

    @Override
    protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {
        // Only the first unreadmsglist element is read; if the response has none, the method
        // returns and the list stays empty from the clear in createRequest.
        Element el = (Element) doc.getElementsByTagName("unreadmsglist").item(0);
        if (el == null) {
            return;
        }
        NodeList msg = el.getElementsByTagName("unreadmsg");
        int len = msg.getLength();
        for (int i = 0; i < len; i++) {
            Element row = (Element) msg.item(i);
            // The message number falls back to 0 when nr is missing; the insert attribute and the
            // session translator are passed through unchanged.
            final AsyncMessage async = new AsyncMessage(doc.getIntAttributeValue(row, "nr", 0), row.getAttribute("insert"),
                session.getTranslator());
            unreadMessageList.add(async);
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public int size() {
        return unreadMessageList.size();
    }

    @Override
    public Iterator<AsyncMessage> iterator() {
        return new NoRemoveIterator<AsyncMessage>(unreadMessageList.iterator());
    }
}
