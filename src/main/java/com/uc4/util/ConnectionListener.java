package com.uc4.util;

/** Notification about connection events.
 */
public interface ConnectionListener<C>
{
	/** Close the connection.
	 * @param connection Connection to close
	 */
	public void close(final C connection);
}
