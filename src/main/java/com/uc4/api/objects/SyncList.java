package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Contains a list of synchronization references
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 */
public class SyncList implements Iterable<SyncItem>{
    private final static String NAME = "Name";
    private final static String START = "Start";
    private final static String END = "End";
    private final static String ABEND = "Abend";
    private final static String ELSE = "Else";

    private final static String ROW = "row";

    private final static String SYNCREF = "SYNCREF";

    /**
     * The list of synchronization objects
     */
    private List<SyncItem> syncs;
    /**
     * Whether the object has changed
     */
    private boolean dirty;
    
    /**
     * Create an <code>SyncList</code> object by parsing a document.
     * @param doc the XMLDocument
     */
    protected SyncList(XMLDocument doc) {
    	// Set before the null check so a document without SYNCREF still gives an empty, usable
    	// list.
    	this.syncs=new LinkedList<SyncItem>();
    	Element syncref = (Element)doc.getElementsByTagName(SYNCREF).item(0);
        if(syncref==null){
        	return;
            }
        NodeList rows = syncref.getElementsByTagName(ROW);
        // Replaces the list created above; both are empty here, so nothing is lost.
        syncs = new LinkedList<SyncItem>() ;
        int syncsLen = rows.getLength();
        for(int i=0;i<syncsLen; i++){
        	Element row = (Element) rows.item(i);
        	// Names are read from "Name"; the attribute "id" written on store is not read back.
        	syncs.add(
        			new SyncItem(new UC4ObjectName(row.getAttribute(NAME)),
        					row.getAttribute(START),
        					row.getAttribute(END),
        					row.getAttribute(ABEND),
        					row.getAttribute(ELSE)
        			));
        	}
        // Not reached when SYNCREF is missing, but dirty is already false by default then.
        this.dirty=false ;
        }
    /**
     * Removes a <code>SyncItem</code> from the list.
     * @param item The <code>SyncItem</code>
     * @return True if the entry was contained
     */
    public boolean removeSyncItem(SyncItem item){
    	// Marked dirty even when the item was not in the list.
    	dirty=true;
    	return syncs.remove(item);
        }
    /**
     * Adds a <code>SyncItem</code> to the list. May be invalid due to to rules defined with the server application.
     * @param item The <code>SyncItem</code>
     */
    public void addSyncItem(SyncItem item){
    	// The limit applies only here; loading from a document does not enforce it.
    	if(syncs.size()>=500){
    		throw new IllegalArgumentException("Only 500 items are allowed");
    		}
		syncs.add(item);
		dirty=true;
		}
    /**
     * Remove all <code>SyncItem</code>s.
     */
    public void clear(){
    	syncs.clear();
    	dirty=true;
    	}
    
    /**
     * @see java.lang.Iterable#iterator()
     * @return Iterator&lt;SyncItem&gt;
     */
    @Override
    public Iterator<SyncItem> iterator(){
        return syncs.iterator();
    }
    /**
     * Returns the size of the list
     * @return int
     */
    public int size(){
        return syncs.size();
    }
    
    /**
     * Stores the data to the given request
     * @param doc
     * @param request
     */
    protected void store(XMLDocument doc,Element request){
    	if(dirty==false){
    		return;
    		}
    	// When dirty, the whole list is written, so an empty list after clear still sends an empty
    	// Syncs element.
    	Element syncref=doc.createElement(SYNCREF);
    	request.appendChild(syncref);
    	Element syncsElement = doc.createElement("Syncs");
    	syncref.appendChild(syncsElement);
    	for(SyncItem entry:syncs){
    		Element row = doc.createElement(ROW);
    		row.setAttribute(ABEND, entry.getAbendAction());
    		row.setAttribute(ELSE, entry.getElseAction());
    		row.setAttribute(END, entry.getEndAction());
    		row.setAttribute(NAME, entry.getSyncObject().getName());
    		row.setAttribute(START, entry.getStartAction());
    		row.setAttribute("id",entry.getSyncObject().getName());
    		syncsElement.appendChild(row);
    		}
    	}
}
