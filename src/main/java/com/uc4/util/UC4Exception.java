/*
 * Exception carrying a numeric message key and an optional insert text, both readable and
 * replaceable after construction. No message reaches the Exception superclass, so getMessage
 * returns null.
 */
package com.uc4.util;

public class UC4Exception extends Exception {
    
    private static final long serialVersionUID = 1L;
    /**
     * Stays 0, and mslText stays null, when the no-argument or one-argument constructor is used.
     */
    private int mslNumber;
    private String mslText;

    public UC4Exception() {
        super();
    }
    
    public UC4Exception(int mslNumber) {
        super();
        this.mslNumber = mslNumber;
    }

    public UC4Exception(int mslNumber, String mslText) {
        super();
        this.mslNumber = mslNumber;
        this.mslText = mslText;
    }
    
    public int getKey() {
        return mslNumber;
    }
    
    public void setKey(int mslNumber) {
        this.mslNumber = mslNumber;
    }
    
    public String getInsert() {
        return mslText;
    }
    
    public void setInsert(String mslText) {
        this.mslText = mslText;
    }

}
