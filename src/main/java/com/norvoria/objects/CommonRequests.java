package com.norvoria.objects;

import com.norvoria.std.StandardMessages;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.Connection;
import com.uc4.communication.TraceListener;
import com.uc4.communication.requests.CloseObject;
import com.uc4.communication.requests.SaveObject;

import java.io.IOException;

/**
 * Requests that apply to any object, and the message trace.
 */
public class CommonRequests extends BrokerRequests {

	CommonRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * Saves the object, then closes it; the close is sent even when the save is refused, so the
	 * object is not left open.
	 *
	 * @throws java.io.InvalidObjectException if the object cannot be saved as it is
	 */
	public void saveAndCloseObject(UC4Object obj) throws IOException {
		send(new SaveObject(obj));
		send(new CloseObject(obj));
	}

	/**
	 * Traces the messages of the connection: 0 none, 1 the messages sent, 2 the messages
	 * received, 3 both.
	 */
	public void enableDebug(int level) {
		// Zero or a negative level removes any listener set before.
		if (level <= 0) {
			conn.setTraceListener(null);
			return;
		}
		// Level 1 shows sent messages only, 2 received only, 3 and above both. For example, level
		// 2 gives ShowSent false and ShowReceived true.
		final boolean ShowSent = level == 1 || level >= 3;
		final boolean ShowReceived = level >= 2;
		// The listener is set on the shared connection, so it traces the requests of every group.
		conn.setTraceListener(new TraceListener() {
			@Override
			public void messageOut(String msg) {
				if (ShowSent) {
					StandardMessages.showDebug("Message Sent to server:\n" + msg);
				}
			}

			@Override
			public void messageIn(String msg) {
				if (ShowReceived) {
					StandardMessages.showDebug("Message Received from server:\n" + msg);
				}
			}
		});
	}
}
