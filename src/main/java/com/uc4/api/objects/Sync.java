package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The <code>SYA_SYNC</code> object.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 */
public class Sync extends UC4Object{
    private final static String SYNC = "SYNC";
    private final static String STATE = "State";
    private final static String RULE = "Rule";
    private final static String ROW = "row";

    private final static String STATUS = "Status";
    private final static String TEXT = "Text";
    
    private final static String ACTION = "Action";
    private final static String STATUS_CHECK = "StatusCheck";
    private final static String OPERATOR_CHECK = "OperatorCheck";
    private final static String VALUE_CHECK = "ValueCheck";
    private final static String OPERATOR_SET = "OperatorSet";
    private final static String STATUS_SET = "StatusSet";
    private final static String VALUE_SET = "ValueSet";


    private XHeader header;
    private SyncAttributes attr ;
    private List<SyncState> syncStates ;
    private List<SyncAction> syncActions ;
    
    private boolean dirty;

    /**
     * @see com.uc4.api.objects.UC4Object#loadContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
     */
    @Override
    protected void loadContent(XMLDocument doc, ConnectionAttributes info){
        // Header and attributes are parsed first; the SYNC element below is read after them, so a
        // document without SYNC, State or Rule fails with a NullPointerException only once header
        // and attributes are already set.
        this.header = new XHeader(doc);
        this.attr = new SyncAttributes(doc);
        Element sync = (Element) doc.getElementsByTagName(SYNC).item(0);
        Element state = (Element) sync.getElementsByTagName(STATE).item(0);
        Element rules = (Element) sync.getElementsByTagName(RULE).item(0);
        
        syncStates = new ArrayList<SyncState>() ;
        syncActions = new ArrayList<SyncAction>() ;
        // Rows are collected with getElementsByTagName, which searches all descendants, so any
        // nested "row" under State would also be read as a state.
        NodeList rows = state.getElementsByTagName(ROW);
        int rowsLen = rows.getLength();
        for(int i=0;i<rowsLen ;i++){
            Element row = (Element) rows.item(i);
            // SyncState upper-cases the status and rejects names over 30 or texts over 80
            // characters, so a longer value in the document aborts loading with
            // IllegalArgumentException.
            syncStates.add(new SyncState(row.getAttribute(STATUS),row.getAttribute(TEXT)));
            }
        rows = rules.getElementsByTagName(ROW);
        rowsLen = rows.getLength();
        for(int i=0;i<rowsLen ;i++){
            Element row = (Element) rows.item(i);
            // Note the argument order: the constructor takes the set status before the set
            // operator, while the attributes are named OperatorSet and StatusSet in the other
            // order.
            syncActions.add(new SyncAction(row.getAttribute(ACTION),row.getAttribute(STATUS_CHECK),
                    row.getAttribute(OPERATOR_CHECK),Integer.parseInt(row.getAttribute(VALUE_CHECK)),
                    row.getAttribute(STATUS_SET),row.getAttribute(OPERATOR_SET),
                    Integer.parseInt(row.getAttribute(VALUE_SET))));
            }
        // Cleared last because building the lists does not go through addState or addAction; a
        // freshly loaded object stores no SYNC element until a list is changed.
        this.dirty=false;
        }
    /**
     * Returns the <code>Header</code>-object
     * @return the header
     */
    public XHeader header() {
        return this.header;
        }
    /**
     * Returns the <code>Attr</code>-object
     * @return the attributes
     */
    public SyncAttributes attributes() {
        return this.attr;
        }
    /**
     * Returns an iterator for the syncStates.
     * There are no methods to add or remove multiple values.
     * @return an <code>Iterator</code>
     */
    public Iterator<SyncState> stateIterator() {
        return syncStates.iterator() ;
        }
    /**
     * appends the state to the list of states 
     * @param newState the state to add
     */
    public void addState(SyncState newState) {
        syncStates.add(newState) ;
        this.dirty=true;
        }
    /**
     * removes a state from the list 
     * @param state the state to remove
     * @return true if the state was contained
     */
    public boolean removeState(SyncState state) {
        // The object is marked dirty even when nothing was removed.
        boolean result = this.syncStates.remove(state) ;
        this.dirty=true;
        return result;
        }
    /**
     * returns the amount of states 
     * @return the number of states
     */
    public int stateSize(){
        return this.syncStates.size();
        }
    /**
     * Returns an iterator for the syncActions.
     * There are no methods to add or remove multiple values.
     * @return an <code>Iterator</code>
     */
    public Iterator<SyncAction> actionIterator() {
        return syncActions.iterator() ;
        }
    /**
     * appends the action to the list of actions 
     * @param newAction the action to add
     */
    public void addAction(SyncAction newAction) {
        syncActions.add(newAction) ;
        this.dirty=true;
        }
    /**
     * removes a action from the list 
     * @param action the action to remove
     * @return true if the action was contained
     */
    public boolean  removeAction(SyncAction action) {
        boolean result = this.syncActions.remove(action) ;
        this.dirty=true;
        return result;
        }
    /**
     * removes all actions from the list 
     */
    public void removeAllActions() {
        this.syncActions.clear();
        this.dirty=true;
        }
    /**
     * removes all states from the list and resets the current state
     */
    public void removeAllStates() {
        // States and current state are cleared together so the current state cannot point to a
        // removed state; setCurrentState also marks the attributes dirty.
        this.syncStates.clear();
        this.attr.setCurrentState("");
        this.dirty=true;
        }
    /**
     * returns the amount of actions 
     * @return the number of actions
     */
    public int actionSize(){
        return this.syncActions.size();
        }
    /**
     * validates some simple consistency rules
     * <table border=1 cellpadding=1 cellspacing=1 >
     * <tr><td><b>Parameter</b></td><td><b>Rule</b></td></tr>
     * <tr><td>all</td><td>-</td></tr>
     * </table>
     */
    @Override
    public void validate() throws InvalidObjectException{
        //currentState may be empty
        if(attributes().getCurrentState().length()==0){
            return ;
            }
         // States are compared by their upper-cased name; the current state is upper-cased too, so
         // case never affects this check.
         Iterator<SyncState> it = stateIterator();
         while( it.hasNext() ) {
             SyncState syncSt = it.next();
             if(syncSt.getState().equals(attributes().getCurrentState())==true){
                 return;
                 }
             }
         // Thrown when the current state is non-empty and no listed state has that name, including
         // when the list is empty.
         throw new InvalidObjectException("Current State '"+attributes().getCurrentState()+"' is not a valid State:"+syncStates) ; 
        }
    
