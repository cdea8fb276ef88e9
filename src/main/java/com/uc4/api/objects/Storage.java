package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The class {@code Storage} represents a storage object.
 */
public class Storage extends UC4Object {

    private Header header;
    private ResourceItems resourceItems;

    /**
     * The header and resource items are read on load, but storeContent writes back only the
     * header.
     */
    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        this.header = new Header(doc);
        this.resourceItems = new ResourceItems(doc, getIdnr());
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
        // Resource items are not written here, so changes made through resourceItems() are not
        // stored by this method.
        this.header.store(doc, objectElement);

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
     * Returns the ResourceItems of this object.
     *
     * @return the ResourceItems of this object.
     */
    public ResourceItems resourceItems() {
        return resourceItems;
    }

}
