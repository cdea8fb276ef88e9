package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;

import java.io.Closeable;
import java.io.IOException;

/**
 * A connection to the server over which requests are sent; {@link Connection} is the one
 * implementation.
 */
public interface AEConnection extends Closeable {

	/**
	 * Sends the request and waits for its response, which the request then holds.
	 * @param request the request to send
	 * @throws IOException at a connection error
	 */
	void sendRequestAndWait(XMLRequest request) throws IOException;

	/**
	 * Sends the request without waiting; the response goes to the handler.
	 * @param request the request to send
	 * @param handler gets the response or the connection error
	 * @return the id of the request, with which the response is matched
	 * @throws IOException at a connection error
	 */
	String sendRequest(XMLRequest request, IResponseHandler handler) throws IOException;

	/**
	 * @return the attributes of the session on this connection
	 */
	ConnectionAttributes getSessionInfo();
}
