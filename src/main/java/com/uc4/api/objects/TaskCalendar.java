package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Calendar attributes for a certain <code>Task</code>.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 *
 */
public class TaskCalendar implements Iterable<CalendarCondition>{
    private static final int CALE_MATCH_ALL=1;
    private static final int CALE_MATCH_NONE=2;
    private static final int CALE_MATCH_ONE=3;
    private static final int CALE_MATCH_EXT=4;
    private int caleMatch;
    private List<CalendarCondition> caleList;
    /**
     * Init a new <code>Task Calendar</code>.
     */
    public TaskCalendar(){
    	// The no-argument form starts in match-one mode, as does the parsing form when no flag is
    	// set.
    	caleMatch=CALE_MATCH_ONE;
    	caleList = new LinkedList<CalendarCondition>();
    }
    /**
     * Init a new <code>Task Calendar</code> from the given task element.
     */
    protected TaskCalendar(XMLDocument doc,Element task){
    	caleList = new LinkedList<CalendarCondition>();
		Element calendars = (Element) task.getElementsByTagName("calendars").item(0);
        // The flags are checked in the order All, Ext, None, so if several are "1" the earlier one
        // wins; CCTypeOne is never read.
        if(doc.getBooleanAttributeValue(calendars, "CCTypeAll")){
	    	caleMatch=CALE_MATCH_ALL;
	    	}
        else if(doc.getBooleanAttributeValue(calendars, "CCTypeExt")){
	    	caleMatch=CALE_MATCH_EXT;
	    	}
        else if(doc.getBooleanAttributeValue(calendars, "CCTypeNone")){
	    	caleMatch=CALE_MATCH_NONE;
	    	}
	    else{
	    	caleMatch=CALE_MATCH_ONE;
	    	}
        // This check comes after calendars has already been passed to getBooleanAttributeValue.
        if(calendars==null){
            return ;
            }
        NodeList cales = calendars.getElementsByTagName("cale");
        int calesLen = cales.getLength();
        for(int i=0;i<calesLen; i++){
            Element cale = (Element) cales.item(i);
            CalendarCondition cond = new CalendarCondition(cale);
            // Conditions are added without validation.
            addCalendarCondition(cond);
            }
        }
    void store(XMLDocument doc, Element task) {
    	Element calendars = doc.createElement("calendars");
        task.appendChild(calendars);
        // CaleOn is "1" in external mode even with no conditions, otherwise only when at least one
        // condition exists.
        calendars.setAttribute("CaleOn", this.caleMatch==CALE_MATCH_EXT || caleList.size()>0?"1":"0");
        calendars.setAttribute("CCTypeAll", this.caleMatch==CALE_MATCH_ALL?"1":"0");
        calendars.setAttribute("CCTypeNone", this.caleMatch==CALE_MATCH_NONE?"1":"0");
        calendars.setAttribute("CCTypeOne", this.caleMatch==CALE_MATCH_ONE?"1":"0");
        calendars.setAttribute("CCTypeExt", this.caleMatch==CALE_MATCH_EXT?"1":"0");
        // caleList is never null after either constructor, so every condition is always written in
        // list order.
        if(caleList!=null){
        	Iterator<CalendarCondition> it = caleList.iterator();
        	while( it.hasNext() ) {
        		CalendarCondition entry = it.next();
        		Element cale = doc.createElement("cale");
        		entry.store(cale);
        		calendars.appendChild(cale);
        		}
        	}
        }
    /**
     * Adds a condition statement to the list.
     * The condition is not validated.
     * @param cale a condition statement
     */
    public void addCalendarCondition(CalendarCondition cale){
    	caleList.add(cale);
    }
    /**
     * Returns an iterator for the caleList.
     * There are no methods to add or remove multiple values.
     * @return the <code>Iterator</code>
     */    
    @Override
    public Iterator<CalendarCondition> iterator(){
        return caleList.iterator();
    }
    /**
     * Clears the calendar list
     */
    public void clearCalendarList(){
    	if(caleList==null){
    		return;
    		}
    	caleList.clear();
    }
    /**
     * For a task to be activated, one calendar definition from the Condition
     * list must apply on the same date.
     * Example: Tasks are executed on Thursdays and March 3, March 15 and
     * November 17. Create a condition entry for this.
     */
    public void setConditionMatchOne(){
    	caleMatch=CALE_MATCH_ONE;
    }
    /**
     * Is this the mode condition match one?
     * @return <code>true</code> if yes
     */
    public boolean isConditionMatchOne(){
    	return caleMatch==CALE_MATCH_ONE;
        }
    /**
     * For an object to be activated, no calendar definition may be available in the calendar condition list.
     * For example: The task is only to be executed on Easter Sunday (variable date).
     * Enter &lt;E&gt;EasterSunday as the condition parameter.
     */
    public void setConditionMatchNone(){
    	caleMatch=CALE_MATCH_NONE;
    	}
    /**
     * Is this the mode condition match none?
     * @return <code>true</code> if yes
     */
    public boolean isConditionMatchNone(){
    	return caleMatch==CALE_MATCH_NONE;
    	}
    /**
     * For an object to be activated, all calendar definitions must apply.
     */
    public void setConditionMatchAll(){
    	caleMatch=CALE_MATCH_ALL;
    	}
    /**
     * Is this the mode condition match all?
     * @return <code>true</code> if yes
     */
    public boolean isConditionMatchAll(){
    	return caleMatch==CALE_MATCH_ALL;
    	}
    /**
     * For an object to be activated only by external calendar APIs from third parties
     */
    public void setConditionMatchExt(){
    	caleMatch=CALE_MATCH_EXT;
    	}
    /**
     * Is this the mode condition match external?
     * @return <code>true</code> if yes
     */
    public boolean isConditionMatchExt(){
    	return caleMatch==CALE_MATCH_EXT;
    	}
    /**
     * Returns the size of the list
     * @return int
     */
    public int size(){
        return caleList.size();
    }
    /**
     * Returns a deep clone of this TaskCalendar.
     * @return the clone
     */
    @Override
    public TaskCalendar clone(){
        // The match mode is copied and each condition is cloned, so changes to the copy's list do
        // not reach the original.
        TaskCalendar ret=new TaskCalendar();
        ret.caleMatch=caleMatch;
        for(CalendarCondition caleCond:caleList){
            ret.caleList.add(caleCond.clone());
            }
        return ret;
        }
    }
