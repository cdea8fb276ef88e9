package com.uc4.communication.requests;

import com.uc4.api.PlatformSwHwType;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.InternalException;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Exports the specified object (or folder) and returns them as a XML-Export-File into a byte-buffer
 * or a java.io.File
 * <p>
 * Additional request parameters:
 * <ul>
 * <li>grp=1
 * <li>access=r
 * </ul>
 */
public class ExportObject extends XMLRequest {

    private UC4ObjectName[] names;
    private volatile File export;
    private Exception error;
    private AtomicReference<ImportObject> imp = new AtomicReference<ImportObject>();
    private final List<IFolder> exportFolders = new ArrayList<IFolder>();
    private boolean exportLinks;
    private boolean exportLinksEnabled = true;
    private List<DownloadBinary> resourceList = new ArrayList<DownloadBinary>();
    private byte[] content;

    /**
     * Creates an xml request to export the specified Object to a File
     * 
     * @param name The name of the object to export
     * @param export Name of the export file
     */
    public ExportObject(UC4ObjectName name, File export) {
        checkUC4ObjectName(name);
        // The single-name constructor validates the name before storing it.
        this.names = new UC4ObjectName[1];
        this.names[0] = name;
        this.export = export;
    }

    /**
     * Creates an xml request to export the specified Objects to a File
     * 
     * @param names The names of the objects to export
     * @param export Name of the export file
     * @throws IllegalArgumentException If {@code names} is empty
     */
    public ExportObject(UC4ObjectName[] names, File export) {
        // The array is copied first, so later changes by the caller don't affect the request; the
        // empty check follows the copy.
        this.names = Arrays.copyOf(names, names.length);
        this.export = export;
        if (names.length == 0) throw new IllegalArgumentException("At least one name is required");
        for (int i = 0; i < names.length; i++) {
            checkUC4ObjectName(names[i]);
        }
    }

    /**
     * Creates an xml request to export the specified Object and Folders to a File
     * 
     * @param names The names of the objects to export
     * @param folders The folders to get handled objects to export
     * @param export Name of the export file
     * @throws IllegalArgumentException If {@code names} is empty or {@code folders} is empty
     */
    public ExportObject(UC4ObjectName[] names, List<IFolder> folders, File export, boolean exportLinks) {
        this(names, export);
        // Folders are added after this(...) so the names set there are kept; both lists are then
        // sent in one request.
        setFolderList(folders, export, exportLinks); // Needed to keep the {@code names}
    }

    /**
     * Creates an xml request to export the specified folder to a File
     * 
     * @param export Name of the export file
     * @param exportLinks save links to disk
     * @throws IllegalArgumentException If {@code folder} is null
     */
    public ExportObject(IFolder folder, File export, boolean exportLinks) {
        if (folder == null) throw new IllegalArgumentException("Folder can not be null");
        this.exportFolders.add(folder);
        this.export = export;
        this.exportLinks = exportLinks;
    }

    /**
     * Creates an xml request to export the specified folder to a File
     * 
     * @param export Name of the export file
     */
    public ExportObject(IFolder[] folders, File export, boolean exportLinks) {
        // Throws IllegalArgumentException for an empty array; a null array fails in Arrays.asList
        // first.
        setFolderList(Arrays.asList(folders), export, exportLinks);
    }

