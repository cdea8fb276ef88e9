/*
 * Builds an import request from an export XML document read from a file or a byte buffer. After
 * the reply it collects the server's messages and a list of binary uploads for resources named in
 * that document. The constructor checks the source size, then parses the source once into
 * exportDocument, and createRequest copies that document into the outgoing request. handleContent
 * fills the log and, when an ImportSource exists, builds UploadBinary objects through a factory
 * chosen by the source kind. For buffer imports, resource bytes must be registered with
 * addImportedBinary before handleContent runs, because the factory looks them up by resname at
 * that moment.
 */
package com.uc4.communication.requests;

import com.uc4.api.PlatformSwHwType;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImportObject extends XMLRequest
{
    /**
     * Upper bound in bytes for the import source; 30720000 / 1024 = 30000, the KB limit shown in
     * the rejection message.
     */
    private static final long MAX_SIZE = 30720000L;

    /**
     * Sent as the "overwriteLinks" attribute, "1" when true and "0" otherwise.
     */
    boolean keepFolderLinks;
    boolean overwriteObject;

    private String log;
    /**
     * Its id becomes the request's "contentid"; only the public constructors set it.
     */
    IFolder folder;
    private Document exportDocument;
    /**
     * Starts empty so getResourceList can be called before a reply; handleContent replaces it.
     */
    private List<UploadBinary> resourceList = new ArrayList<UploadBinary>();

    private ImportSource importSource;

    /**
     * Lets createUploadBinaries build entries without knowing whether resource data comes from
     * files beside the export or from registered buffers.
     */
    private static interface UploadBinaryFactory
    {
        UploadBinary create(UC4ObjectName storeObjectName, String entryName,
            PlatformSwHwType osPlatformHW, String resname);
    }

    /**
     * Holds either a file or a buffer; every method checks byteSource first and throws
     * NullPointerException when neither is set.
     */
    private static class ImportSource
    {
        public File fileSource;
        public ByteBuffer byteSource;
        /**
         * Keyed by resname after any "*" has been replaced with "ALL", so callers must register
         * that replaced name.
         */
        Map<String, ByteBuffer> importedBuffers = new HashMap<String, ByteBuffer>();


        public ImportSource(File fileSource)
        {
            this.fileSource = fileSource;
        }

        public ImportSource(ByteBuffer importSource)
        {
            this.byteSource = importSource;
        }


        public InputStream getInputStream() throws FileNotFoundException
        {
            // The stream covers only the bytes from position to limit, shifted by arrayOffset for
            // sliced buffers; the buffer's position is not moved, so length() still reports the
            // same count afterwards.
            if (byteSource != null)
                return new ByteArrayInputStream(byteSource.array(), byteSource.arrayOffset() + byteSource.position(), byteSource.remaining());
            else if (fileSource != null)
                return new FileInputStream(fileSource);
            else
                throw new NullPointerException();
        }


        public long length()
        {
            if (byteSource != null)
                return byteSource.remaining();
            else if (fileSource != null)
                return fileSource.length();
            else
                throw new NullPointerException();
        }


        public List<UploadBinary> createUploadRequests(Element documentElement)
        {
            if (fileSource != null)
            {
                // Keeps the export file's directory with its trailing separator, e.g.
                // /data/exp/a.xml gives /data/exp/, which resource names are appended to.
                String filePath = fileSource.getAbsolutePath();
                filePath = filePath.substring(0, filePath.lastIndexOf(File.separator) + 1);
                return createUploadBinaries(documentElement, filePath);
            }
            else if (byteSource != null)
                return createUploadBinaries(
                        documentElement,
                        new UploadBinaryFactory()
                        {

                            public UploadBinary create(
                                UC4ObjectName storeObjectName,
                                String entryName, PlatformSwHwType osPlatformHW, String resname)
                            {
                                // The map lookup happens when create is called, so a resname never
                                // registered yields null data.
                                return new UploadBinary(storeObjectName, entryName, osPlatformHW, false,
                                    importedBuffers.get(resname));
                            }
                        });
            else
                throw new NullPointerException();
        }
    }


    public ImportObject(File exportFile, IFolder folder, boolean overwriteObject, boolean keepFolderLinks)
        throws SAXException, IOException
    {
        this(new ImportSource(exportFile), folder, overwriteObject, keepFolderLinks);
    }

    public ImportObject(ByteBuffer byteBuffer, IFolder folder, boolean overwriteObject, boolean keepFolderLinks)
        throws SAXException, IOException
    {
        this(new ImportSource(byteBuffer), folder, overwriteObject, keepFolderLinks);
    }

    private ImportObject(ImportSource importSource, IFolder folder, boolean overwriteObject, boolean keepFolderLinks)
        throws SAXException, IOException
    {
        super();
        this.importSource = importSource;
        this.folder = folder;
        this.keepFolderLinks = keepFolderLinks;
        this.overwriteObject = overwriteObject;

        // The size is checked before parsing, so an oversized source is rejected without being
        // read.
        if (importSource.length() > MAX_SIZE)
            throw new IllegalArgumentException("File too big: (" + (MAX_SIZE / 1024) + "KB)" + (importSource.length()
                    / 1024));

        InputStream inputStream = importSource.getInputStream();
        // The stream is closed in finally even when parsing throws, and the SAXException or
        // IOException still reaches the caller.
        try
        {
            DocumentBuilder builder = SecureXmlParser.newBuilder();
            exportDocument = builder.parse(inputStream);
        }
        finally
        {
            inputStream.close();
        }
    }

    /**
     * For subclasses that already hold a parsed document: no ImportSource is set, so handleContent
     * builds no upload list.
     */
    protected ImportObject(Document doc)
    {
        super();
        exportDocument = doc;
    }


    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("contentid", folder.getId());
        request.setAttribute("name", "importobject");
        request.setAttribute("overwriteLinks", keepFolderLinks ? "1" : "0");
        request.setAttribute("overwriteObject", overwriteObject ? "1" : "0");

        Node impNode = exportDocument.getDocumentElement();
        // A "uc-env" root is replaced by a new "uc-export" wrapper that holds copies of all its
        // child nodes, as the export file written from the same reply does.
        if (impNode.getNodeName().equals("uc-env"))
        {
            Element exp = doc.createElement("uc-export");
            request.appendChild(exp);
            exp.setAttribute("clientvers", "12.2.0+hf.1.build.10401");
            for (Node child = impNode.getFirstChild(); child != null; child = child.getNextSibling())
                exp.appendChild(doc.importNode(child, true));
            return;
        }

        // A deep importNode copy is needed because nodes cannot be appended to a different
        // document.
        Node imported = doc.importNode(impNode, true);
        request.appendChild(imported);
    }


    public Document exportDocument()
    {
        return exportDocument;
    }


    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        // Joins the "v0" attribute of each "row" element with newlines, e.g. rows "A" and "B" give
        // "A\nB"; with no rows the log is an empty string.
        StringBuffer ret = new StringBuffer();

        NodeList rows = doc.getElementsByTagName("row");
        int rowsLen = rows.getLength();

        for (int i = 0; i < rowsLen; i++)
        {
            Element row = (Element) rows.item(i);

            if (i != 0)
                ret.append('\n');

            ret.append(row.getAttribute("v0"));
        }
        log = ret.toString();

        // The importSource is not set if this object was created directly from a Document
        if (importSource != null)
            resourceList = importSource.createUploadRequests(exportDocument.getDocumentElement());

    }


    /**
     * File-based factory: each resource is resolved against the export file's directory through
     * resolveResourceFile.
     */
    static List<UploadBinary> createUploadBinaries(Element exportElement, final String filePath)
    {
        return createUploadBinaries(exportElement, new UploadBinaryFactory()
        {

            public UploadBinary create(UC4ObjectName storeObjectName, String entryName,
                PlatformSwHwType osPlatformHW, String resname)
            {
                return new UploadBinary(storeObjectName, entryName, osPlatformHW, false,
                    resolveResourceFile(filePath, resname));
            }
        });
    }

    /**
     * Accepts a resource only if its canonical path lies under the canonical import folder. For
     * example, folder /imp/ and resname ../x.bin resolve to /x.bin, which is rejected. Adding the
     * trailing separator stops /imp2/x from passing as being under /imp. Canonicalization errors
     * are also turned into IllegalArgumentException.
     */
    private static File resolveResourceFile(String filePath, String resname)
    {
        File file = new File(filePath + resname);
        try
        {
            String basePath = new File(filePath).getCanonicalPath();
            if (!basePath.endsWith(File.separator))
                basePath = basePath + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath))
                throw new IllegalArgumentException("Resource is outside of the import folder: " + resname);
        }
        catch (IOException e)
        {
            throw new IllegalArgumentException("Invalid resource name: " + resname, e);
        }
        return file;
    }

    /**
     * Walks each STORE element and its resource rows, creating one UploadBinary per row through
     * the given factory and copying fileType, filename and version onto it.
     */
    static List<UploadBinary> createUploadBinaries(Element exportElement, UploadBinaryFactory uploadBinaryFactory)
    {
        if (exportElement == null)
            throw new IllegalArgumentException("Export XML is missing!");
        List<UploadBinary> resourceList = new ArrayList<UploadBinary>();

        XPath xPath = XPathFactory.newInstance().newXPath();

        try
        {
            NodeList storeList = (NodeList) xPath.evaluate("STORE", exportElement, XPathConstants.NODESET);
            for (int storeListIndex = 0; storeListIndex < storeList.getLength(); storeListIndex++)
            {
                Element element = (Element) storeList.item(storeListIndex);

                String storeObjectName = element.getAttribute("name");
                NodeList rowList =
                    (NodeList) xPath.evaluate("STORE/resourceList/row", element, XPathConstants.NODESET);
                for (int rowListIndex = 0; rowListIndex < rowList.getLength(); rowListIndex++)
                {
                    Element resRowElement = (Element) rowList.item(rowListIndex);

                    String resname = resRowElement.getAttribute("resname");
                    // Every "*" becomes "ALL", e.g. "*.jar" becomes "ALL.jar"; this replaced name
                    // is what file lookup and the buffer map use.
                    resname = resname.replaceAll("\\*", "ALL");
                    PlatformSwHwType osPlatformHW =
                        PlatformSwHwType.parse(
                            resRowElement.getAttribute("platform"),
                            resRowElement.getAttribute("sw"),
                            resRowElement.getAttribute("hw"));
                    UploadBinary uploadBinary =
                        uploadBinaryFactory.create(
                            new UC4ObjectName(storeObjectName),
                            resRowElement.getAttribute("name"),
                            osPlatformHW,
                            resname);

                    // valueOf throws IllegalArgumentException unless fileType exactly matches a
                    // ContentType constant name, so an empty attribute fails here.
                    uploadBinary.setContentType(UploadBinary.ContentType.valueOf(
                                resRowElement.getAttribute("fileType")));
                    uploadBinary.setFileName(resRowElement.getAttribute("filename"));
                    uploadBinary.setVersion(resRowElement.getAttribute("version"));
                    resourceList.add(uploadBinary);
                }
            }
        }
        catch (XPathExpressionException expEx)
        {
            // XPath errors are printed, and the rows collected so far are still returned.
            expEx.printStackTrace();
        }
        return resourceList;
    }


    public String getImportMessages()
    {
        return log;
    }



    @Override
    protected boolean isAllowedInClientZero()
    {
        // Allows this request to be sent in client zero.
        return true;
    }


    @Override
    protected String getSrc()
    {
        return "oh";
    }


    /**
     * Returns the list built by the latest handleContent call, or an empty list before any reply.
     */
    public Iterator<UploadBinary> getResourceList()
    {
        return new NoRemoveIterator<UploadBinary>(resourceList.iterator());
    }

    public void addImportedBinary(String resname, ByteBuffer buffer)
    {
        // Only buffer imports can take registered binaries, and they must be added before
        // handleContent builds the upload list.
        if (importSource.byteSource != null)
            importSource.importedBuffers.put(resname, buffer);
        else
            throw new IllegalStateException("addImportedBinary not supported when using file based import");
    }
}
