package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.VersionControlListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A request to restore object version from version control.
 *
 * <p>The object id must be known at the API.</p>
 *
 * @see com.uc4.api.VersionControlListItem
 *
 */
public class RestoreObjectVersion extends XMLRequest {

    /**
     * Creates a new restore object version from version control request.
     *
     * @param item        the archived object version to be restored.
     */
    public RestoreObjectVersion(VersionControlListItem item) {
        idnr = item.getId();
    }

    /**
     * Returns whether forced restoring is possible.
     *
     * <p>If {@code true}, the server answered with a message offering a
     * forced restore. In that case a second restore request with enabled
     * {@link #setForceRestore(boolean)} option is indicated.</p>
     *
     * @return {@code true} forced restoring is possible.
     */
    public boolean isForceRestorePossible() {
        return forceRestoreElement != null;
    }

    /**
     * Sets the force restore option for this request.
     *
     * <p>If the service is indicating with a message that it is necessary
     * to restore again, this flag has to be set.</p>
     *
     * @param isForceRestore
     *            the flag about the force restore request according to
     *            {@link #isForceRestorePossible()}.
     */
    public void setForceRestore(boolean isForceRestore) {
        this.forceRestore = isForceRestore;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return "oh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // A forced restore needs both the flag and a stored server answer; otherwise a plain
        // request is built. The stored element belongs to the response document, so it is imported
        // before it replaces this request entirely. The idnr is then not sent separately.
        if (forceRestore && forceRestoreElement != null) {
            Node requestNode = doc.importNode(forceRestoreElement, true);
            request.getParentNode().replaceChild(requestNode, request);
        } else {
            request.setAttribute("name", "getversion_control");
            request.setAttribute("idnr", idnr);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isAllowedInClientZero() {
        // Request can be used in both client zero or non-zero
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Without a message box there is nothing to force, and any earlier forceRestoreElement is
        // kept.
        MessageBox box = getMessageBox();
        if (box == null) {
            return;
        }
        // Only message 4006580 offers a forced restore. The request under its YES answer is kept
        // so that this object can send it back after setForceRestore(true).
        if (box.getNumber() == 4006580) {
            Element yesElement = (Element) doc.getElementsByTagName("YES").item(0);
            forceRestoreElement = (Element) yesElement.getElementsByTagName("request").item(0);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean ignoreMessageBox() {
        // suppress the message box
        return true;
    }

    private final String idnr;
    private boolean forceRestore;
    private Element forceRestoreElement;
}
