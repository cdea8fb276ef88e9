package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Exports the authentication package of a specified agent
 * @see ConnectionAttributes
 */
public class ExportAuthenticationPackage extends XMLRequest {
    private final String id;
    private String key;
    private List<String> idList;
    private Map<String, String> keyMap;

    /**
     * Creates a export-keypackage-host request for a specific agent - if the specified agent doesn't exist,
     * this command will fail
     * @param agent The agent of which the key-package should be exported
     */
    public ExportAuthenticationPackage(AgentListItem agent) {
        this.id = agent.getId();
    }

    /**
     * Creates a export-keypackage-host request for a list of specific agent - if the specified agent doesn't exist,
     * this command will fail
     * @param agents The AgentListItems of the agents of which the key-package should be exported
     */
    public ExportAuthenticationPackage(List<AgentListItem> agents) {
        // The list constructor leaves id null; with an empty list idList stays null too, and the
        // request is built with a null id.
        this.id = null;
        if (!agents.isEmpty()) {
            this.idList = new ArrayList<String>();
            for (AgentListItem item : agents) {
                this.idList.add(item.getId());
            }
        }
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request,
            ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        // This request is only sent from client zero.
        assertClientZero(sessionInfo);
        if (idList == null) {
            setRequestParameters(request, this.id);
        } else {
            // The first agent reuses the existing request element; each further agent gets a
            // sibling request, all marked grp=1. For three agents that is one reused element plus
            // two new ones.
            setRequestParameters(request, this.idList.get(0));
            request.setAttribute("grp", "1");
            Element root = (Element)request.getParentNode();
            for (int i = 1; i < this.idList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                setRequestParameters(req, this.idList.get(i));
                req.setAttribute("grp", "1");
            }
        }
    }

    private void setRequestParameters(Element req, String idnr) {
        req.setAttribute("name", "getkeypackage_host");
        req.setAttribute("idnr", idnr);
        // Siblings added here need their own "src", unlike the default element.
        req.setAttribute("src", getSrc());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        if (idList == null) {
            // A single agent yields one key; keyMap stays null, so getAgentKey would throw here.
            key = doc.getNodeValue(doc.getDocumentElement(), "KeyPackage");
        } else { // List
            // For a list, key is set to empty and keys are looked up by the HostName attribute; a
            // repeated host name keeps the last package.
            key = "";
            keyMap = new HashMap<String, String>();
            NodeList packageList = doc.getElementsByTagName("KeyPackage");
            for (int i = 0; i < packageList.getLength(); i++) {
                Element key = (Element)packageList.item(i);
                if (key != null) {
                    // This assumes each KeyPackage has a child node holding the text.
                    keyMap.put(key.getAttribute("HostName"), key.getFirstChild().getNodeValue());
                }
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the content of the key-package of the agent given in the constructor.
     * Empty if the request was created for a list of agents.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the Key for an agent by it's hostname.
     * This method require that {@link ExportAuthenticationPackage#ExportAuthenticationPackage(List)} was used to create the request
     * @param hostName Hostname of the agent
     * @return Content of the key-package of the specified {@code hostName}, null if no agent can be found for the specified {@code hostName}
     */
    public String getAgentKey(String hostName) {
        return keyMap.get(hostName);
    }
}
