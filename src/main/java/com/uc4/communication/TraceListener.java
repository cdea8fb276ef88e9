package com.uc4.communication;

/**
 * Gets the text of every message a connection sends and receives, e.g. for a trace file.
 */
public interface TraceListener {

	/**
	 * @param msg text of a message sent to the server
	 */
	void messageOut(String msg);

	/**
	 * @param msg text of a message received from the server
	 */
	void messageIn(String msg);
}