    /**
     * Returns the import-request which will import the export result made with this object
     */
    public ImportObject getImportRequest(IFolder folder, boolean overwriteObject, boolean keepFolderLinks) {
        // The import request only exists after a byte-buffer export has been handled; before that,
        // or after a file export, imp holds null and this throws.
        imp.get().folder = folder;
        imp.get().keepFolderLinks = keepFolderLinks;
        imp.get().overwriteObject = overwriteObject;

        return imp.get();
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The error is reset so a resent request doesn't report an earlier failure.
        error = null;
        request.setAttribute("name", "exportobject");
        request.setAttribute("access", "r");
        request.setAttribute("grp", "1");
        Element root = (Element)request.getParentNode();
        // The first folder, or else the first name, goes on the existing request element; every
        // other folder and name gets its own sibling "exportobject" request with grp=1. When both
        // folders and names are given, the first name is added to the element that already holds
        // the first folder.
        if (!exportFolders.isEmpty()) {
            request.setAttribute("idnr", exportFolders.get(0).getId());
            if (exportLinksEnabled) {
                request.setAttribute("exportLinks", exportLinks ? "1" : "0");
            }
            if (exportFolders.size() >= 2) {
                for (int i = 1; i < exportFolders.size(); i++) {
                    Element requestElement = doc.createElement("request");
                    root.appendChild(requestElement);
                    requestElement.setAttribute("name", "exportobject");
                    requestElement.setAttribute("idnr", exportFolders.get(i).getId());
                    requestElement.setAttribute("access", "r");
                    requestElement.setAttribute("grp", "1");
                    requestElement.setAttribute("src", "oh");
                    if (exportLinksEnabled) {
                        requestElement.setAttribute("exportLinks", exportLinks ? "1" : "0");
                    }
                }
            }
        }
        if (names != null && names.length > 0) {
            request.setAttribute("objectName", names[0].getName());
            for (int i = 1; i < names.length; i++) {
                Element requestElement = doc.createElement("request");
                root.appendChild(requestElement);
                requestElement.setAttribute("name", "exportobject");
                requestElement.setAttribute("objectName", names[i].getName());
                requestElement.setAttribute("access", "r");
                requestElement.setAttribute("grp", "1");
                requestElement.setAttribute("src", "oh");
            }
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        boolean isExportAsFile = export != null;
        OutputStream out = null;
        String filePath = null;
        if (isExportAsFile) {
            try {
                out = new FileOutputStream(export);
            } catch (FileNotFoundException e) {
                error = e;
                return;
            } catch (Exception e) {
                error = e;
                return;
            }
            // Keeps the directory part, including the trailing separator; for example
            // "/tmp/out/x.xml" becomes "/tmp/out/". Resource files are resolved against this path.
            filePath = export.getAbsolutePath();
            filePath = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
        } else {
            out = new ByteArrayOutputStream();

            // Only the byte-buffer export prepares an import request, built from the reply
            // document.
            imp.set(new ImportObject(doc.document()));
        }
        try {
            writeExportXml(doc, out, session, isExportAsFile);
            resourceList = createDownloadBinaries(doc.getDocumentElement(), filePath);
        } catch (Exception e) {
            // Failures are stored, not thrown; callers check wasSuccessful().
            error = e;
        }
    }

    protected void writeExportXml(XMLDocument doc, OutputStream out, ConnectionAttributes session, boolean isExportAsFile) throws IOException {
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(out, session.getEncoding()));
        bw.write(getXmlHeader(session.getEncoding(), session.getServerVersion()));
        writeParsedXmlBody(doc, bw);
        bw.write(getXmlFooter());
        bw.flush();
        // The bytes are captured after the flush but before close, so the buffer holds the whole
        // document.
        if (!isExportAsFile) {
            content = ((ByteArrayOutputStream)out).toByteArray();
        }
        bw.close();
    }

    static List<DownloadBinary> createDownloadBinaries(Element exportElement, String filePath) {
        if (exportElement == null) {
            throw new IllegalArgumentException("Export XML is missing!");
        }
        List<DownloadBinary> tempResourceList = new ArrayList<DownloadBinary>();
        XPath xPath = javax.xml.xpath.XPathFactory.newInstance().newXPath();

        try {
            NodeList storeList = (NodeList)xPath.evaluate("STORE", exportElement, XPathConstants.NODESET);
            for (int storeListIndex = 0; storeListIndex < storeList.getLength(); storeListIndex++) {
                Element element = (Element)storeList.item(storeListIndex);
                String storeObjectName = element.getAttribute("name");

                // The path is evaluated relative to each STORE element.
                NodeList rowList = (NodeList)xPath.evaluate("STORE/resourceList/row", element, XPathConstants.NODESET);
                for (int rowListIndex = 0; rowListIndex < rowList.getLength(); rowListIndex++) {
                    Element resRowElement = (Element)rowList.item(rowListIndex);
                    String entityName = resRowElement.getAttribute("name");
                    String resname = resRowElement.getAttribute("resname"); // Backslash could be a problem!
                    // "*" is replaced with "ALL" so the name can be used as a file name, for
                    // example "*.dll" becomes "ALL.dll".
                    resname = resname.replaceAll("\\*", "ALL"); // Handle invalid filename
                    PlatformSwHwType osPlatformHW = PlatformSwHwType.parse(resRowElement.getAttribute("platform"), resRowElement.getAttribute("sw"), resRowElement
                            .getAttribute("hw"));

                    DownloadBinary downloadBinary;
                    // Without a file path, as in a byte-buffer export, no local file is given to
                    // the binary.
                    if (filePath == null) {
                        downloadBinary = new DownloadBinary(new UC4ObjectName(storeObjectName), entityName, osPlatformHW, resname);
                    } else {
                        downloadBinary = new DownloadBinary(new UC4ObjectName(storeObjectName), entityName, osPlatformHW, resolveResourceFile(filePath, resname), resname);
                    }

                    tempResourceList.add(downloadBinary);
                }
            }
        } catch (XPathExpressionException e) {
            // Ignore this exception
        }
        return tempResourceList;
    }

