/*
 * Requests the company key package and stores the text of the response's KeyPackage node. getKey
 * returns null until a response has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Exports the company key-package
 * @see ConnectionAttributes
 */
public class ExportCompanyKey extends XMLRequest {
    private String key;

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request,
            ConnectionAttributes sessionInfo) {
        // Both checks run before the request is named, so a session that fails them never produces
        // a keypackage_host request.
        checkSystemOverviewPrivilege(sessionInfo);
        assertClientZero(sessionInfo);
        request.setAttribute("name", "keypackage_host");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // The key is read from the KeyPackage node under the document root, replacing any earlier
        // value.
        key = doc.getNodeValue(doc.getDocumentElement(), "KeyPackage");
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the content of the key-package
     */
    public String getKey() {
        return key;
    }
}
