package com.uc4.communication;

import com.uc4.api.Form;
import com.uc4.api.TranslatedMessage;
import com.uc4.api.UC4ObjectName;

import java.io.IOException;

/**
 * A default impementation of the INotificationListener interface. This can be
 * used instead of implementing INotificationListener directly if you are not
 * interested in some of the messages. If you want to listen to e.g.
 * {@link #activityListChanged() activityListChanged}, only
 * {@link #activityListChanged() activityListChanged} needs to be overridden.
 * Feel free to override the other methods aswell!
 * 
 * 
 */
public class DefaultNotificationListener implements INotificationListener {

	/**
	 * Every callback here does nothing, so a subclass overrides only what it needs. Overriding
	 * handleIOException is worth it, because I/O errors are otherwise dropped without a trace.
	 */
	@Override
	public void asyncMessage(AsyncMessage m) {}

	@Override
	public void read(Form form) {}

	@Override
	@Deprecated
	public void treeChanged() {}

	@Override
	@Deprecated
	public void activityListChanged() {}

	@Override
	@Deprecated
	public void highestCallOperatorChanged() {}

	@Override
	@Deprecated
	public void processingStopped() {}

	@Override
	@Deprecated
	public void processingStarted() {}

	@Override
	public void activationMessages(int runNumner, UC4ObjectName task, TranslatedMessage[] messages) {}

	@Override
	@Deprecated
	public void promptInputRequired(int runID) {}

	@Override
	public void handleIOException(IOException ex) {}

}
