package com.uc4.api.objects;

/**
 * Sync Object state definition.
 * This class is >NOT< thread-safe. The behavior of this class is undefined if more than one thread is accessing an object. 
 *
 */
public class SyncState{
    private String state;
    private String description;
    
    /**
     * Initializes a new <code>SyncState</code>.
     * @param state 30 chars. The name of this state
     * @param description 80 chars. The desription
     */
    public SyncState(String state, String description){
    	// Description is checked first, so with both values invalid the description error is
    	// reported.
    	this.setDescription(description);
        this.setState(state);
        }
    /**
     * Returns the description. There is no default value.
     * @return the value
     * @see #setDescription(String)
     */
    public String getDescription()
        {
        return description;
        }
    /**
     * The description of the state. Maximum of 80 characters.
     * There is no default value.
     * @param description the value to set
     */
    public void setDescription(String description)
        {
        // A null description throws NullPointerException.
        if( description.length() > 80 ) {
            throw new IllegalArgumentException("Sync Description too long (max. 80):" + description.length());
        }
    this.description = description;
    }
    /**
     * Returns the name of the state. There is no default value.
     * @return the value
     * @see #setState(String)
     */
    public String getState()
        {
        return state;
        }
    /**
     * The name of the state. Must be unique. Maximum of 30 characters. Stored in upper case.
     * There is no default value.
     * This parameter is mandatory.
     * @param state the value to set
     */
    public void setState(String state)
        {
        if( state.length() > 30 ) {
            throw new IllegalArgumentException("Sync State too long (max. 30):" + state.length()); 
            }
        // The 30-character check uses the original length; upper-casing can change length for some
        // characters.
        this.state = state.toUpperCase();
        }
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Only the name counts for equality and hashing, so two states with different descriptions
		// are equal, and Sync.removeState removes by name.
		return state.hashCode();
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		SyncState other = (SyncState) obj;
		return state.equals(other.state);
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SyncState [state=" + state + ", description=" + description + "]";
	}

    }
