package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Implements {@link IRequest} interface in order to disconnect an
 * {@link AgentListItem} from server.
 *  
 */
public class DisconnectHost extends XMLRequest {

    /** Id of item which should be disconnected */
	private String id;
    /**
     * Set only by the list constructor. When it is null, createRequest uses the single id.
     */
    private List<String> idList;

    /**
     * Creates a disconnect request.
     *
     * @param item
     *            the object which should be disconnected from server
     */
    public DisconnectHost(AgentListItem item) {
        this.id = item.getId();
    }

    /**
     * Creates a disconnect request for multiple agent items
     *
     * @param items
     *            the ids of the objects which should be disconnected from server
     */
    @Deprecated
    public DisconnectHost(List<String> items) {
        // Stored as given, not copied. createRequest reads index 0, so an empty list fails there.
        // With a null list, the null single id is used.
        this.idList = items;
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        if (this.idList == null) {
            setRequestParameters(request, this.id);
        } else {
            // The first ID fills the supplied request; every further ID becomes a sibling in group
            // 1 with an explicit src.
            setRequestParameters(request, this.idList.get(0));
            request.setAttribute("grp", "1");
            Element root = (Element) request.getParentNode();
            for (int i = 1; i < this.idList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("src", getSrc());
                req.setAttribute("grp", "1");
                setRequestParameters(req, this.idList.get(i));
            }
        }
    }

    /**
     * Sets the parameter in the XML request, which are needed for the disconnect request
     *
     * @param request    the request to modify
     * @param id         the id of the agent to disconnect
     */
    protected void setRequestParameters(Element request, String id) {
        // Shared by the first and the sibling elements, so an override in a subclass changes all
        // of them.
        request.setAttribute("name", "disconnect_host");
        request.setAttribute("idnr", id);
    }

    @Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
