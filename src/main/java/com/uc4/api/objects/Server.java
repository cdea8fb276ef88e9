/*
 * Represents a non-executable server object consisting of a header and ATTR_SERV attributes, both
 * loaded from and stored to the same document.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class Server extends UC4Object {

    private Header header;

    private ServerAttributes attributes;

    public Header header() {
        return header;
    }

    public ServerAttributes attributes() {
        return attributes;
    }

    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        header = new Header(doc);
        attributes = new ServerAttributes(doc);
    }

    @Override
    public boolean isExecutable() {
        return false;
    }

    @Override
    void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        header.store(doc, objectElement);
        attributes.store(doc, objectElement);
    }
}
