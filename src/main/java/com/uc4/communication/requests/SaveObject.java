package com.uc4.communication.requests;

import com.uc4.api.objects.LifecycleSaveAware;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.api.objects.ServiceLevelObjective;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;

/**
 * A request to save an object to the UC4 server.
 *
 * <p>Creates a new object or modifies an object on the UC4 server.</p>
 */
public class SaveObject extends XMLRequest {

    /**
     * Creates a save object request.
     *
     * @param object the object that should be saved.
     */
    public SaveObject(UC4Object object) throws InvalidObjectException {
        // Saving overwrites by default.
        this(object, true);
    }

    /**
     * Creates a save object request.
     *
     * @param object the object that should be saved.
     * @param overwrite the overwrite flag passed on when the object is stored.
     * @throws InvalidObjectException if the object was opened read only.
     */
    public SaveObject(UC4Object object, boolean overwrite) throws InvalidObjectException {
        // Validation runs before the read-only check, so an invalid read-only object fails
        // validation first.
        object.validate();

        this.object = object;
        this.overwrite = overwrite;
        // Objects opened with access "r" cannot be saved.
        if (object.getAccess().equals("r")) {
            throw new InvalidObjectException("Object was opened read only");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        // A service level objective with monitoring enabled or a query defined is sent with src
        // "jwp"; every other save uses "oh".
        if (object instanceof ServiceLevelObjective) {
            ServiceLevelObjective slo = (ServiceLevelObjective) object;
            if (slo.attributes().isEnableSLOMonitoring() || slo.selection().isQueryDefined()) {
                return "jwp";
            }
        }
        return "oh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "setobject");
        // An object with an empty idnr is not yet known to the server and is identified by name.
        if (object.getIdnr().length() == 0) {
            request.setAttribute("objectName", object.getName());
        } else {
            request.setAttribute("idnr", object.getIdnr());
        }

        object.store(doc, request, sessionInfo, overwrite);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        super.handleContent(doc, session);

        Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
        // A modCount of 0 is treated as "not returned" by the server.
        int modCount = doc.getIntAttributeValue(quitt, "modCount", 0);

        // if no modCount is returned by the server we can only increment the count but if
        // we're getting one we can set it for accuracy
        if (modCount != 0) {
            new Helper().setModCount(object, modCount);
        } else {
            new Helper().incModCount(object);
        }

        // The save hook runs only after the modification count has been updated.
        if (object instanceof LifecycleSaveAware) {
            ((LifecycleSaveAware) object).afterSaveObject();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isAllowedInClientZero() {
        // can run in client zero or non-zero client
        return true;
    }

    private UC4Object object;
    private boolean overwrite;

    /**
     * A subclass gives this package access to ObjectFactory's protected modification count
     * methods.
     */
    static class Helper extends ObjectFactory {
        void incModCount(UC4Object obj) {
            super.incModCnt(obj);
        }

        void setModCount(UC4Object obj, int modCount) {
            super.setModCnt(obj, Integer.toString(modCount));
        }
    }
}
