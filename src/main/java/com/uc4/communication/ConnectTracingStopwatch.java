package com.uc4.communication;

/**
 * Internal helper class to log the time between two traces
 */
class ConnectTracingStopwatch {
	private final DebugAndTraceListener listener;
	private final String message;
	private final Object[] args;
	
	private long start;
	
	/**
	 * Private on purpose: instances come only from createStarted, so start is always set before
	 * logFinished can run.
	 */
	private ConnectTracingStopwatch(final DebugAndTraceListener listener, final String message, final Object... args) {
		this.listener = listener;
		this.message  = message;
		this.args     = args;
	}
	
	/**
	 * Log a message and create a new stopwatch that can be logged to log when this action is finished
	 * in a different place of the code
	 */
	static ConnectTracingStopwatch createStarted(final DebugAndTraceListener listener, final String message, final Object... args) {
		final ConnectTracingStopwatch traceTimer = new ConnectTracingStopwatch(listener, message, args);
		traceTimer.start();
		return traceTimer;
	}
	
	/**
	 * Log a message and save the current time
	 */
	private void start() {
		start = System.currentTimeMillis();
		// The message is used as a format pattern with args. A literal '%' in the message must be
		// written as "%%" or String.format throws.
		if (listener != null) { listener.messageDebug(String.format("Starting: " + message, args)); }
	}
	
	/**
	 * Logs the finished interval and writes a message
	 */
	void logFinished() {
		if (listener != null) {
			final long stop = System.currentTimeMillis();
			// The elapsed time is added to the text before formatting, so the digits in it cannot
			// clash with the pattern.
			listener.messageDebug(String.format("Finished: " + message + " (" + (stop - start) + "ms)", args));
		}
	}
}
