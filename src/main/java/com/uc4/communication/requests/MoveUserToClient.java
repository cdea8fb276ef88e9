package com.uc4.communication.requests;

import com.uc4.api.UC4UserName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * This class allows the moving of one or more users to another client within a single system.
 * <br>The request can only be sent in client 0.
 */
public class MoveUserToClient extends XMLRequest {

    private final int client;

    private UC4UserName user;
    private List<UC4UserName> users;

    private IFolder folder;
    private List<IFolder> folderList;

    /**
     * @param objectList 
     *        the names of the users to move
     * @param folderList 
     *        the folders of the users, one per user
     * @param client 
     *        the client to move to
     */
    public MoveUserToClient(List<UC4UserName> objectList, List<IFolder> folderList, int client) {

        // The client must be in 1-9999; 0 is rejected as a target.
        if (client <= 0 || client > 9999) {
            throw new IllegalArgumentException("Client out of range (1-9999):" + client);
        }
        // An empty user list is rejected here, but a folder list of a different length is not
        // checked and only shows up when the request is built.
        if (objectList.isEmpty()) {
            throw new IllegalArgumentException("User name is required");
        }

        this.client = client;

        this.folderList = folderList;
        this.users = objectList;

        this.user = null;
        this.folder = null;
    }

    /**
     * @param userName 
     *        the name of a UC4 user
     * @param folder 
     *        the folder of the user
     * @param client 
     *        the client to move to 
     */
    public MoveUserToClient(UC4UserName userName, IFolder folder, int client) {
        if (client <= 0 || client > 9999) {
            throw new IllegalArgumentException("Client out of range (1-9999):" + client);
        }
        if (userName.isEmpty()) {
            throw new IllegalArgumentException("User name is required");
        }

        // fails early if no folder is given
        folder.getId();

        this.client = client;

        this.folder = folder;
        this.user = userName;

        this.users = null;
        this.folderList = null;
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The session client has to parse as an integer and equal 0, otherwise the request throws
        // when it is built.
        if (Integer.parseInt(sessionInfo.getClient()) != 0) {
            throw new IllegalStateException("This request can only be sent in client 0");
        }

        UC4UserName uc4UserName;

        if (users == null) {
            setRequestAttributes(request, doc, user, folder, sessionInfo);
        }

        else {
            uc4UserName = users.get(0);
            // Users and folders are paired by index, so folderList needs at least as many entries
            // as users.
            setRequestAttributes(request, doc, uc4UserName, folderList.get(0), sessionInfo);
            Element root = (Element) request.getParentNode();

            for (int i = 1; i < users.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                uc4UserName = users.get(i);

                setRequestAttributes(req, doc, uc4UserName, folderList.get(i), sessionInfo);
            }
        }
    }

    /**
     * {@inheritDoc} Is source "oh".
     * @see com.uc4.communication.requests.XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {
        return "oh";
    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    private void setRequestAttributes(Element request, XMLDocument doc, UC4UserName user, IFolder userFolder,
        ConnectionAttributes sessionInfo) {

        request.setAttribute("name", "setuser2client");
        request.setAttribute("contentid", userFolder.getId());
        request.setAttribute("objectName", user.getName());
        request.setAttribute("grp", "1");

        Element usrCl = doc.createElement("USER2CLIENT");
        request.appendChild(usrCl);

        // The client attribute is the session's client, which is always 0 here; the target client
        // goes in NewClient.
        usrCl.setAttribute("client", sessionInfo.getClient());
        usrCl.setAttribute("contentid", userFolder.getId());
        usrCl.setAttribute("objectName", user.getName());
        usrCl.setAttribute("name", user.getName());
        usrCl.setAttribute("src", getSrc());
        usrCl.setAttribute("system", sessionInfo.getSystemName());

        Element box = doc.createElement("NewBox");
        usrCl.appendChild(box);

        doc.appendTextChild(box, "NewClient", client);
    }
}
