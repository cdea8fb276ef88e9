package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Contains all variable return values for a Task.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 *
 */
public class TaskResult {
 
	private TaskState okState;
    private boolean onlyAfterLastUnsuccessfulRepetition ;
    private UC4ObjectName executeObject;
    private int repeatCount;
    private int repeatWaitMinutes;
	protected boolean doNotStore;
	
    protected TaskResult(){
        executeObject=new UC4ObjectName("");
        }
    protected TaskResult(XMLDocument doc, Element task) {
		Element result = (Element) task.getElementsByTagName("result").item(0);
		// Without a result element nothing is parsed and store writes nothing back; okState stays
		// null and executeObject stays null.
		if(result==null){
			doNotStore=true;
			return;
			}
		String whenText=result.getAttribute("RWhen").trim();
		// An empty or all-blank RWhen leaves okState null, and store writes it back as "".
		if(whenText.length()!=0){
			this.okState = new TaskState(whenText);
			}
		this.onlyAfterLastUnsuccessfulRepetition = doc.getBooleanAttributeValue(result, "RExecFlag");
        // the stored name is taken without a name check
		this.executeObject = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK+result.getAttribute("RExecute"));
        // Both counts are parsed without range checks, so stored values outside 0 to 99 or 0 to
        // 999 are kept as they are; a missing attribute throws NumberFormatException.
        this.repeatCount = Integer.parseInt(result.getAttribute("RRepMTimes"));
        this.repeatWaitMinutes = Integer.parseInt(result.getAttribute("RRepWait"));
	}

	protected void store(XMLDocument doc,Element task){
		if(doNotStore){
			return;
			}
		Element result = doc.createElement("result");
		task.appendChild(result);

		// ChkRExec and RRepOn are derived on store, not kept as fields: a non-empty execute object
		// sets "1", and for example repeatCount 3 sets RRepOn to "1" while 0 sets "0".
		result.setAttribute("ChkRExec",this.executeObject.isEmpty()?"0":"1");
		if(this.okState!=null){
			result.setAttribute("RWhen",this.okState.toString());
        	}
		else{
			result.setAttribute("RWhen","");
			}
		result.setAttribute("RExecFlag",this.onlyAfterLastUnsuccessfulRepetition?"1":"0");
		result.setAttribute("RExecute",this.executeObject.toString());
		result.setAttribute("RRepMTimes",Integer.toString(this.repeatCount));
		result.setAttribute("RRepOn",this.repeatCount>0?"1":"0");
		result.setAttribute("RRepWait",Integer.toString(this.repeatWaitMinutes));

    }	
	/**
	 * Returns the okState. May be <code>null</code>. The default is <code>null</code>.
	 * @return the okState
     * @see #setOkState(TaskState)
	 */
	public TaskState getOkState(){
		return okState;
		}
	/**
	 * Sets the MSG-state which is returned if an object has been successfully completed.
	 * Specify a status name from State-List or <code>null</code><br>
	 * The core also distinguishes between upper and lower case in this attribute.<br>
	 * If there is no entry then no value is returned. The default is <code>null</code>.
	 * @param value the okState to set
     * @see #getOkState()
	 */
	public void setOkState(TaskState value){
		this.okState = value;
		}
	/**
	 * Indicates whether the action should only be performed after renewal (sic) successful completion or failed after the last scheduled restart.
	 * If an error occurs, the value is not evaluated.<br>
	 * The default is <code>false</code>
	 * @return the value
     * @see #setOnlyAfterLastUnsuccessfulRepetition(boolean)
	 */
	public boolean isOnlyAfterLastUnsuccessfulRepetition(){
		return this.onlyAfterLastUnsuccessfulRepetition;
		}
	/**
	 * Indicates whether the action should only be performed after renewal (sic) successful completion or failed after the last scheduled restart.
	 * If an error occurs, the value is not evaluated. Default value is no.<br> 
	 * The default is <code>false</code>
	 * @param value the onlyAfterLastUnsuccessfulRepetition 
     * @see #isOnlyAfterLastUnsuccessfulRepetition()
	 */
	public void setOnlyAfterLastUnsuccessfulRepetition(boolean value){
		this.onlyAfterLastUnsuccessfulRepetition = value;
		}
	/**
	 * Returns the executeObject. Default is an empty name.
	 * @return the executeObject
     * @see #setExecuteObject(UC4ObjectName)
	 */
	public UC4ObjectName getExecuteObject(){
		return executeObject;
		}
	/**
	 * Specifies whether a task (only a task) should be executed depending on the return value (OK or error) immediately after termination
	 * Default is an empty name.
	 * @param value the executeObject to set
     * @see #getExecuteObject()
	 */
	public void setExecuteObject(UC4ObjectName value){
		// A null value throws NullPointerException here before it is stored.
		value.isEmpty();
		this.executeObject = value;
		}
	/**
	 * Returns the repeatCount. Allowed values are 0 to 99, default is 0.
	 * @return the repeatCount
     * @see #repeat(int,int)
	 */
	public int getRepeatCount(){
		return repeatCount;
		}
	/**
	 * Returns the repeatWaitMinutes.
	 * Allowed values are 0 to 999.
	 * @return the repeatWaitMinutes
     * @see #repeat(int,int)
	 */
	public int getRepeatWaitMinutes(){
		return repeatWaitMinutes;
		}
	/**
	 * Sets the repeat attributes. Sets an action for repeating operator tasks.
 	 * If an action is to be run continuously then specify 99.
	 * Allowed values for repeatCount are 0 to 99, allowed values for repeatWait are 0 to 999.
	 * @param times the repeatCount to set
	 * @param minutes the repeatWaitMinutes to set
     * @see #getRepeatCount()
     * @see #getRepeatWaitMinutes()
	 */
	public void repeat(int times,int minutes){
		if(times<0||times >99){
			throw new IllegalArgumentException("RepeatCount out of range (0 - 99):" + times);
			}
		// The count is set before the minutes are checked, so an invalid minutes value leaves the
		// new count in place, for example repeat(5, 1000) throws but repeatCount becomes 5.
		repeatCount = times;
		if(minutes<0 || minutes > 999){
			throw new IllegalArgumentException("RepeatWaitMinutes out of range (0 - 999):" + minutes);
			}
		repeatWaitMinutes = minutes;
		}
	/**
	 * Create a copy.
	 * @return the copy
	 */
	public TaskResult copy(){
		// The no-argument constructor sets an empty execute object, which is then replaced by a
		// copy of this one; okState is rebuilt from its name.
		TaskResult taskResult = new TaskResult();
		taskResult.okState = okState==null?null:new TaskState(okState.getName());
		taskResult.onlyAfterLastUnsuccessfulRepetition = onlyAfterLastUnsuccessfulRepetition;
		taskResult.executeObject = new UC4ObjectName(executeObject);
		taskResult.repeatCount = repeatCount;
		taskResult.repeatWaitMinutes = repeatWaitMinutes;
		taskResult.doNotStore = doNotStore;
		return taskResult;
		}
	}
