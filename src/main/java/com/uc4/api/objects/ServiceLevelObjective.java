/*
 * Represents a non-executable service level objective built from four parts: header, objective
 * attributes, selection and fulfillment. loadContent creates each part from the same document, and
 * storeContent writes them back in that same order into the object element.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ServiceLevelObjective extends UC4Object {

    private Header header;

    private AttributesSLO sloAttributes;

    private SloSelection selection;

    private SloFulfillment fulfillment;

    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        header = new Header(doc);
        sloAttributes = new AttributesSLO(doc);
        selection = new SloSelection(doc);
        fulfillment = new SloFulfillment(doc);
    }

    @Override
    public boolean isExecutable() {
        return false;
    }

    @Override
    void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        header.store(doc, objectElement);
        sloAttributes.store(doc, objectElement);
        selection.store(doc, objectElement);
        fulfillment.store(doc, objectElement);
    }

    public Header header() {
        return header;
    }

    public AttributesSLO attributes() {
        return sloAttributes;
    }

    public SloSelection selection() {
        return selection;
    }

    public SloFulfillment fulfillment() {
        return fulfillment;
    }

}
