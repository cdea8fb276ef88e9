package com.uc4.communication.requests;

import com.uc4.communication.Connection;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.Settings;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class stores information about the current UI settings of the Automic User Interface to the Automic Server.
 * @see ConnectionAttributes#settings()
 */
public class ModifyUISettings extends XMLRequest {

    /**
     * Create an instance of this command
     * 
     * @param con Connection used to send the request 
     */
    public ModifyUISettings(Connection con) {
        // The only effect here is calling statistics() on the session's settings before the
        // request is sent; nothing is stored in this object.
        Settings settings = con.getSessionInfo().settings();
        settings.statistics();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.uc4.communication.requests.XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {
        return "prm";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "setsettings");
        Settings settings = sessionInfo.settings();

        // The request body is whatever the session's settings write at send time, so changes made
        // to them after construction are included.
        settings.store(doc, request, sessionInfo);
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
