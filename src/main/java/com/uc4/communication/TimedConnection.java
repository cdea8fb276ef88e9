package com.uc4.communication;

import java.io.IOException;

/**
 * A pooled {@link Connection} with its creation time and the number of seconds it may live
 * (see {@link AEConnectionPool} and {@link InternalPool}).
 */
public class TimedConnection {
	private final Connection connection;
	private final int maxTimeToLive;
	private final long createdTime;

	/**
	 * @param connection the logged-in connection
	 * @param maxTimeToLive seconds the connection may live after now
	 */
	public TimedConnection(Connection connection, int maxTimeToLive) {
		this.connection = connection;
		this.maxTimeToLive = maxTimeToLive;
		this.createdTime = System.currentTimeMillis();
	}

	public Connection connection() {
		return connection;
	}

	/**
	 * @return true if the session can no longer be used: the connection is lost or its receiving
	 *         thread has ended
	 */
	public boolean isInvalid() {
		return !connection.getSessionInfo().isValid();
	}

	/**
	 * Closes the connection; an error on closing is ignored, the connection is lost anyway.
	 */
	public void close() {
		try {
			connection.close();
		} catch (IOException e) {
			// Ignore, connection is lost already
		}
	}

	/**
	 * @return when this was created, in ms since the epoch
	 */
	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * @return seconds the connection may live after its creation
	 */
	public int getMaxTimeToLive() {
		return maxTimeToLive;
	}
}
