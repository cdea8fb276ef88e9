/*
 * Loads a cockpit monitor's design by ID. The constructor checks and stores the ID, and
 * createRequest writes it with the name and src attributes. handleContent then turns the reply
 * document into a CockpitDesign, which design() returns.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.CockpitDesign;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Loads the definition of a cockpit-monitor
 *
 */
public class CockpitMonitorDefiniton extends XMLRequest {

    private int idnr;
    CockpitDesign design;

    /**
     * @param runID   The unique ID of the cockpit monitor
     */
    public CockpitMonitorDefiniton(int runID) {
        checkID(runID);
        idnr = runID;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getmonitor");
        request.setAttribute("src", getSrc());
        request.setAttribute("idnr", Integer.toString(idnr));
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        super.handleContent(doc, session);
        // The base handling runs first, and the design stays null until a reply has been handled.
        design = new Helper().loadCockpitDesign(doc);
    }

    /**
     * @return The loaded cockpit design object
     */
    public CockpitDesign design() {
        return design;
    }


    int getIdnr() {
        return idnr;
    }

    /**
     * Subclassing ObjectFactory gives this request access to its createCockpitDesign through
     * inheritance.
     */
    static class Helper extends ObjectFactory {
        CockpitDesign loadCockpitDesign(XMLDocument doc) {
            return super.createCockpitDesign(doc);
        }
    }

}
