/*
 * Fetches a prompt set definition with a "getdyncomponent" request of type PROMPTSET. The request
 * names the component and the id of the object that hosts it. The whole reply document is parsed
 * into a PromptSetDefinition, which getPromptSet returns; it is null until a reply has been
 * handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptSetDefinition;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AddPromptSet extends XMLRequest {

    private final UC4ObjectName promptSetName;
    private final String idnr;

    private PromptSetDefinition promptSet;

    /**
     * @param promptSetName
     *            der Prompset der abgeholten wird
     */
    @Deprecated
    public AddPromptSet(UC4ObjectName promptSetName) {
        checkUC4ObjectName(promptSetName);
        this.promptSetName = promptSetName;
        // With no host object supplied, hostidnr is sent as "-1".
        this.idnr = "-1";
    }

    public AddPromptSet(UC4ObjectName promptSetName, UC4Object obj) {
        checkUC4ObjectName(promptSetName);
        this.promptSetName = promptSetName;
        // The id is read once here; later changes to obj do not alter the request.
        this.idnr = obj.getIdnr();
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("type", "PROMPTSET");
        request.setAttribute("name", "getdyncomponent");
        // Both the host id and the component name are sent as attributes only, with no child
        // elements.
        request.setAttribute("hostidnr", idnr);
        request.setAttribute("component", promptSetName.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Answer for getdyncomponent
        promptSet = new PromptSetDefinition(doc.getDocumentElement());
    }

    public PromptSetDefinition getPromptSet() {
        return promptSet;
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
