/*
 * Represents one node of a folder tree: its own name, title, id, parent id and type, a parent link
 * and a sorted set of children. addChild and setParent each set only one side of a link, so
 * whoever builds the tree calls both. fullPath and toString walk upward through the parent link,
 * while getSubFolder and subfolder read downward through the child set. equals and hashCode use
 * the id alone.
 */
package com.uc4.util;

import com.uc4.api.objects.IFolder;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class FolderImpl implements IFolder {
    
    private static final FolderComparator comp = new FolderComparator();
    
    private String name;
    private String title;
    private String id;
    private String parentId;
    private Set<IFolder> subfolder;
    private IFolder parent;
    private String type;

    public FolderImpl(String name, String title, String id, String parentId, String type) {
        this.name = name;
        this.title = title;
        this.id = id;
        this.parentId = parentId;
        this.type = type;
    }
    
    public void addChild(FolderImpl folder) {
        // Created on the first add, so a childless folder keeps null, which getSubFolder and
        // subfolder both check.
        if (subfolder == null) {
            subfolder = new TreeSet<IFolder>(comp);
        }
        // TreeSet drops an element that compares as 0 with an existing one. A child with the same
        // id is therefore not added, and neither is one with the same name when both ids are 10 or
        // more.
        subfolder.add(folder);
    }
    
    
    /**
     * Orders folders by numeric id; folders with ids of 10 and above are ordered by name.
     */
    static class FolderComparator implements Comparator<IFolder>, Serializable {
        private static final long serialVersionUID = 1L;

        public int compare(IFolder o1, IFolder o2) {
            // A non-numeric id makes parseInt throw NumberFormatException during insertion.
            Integer id1 = Integer.parseInt(o1.getId());
            Integer id2 = Integer.parseInt(o2.getId());
            // Example: ids 3 and 12 order with 3 first; ids 12 and 15 order by name.
            if (id1 >= 10 && id2 >= 10) {
                return o1.getName().compareTo(o2.getName());
            }
            return id1.compareTo(id2);
        }
    }

    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getParentId() {
        return parentId;
    }
    
    public void setParent(IFolder parent) {
        this.parent = parent;
    }
    
    @Override
    public boolean equals(Object other) {
        if (! (other instanceof FolderImpl)) {
            return false;
        }
        FolderImpl o = (FolderImpl)other;
        return o.id.equals(id);
    }
    
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public IFolder getSubFolder(String folderName, boolean recursive) {
        if (subfolder == null) {
            return null;
        }
        // Depth-first in comparator order: each child is tested and then searched before the next
        // child. A deeper match under an earlier child therefore wins over a direct match in a
        // later one.
        Iterator<IFolder> it = subfolder.iterator();
        while (it.hasNext()) {
            IFolder sub = it.next();
            if (sub.getName().equals(folderName)) {
                return sub;
            }
            if (recursive) {
                IFolder other = sub.getSubFolder(folderName, true);
                if (other != null) {
                    return other;
                }
            }
        }
        return null;
    }

    public Iterator<IFolder> subfolder() {
        // Null rather than an empty iterator when no child was ever added.
        if (subfolder == null) {
            return null;
        }
        return subfolder.iterator();
    }

    public IFolder getParent() {
        return parent;
    }

    public String fullPath() {
        StringBuilder ret = new StringBuilder();
        IFolder current = this;
        // Prepends each name while walking toward the root, with '/' only between names: root "A"
        // with child "B" gives "A/B" for B.
        for(;;) {
            ret.insert(0, current.getName());
            current = current.getParent();
            if (current == null) {
                return ret.toString();
            }
            ret.insert(0, '/');
        }
    }
        
    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        IFolder current = this;
        // builds the path up to (excluding) the first ancestor whose name contains " - "
        for(;;) {
            // A " - " at the very start of a name does not stop the walk, since indexOf must be
            // greater than 0.
            if (current.getName().indexOf(" - ") > 0) {
                break;
            }
            ret.insert(0, current.getName());
            current = current.getParent();
            if (current == null) {
                break;
            }
            ret.insert(0, '/');
        }
        return ret.toString();
    }

    public String getType() {
        return type;
    }
    
}
