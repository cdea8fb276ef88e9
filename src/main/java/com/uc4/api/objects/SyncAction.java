package com.uc4.api.objects;

/**
 * Sync Object Action status definition.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 *
 */
public class SyncAction{

    /**
     * Each operator is matched after trimming, so " < " is accepted as "<"; the empty string is a
     * valid entry.
     */
    private final static String[] validOperators=
       {"",    "<",    ">",    "=",    "<>",   ">=",   "<="};
           //Null   Less   Greater Equal  Not   GreaterE  LessE
    private String action ;
    private String onState ;
    private String onOperator ;
    private int onValue ;
    private String newState ;
    private String newOperator ;
    private int newValue ;

    /**
     * @param action the action to set
     * @param onState the onState to set
     * @param checkOperator the onOperator to set
     * @param checkValue the onValue to set
     * @param newState the newState to set
     * @param newValueOperator the newValueOperator to set
     * @param newValue the newValue to set
     */
    public SyncAction(String action, String onState, String checkOperator, int checkValue, 
            String newState,String newValueOperator, int newValue) {
        // Each setter validates, so invalid input fails here just as it would through the setter.
        setAction(action);
        setOnState(onState);
        setOnOperator(checkOperator);
        setOnValue(checkValue);
        setNewState(newState);
        setNewOperator(newValueOperator);
        setNewValue(newValue);
    }
    
    /**
     * Initializes a new <code>SyncAction</code>. Only the states can be changed, not the values.
     * @param action 30 chars. The name of this action
     * @param onState 30 chars. When the sync object is on this state, the induced action is executed
     * @param setState 30 chars. The new state for this sync object. If you do not want to change the state, submit the onState here.
     */
    public SyncAction(String action, String onState, String setState){
        // onValue and newValue are not set and stay 0, which is inside the accepted range.
        setAction(action);
        setOnState(onState);
        setOnOperator("");
        setNewState(setState);
        // The empty string is accepted because indexOf("") on any string returns 0.
        setNewOperator("");
        }
    /**
     * Returns the action name. There is no default value.
     * @return the value
     * @see #setAction(String)
     */
    public String getAction()
        {
        return action;
        }
    /**
     * The name of the action. Must be unique. 
     * If you specify an empty String then the action is not definied (spaces are not allowed). The length is limited to 30 characters.
     * There is no default value.
     * @param action A new value for this parameter.
     */
    public void setAction(String action)
        {
        // A null action throws NullPointerException here; an empty one is allowed.
        if( action.length() > 30 ) {
            throw new IllegalArgumentException("Sync Action too long (max. 30):" + action.length()); 
            }
        this.action = action;
        }
    /**
     * Returns the comparison operator ( ,&lt;,&gt;,=,&lt;&gt;,&gt;=,&lt;=). There is no default value.
     * @return the value
     * @see #setOnOperator(String)
     */
    public String getOnOperator()
        {
        return onOperator;
        }
    /**
     * If the value on check and operator on check are matching then the action will be executed.
     * Accepted operators are the empty String, &lt;, &gt;, =, &lt;&gt;, &gt;= and &lt;=.
     * There is no default value.
     * @param op A new value for this parameter.
     */
    public void setOnOperator( String op ) {
    	boolean found=false;
    	String checkOperator = op;
        // Trimming happens before the check, and the trimmed text is what gets stored.
        checkOperator = checkOperator.trim();
    	for( int i=0;i<SyncAction.validOperators.length;i++ ) {
    		if( SyncAction.validOperators[i].equals(checkOperator) ) {
    			found=true;
    			break;
    		}
    	}
    	if( !found ) {
            throw new IllegalArgumentException("Invalid CheckOperator: *" + checkOperator+"*");
    	}
        this.onOperator = checkOperator;
        }
    /**
     * Returns the state that activates the action. There is no default value.
     * @return the value
     * @see #setOnState(String)
     */
    public String getOnState()
        {
        return onState;
        }
    /**
     * The state that activates the action. If you specify an empty String then the action is not activated by the value of the sync object.
     * There is no default value.
     * @param checkState A new value for this parameter.
     */
    public void setOnState(String checkState)
        {
        if( checkState.length() > 30 ) {
            throw new IllegalArgumentException("Sync State too long (max. 30):" + checkState.length()); 
            }
        this.onState = checkState;
        }
    /**
     * Returns the value to compare with. There is no default value.
     * @return the value
     * @see #setOnValue(int)
     */
    public int getOnValue()
        {
        return onValue;
        }
    /**
     * The value that activates the action. If you have selected the status, then the system ignores this parameter. You can only specify values between 0 and 2,147,483,647.
     * There is no default value.
     * @param value A new value for this parameter.
     */
    public void setOnValue(int value)
        {
        checkValueRange(value);
        this.onValue = value;
        }
    /**
     * Returns the new state. There is no default value.
     * @return the value
     * @see #setNewState(String)
     */
    public String getNewState()
        {
        return newState;
        }
    /**
     * The new status to be assigned to the sync object if the action is activated defines delivery. If you specify an empty String then the current status remains unchanged.
     * There is no default value.
     * @param newState A new value for this parameter.
     */
    public void setNewState(String newState)
        {
        if( newState.length() > 30 ) {
            throw new IllegalArgumentException("Sync State too long (max. 30):" + newState.length()); 
            }
        this.newState = newState;
        }
    /**
     * Returns the new value. There is no default value.
     * @return the value
     * @see #setNewValue(int)
     */
    public int getNewValue()
        {
        return newValue;
        }
    /**
     * When the action is activated, the current value is used for the calculation according to the result operator (in this case only =,-,+ ).
     * Accepted are values from 0 to 2,147,483,647.
     * There is no default value.
     * @param newValue A new value for this parameter.
     */
    public void setNewValue(int newValue)
        {
        checkValueRange(newValue);
        this.newValue = newValue;
        }
    /**
     * Checks the value range
     * @param newValueValue the value to check
     */
    private void checkValueRange(int newValueValue) {
    	// The upper bound can never be exceeded by an int, so only negative values are rejected.
    	if( newValueValue<0 || newValueValue> Integer.MAX_VALUE ) 
    		throw new IllegalArgumentException("NewValue out of range:"+newValueValue);
    	}
    /**
     * Returns the operator for the result calculation. There is no default value.
     * @return the value
     * @see #setNewOperator(String)
     */
    public String getNewOperator()
        {
        return newOperator;
        }
    /**
     * The operator for the result calculation. Accepted are =, + and -. There is no default value.
     * @param value A new value for this parameter.
     */
    public void setNewOperator(String value)
        {
        String newValueOperator = value;
        newValueOperator = newValueOperator.trim();
        // This is a substring test, not a set lookup, so "", "+", "-", "=" pass and so do combined
        // strings such as "+-" or "-=".
        if ( "+-=".indexOf(newValueOperator) != -1 ) {
            this.newOperator = newValueOperator;
        } else {
            throw new IllegalArgumentException("Invalid Sync Operator for new Value: *" + newValueOperator+"*");
        }
    }
    }
