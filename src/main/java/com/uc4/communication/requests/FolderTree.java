package com.uc4.communication.requests;

import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.FolderImpl;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the complete folder tree with the visible folders according to the user´s privileges in the system.
 *
 */
public class FolderTree extends XMLRequest
{
    private FolderImpl root;
    private HashMap<String, FolderImpl> folders;

    @Override
    protected String getSrc()
    {
        return "ofs";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getfoldertree");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        Element foldertree = (Element) doc.getElementsByTagName("tree").item(0);
        NodeList nodes = foldertree.getElementsByTagName("node");
        createTree(nodes);
    }

    private void createTree(NodeList nodes)
    {
        int len = nodes.getLength();
        // Folders are keyed by id; a later node with the same id replaces the earlier one.
        folders = new HashMap<>(len);
        for (int i = 0; i < len; i++)
        {
            Element node = (Element) nodes.item(i);
            FolderImpl folder = new FolderImpl(node.getAttribute("name"), node.getAttribute("title"),
                node.getAttribute("id"), node.getAttribute("parent"), node.getAttribute("type"));
            folders.put(folder.getId(), folder);
        }

        // Now connect all children to parent nodes.
        Iterator<FolderImpl> it = folders.values().iterator();
        while (it.hasNext())
        {
            FolderImpl folder = it.next();
            // A node with an empty parent becomes root; if several have one, the last iterated
            // wins, and HashMap order is not defined.
            if (folder.getParentId().equals(""))
            { // the root folder has no parent
                root = folder;
            }
            else
            {
                FolderImpl parent = folders.get(folder.getParentId());
                // A node whose parent id is absent from the tree stays unattached and is reachable
                // only through getFolderByID.
                if (parent != null)
                {
                    parent.addChild(folder);
                    folder.setParent(parent);
                }
            }
        }
    }

    /**
     * Find a folder by its absolute path.
     *
     * @param path The absolute path to the folder, paths are delimited by "/" - e.g. "/folder1/folder2"
     * @return The found folder or null if not found.
     */
    public IFolder getFolder(String path)
    {
        // Returns null for null, blank or unmatched paths instead of throwing.
        if (path == null)
        {
            return null;
        }
        // Upper-cased because subfolder lookup is done on upper-case names, e.g. " /a/b/ " becomes
        // "A/B" after trimming slashes.
        String temp = path.trim().toUpperCase();
        if (temp.length() == 0)
        {
            return null;
        }
        if (temp.equals("/"))
        {
            return root();
        }
        if (temp.charAt(0) == '/')
        {
            temp = temp.substring(1);
        }
        // Only one leading and one trailing slash are removed; a path such as "//" leaves an empty
        // string here and throws StringIndexOutOfBoundsException.
        if (temp.charAt(temp.length() - 1) == '/')
        {
            temp = temp.substring(0, temp.length() - 1);
        }
        StringTokenizer st = new StringTokenizer(temp, "/");
        // If the response had no root node, current is null and the first lookup throws a
        // NullPointerException.
        IFolder current = root();
        IFolder sub;
        while (st.hasMoreTokens())
        {
            String Subfolder = st.nextToken();
            sub = current.getSubFolder(Subfolder, false);
            if (sub == null)
            {
                return null;
            }
            current = sub;
        }
        return current;
    }

    /**
     * @return The transport folder
     */
    public IFolder getTransportFolder()
    {
        return getFolderByID("2");
    }

    /**
     * @return The recent objects folder
     */
    public IFolder getRecentObjects()
    {
        return getFolderByID("5");
    }

    /**
     * @return The recycle bin
     */
    public IFolder getRecycleBin()
    {
        return getFolderByID("1");
    }

    /**
     * @return The versionManagement folder
     */
    public IFolder getVersionManagement()
    {
        return getFolderByID("3");
    }

    /**
     * @return The no folder folder
     */
    public IFolder getNoFolder()
    {
        return getFolderByID("0");
    }

    /**
     * @return The default favorites folder
     */
    public IFolder getFavoritesFolder()
    {
        return getFolderByID("4");
    }

    /**
     * Returns the root folder
     */
    public IFolder root()
    {
        return root;
    }

    public IFolder getFolderByID(String id)
    {
        // Throws a NullPointerException if called before a response has been handled, since
        // folders is still null.
        return folders.get(id);
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