    private static File resolveResourceFile(String filePath, String resname) {
        File target = new File(filePath + resname);
        try {
            String basePath = new File(filePath).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // The canonical target must stay inside the export folder; names such as "../x" are
            // rejected. The separator added above stops "/exp2" from matching the base "/exp".
            if (!target.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("Resource name points outside of the export folder: " + resname);
            }
        } catch (IOException e) {
            throw (IllegalArgumentException)new IllegalArgumentException("Invalid resource name: " + resname).initCause(e);
        }
        return target;
    }

    /**
     * Returns if the export was successful
     * 
     * @see #getExportException()
     */
    public boolean wasSuccessful() {
        return error == null;
    }

    /**
     * If the export failed, this exception contains the exception which caused the failure, else it is null.
     */
    public Exception getExportException() {
        return error;
    }

    /**
     * Returns the binary content of the xml export if it was exported into a byte-buffer and an empty buffer if
     * the xml export was exported into a java.io.File
     */
    public ByteBuffer getBinaryContent() {
        return content == null ? ByteBuffer.allocate(0) : ByteBuffer.wrap(content);
    }

    public void setExportLinksEnabled(boolean exportLinksEnabled) {
        this.exportLinksEnabled = exportLinksEnabled;
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public Iterator<DownloadBinary> getResourceList() {
        return new NoRemoveIterator<DownloadBinary>(resourceList.iterator());
    }

    private static String getXmlHeader(String encoding, String serverVersion) {
        // Server versions starting with "9" are written as "9.00"; otherwise ".0+hf.1.build.10401"
        // is appended, so "12.3" becomes "12.3.0+hf.1.build.10401".
        return new StringBuilder().append("<?xml version=\"").append("1.0").append("\" encoding=\"").append(encoding).append("\"?>").append(
                "\n").append("<uc-export clientvers=\"").append(serverVersion.startsWith("9") ? "9.00" : serverVersion + "." + 0 + "+hf.1.build.10401").append(
                "\">").append("\n").toString();
    }

    private static void writeParsedXmlBody(XMLDocument doc, BufferedWriter bw) {
        NodeList objects = doc.getDocumentElement().getChildNodes();
        StreamResult result = new StreamResult(bw);

        Node n;
        // Each child of the reply root is written on its own without an XML declaration, between
        // the header and footer written by hand.
        for (int i = 0, len = objects.getLength(); i < len; i++) {
            n = objects.item(i);
            try {
                getXmlTransformer().transform(new DOMSource(n), result);
            } catch (TransformerException e) {
                throw (InternalException)new InternalException("Transformer Configuration Error").initCause(e);
            }
        }
    }

    private static String getXmlFooter() {
        return "</uc-export>";
    }

    private static Transformer getXmlTransformer() {
        Transformer tformer = null;
        try {
            // A new transformer is created for every node.
            tformer = TransformerFactory.newInstance().newTransformer();
            tformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tformer.setOutputProperty(OutputKeys.INDENT, "yes");
            return tformer;
        } catch (TransformerConfigurationException e) {
            throw (InternalException)new InternalException("Transformer Configuration Error").initCause(e);
        }
    }

    private void setFolderList(List<IFolder> folders, File export, boolean exportLinks) {
        // A null or empty folder list is rejected before anything is stored.
        if (folders == null || folders.isEmpty()) throw new IllegalArgumentException("At least one folder is required");

        for (IFolder folder : folders) {
            exportFolders.add(folder);
        }
        this.export = export;
        this.exportLinks = exportLinks;
    }

}
