package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * 
 * A Database Event Checker Object
 */
public class DatabaseEvent extends UC4Object implements com.uc4.api.objects.LifecycleSaveAware {

	private XHeader header;
	private SyncList syncList;
	private EventCalendar eventCalendar;
	private EventAttributes attributes;
	private EventSettings settings;
	private Runtime runtime;
	private ObjectValues values;
	private PreProcess process;
	private Process preProcess;
	private DatabaseEventSettings database;
	private Rollback rollback;

	@Override
	protected void loadContent(final XMLDocument doc, final ConnectionAttributes session) {
		this.header = new XHeader(doc);
		this.eventCalendar = new EventCalendar(doc);
		this.syncList = new SyncList(doc);
		this.attributes = new EventAttributes(doc);
		this.settings = new EventSettings(doc);
		this.runtime = new Runtime(doc);
		this.values = new ObjectValues(doc);
		this.process = new PreProcess(doc);
		this.preProcess = new Process(doc);
		this.database = new DatabaseEventSettings(doc);
		this.rollback = new Rollback(doc);
	}

	@Override
	protected void storeContent(final XMLDocument doc, final Element objectElement, ConnectionAttributes sessionInfo) {
		// Sections are appended to objectElement in this order, which fixes their order in the
		// written document.
		this.header.store(doc, objectElement);
		this.eventCalendar.store(doc, objectElement);
		this.syncList.store(doc, objectElement);
		this.attributes.store(doc, objectElement);
		this.settings.store(doc, objectElement);
		this.runtime.store(doc, objectElement);
		this.values.store(doc, objectElement);
		this.process.store(doc, objectElement);
		this.preProcess.store(doc, objectElement);
		this.database.store(doc, objectElement);
		this.rollback.store(doc, objectElement);
	}

	public Runtime runtime() {
		return this.runtime;
	}

	public SyncList syncs() {
		return this.syncList;
	}

	public Rollback rollback() {
		return this.rollback;
	}

	public EventSettings settings() {
		return this.settings;
	}

	public EventAttributes attributes() {
		return this.attributes;
	}

	public XHeader header() {
		return this.header;
	}

	public EventCalendar eventCalendar() {
		return this.eventCalendar;
	}

	/**
	 *
	 * @return The content of the Process Area, usually specifies the query that
	 *         must return true to trigger the event.
	 */
	public String getProcess() {
		// getProcess and setProcess share the field process. getEventProcess and setEventProcess
		// share the field preProcess.
		return this.process.getText();
	}

	/**
	 *
	 * Specifies the query that must return true to trigger the event.
	 *
	 * @param script
	 *            a DBEV Script
	 */
	public void setProcess(final String script) {
		this.process.setText(script);
	}

	/**
	 * @return The content of the Process area of the Event<br>
	 *         (usually a call to a UC4 Process or EXEC Variable)
	 */
	public String getEventProcess() {
		return this.preProcess.getText();
	}

	public DatabaseEventSettings database() {
		return this.database;
	}

	/**
	 * @param script
	 *            the content of the Process area of the Event<br>
	 *            (usually a call to a UC4 Process or EXEC Variable)
	 */
	public void setEventProcess(final String script) {
		this.preProcess.setText(script);
	}

	/**
	 * @see ObjectValues
	 * @return The runtime values of this DatabaseEvent
	 */
	public ObjectValues values() {
		return this.values;
	}

	@Override
	public boolean isExecutable() {
		// This object type is always executable.
		return true;
	}

	@Override
	public void afterSaveObject() {
		// values is null if loadContent has not run yet, so the cleanup is skipped.
		if (this.values != null) {
			this.values.cleanAfterSave();
		}
	}

}
