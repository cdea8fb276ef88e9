package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Wrapper class for UC4 object of type EVNT (Rule Event)
 *
 */
public class RuleEvent extends UC4Object implements LifecycleSaveAware {

	/**
	 * The same tag name is used for the outer section element and for the element nested inside
	 * it.
	 */
	private static final String EVNT_IA = "EVNT_IA";
	// execution modes
	private static final int EXECUTION_REPEATED = 1;
	private static final int EXECUTION_UNTIL_FIRST_HIT = 2;

	private XHeader header;
	private SyncList syncList;
	private EventCalendar eventCalendar;
	private EventAttributes attributes;
	private RuleEventSetting iaSettings;
	private Runtime runtime;
	private ObjectValues values;
	private PreProcess process;
	private Process preProcess;
	/**
	 * This is 0 until loadContent or a setter runs, so both isExecutionRepeated() and
	 * isExecutionUntilFirstHit() return false.
	 */
	private int execution;
	private Rollback rollback;

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// storeContent writes the sections in this same order.
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		eventCalendar = new EventCalendar(doc);
		loadEventTab(doc);
		iaSettings = create(doc);
		attributes = new EventAttributes(doc);
		runtime = new Runtime(doc);
		values = new ObjectValues(doc);
		// The field named process holds the PreProcess section, so getProcess() reads it.
		// preProcess holds the Process section, so getEventProcess() reads that.
		process = new PreProcess(doc);
		preProcess = new Process(doc);
		rollback = new Rollback(doc);

	}

	private static RuleEventSetting create(XMLDocument doc) {
		// This takes the first EVNT_IA element in the document and then an EVNT_IA nested inside
		// it. A missing nested element throws IllegalArgumentException, and a missing outer one
		// throws NullPointerException.
		Element objectElement = (Element) doc.getElementsByTagName(EVNT_IA).item(0);
		Element eventIA = (Element) objectElement.getElementsByTagName(EVNT_IA).item(0);
		if (eventIA == null) {
			throw new IllegalArgumentException("Unexpected IA Event Structure");
		}
		RuleEventSetting ev = new RuleEventSetting();
		ev.load(doc,eventIA);
		return ev;
	}

	private void loadEventTab(XMLDocument doc) {
		Element event = (Element) doc.getElementsByTagName("EVNT").item(0);
		// Only RepeatTypeF is read. When it is false, the mode is repeated, whatever RepeatTypeR
		// holds.
		if (doc.getBooleanValue(event, "RepeatTypeF")) {
			setExecutionUntilFirstHit();
		} else {
			setExecutionRepeated();
		}
	}

	/**
	 * Returns rollback options for this object.
	 *
	 * @return the rollback options.
	 */
	public Rollback rollback() {
		return rollback;
	}

	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		eventCalendar.store(doc, objectElement);
		storeEventTab(doc, objectElement);
		iaSettings.store(doc,objectElement);
		attributes.store(doc, objectElement);
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);
		process.store(doc, objectElement);
		preProcess.store(doc, objectElement);
		// This writes the ROLLBACK element only when a rollback setter has been called.
		rollback.store(doc, objectElement);
	}

	/**
	 * Returns Settings class for this object.
	 *
	 * @return settings
	 */
	public RuleEventSetting settings() {
		return iaSettings;
	}

	/**
	 * @return repeat mode
	 * @see #setExecutionRepeated()
	 */
	public boolean isExecutionRepeated() {
		return execution == EXECUTION_REPEATED;
	}

	/**
	 * Returns true if the rule executes only until the first hit.
	 */
	public boolean isExecutionUntilFirstHit() {
		return execution == EXECUTION_UNTIL_FIRST_HIT;
	}

	/**
	 * Set repeated execution mode.
	 */
	public void setExecutionRepeated() {
		execution = EXECUTION_REPEATED;
	}

	/**
	 * Set execution until first hit.
	 */
	public void setExecutionUntilFirstHit() {
		execution = EXECUTION_UNTIL_FIRST_HIT;
	}

	private void storeEventTab(XMLDocument doc, Element objectElement) {
		Element event = doc.createElement("EVNT");
		objectElement.appendChild(event);
		// Both flags are written, and once a mode is loaded or set exactly one of them is true.
		doc.appendTextChild(event, "RepeatTypeR", isExecutionRepeated());
		doc.appendTextChild(event, "RepeatTypeF", isExecutionUntilFirstHit());
	}

	/**
	 *
	 * @return header
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 *
	 * @return synchronization list
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

	/**
	 *
	 * @return object values
	 * @see ObjectValues
	 */
	public ObjectValues values() {
		return values;
	}

	/**
	 *
	 * @return runtime parameter
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
	}

	/**
	 * First step in the rule event flow chart.
	 *
	 * @return String with process commands (!IF ...)
	 */
	public String getProcess() {
		return process.getText();
	}

	/**
	 * First step in the rule event flow chart.
	 *
	 * @param script
	 *            String with process commands (!IF ...)
	 */
	public void setProcess(String script) {
		process.setText(script);
	}

	/**
	 * Second step in the rule event flow chart.
	 *
	 * @return String with EVNT_PP commands
	 */
	public String getEventProcess() {
		return preProcess.getText();
	}

	/**
	 * Second step in the rule event flow chart.
	 *
	 * @param script
	 *            String with EVNT_PP commands (e. g. !SEARCH_EVENT)
	 */
	public void setEventProcess(String script) {
		preProcess.setText(script);
	}

	/**
	 *
	 * @return event calendar
	 * @see EventCalendar
	 */
	public EventCalendar eventCalendar() {
		return eventCalendar;
	}

	/**
	 *
	 * @return event attributes
	 * @see EventAttributes
	 */
	public EventAttributes attributes() {
		return attributes;
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

	@Override
	public void afterSaveObject() {
		// values is null when the content was never loaded.
		if (values != null) {
			values.cleanAfterSave();
		}
	}

}
