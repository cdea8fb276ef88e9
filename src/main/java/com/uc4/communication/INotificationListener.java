package com.uc4.communication;

import com.uc4.api.Form;
import com.uc4.api.TranslatedMessage;
import com.uc4.api.UC4ObjectName;

import java.io.IOException;

/**
 * Receives what the server sends on its own, outside the responses to requests: messages,
 * forms, activation messages and kicks. The methods are called on the connection's receiving
 * thread. {@link DefaultNotificationListener} implements all of them doing nothing.
 */
public interface INotificationListener {

	/**
	 * @param message a message the server sent
	 */
	void asyncMessage(AsyncMessage message);

	/**
	 * @param form a form the server asks to be filled in
	 */
	void read(Form form);

	/**
	 * @param runId run id of the activated task
	 * @param task name of the task
	 * @param messages the messages of the activation
	 */
	void activationMessages(int runId, UC4ObjectName task, TranslatedMessage[] messages);

	/**
	 * @param e the error that ended the connection
	 */
	void handleIOException(IOException e);

	/**
	 * The object tree has changed.
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void treeChanged();

	/**
	 * The highest call operator has changed.
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void highestCallOperatorChanged();

	/**
	 * The activity list has changed.
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void activityListChanged();

	/**
	 * Processing on the server has stopped.
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void processingStopped();

	/**
	 * Processing on the server has started.
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void processingStarted();

	/**
	 * A task waits for prompt input.
	 * @param runID run id of the task
	 * @deprecated use an {@link IKickEventListener}
	 */
	@Deprecated
	void promptInputRequired(int runID);
}
