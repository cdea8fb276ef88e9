package com.uc4.communication.requests;

import com.uc4.api.UC4UserName;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Synchronizes a user object with a LDAP Server
 */
public class SynchronizeLDAP extends XMLRequest {

    private boolean active;
    private boolean locked;

    private String firstName;
    private String lastName;
    private String email;
    private String dstngshdName;

    private final UC4UserName user;
    private final String idnr;

    /**
     * Create a Request to get ldap information for a user.
     * @param user User for which information is requested.
     */
    public SynchronizeLDAP(UC4UserName user) {
        if (user.isEmpty())
            throw new IllegalArgumentException("User name cannot be empty");
        this.user = user;
        this.idnr = null;
    }

    /**
     * Create a Request to get ldap information for a user.
     * @param userItem User for which information is requested.
     */
    public SynchronizeLDAP(UserListItem userItem) {
        if (userItem == null)
            throw new IllegalArgumentException("UserListItem must not be null");
        this.user = null;
        String id = userItem.getID();
        // Only the part of the id before the first '|' is sent. For example, "1234|abc" sends
        // 1234, and an id with no '|' is sent whole.
        int i = id.indexOf('|');
        this.idnr = (i>-1) ? id.substring(0,i) : id;
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "syncldap");
        // Exactly one of user and idnr is set, depending on which constructor was used.
        if (user == null)
            request.setAttribute("idnr", idnr);
        else
            request.setAttribute("objectName", user.getName());
        // The empty LdapFields element asks for the fields, and the reply fills it.
        request.appendChild(doc.createElement("LdapFields"));
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // The reply must contain LdapFields with all four text fields. Each value is trimmed, so
        // padding is dropped.
        Element fields = (Element) doc.getElementsByTagName("LdapFields").item(0);
        
        active = doc.getBooleanValue(fields, "Active");
        locked = doc.getBooleanValue(fields, "Locked");
        firstName = doc.getNodeValue(fields, "FirstName").trim();
        lastName = doc.getNodeValue(fields, "LastName").trim();
        email = doc.getNodeValue(fields, "EMail1").trim();
        dstngshdName = doc.getNodeValue(fields, "DstngshdName").trim();
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * @return  Is the user active in ldap?
     */
    public boolean isActive() {
        return active;
    }

    /**
     * @return Is the user locked in ldap?
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * @return First name of LDAP object.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @return Last name of LDAP object.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @return EMail of LDAP object.
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return Distinguished name of LDAP object.
     */
    public String getDistinguishedName() {
        return dstngshdName;
    }
}
