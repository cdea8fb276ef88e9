/*
 * Represents an executable script object made of seven parts: header, sync list, attributes,
 * runtime, process text, values and rollback. loadContent builds every part from the same
 * document, and storeContent writes them back in a fixed order into the object element. The script
 * body is reached only through getProcess and setProcess, which delegate to the Process part.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class Script extends UC4Object implements LifecycleSaveAware {
    private XHeader header;

    private SyncList syncList;

    private ScriptAttributes attributes;

    private Runtime runtime;

    private Process process;

    private ObjectValues values;

    private Rollback rollback;

    @Override
    protected void loadContent(XMLDocument doc, ConnectionAttributes info) {
        header = new XHeader(doc);
        syncList = new SyncList(doc);
        attributes = new ScriptAttributes(doc);
        runtime = new Runtime(doc);
        process = new Process(doc);
        values = new ObjectValues(doc);
        rollback = new Rollback(doc);
    }

    public XHeader header() {
        return header;
    }

    public SyncList syncs() {
        return syncList;
    }

    public ScriptAttributes attributes() {
        return attributes;
    }

    public Runtime runtime() {
        return runtime;
    }

    /**
     * Delegates to the Process part, so it throws NullPointerException if the content has not been
     * loaded.
     */
    public String getProcess() {
        return process.getText();
    }

    public void setProcess(String script) {
        process.setText(script);
    }

    public ObjectValues values() {
        return values;
    }

    public Rollback rollback() {
        return rollback;
    }

    @Override
    protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        header.store(doc, objectElement);
        syncList.store(doc, objectElement);
        attributes.store(doc, objectElement);
        runtime.store(doc, objectElement);
        process.store(doc, objectElement);
        values.store(doc, objectElement);
        rollback.store(doc, objectElement);
    }

    @Override
    public boolean isExecutable() {
        return true;
    }

    @Override
    public void afterSaveObject() {
        // nothing to do
    }

}
