package com.norvoria.objects;

import com.norvoria.std.StandardMessages;
import com.uc4.api.MessageBox;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.XMLRequest;

import java.io.IOException;

/**
 * Base of the broker's request groups: holds the connection and sends requests on it.
 */
abstract class BrokerRequests {

	protected Connection conn;
	protected boolean verbose;

	BrokerRequests(Connection conn, boolean verbose) {
		this.conn = conn;
		this.verbose = verbose;
	}

	/**
	 * Sends the request and waits for its reply. A message box in the reply means the server
	 * refused the request: its text is printed as an error and false is returned. The request's
	 * results are only filled in when true is returned.
	 */
	protected boolean send(XMLRequest request) throws IOException {
		// verbose names only the request type. Message content is traced separately through
		// CommonRequests.enableDebug.
		if (verbose) {
			StandardMessages.showDebug("Sending Request: " + request.getClass().getSimpleName());
		}
		// An IOException from the connection is passed on to the caller, not turned into false.
		conn.sendRequestAndWait(request);
		MessageBox box = request.getMessageBox();
		if (box != null) {
			StandardMessages.showError(request.getClass().getSimpleName() + " [" + box.getNumber() + "]: " + box.getText());
			return false;
		}
		return true;
	}
}
