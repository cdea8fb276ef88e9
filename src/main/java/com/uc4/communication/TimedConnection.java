package com.uc4.communication;

import java.io.IOException;

/**
 * A pooled {@link Connection} with the time it was last handed back to the pool and the number of
 * seconds it may stay unused there (see {@link AEConnectionPool} and {@link InternalPool}).
 */
public class TimedConnection {
	private final Connection connection;
	/**
	 * Seconds, while lastUsedTime is in ms: 300 allows 300000 ms unused.
	 */
	private final int maxTimeToLive;
	/**
	 * Volatile so a time set by the thread returning the connection is seen by the pool's cleanup
	 * thread.
	 */
	private volatile long lastUsedTime;

	/**
	 * @param connection the logged-in connection
	 * @param maxTimeToLive seconds the connection may stay unused
	 */
	public TimedConnection(Connection connection, int maxTimeToLive) {
		this.connection = connection;
		this.maxTimeToLive = maxTimeToLive;
		// Counts the creation as a use, so a new connection does not expire before its first
		// return.
		this.lastUsedTime = System.currentTimeMillis();
	}

	public Connection connection() {
		return connection;
	}

	/**
	 * @return true if the session can no longer be used: the connection is lost or its receiving
	 *         thread has ended
	 */
	public boolean isInvalid() {
		// Asks the session each time; nothing here caches the result.
		return !connection.getSessionInfo().isValid();
	}

	/**
	 * Closes the connection; an error on closing is ignored, the connection is lost anyway.
	 */
	public void close() {
		try {
			// A failed close is not reported; callers drop the connection either way.
			connection.close();
		} catch (IOException e) {
			// Ignore, connection is lost already
		}
	}

	/**
	 * @return when this was created or last handed back to the pool, in ms since the epoch
	 */
	public long getLastUsedTime() {
		return lastUsedTime;
	}

	/**
	 * @param lastUsedTime when this was handed back to the pool, in ms since the epoch
	 */
	public void setLastUsedTime(long lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}

	/**
	 * @return seconds the connection may stay unused
	 */
	public int getMaxTimeToLive() {
		return maxTimeToLive;
	}
}
