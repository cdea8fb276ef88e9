/*
 * Unchecked exception for a timed-out request; its message includes the elapsed time passed in.
 */
package com.uc4.communication;

public class TimeoutException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TimeoutException(long passedTime) {
		super("Request timed out (" + passedTime + ")");
	}
}
