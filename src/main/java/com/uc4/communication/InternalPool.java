package com.uc4.communication;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A connection pool.
 *
 */
class InternalPool {

	/**
	 * The check interval when closing inactive connections.
	 */
	private static final int CLOSE_CHECK_INTERVAL = 1000;

	final ConcurrentHashMap<ConnectProperties, LinkedBlockingQueue<TimedConnection>> pooledConnections;

	/**
	 * Stored by setTimeout but never read in this class. The age limit comes from each
	 * connection's getMaxTimeToLive instead.
	 */
	final AtomicInteger inactiveTimeout = new AtomicInteger(30);
	final AtomicBoolean timerActive = new AtomicBoolean(false);

	private final Timer closer;
	/**
	 * Held by the closer task and by addConnection, so the check that the map is empty and the
	 * scheduling of a new timer cannot interleave.
	 */
	final ReentrantLock lock = new ReentrantLock();

	/**
	 * Constructor.
	 */
	InternalPool() {
		pooledConnections = new ConcurrentHashMap<ConnectProperties, LinkedBlockingQueue<TimedConnection>>();
		// The timer runs as a daemon thread, so it does not keep the JVM alive.
		closer = new Timer("ConnectionPool-Closer", true);
	}

	class Closer extends TimerTask {
		@Override
		public void run() {

			lock.lock();

			try {

				// When the pool is empty, the task cancels itself and clears timerActive, so the
				// next addConnection schedules a new one.
				if (pooledConnections.size() == 0) {
					cancel();
					timerActive.set(false);
					return;
				}

				// iterate through all lists
				for (Iterator<Map.Entry<ConnectProperties, LinkedBlockingQueue<TimedConnection>>> entryIt =
						pooledConnections.entrySet().iterator(); entryIt.hasNext();) {
					Map.Entry<ConnectProperties, LinkedBlockingQueue<TimedConnection>> entry = entryIt.next();

					LinkedBlockingQueue<TimedConnection> queue = entry.getValue();

					// Empty queues are removed here, so the map can become empty and let the timer
					// stop on a later run.
					if (queue.size() == 0) {
						entryIt.remove();
						continue;
					}

					// iterate through the elements in a list
					for (Iterator<TimedConnection> it = queue.iterator(); it.hasNext();) {

						final TimedConnection tc = it.next();

						// check, if the connection is too old
						long now = System.currentTimeMillis();

						// Connections are closed by their idle time since they were last handed
						// back. For example, one handed back 95,000 ms ago has been idle 95 s and
						// is closed if its limit is 90.
						int lifetimeInSeconds = (int) ((now - tc.getLastUsedTime()) / 1000L);

						if (lifetimeInSeconds > tc.getMaxTimeToLive()) {
							it.remove();
							tc.close();
						}

					}
				}

			}
			finally {
				lock.unlock();
			}

		}
	}

	/**
	 * Returns a connection for given parameters.
	 *
	 * @return a connection for the parameters or <i>null</i> when no Connection for Description is found
	 */
	public TimedConnection getConnection(ConnectProperties description, long gettimeout) {

		// This runs without the lock. If no queue exists for the description, it returns null at
		// once without waiting.
		LinkedBlockingQueue<TimedConnection> queue = pooledConnections.get(description);

		if (queue == null) {
			return null;
		}

		try {
			TimedConnection tc = queue.poll(gettimeout, TimeUnit.MILLISECONDS);

			if (tc != null) {
				return tc;
			}
			else {
				// Null is returned both on timeout and on interrupt. The interrupt is swallowed
				// and the thread's interrupt flag is not restored.
				return null;
			}
		}
		catch (InterruptedException e) {
			return null;
		}
	}

	/**
	 * Adds a connection to the internal pool.
	 *
	 * @param description parameters
	 * @param connection to add
	 */
	public void addConnection(ConnectProperties description, TimedConnection connection) {

		lock.lock();

		try {
			// try to add the new list.
			LinkedBlockingQueue<TimedConnection> newList = new LinkedBlockingQueue<TimedConnection>();

			LinkedBlockingQueue<TimedConnection> queue = pooledConnections.putIfAbsent(description, newList);

			// check if the new list was needed (in this case queue should be <i>null</i>
			if (queue == null) {
				queue = newList;
			}

			connection.setLastUsedTime(System.currentTimeMillis());
			queue.add(connection);

			// getAndSet makes sure only one closer task is scheduled at a time. The task runs
			// every second, first after 1000 ms.
			if (!timerActive.getAndSet(true)) {
				// if so, start timer for closing inactive connections.
				closer.schedule(new Closer(), CLOSE_CHECK_INTERVAL, CLOSE_CHECK_INTERVAL);
			}

		}
		finally {
			lock.unlock();
		}

	}

	/**
	 * Return size of pool.
	 *
	 * @return size of pool
	 */
	public int size() {

		if (pooledConnections == null) {
			return 0;
		}

		int size = 0;

		for (LinkedBlockingQueue<TimedConnection> queue : pooledConnections.values()) {
			if (queue != null) {
				size += queue.size();
			}
		}

		return size;
	}

	/**
	 * Closes all pooled connections.
	 */
	public void closeAll() {

		// Closes connections without taking the lock, and does not reset timerActive. The running
		// task stops itself on its next run once it finds the map empty.
		for (LinkedBlockingQueue<TimedConnection> queue : pooledConnections.values()) {
			for (Iterator<TimedConnection> it = queue.iterator(); it.hasNext();) {
				TimedConnection tc = it.next();
				tc.close();
			}
		}

		pooledConnections.clear();
		closer.purge();

	}

	public void setTimeout(int timeout) {
		inactiveTimeout.set(timeout);
	}
}
