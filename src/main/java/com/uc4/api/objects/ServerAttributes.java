/*
 * Reads the ATTR_SERV section (phrase, name, port and a service-manager link flag) from the first
 * such element. Setters validate input and mark the section changed, and store writes a full
 * ATTR_SERV element only after at least one setter has run.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ServerAttributes {

    private String phrase;

    private String name;

    private int port;

    private boolean linkedToServiceManager;

    /**
     * The constructor does not set this, so store writes nothing for a freshly loaded object until
     * a setter is called.
     */
    private boolean dirty;

    ServerAttributes(XMLDocument doc) {
        Element att = (Element) doc.getElementsByTagName("ATTR_SERV").item(0);

        phrase = doc.getNodeValue(att, "phrase");
        name = doc.getNodeValue(att, "name");
        // The port is read as an int through getNodeValueInt, and setPort accepts any int without
        // a range check.
        port = doc.getNodeValueInt(att, "port");
        linkedToServiceManager = doc.getBooleanValue(att, "LinkedToServMgr");
    }

    void store(XMLDocument doc, Element objectElement) {
        if (!dirty)
            return;

        Element att = doc.createElement("ATTR_SERV");
        objectElement.appendChild(att);

        doc.appendTextChild(att, "phrase", phrase);
        doc.appendTextChild(att, "name", name);
        doc.appendTextChild(att, "port", port);
        doc.appendTextChild(att, "LinkedToServMgr", linkedToServiceManager);
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        // The phrase may be at most 25 characters, and setName applies the same limit; a null
        // argument throws NullPointerException.
        if (phrase.length() > 25)
            throw new IllegalArgumentException("Phrase too long (25):" + phrase.length());

        this.phrase = phrase;
        dirty = true;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name.length() > 25)
            throw new IllegalArgumentException("Name too long (25):" + name.length());

        this.name = name;
        dirty = true;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
        dirty = true;
    }

    public boolean isLinkedToServiceManager() {
        return linkedToServiceManager;
    }

    public void setLinkedToServiceManager(boolean linkedToServiceManager) {
        this.linkedToServiceManager = linkedToServiceManager;
        dirty = true;
    }

}
