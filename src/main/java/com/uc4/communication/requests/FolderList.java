/*
 * Asks for the content of one folder and turns each row of the answer into a FolderListItem. A
 * constructor picks the filter: none, executable objects only, or a list of object types.
 * createRequest turns that filter into the otypes attribute and sends the folder id as contentid.
 * handleContent builds the item list, which size, findByName and iterator then read.
 */
package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * List all objects in a defined folder, optionally restricted to executable objects or to given object types.
 *
 */
public class FolderList extends XMLRequest implements Iterable<FolderListItem>
{
    /**
     * Starts empty, so size, findByName and iterator give zero, null and no items before any
     * content has been handled.
     */
    private ArrayList<FolderListItem> list = new ArrayList<>(0);
    private IFolder folder;
    /**
     * Only read when objectTypes is null; the type-list constructor leaves it false.
     */
    private boolean executableOnly;
    private List<String> objectTypes;

    public FolderList(IFolder folder)
    {
        this(folder, false);
    }

    public FolderList(IFolder folder, boolean executableOnly)
    {
        checkFolder(folder);
        this.folder = folder;
        this.executableOnly = executableOnly;
    }

    /**
     * The list is checked, then stored as the same reference, so later changes by the caller reach
     * the request built later; a null list throws NullPointerException in checkObjectTypes.
     */
    public FolderList(IFolder folder, List<String> objectTypes)
    {
        checkFolder(folder);
        this.folder = folder;

        checkObjectTypes(objectTypes);
        this.objectTypes = objectTypes;
    }


    private static void checkFolder(IFolder folder)
    {
        if (folder == null)
        {
            throw new IllegalArgumentException("folder cannot be null");
        }
    }

    /**
     * The check ignores case, since each entry is upper-cased before lookup: "jobs" passes as
     * JOBS, "foo" throws. An empty list passes, and a null entry throws NullPointerException.
     */
    private static void checkObjectTypes(List<String> list)
    {
        String[] supported = new String[]{"CALE", "CALL", "CITC", "CLNT", "CODE", "CONN", "CPIT", "DOCU", "EVNT", "FILTER", "FOLD",
            "HOST", "HOSTG", "HSTA", "JOBF", "JOBG", "JOBI", "JOBP", "JOBQ", "JOBS", "JSCH", "LOGIN", "PRPT",
            "QUEUE", "SCRI", "SERV", "SYNC", "TZ", "USER", "USRG", "VARA", "XSL", "DASH", "STORE", "PERIOD", "SLO"};

        Set<String> supportedSet = new HashSet<>(Arrays.asList(supported));

        for (String s : list)
        {
            if (!supportedSet.contains(s.toUpperCase()))
            {
                throw new IllegalArgumentException("Unsupported object type '" + s + "'");
            }
        }
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getfoldercontent");
        // A type list takes precedence over executableOnly.
        if (objectTypes != null)
        {
            // Builds a quoted, comma-separated, upper-cased list: ["jobs", "Jobp"] gives
            // 'JOBS','JOBP', and an empty list gives an empty string.
            StringBuilder st = new StringBuilder();

            boolean first = true;
            for (String type : objectTypes)
            {
                if (!first)
                {
                    st.append(',');
                }
                st.append('\'');
                st.append(type.toUpperCase());
                st.append('\'');

                first = false;
            }
            request.setAttribute("otypes", st.toString());
        }
        else
        {
            // Without a type list, "EXEC" is sent for executable-only, otherwise an empty string.
            request.setAttribute("otypes", executableOnly ? "EXEC" : "");
        }

        request.setAttribute("contentid", folder.getId());
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }

    @Override
    protected String getSrc()
    {
        return "oh";
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        NodeList rows = doc.getElementsByTagName("row");
        int rowsLen = rows.getLength();
        // Replaces the previous list instead of appending, so handling content again drops the old
        // items.
        list = new ArrayList<>(rowsLen);
        for (int i = 0; i < rowsLen; i++)
        {
            Element row = (Element) rows.item(i);
            // Each item also gets the requested folder's id along with its row.
            list.add(new FolderListItem(session, row, folder.getId()));
        }
    }

    /**
     * Linear scan that returns the first item whose name matches exactly, with case counting. It
     * returns null if none matches or name is null.
     */
    public FolderListItem findByName(String name)
    {
        Iterator<FolderListItem> it = list.iterator();
        while (it.hasNext())
        {
            FolderListItem item = it.next();
            if (item.getName().equals(name))
            {
                return item;
            }
        }
        return null;
    }

    public int size()
    {
        return list.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<FolderListItem> iterator()
    {
        // The iterator walks the list current at this call; a later handleContent swaps in a new
        // list that it will not see.
        return new NoRemoveIterator<>(list.iterator());
    }
}
