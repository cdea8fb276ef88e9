/*
 * Resets the LDAP connection of one or more users, taking each user's ID from its list item. A
 * single user fills the given request. A list puts its first ID there and appends one sibling
 * request per further user, each marked with the same name and action.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Resets a LDAP connection for an user
 *
 */
public class DeactivateLDAPConnection extends XMLRequest {

    private String id;
    /**
     * Null when built from one user, which is how createRequest tells the two cases apart.
     */
    private List<String> idList;

    /**
     * @param user  The USER object
     */
    public DeactivateLDAPConnection(UserListItem user) {
        this.id = user.getID();
    }

    /**
     *
     * @param users	  The list of USER objects
     */
    public DeactivateLDAPConnection(List<UserListItem> users) {
        // An empty list is refused so idList.get(0) is always valid.
        if (users.size() == 0) {
            throw new IllegalArgumentException("At least one user is required");
        }

        idList = new ArrayList<String>();
        for (UserListItem item : users) {
            idList.add(item.getID());
        }
    }

    @Override
    protected String getSrc() {
        return "adm";
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
     */
    @SuppressWarnings("nls")
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "resetldap");
        request.setAttribute("action", "0");

        if (idList == null) {
            request.setAttribute("idnr", id);
        } else {
            request.setAttribute("idnr", idList.get(0));

            Element root = (Element) request.getParentNode();
            // New elements start blank, so each gets name, action and src again; three users A, B,
            // C give the given request A plus two appended requests B and C.
            for (int i = 1; i < idList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("name", "resetldap");
                req.setAttribute("action", "0");
                req.setAttribute("src", getSrc());
                req.setAttribute("idnr", idList.get(i));
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

}
