/*
 * Wraps an IOException raised while connecting and keeps the targeted socket address, which
 * callers read back through getSocketAddress.
 */
package com.uc4.communication;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ConnectionException extends IOException {
	
	private static final long serialVersionUID = 1L;
	
	private InetSocketAddress addr;
	
	public ConnectionException(final IOException e, final InetSocketAddress addr) {
		super(e);
		this.addr = addr;
	}
	
	public InetSocketAddress getSocketAddress() {
		return addr;
	}
	
	/**
	 * Reads host and port from addr, so addr must not be null here.
	 */
	@Override
	public String toString() {
		return "Connection refused to " + addr.getAddress() + " on port " + addr.getPort();
	}
}
