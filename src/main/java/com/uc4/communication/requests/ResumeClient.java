package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Submits a "resume client" request.
 *
 * <p>Cancels the "pause/resume" function.</p>
 *
 */
public class ResumeClient extends XMLRequest {

    /**
     * Creates a resume client request for the client of the current session.
     * This request cannot be executed in client zero. For a resume request that
     * is for a specific client see {@link #ResumeClient(ClientListItem) }.
     */
    public ResumeClient() {
        // With neither item nor list, createRequest resumes the session's own client.
        item = null;
    }

    /**
     * Creates a resume client request for a single client in the list of clients in
     * the system. For resuming the session's own client see {@link #ResumeClient() }.
     *
     * @param item
     *            a client to be resumed.
     *
     * @throws IllegalArgumentException when trying to resume client 0
     */
    public ResumeClient(ClientListItem item) {
        // Client 0 can never be the target of a resume.
        if (item.getClient() == 0) {
            throw new IllegalArgumentException("Cannot resume client 0");
        }
        this.item = item;
    }

    /**
     * Creates a resume client request for a list of clients that are to be resumed.
     *
     * @param items
     *            clients to be resumed.
     *
     * @throws IllegalArgumentException when trying to resume client 0
     */
    public ResumeClient(List<ClientListItem> items) {
        item = null;

        // An empty list leaves itemList null, so the request behaves like the no-argument form and
        // resumes the session's own client.
        if (!items.isEmpty()) {
            itemList = new ArrayList<>();
            for (ClientListItem ite : items) {
                if (ite.getClient() == 0) {
                    throw new IllegalArgumentException("Cannot resume client 0");
                }
                itemList.add(ite);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return "eh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // In the own-client form the session must not be in client 0, and the session user's idnr
        // is sent.
        if (item == null && itemList == null) {
            // in this case resume a client for only its own client.
            if (Integer.parseInt(sessionInfo.getClient()) == 0) {
                throw new IllegalArgumentException("Request can not be executed in client zero");
            }
            setRequestParameters(request, sessionInfo.getUserIdnr());
        } else {
            // if a client with a itemList used
            // allowed only if the client is the same as other clients or session client is 0
            checkClients(sessionInfo);
            // The system overview privilege is required only when explicit clients are named.
            checkSystemOverviewPrivilege(sessionInfo);
            if (itemList == null) {
                // set request parameters of single item.
                setRequestParameters(request, item == null ? null : item.getId());
            } else {
                // set request parameters of multiple items.
                setRequestParameters(request, itemList.get(0).getId());
                // grp "1" is set on the first request and on every sibling added below.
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

        // From client 0 any clients may be resumed. From any other client only that same client
        // may be resumed, and only as a single entry, so a list of two or more is refused.
        int sessionClient = Integer.parseInt(sessionInfo.getClient());

        if (item != null) {
            // if session client not zero and it's different from
            // list of clients that are to be resumed.
            if (sessionClient != 0 && sessionClient != item.getClient()) {
                throw new IllegalArgumentException("Cannot resume another client");
            }
        }

        if (itemList != null) {
            if (sessionClient != 0) {
                // if list of clients contain only one client
                if (itemList.size() == 1) {
                    // client does not match with session client
                    if (sessionClient != itemList.get(0).getClient()) {
                        throw new IllegalArgumentException("Cannot resume another client");
                    }
                } else if (itemList.size() > 1) {
                    throw new IllegalArgumentException("Cannot resume multiple clients");
                }
            }
        }
    }

    private void setRequestParameters(Element request, String idnr) {
        request.setAttribute("name", "sysstatego");
        // for ResumeClient this is always eh
        request.setAttribute("src", getSrc());
        request.setAttribute("idnr", idnr);
    }

    @Override
    protected boolean isAllowedInClientZero() {
        // Client 0 sessions pass this gate, but the own-client form is still refused in
        // createRequest.
        return true;
    }

    private final ClientListItem item;
    private List<ClientListItem> itemList = null;
}
