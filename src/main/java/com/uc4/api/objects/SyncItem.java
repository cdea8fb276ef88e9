package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

/**
 * each object has a SyncList that contains SyncItems
 * the startAction, endAction and abendAction are strings with up to 30 characters
 * the elseAction is one of Skip, Wait or Abend.
 * This class is immutable.
 */
public class SyncItem {
	/**
	 * a reference to the used synchronization object
	 */
	private UC4ObjectName syncObject;
	/**
	 * The action name at the beginning of the action - may be empty
	 */
	private String startAction;
	/**
	 * The action name at the end of the action - may be empty
	 */
	private String endAction;
	/**
	 * The action name when the action abends - may be empty
	 */
	private String abendAction;
	/**
	 * What happens if the sync object is locked
	 * Skip, Wait or Abend
	 */
	private String elseAction;
	/**
	 * Waits if a lock is blocking the execution
	 */
	public final static String ELSE_WAIT="Wait";
	/**
	 * Skips the action if a lock is blocking the execution
	 */
	public final static String ELSE_SKIP="Skip";
	/**
	 * Abends the action if a lock is blocking the execution
	 */
	public final static String ELSE_ABEND="Abend";
	
	/**
	 * Initializes a new <code>SyncItem</code>.
	 * @param syncObject The name of the synchronization object
	 * @param startAction The name of the action that is activated when the action starts
	 * @param endAction The name of the action that is activated when the action ends
	 * @param abendAction The name of the action that is activated when the action abends
	 * @param elseAction DO NOT USE. Use the constant Skip, Abend or Wait.
	 * Skip the sync object if a lock is blocking the execution (default)
	 */
	public SyncItem(UC4ObjectName syncObject,
			String startAction,
			String endAction, 
			String abendAction,
			String elseAction){
		// The field is set before the check, but an exception still leaves no usable object; a
		// null name throws NullPointerException.
		this.syncObject=syncObject;
		if(syncObject.isEmpty() ){
			throw new IllegalArgumentException("Sync object name is required");
			}
		// Null becomes empty and surrounding spaces are dropped before the 30-character limit is
		// checked, so " A " counts as 1 character.
		startAction =startAction==null?"":startAction.trim();
		if(startAction.length()>30){
			throw new IllegalArgumentException("Start Action too long, max 30 characters");
			}
		this.startAction = startAction;
		endAction =endAction==null?"":endAction.trim();
		if(endAction.length()>30){
			throw new IllegalArgumentException("End Action too long, max 30 characters");
			}
		this.endAction = endAction;
		abendAction =abendAction==null?"":abendAction.trim();
		if(abendAction.length()>30){
			throw new IllegalArgumentException("Abend Action too long, max 30 characters");
			}
		this.abendAction = abendAction;
		// Matching ignores case and yields the canonical constant; anything else, including null
		// or empty, becomes Skip, so an unknown value is never rejected.
		elseAction=elseAction==null?"":elseAction.trim();
		if(elseAction.equalsIgnoreCase(ELSE_ABEND)){
			elseAction=ELSE_ABEND;
			}
		else if(elseAction.equalsIgnoreCase(ELSE_WAIT)){
			elseAction=ELSE_WAIT;
			}
		else{
			elseAction=ELSE_SKIP;
			}
		this.elseAction = elseAction;
		}
	/**
	 * Returns the abendAction. May be empty
	 * @return the value
	 */
	public String getAbendAction(){
		return abendAction;
		}
	/**
	 * Returns the elseAction.
	 * @return The value
	 */
	public String getElseAction(){
		return elseAction;
		}
	/**
	 * Returns the endAction. May be empty
	 * @return the value
	 */
	public String getEndAction(){
		return endAction;
		}
	/**
	 * Returns the name of the sync object.
	 * @return The value
	 */
	public UC4ObjectName getSyncObject(){
		return syncObject;
		}
	/**
	 * Returns the startAction. May be empty
	 * @return the value
	 */
	public String getStartAction(){
		return startAction;
		}
	/**
	 * Equality
	 * @param other
	 * @return boolean
	 */
	@Override
	public boolean equals(Object other){
		if(!(other instanceof SyncItem) ){
			return false;
			}
		SyncItem otherEntry=(SyncItem)other;
		// All five fields take part; since actions are trimmed and elseAction is canonical, "wait"
		// and "Wait" compare equal.
		if(otherEntry.syncObject.equals(this.syncObject)==false){
			return false;
			}
		if(otherEntry.startAction.equals(startAction)==false){
			return false;
			}
		if(otherEntry.endAction.equals(endAction)==false){
			return false;
			}
		if(otherEntry.abendAction.equals(abendAction)==false){
			return false;
			}
		if(otherEntry.elseAction.equals(elseAction)==false){
			return false;
			}
		return true;
		}
	@Override
	public int hashCode(){
		// Equal items give equal strings, so this hash fits equals; it assumes the object name's
		// getName agrees with its equals.
		return toString().hashCode();
	}
	/**
	 * @return the sync object name followed by the actions in brackets
	 */
	@Override
	public String toString(){
		return syncObject.getName()+"("+startAction+","+endAction+","+abendAction+","+elseAction+")" ;
		}
	}
