/*
 * Holds a time zone object's header and attributes. loadContent builds both from the loaded XML
 * document, and storeContent writes them back, header first. It is not executable, and both
 * accessors return null until loadContent has run.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Instance of the TimeZone object definition.<br>
 * <br>
 * The object also inherits the methods from {@link UC4Object}.
 * 
 */
public class TimeZone extends UC4Object {
    private Header header;
    private TimeZoneAttributes attributes;

    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        header = new Header(doc);
        attributes = new TimeZoneAttributes(doc);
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

    public Header header() {
        return this.header;
    }

    public TimeZoneAttributes attributes() {
        return this.attributes;
    }
}
