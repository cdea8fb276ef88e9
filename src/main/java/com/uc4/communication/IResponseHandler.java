package com.uc4.communication;

import com.uc4.util.XMLDocument;

import java.io.IOException;

/**
 * Receives the response to a request sent with {@link AEConnection#sendRequest}. It is called on
 * the connection's receiving thread.
 */
public interface IResponseHandler {

	/**
	 * @param response the response document
	 * @param session the attributes of the session it came on
	 */
	void handleResponse(XMLDocument response, ConnectionAttributes session);

	/**
	 * Called instead of {@link #handleResponse} when the connection fails before the response came.
	 * @param e the connection error
	 */
	void handleIOException(IOException e);
}
