package com.uc4.util;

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
 * Hash of connections. Each connection onto a key.
 * A key may have several connections and thus a list of connections.
 * Connections left unused for too long are closed.
 * @param <D> The description, the key of the connections within the pool.
 * @param <C> The actual connection.
 */
public class ConnectionPool<D, C>
{
	/**
	 * timestamp is when the connection entered the pool; its idle age is measured from there.
	 */
	static class TimedConnection<C>
	{
		final C con;
		final long timestamp;

		TimedConnection(C con, long timestamp)
		{
			this.con=con;
			this.timestamp=timestamp;
		}
	}

	private static final int CLOSE_CHECK_INTERVAL = 1000;
	private final ConcurrentHashMap<D, LinkedBlockingQueue<TimedConnection<C>>> pooledConnections;
	private final Timer closer;
	/**
	 * In seconds; the default is 30.
	 */
	private final AtomicInteger timeout=new AtomicInteger(30);
	private final ConnectionListener<C> listener;
	private final AtomicBoolean timerActive=new AtomicBoolean(false);
	private final ReentrantLock lock=new ReentrantLock();

	public ConnectionPool(ConnectionListener<C> listener)
	{
		this.listener=listener;
		pooledConnections=new ConcurrentHashMap<D, LinkedBlockingQueue<TimedConnection<C>>>();
		closer=new Timer("ConnectionPool-Closer", true);
	}

	class Closer extends TimerTask
	{

		@Override
		public void run()
		{
			lock.lock();
			try
			{
				// The task cancels itself and clears the flag under the lock, so a concurrent
				// addConnection either sees an active timer or schedules a new one.
				if (pooledConnections.size()==0)
				{
					cancel();
					timerActive.set(false);
					return;
				}

				Iterator<Map.Entry<D, LinkedBlockingQueue<TimedConnection<C>>>> entryIt=pooledConnections.entrySet().iterator();
				while (entryIt.hasNext())
				{
					LinkedBlockingQueue<TimedConnection<C>> queue=entryIt.next().getValue();
					if (queue.size()==0)
					{
						// An emptied queue is dropped; getConnection for that description then
						// returns null at once instead of waiting.
						entryIt.remove();
						continue;
					}

					Iterator<TimedConnection<C>> it=queue.iterator();
					while (it.hasNext())
					{
						TimedConnection<C> tc=it.next();
						long now=System.currentTimeMillis();
						// timeout is read on each pass, so setTimeout also applies to connections
						// already pooled.
						if (now>tc.timestamp+(1000*timeout.get()))
						{
							it.remove();
							listener.close(tc.con);
						}
					}
				}
			}
			finally
			{
				lock.unlock();
			}
		}

	}

	/**
	 * Try to get a connection for the given description
	 * @param description Description of the connection
	 * @param timeout Time in ms to wait for the connection
	 * @return Connection or null if no connection available
	 */
	public C getConnection(D description, long timeout)
	{
		LinkedBlockingQueue<TimedConnection<C>> queue=pooledConnections.get(description);
		if (queue==null)
		{
			return null;
		}
		try
		{
			// A returned connection leaves the pool; the caller gives it back with addConnection.
			// Null is returned on timeout or interrupt.
			TimedConnection<C> tc=queue.poll(timeout, TimeUnit.MILLISECONDS);
			if (tc==null)
			{
				return null;
			}
			return tc.con;
		}
		catch (InterruptedException e)
		{
			return null;
		}
	}

	/**
	 * Put the connection into the pool.
	 * @param description Description of the connection, KEY into the hashtable
	 * @param connection Connection to add to the pool.
	 */
	public void addConnection(D description, C connection)
	{
		lock.lock();
		try
		{
			LinkedBlockingQueue<TimedConnection<C>> queue=pooledConnections.get(description);
			if (queue==null)
			{
				queue=new LinkedBlockingQueue<TimedConnection<C>>();
				addToPool(queue, description);
			}
			queue.add(new TimedConnection<C>(connection, System.currentTimeMillis()));
			// getAndSet ensures only one Closer is scheduled at a time.
			if (!timerActive.getAndSet(true))
			{
				closer.schedule(new Closer(), CLOSE_CHECK_INTERVAL, CLOSE_CHECK_INTERVAL);
			}
		}
		finally
		{
			lock.unlock();
		}
	}

	private void addToPool(LinkedBlockingQueue<TimedConnection<C>> queue, D description)
	{
		pooledConnections.put(description, queue);
	}

	/**
	 * Get the current number of connections in the pool.
	 * @return size of connection pool
	 */
	public int size()
	{
		if (pooledConnections==null)
		{
			return 0;
		}

		int size=0;
		for (LinkedBlockingQueue<TimedConnection<C>> queue : pooledConnections.values())
		{
			if (queue!=null)
			{
				size+=queue.size();
			}
		}

		return size;
	}

	/**
	 * Closes all connections in this pool
	 * @return true if something was closed
	 */
	public boolean closeAll()
	{
		boolean closedConnections=false;
		for (LinkedBlockingQueue<TimedConnection<C>> queue : pooledConnections.values())
		{
			for (TimedConnection<C> timedConnection : queue)
			{
				listener.close(timedConnection.con);
				closedConnections=true;
			}
		}
		pooledConnections.clear();
		// purge only drops cancelled tasks. A running Closer finds the map empty on its next run
		// and cancels itself.
		closer.purge();
		return closedConnections;
	}

	/** After this time (in seconds) an unused connection will be closed.
	 * @param timeout Time in seconds to keep unused connections
	 */
	public void setTimeout(int timeout)
	{
		this.timeout.set(timeout);
	}
}
