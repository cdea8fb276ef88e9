package com.uc4.communication;

import com.uc4.communication.requests.CreateSession;
import com.uc4.communication.requests.XMLRequest;

import java.io.IOException;
import java.util.Properties;

/**
 * {@link #sendRequestAndWait(ConnectProperties, XMLRequest)} requires a new connection to be built up, as known with
 * normal {@link Connection}s. In contrast to normal connection, however, the instances of this class keep the created
 * connections in a pool, so that they can be reused. If for a later call to
 * {@link #sendRequestAndWait(ConnectProperties, XMLRequest)} a connection in the pool with the same
 * {@link ConnectProperties} is found, then this connection is used instead of building up a new one. This avoids the
 * repeated authentication of the user and saves loading times. Obviously this only helps if the connection parameters
 * are not changing from one call to the other. If a connection in the pool is configured to have a timeout larger than
 * 0, then it will be removed from the pool and closed, after it has not been used for longer than timeout seconds.
 * @see Connection
 */
public class AEConnectionPool {
    // Store the time id that defines how long connection maybe be idle
    // until its removed
    private final int maxLifetime;
    // Pool that holds the connections
    private final InternalPool con = new InternalPool();

    /**
     * Create a new connection pool. This does not establish a connection to the AE server.
     * @param maxLifetime the maximum amount of time in seconds a connection from this pool may be idle, before it is
     *        closed.
     */
    public AEConnectionPool(int maxLifetime) {
        // The same lifetime is passed to the pool, in seconds, and later to each new connection,
        // converted to milliseconds.
        con.setTimeout(maxLifetime);
        this.maxLifetime = maxLifetime;
    }

    /** Close all currently maintained connections in this pool */
    public void shutdown() {
        con.closeAll();
    }

    /** @return the number of connections currently maintained by this pool, may be 0 if no connections are currently maintained */
    public int size() {
        return con.size();
    }

    /**
     * Send a request and its corresponding response in the "classical" API style over a Connection obtained from this
     * {@link AEConnectionPool}.
     * <p>
     * Open success and failure behavior are the same as in {@link Connection#open(String, int, Properties)}.
     * <p>
     * Send, receive and delete success and other failure behavior are the same as in
     * {@link Connection#sendRequestAndWait(com.uc4.communication.requests.XMLRequest)}.
     * @param connectInfo information about the server as well as about the user connecting
     * @param req the request object
     * @throws IOException
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    public void sendRequestAndWait(ConnectProperties connectInfo, XMLRequest req) throws IOException {
        sendRequestAndWait(connectInfo, req, null);
    }

    /**
     * Send a request and its corresponding response in the "classical" API style over a Connection obtained from this
     * {@link AEConnectionPool}.
     * @param connectInfo information about the server as well as about the user connecting
     * @param req the request object
     * @param options the extra options set with this new connection, may be <code>null</code>
     * @throws IOException
     * @see Connection#open(String, int, Properties)
     * @see Connection#sendRequestAndWait(XMLRequest)
     */
    public void sendRequestAndWait(ConnectProperties connectInfo, XMLRequest req, Properties options)
                                                                                                     throws IOException {
        // Fetches a pooled connection matching these connect properties, or null when none is
        // held.
        TimedConnection existing = con.getConnection(connectInfo, 0L);

        // A connection marked invalid is closed and replaced with a fresh login rather than
        // reused.
        if ((existing != null) && existing.isInvalid()) {
            existing.close();
            existing = null;
        }
        if (existing == null) {
            // Opening and logging in happen only when no usable pooled connection exists.
            existing = create(connectInfo, options);
        }

        // Set trace listener as it is optional
        existing.connection().setTraceListener(connectInfo.trace);
        send(existing.connection(), req);
        // The connection goes back into the pool only after a successful send; send closes it on
        // failure, and the exception skips this line.
        con.addConnection(connectInfo, existing);
    }

    /** Create a new connection for the given properties. */
    private TimedConnection create(ConnectProperties connectInfo, Properties options) throws IOException,
            IllegalArgumentException {
        Connection newConnection = Connection.open(connectInfo.cpHost, connectInfo.cpPort, options);
        // The lifetime is given in seconds, so 60 seconds becomes a 60000 ms connection timeout.
        newConnection.setTimeout(maxLifetime * 1000);

        // login with this connection
        CreateSession session = null;
        try {
            session = newConnection.login(connectInfo.client, connectInfo.user, connectInfo.department,
                    connectInfo.secret, connectInfo.language, connectInfo.kicks);
        } catch (IOException e) {
            // Each login failure closes the half-open connection before rethrowing, so no socket
            // is left open; these three exception types are rethrown unchanged.
            tryToClose(newConnection);
            throw e;
        } catch (IllegalArgumentException e) {
            tryToClose(newConnection);
            throw e;
        } catch (IllegalStateException e) {
            tryToClose(newConnection);
            throw e;
        }
        // A rejected login throws no exception, so the result is checked here and its message box
        // text becomes the IOException message.
        if (!session.isLoginSuccessful()) {
            tryToClose(newConnection);
            throw new IOException(session.getMessageBox().getText());
        }

        return new TimedConnection(newConnection, maxLifetime);
    }

    /** Send a request over a connection, closing the connection if sending fails. */
    private static void send(Connection connection, XMLRequest req) throws IOException {
        try {
            connection.sendRequestAndWait(req);
        } catch (IOException e) {
            tryToClose(connection);
            throw e;
        } catch (Exception e) {
            tryToClose(connection);
            throw new RuntimeException(e);
        }
    }

    /**
     * Try close a connection without rising exceptions or other errors.
     */
    private static void tryToClose(Connection connection) {
        try {
            // Errors on close are ignored so that the original failure is the one reported.
            connection.close();
        } catch (IOException e) {
            // Ignore, connection is lost already
        }
    }
}
