// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

/**
 * The server stand-in: listens on the loopback address, speaks the client's framing and answers its
 * requests from the data seeded by {@code stubs/standin-data.xml}.
 * <p>
 * Settings (system properties): {@code standin.port} (default 2217) and {@code standin.data} (default
 * {@code stubs/standin-data.xml}, relative to the working directory).
 * <p>
 * Tests start it in-process with {@code StandIn.start(0)} and close it when done.
 */
public final class StandIn implements AutoCloseable {

	/** Port used when the setting {@code standin.port} is absent. */
	public static final int DEFAULT_PORT = 2217;

	private final ServerSocket listener;
	private final StandInData data;
	private final Handlers handlers;
	private final Thread acceptor;
	private volatile Supplier<Encryption> encryption;

	private StandIn(ServerSocket listener, StandInData data) {
		this.listener = listener;
		this.data = data;
		this.handlers = Handlers.standard();
		this.encryption = GssServerSide::new;
		this.acceptor = new Thread(this::acceptLoop, "stand-in acceptor");
	}

	/**
	 * Starts the server: port from {@code standin.port}, data from {@code standin.data}, and runs
	 * until the process ends.
	 */
	public static void main(String[] args) throws IOException {
		StandIn server = start(Integer.getInteger("standin.port", DEFAULT_PORT));
		System.out.println("Server stand-in listening on " + server.listener.getInetAddress().getHostAddress() + ":" + server.getPort());
	}

	/**
	 * Starts a server on the loopback address with the data file of the setting {@code standin.data}.
	 *
	 * @param port the port, 0 for a free one
	 */
	public static StandIn start(int port) throws IOException {
		return start(port, Paths.get(System.getProperty("standin.data", "stubs/standin-data.xml")));
	}

	/**
	 * Starts a server on the loopback address.
	 *
	 * @param port the port, 0 for a free one
	 * @param dataFile the data file that seeds the server
	 */
	public static StandIn start(int port, Path dataFile) throws IOException {
		StandInData data = StandInData.load(dataFile);
		StandIn server = new StandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), data);
		server.acceptor.start();
		return server;
	}

	/** @return the port the server listens on */
	public int getPort() {
		return listener.getLocalPort();
	}

	/** @return the data the server answers from */
	public StandInData data() {
		return data;
	}

	/** @return the request handlers, to add more */
	public Handlers handlers() {
		return handlers;
	}

	/**
	 * Sets where the encrypted login comes from: one {@link Encryption} per connection that sends a
	 * logon record ({@link GssServerSide} unless set). Without it, such a connection is closed.
	 */
	public void setEncryption(Supplier<Encryption> encryption) {
		this.encryption = encryption;
	}

	Supplier<Encryption> encryption() {
		return encryption;
	}

	/** Stops accepting connections. Open connections end when their client closes them. */
	@Override
	public void close() throws IOException {
		listener.close();
	}

	private void acceptLoop() {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				Thread link = new Thread(new ClientLink(this, socket), "stand-in connection " + socket.getPort());
				link.setDaemon(true);
				link.start();
			} catch (SocketException e) {
				// closed
			} catch (IOException e) {
				System.err.println("stand-in: accept failed: " + e);
			}
		}
	}
}
