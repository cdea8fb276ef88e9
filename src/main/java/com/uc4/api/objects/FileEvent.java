package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A file event is a leading object and starts a task if the selected condition
 * is matched.
 */
public class FileEvent extends UC4Object implements LifecycleSaveAware {

	private XHeader header;
	private SyncList syncList;
	private EventCalendar eventCalendar;
	private EventAttributes attributes;
	private FileSystem filesystem;
	private Runtime runtime;
	private ObjectValues values;
	/**
	 * The field named process holds the PreProcess part and preProcess holds the Process part; the
	 * getters below follow these field types, not the field names.
	 */
	private PreProcess process;
	private Process preProcess;
	private Rollback rollback;

	/**
	 * Builds every part from the same document, so each part reads its own section of the server
	 * reply.
	 */
	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		eventCalendar = new EventCalendar(doc);
		attributes = new EventAttributes(doc);
		filesystem = new FileSystem(doc);
		runtime = new Runtime(doc);
		values = new ObjectValues(doc);
		process = new PreProcess(doc);
		preProcess = new Process(doc);
		rollback = new Rollback(doc);
	}
	
	/**
	 * Parts are written in a fixed order, one child group each under the object element, matching
	 * the order they were loaded.
	 */
	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		eventCalendar.store(doc, objectElement);
		attributes.store(doc, objectElement);
		filesystem.store(doc, objectElement);
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);	
		process.store(doc, objectElement);
		preProcess.store(doc, objectElement);
		rollback.store(doc, objectElement);
	}
	
	public Rollback rollback() {
		return rollback;
	}

	/**
	 * Returns the definition of the file parameters for the event.
	 * 
	 * @return the file parameters for the event
	 */
	public FileSystem filesystem() {
		return filesystem;
	}

	/**
	 * Returns the header of this task.
	 * 
	 * @return the header of this task
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the list of synchronizations for this task.
	 * 
	 * @return the list of synchronizations for this task
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

	/**
	 * Returns the runtime settings for this event.
	 * 
	 * @return the runtime settings for this event
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
	}

	/**
	 * Returns the text of the job definition.
	 * 
	 * @return the text of the job definition.
	 */
	public String getProcess() {
		return process.getText();
	}

	/**
	 * Sets the text of the job definition.
	 * 
	 * @param script
	 *            the job definition.
	 */
	public void setProcess(String script) {
		process.setText(script);
	}

	/**
	 * Returns the source text of the event process.
	 * 
	 * @return the source text of the event process
	 */
	public String getEventProcess() {
		return preProcess.getText();
	}

	/**
	 * Sets the source text of the event process.
	 * 
	 * @param script
	 *            the source text of the event process
	 */
	public void setEventProcess(String script) {
		preProcess.setText(script);
	}

	/**
	 * Returns the object values.
	 * 
	 * @return the object values
	 * @see ObjectValues
	 */
	public ObjectValues values() {
		return values;
	}

	/**
	 * Returns the calendar of this task.
	 * 
	 * @return the calendar of this task
	 * @see EventCalendar
	 */
	public EventCalendar eventCalendar() {
		return eventCalendar;
	}
	
	/**
	 * Returns the settings for this file event.
	 * 
	 * @return the settings for this file event
	 * @see EventAttributes
	 */
	public EventAttributes attributes() {
		return attributes;
	}

	@Override
	public boolean isExecutable() {
		return true;
	}
	
	/**
	 * Only values needs post-save cleanup here; the null check covers an object that was saved
	 * without its content ever being loaded.
	 */
	@Override
	public void afterSaveObject() {
		if (values!=null) {
			values.cleanAfterSave();
		}
	}	
}
