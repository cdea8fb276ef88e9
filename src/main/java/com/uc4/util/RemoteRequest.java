/*
 * Holds a method name and its argument array. The array is copied on the way in and on each get,
 * so callers cannot change the stored array, though its elements are shared.
 */
package com.uc4.util;

import java.util.Arrays;

public class RemoteRequest {
    
    private final String methodName;
    private final Object[] parameters;

    public RemoteRequest(String methodName, Object[] parameters) {
        this.methodName = methodName;
        if (parameters != null) {
            this.parameters = Arrays.copyOf(parameters, parameters.length);
        } else {
            this.parameters = null;
        }
    }
    
    public String getMethodName() {
        return methodName;
    }
    
    public Object[] getParameters() {
        if (parameters == null) {
            return null;
        }
        return Arrays.copyOf(parameters, parameters.length);
    }

}
