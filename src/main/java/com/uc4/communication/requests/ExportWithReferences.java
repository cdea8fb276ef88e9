package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Exports the specified object together with its references to a file.
 * Only one object can be exported this way
 * 
 */
public class ExportWithReferences extends XMLRequest {

    private final UC4ObjectName name;
    private final ExportObject exp;

    private String log;

    /**
     * Creates an xml request to export the specified Object to a File
     * 
     * @param name The names of the object to export
     * @param export Name of the export file
     */
    public ExportWithReferences(UC4ObjectName name, File export) {
        checkUC4ObjectName(name);
        // The log starts empty, so it reads "" when the reply has no MSGLOG.
        log = "";
        this.name = name;
        // The inner ExportObject is never sent; it only writes the reply handled here.
        this.exp = new ExportObject(name, export);
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Only the element name differs from a plain export; the reply is written out by the inner
        // ExportObject.
        request.setAttribute("name", "export_with_references");
        request.setAttribute("access", "r");
        request.setAttribute("grp", "1");
        request.setAttribute("objectName", name.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element logMessages = (Element)doc.getElementsByTagName("MSGLOG").item(0);
        if (logMessages != null) {
            StringBuilder ret = new StringBuilder();
            NodeList rows = logMessages.getElementsByTagName("row");
            for (int i = 0, rowsLen = rows.getLength(); i < rowsLen; i++) {
                Element row = (Element)rows.item(i);
                if (i != 0) {
                    ret.append('\n');
                }
                // Each row contributes its "v0" attribute, with rows joined by newlines.
                ret.append(row.getAttribute("v0"));
            }
            log = ret.toString();
            // MSGLOG is removed before the document is handed on, so the log rows are not written
            // into the export file.
            logMessages.getParentNode().removeChild(logMessages);
        }
        exp.handleContent(doc, session);
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Messages that the export process creates, one per line.
     */
    public String getExportMessages() {
        return log;
    }

    /**
     * Returns if the export was successful
     * 
     * @see #getExportException()
     */
    public boolean wasSuccessful() {
        return exp.wasSuccessful();
    }

    /**
     * If the export failed, this exception contains the exception which caused the failure, else it is null.
     */
    public Exception getExportException() {
        return exp.getExportException();
    }

    /**
     * Returns the binary content of the xml export if it was exported into a byte-buffer and an empty buffer if
     * the xml export was exported into a java.io.File
     */
    public ByteBuffer getBinaryContent() {
        return exp.getBinaryContent();
    }

    public Iterator<DownloadBinary> getResourceList() {
        return exp.getResourceList();
    }
}
