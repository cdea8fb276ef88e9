/*
 * Builds an "ilm_switchout" request whose idnr attribute is written from the int field.
 * createRequest first requires a client 0 session and system overview privilege, and only then
 * sets the attributes.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Request to stop a deleted node id in ILM.
 */

public class SwitchOutILM extends XMLRequest {

    private int idnr;

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        assertClientZero(sessionInfo);
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "ilm_switchout");
        request.setAttribute("idnr", Integer.toString(idnr));
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
