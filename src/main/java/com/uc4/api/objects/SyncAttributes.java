package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The <code>ATTR_SYNC</code>-object.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 */
public class SyncAttributes {
    private final static String ATTR_SYNC = "ATTR_SYNC";
    private final static String CURRENT_STATE = "CurrState";
    private final static String VALUE = "Value";

    private int value ;
    private String currentState ;
    private boolean dirty;

    /**
     * Create an <code>Attr</code> object by parsing a Sya001 document.
     * @param doc the XMLDocument
     */
    protected SyncAttributes(XMLDocument doc) {
        // If ATTR_SYNC is missing, attr is null; getNodeValue's handling of that is not decided
        // here.
        Element attr = (Element) doc.getElementsByTagName(ATTR_SYNC).item(0);
        this.value = Integer.parseInt(doc.getNodeValue(attr, VALUE));
        // Goes through the setter so the loaded state is upper-cased; the setter marks the object
        // dirty, which the next line resets.
        this.setCurrentState(doc.getNodeValue(attr, CURRENT_STATE));
        this.dirty=false ;
        }

    protected void store(XMLDocument doc, Element request) {
        // Unchanged attributes write nothing, so the stored request holds no ATTR_SYNC element.
        if(this.dirty==false){
            return;
            }
        Element attr = doc.createElement(ATTR_SYNC);
        request.appendChild(attr);
        // CurrState is written before Value, the reverse of how they are read.
        doc.appendTextChild(attr,CURRENT_STATE,this.currentState);
        doc.appendTextChild(attr,VALUE,Integer.toString(this.value));
        }
    
    /**
     * Returns the value on sync. Range is from 0 to 2,147,483,647.
     * There is no default value.
     * @return the value
     * @see #setValue(int)
     */
    public int getValue() {
        return this.value;
        }
    /**
     * Sets the value on sync. Values &lt;0 are rejected with an <code>IllegalArgumentException</code>.
     * There is no default value.
     * @param value
     * @see #getValue()
     */
    public void setValue(int value) {
        // Only negatives are rejected; every non-negative int fits the documented range.
        if(value<0){
            throw new IllegalArgumentException("Sync Value out of range:"+value);
            }
        this.value = value;
        this.dirty = true;
        }
    /**
     * The current state. You need to specify an element from the tab in the entry for the state.
     * If there is no element specified then the first value is automatically issued.
     * If the sync state does not exist in the State List then it is set to the first value of
     * the State List.
     * There is no default value.
     * @return the value
     */
    public String getCurrentState() {
        return this.currentState;
        }
    /**
     * The current state. You need to specify an element from the tab in the entry for the state, otherwise the system returns an error message.
     * The value is stored in upper case.
     * @param currentState the value to set
     * @see #getCurrentState()
     */
    public void setCurrentState(String currentState) {
        // Upper-cased so it matches SyncState names, which are stored upper-case; a null argument
        // throws NullPointerException.
        this.currentState = currentState.toUpperCase();
        this.dirty = true;
        }
    }
