/*
 * Fetches the replace list for an object rename, in one of two modes fixed by the constructor.
 * Built from a RenameObject, createRequest swaps the outgoing request element for a copy of that
 * object's stored replace request, and handleContent keeps only the response's replace element for
 * getReplaceElement(). Built from an object name, it sends a getreplace request and parses every
 * response row into a ReplaceListItem. The row list can then be written back in chunks with
 * appendRows, which clears hasMore once the last row has been written.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetReplaceList extends XMLRequest {
    /**
     * Exactly one of rename and objName is set, by the constructor used; rename being non-null
     * selects the rename branch in both createRequest and handleContent.
     */
    private RenameObject rename;
    private UC4ObjectName objName;
    /**
     * Total reported by the server, not the number of parsed rows, so it can exceed
     * getReplaceList().size().
     */
    private int count;
    private String countDescription;
    private String platform;
    private Element replaceObj;
    private List<ReplaceListItem> toReplace;
    private String type;
    /**
     * Starts true and is only ever cleared, by appendRows once it reaches the end of the list.
     */
    private boolean more = true;
    /**
     * Set by getReplaceElement when none of the object, host or host-group replace tags is
     * present.
     */
    private boolean isCalendar;

    public GetReplaceList(RenameObject rename) {
        // createRequest imports this request element, so a RenameObject without one is rejected
        // here rather than failing during sending.
        if (rename.getReplaceRequest() == null)
            throw new IllegalArgumentException("The specified RenameObject instance does not contain replace information");
        this.rename = rename;
    }

    public GetReplaceList(UC4ObjectName obj) {
        checkUC4ObjectName(obj);
        objName = obj;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        if (rename != null) {
            // The imported copy replaces the generated request element in its parent, so the
            // rename's own request is what gets sent; all edits below apply to that copy, not to
            // the RenameObject's element.
            Node requestNode = doc.importNode(rename.getReplaceRequest(), true);
            request.getParentNode().replaceChild(requestNode, request);
            Element reqNode = (Element) requestNode;
            // Parsing and rewriting normalises idnr to plain decimal text, for example "0042"
            // becomes "42"; a non-numeric idnr throws NumberFormatException.
            Integer idnr = Integer.parseInt(reqNode.getAttribute("idnr"));
            String content = reqNode.getAttribute("contentid");
            reqNode.setAttribute("idnr", idnr.toString());
            // The first preprenameobject element gets the same idnr and contentid as the request
            // and is flagged dirty with "1".
            Element preRename = (Element) reqNode.getElementsByTagName("preprenameobject").item(0);
            preRename.setAttribute("idnr", idnr.toString());
            preRename.setAttribute("dirty", "1");
            preRename.setAttribute("contentid", content);
        }
        else {
            // Name mode sends these attributes present but empty, filling only client, system and
            // the object name.
            request.setAttribute("name", "getreplace");
            request.setAttribute("client", sessionInfo.getClient());
            request.setAttribute("OwnReplaceCnt", "");
            request.setAttribute("system", sessionInfo.getSystemName());
            request.setAttribute("replace_mode", "");
            request.setAttribute("otype", "");
            request.setAttribute("kalekey", "");
            request.setAttribute("newkalekey", "");
            request.setAttribute("objectName", objName.getName());
        }
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element countElement = (Element) doc.getElementsByTagName("CountOfItems").item(0);
        // Reads the CountOfItems attribute of the first CountOfItems element, with 0 passed as the
        // fallback value.
        count = doc.getIntAttributeValue(countElement, "CountOfItems", 0);
        countDescription = doc.getNodeValue(doc.getDocumentElement(), "CountOfItems");
        platform = doc.getNodeValue(doc.getDocumentElement(), "FieldName00");

        if (rename != null) {
            replaceObj = getReplaceElement(doc);
        }
        else {
            Element repl = getReplaceElement(doc);
            type = repl.getAttribute("otype");
            // getElementsByTagName searches the whole response, so every row element anywhere
            // becomes an item, in document order.
            NodeList rows = doc.getElementsByTagName("row");
            int rowsLen = rows.getLength();
            toReplace = new ArrayList<ReplaceListItem>(rowsLen);
            for (int i = 0; i < rowsLen; i++)
                toReplace.add(new ReplaceListItem((Element) rows.item(i)));
        }
    }

    /**
     * Returns the platform, taken from the first part of the FieldName00 value of the getreplace response
     */
    public String getPlatform() {
        // Keeps the text before the first bar, so "A|B" yields "A"; a value without a bar is
        // returned whole.
        return platform.split("\\|")[0];
    }

    /**
     * Tags are tried in a fixed order: object, host, host group, then calendar; the first one
     * present wins.
     */
    private Element getReplaceElement(XMLDocument doc) {
        Element ret = (Element) doc.getElementsByTagName("REPLACE_OBJ").item(0);
        if (ret == null)
            ret = (Element) doc.getElementsByTagName("REPLACE_HOST").item(0);
        if (ret == null)
            ret = (Element) doc.getElementsByTagName("REPLACE_HOSTG").item(0);
        // The calendar flag is set whenever the first three tags are all absent, even if
        // REPLACE_CALE is missing too and null is returned.
        if (ret == null) {
            ret = (Element) doc.getElementsByTagName("REPLACE_CALE").item(0);
            isCalendar = true;
        }
        return ret;
    }

    boolean isCalendar() {
        return isCalendar;
    }

    /**
     * One response row; the constructor maps the positional attributes v0 to v9 onto named fields.
     */
    public static class ReplaceListItem {
        String id;
        String name;
        String type;
        String contentId;
        int replaceItemActive;
        String v7;
        String folder;
        String modifiedDate;
        String use;
        String open;
        String title;

        ReplaceListItem(Element row) {
            id = row.getAttribute("id");
            name = row.getAttribute("v0");
            type = row.getAttribute("v1");
            folder = row.getAttribute("v2");
            modifiedDate = row.getAttribute("v3");
            open = row.getAttribute("v4");
            title = row.getAttribute("v5");
            // v6 must be integer text, otherwise NumberFormatException aborts parsing of the whole
            // response.
            replaceItemActive = Integer.parseInt(row.getAttribute("v6"));
            v7 = row.getAttribute("v7");
            use = row.getAttribute("v8");
            contentId = row.getAttribute("v9");
        }

        /**
         * Writes back every field except use (v8); v6 comes last and reflects any change made
         * through setReplaceItemActive.
         */
        void fill(Element row) {
            row.setAttribute("id", id);
            row.setAttribute("v0", name);
            row.setAttribute("v1", type);
            row.setAttribute("v2", folder);
            row.setAttribute("v3", modifiedDate);
            row.setAttribute("v4", open);
            row.setAttribute("v5", title);
            row.setAttribute("v7", v7);
            row.setAttribute("v9", contentId);
            row.setAttribute("v6", String.valueOf(replaceItemActive));
        }

        public void setReplaceItemActive(int value) {
            replaceItemActive = value;
        }
        
        public boolean getReplaceItemActive() {
            // Only the value 1 counts as active; 0, 2 or any other number reads as false.
            return 1 == replaceItemActive;
        }
        
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getContentId() {
            return contentId;
        }

        public String getFolder() {
            return folder;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getUse() {
            return use;
        }

        public String getOpen() {
            return open;
        }

        public String getTitle() {
            return title;
        }
    }

    public List<ReplaceListItem> getReplaceList() {
        return toReplace;
    }

    protected Element getReplaceElement() {
        return replaceObj;
    }

    /**
     * Returns the number of all objects to be renamed. This is the total number
     * possible, so could be greater than the chunk sent by appendRows
     *
     * @return number of objects to rename
     */
    public int size() {
        return count;
    }

    public String getCountDescription() {
        return countDescription;
    }

    @Deprecated
    public void appendRows(XMLDocument doc, Element result, int startFrom, int replaceMax) {
        // With 25 rows, startFrom 20 and replaceMax 10, end is 25, rows 20 to 24 are appended and
        // more becomes false; with startFrom 0, end is 10 and more stays true.
        int end = Math.min(toReplace.size(), startFrom + replaceMax);
        if (end == toReplace.size())
            more = false;
        for (int i = startFrom; i < end; i++) {
            ReplaceListItem item = toReplace.get(i);
            Element row = doc.createElement("row");
            item.fill(row);
            result.appendChild(row);
        }
    }

    public UC4ObjectName getObjName() {
        return objName;
    }

    public String getType() {
        return type;
    }

    public boolean hasMore() {
        return more;
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