    @Override
    protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        // Header and attributes decide themselves whether to write; the SYNC block below is
        // written only when a list was changed.
        header.store(doc, objectElement);
        attr.store(doc, objectElement);
        
        // When dirty, both lists are written in full, in list order, and an empty list gives an
        // empty State or Rule element.
        if(this.dirty==true){
            Element sync = doc.createElement(SYNC);
            objectElement.appendChild(sync);
            Element state = doc.createElement(STATE);
            sync.appendChild(state);
            Iterator<SyncState> it = syncStates.iterator();
            while( it.hasNext() ) {
                SyncState st = it.next();
                Element row = doc.createElement(ROW); 
                state.appendChild(row);
                row.setAttribute(STATUS,st.getState());
                row.setAttribute(TEXT, st.getDescription());
               }
            Element rules = doc.createElement(RULE);
            sync.appendChild(rules);
            Iterator<SyncAction> it2 = syncActions.iterator();
            while( it2.hasNext() ) {
                SyncAction rule = it2.next();
                Element row = doc.createElement(ROW); 
                rules.appendChild(row);
                row.setAttribute(ACTION,rule.getAction());
                row.setAttribute(STATUS_CHECK,rule.getOnState());
                row.setAttribute(OPERATOR_CHECK, rule.getOnOperator());
                row.setAttribute(VALUE_CHECK, Integer.toString(rule.getOnValue()));
                row.setAttribute(STATUS_SET, rule.getNewState());
                row.setAttribute(OPERATOR_SET, rule.getNewOperator());
                row.setAttribute(VALUE_SET, Integer.toString(rule.getNewValue()));
               }
            }
        }
    @Override
    public boolean isExecutable(){
        return false ;
        }
    }
