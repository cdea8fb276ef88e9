package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * An instance of the class {@code Stylesheet} holds the header and the XSL content of a given
 * {@code Stylesheet} object.
 */
public class Stylesheet extends UC4Object {

    private Header header;
    private String xsl;

    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        this.header = new Header(doc);

        // The XSL text is read from the DOC child of the document root; it is null if the element
        // has no value.
        xsl = doc.getNodeValue(doc.getDocumentElement(), "DOC");

    }

    /**
     * Returns the header of this object.
     *
     * @return the header of this object.
     */
    public Header header() {
        return header;
    }

    /**
     * Return XSL as String.
     *
     * @return XSL as String
     */
    public String getStylesheet() {
        return xsl;
    }

    /**
     * Set XSL from String.
     *
     * @param sheet XSL
     */
    public void setStylesheet(String sheet) {
        xsl = sheet;
    }

    @Override
    public boolean isExecutable() {
        return false;
    }

    /**
     * Prepare Content to get stored
     *
     * @param doc           Document to be stored
     * @param objectElement XML element representing the object.
     */
    @Override
    void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        this.header.store(doc, objectElement);
        Element x = doc.createElement("XSL");
        objectElement.appendChild(x);
        // The XSL is written as CDATA under an XSL element, so markup inside the sheet needs no
        // escaping.
        doc.appendCDataChild(x, "DOC", xsl);
    }

}
