package com.uc4.communication;

/**
 * Extends TraceListener, so anyone registered for debug messages must also take the trace
 * callbacks.
 */
public interface DebugAndTraceListener extends TraceListener {

	/**
	 * Sends a message to the interested party as it was when it was send to
	 * STDOUT on the agent. This can theoretically be any String.
	 * <p>
	 * The Strings passed with this method are messages from the agent. Messages
	 * appear here only when the debug and trace mode is used. It is a good idea
	 * to test if the String starts with '~' character. Messages passed in this
	 * method can be arbitrary data send from Scripts and Agentpackages and
	 * would have been send to SysErr if debug and trace mode had been
	 * irrelevant. These messages are printed to files or console also when no
	 * Listener is registered.
	 * 
	 * @param msg
	 *            the Message send from the agent
	 */
	public abstract void messageDebug(String msg);

}
