/*
 * Builds "sysstatestop" requests that stop either the session's own client, one given client or a
 * list of clients. The constructors fill either item or itemList, and createRequest picks its path
 * from which one is set. Explicit targets of client 0 are rejected at construction, and the
 * no-argument form is rejected at send time in a client 0 session. When the session is not in
 * client 0, checkClients allows only the session's own single client.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Suspends client.
 */
public class SuspendClient extends XMLRequest {

    
    /**
     * Null for the no-argument and list constructors.
     */
    private final ClientListItem item;
    /**
     * Stays null for an empty list, so that form takes the same path as the no-argument
     * constructor and stops the logged-on client.
     */
    private List<ClientListItem> itemList = null;
    
    /**
     * Stops the logged on client. Not allowed when logged in client 0.
     */
    public SuspendClient() {
        item = null;
    }

    /**
     * Stops just one client.
     * @param client Client to be stopped.
     */
    public SuspendClient(ClientListItem client) {
        if (client.getClient() == 0) throw new IllegalArgumentException("Cannot stop client 0");
        item = client;
    }

    /**
     * Stop the specified clients
     * @param items ClientListItems to be stopped
     */
    public SuspendClient(List<ClientListItem> items) {
        item = null;
        if (!items.isEmpty()) {
            itemList = new ArrayList<ClientListItem>();
            for (ClientListItem item : items) {
                if (item.getClient() == 0) {
                    throw new IllegalArgumentException("Cannot stop client 0");
                }
                itemList.add(item);
            }
        }
    }

    @Override
    protected String getSrc() {
        return "eh";
    }
    
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

        if (item == null && itemList == null) {
            if (Integer.parseInt(sessionInfo.getClient()) == 0) {
                throw new IllegalArgumentException("Request can not be executed in client zero");
            }
            // Without an explicit target, the idnr sent is the session user's idnr.
            setRequestParameters(request, sessionInfo.getUserIdnr());
        } else {
            // Checks the client rules before the privilege check and before any element is
            // written.
            checkClients(sessionInfo);
            checkSystemOverviewPrivilege(sessionInfo);
            if (itemList == null) {
                setRequestParameters(request, (item == null) ? null : item.getId());
            } else {
                // For a list, the first client fills the request element passed in. Each further
                // client gets a new sibling "request" under the same parent, and every one is
                // marked grp=1. For example, three clients give one filled request and two
                // appended ones.
                setRequestParameters(request, itemList.get(0).getId());
                request.setAttribute("grp", "1");
                Element root = (Element) request.getParentNode();
                for (int i = 1; i < itemList.size(); i++) {
                    Element req = doc.createElement("request");
                    root.appendChild(req);
                    req.setAttribute("grp", "1");
                    setRequestParameters(req, itemList.get(i).getId());
                }
            }
        }
    }

    private void checkClients(ConnectionAttributes sessionInfo) {
        int sessionClient = Integer.parseInt(sessionInfo.getClient());
        if (item != null && sessionClient != 0 && sessionClient != item.getClient()) {
            throw new IllegalArgumentException("Cannot suspend another client");
        }
        if (itemList != null && sessionClient != 0) {
            // With session client 100, [100] passes, [200] throws here, and [100, 200] throws for
            // multiple clients. Only a client 0 session skips these checks.
            if (itemList.size() == 1 && sessionClient != itemList.get(0).getClient()) {
                throw new IllegalArgumentException("Cannot suspend another client");
            } else if (itemList.size() > 1) {
                throw new IllegalArgumentException("Cannot suspend multiple clients");
            }
        }
    }
    
    /**
     * Shared by the original request element and the appended ones, so every grouped request
     * carries the same name and src.
     */
    private void setRequestParameters(Element request, String idnr) {
        request.setAttribute("name", "sysstatestop");
        request.setAttribute("src", getSrc());
        request.setAttribute("idnr", idnr);
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
