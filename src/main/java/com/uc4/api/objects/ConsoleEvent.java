package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Console Events are a special kind of event, which wait for host specific
 * console messages.
 */

public class ConsoleEvent extends UC4Object implements LifecycleSaveAware
{

	/* header */
	private XHeader header;
	private SyncList syncList;
	private EventCalendar eventCalendar;

	private EventAttributes attributes;
	private ConsoleEventSetting console;
	private Runtime runtime;
	private ObjectValues values;
	private PreProcess process;
	private Process preProcess;


	/**
	 * Holds EXECUTION_REPEATED or EXECUTION_UNTIL_FIRST_HIT. Until the object is loaded or a
	 * setter runs, it stays 0 and both isExecution checks return false.
	 */
	private int execution;
	private Rollback rollback;
	
	
	private static final int EXECUTION_REPEATED = 1;
	private static final int EXECUTION_UNTIL_FIRST_HIT = 2;


	/**
	 * Builds every section from the same document. Each section object reads its own part of it.
	 */
	@Override
  	protected void loadContent(XMLDocument doc, ConnectionAttributes session)
	{
		this.header = new XHeader(doc);
		this.syncList = new SyncList(doc);
		this.eventCalendar = new EventCalendar(doc);
		loadEventTab(doc);
		
		this.console = create(doc);
		
		this.attributes = new EventAttributes(doc);
		this.runtime = new Runtime(doc);
		this.values = new ObjectValues(doc);
		this.process = new PreProcess(doc);
		this.preProcess = new Process(doc);
		this.rollback = new Rollback(doc);
	}

	private static ConsoleEventSetting create(XMLDocument doc)
	{
		// The object's first EVNT_CONS element wraps a nested EVNT_CONS. getElementsByTagName
		// searches descendants only, so the second lookup finds the inner element that holds
		// HostType and the host settings.
		Element objectElement = (Element) doc.getElementsByTagName("EVNT_CONS").item(0);
		Element eventCons = (Element) objectElement.getElementsByTagName("EVNT_CONS").item(0);
		if (eventCons == null) throw new IllegalArgumentException("Unexpected Console Event Structure");
		String type = doc.getNodeValue(eventCons, "HostType");
		// Only the five known HostType values produce a setting. Any other value makes this method
		// return null.
		ConsoleEventSetting ev = null;
		if (type.equals(ConsoleSAP.TYPE_R3)) ev = new ConsoleSAP();
		else if (type.equals(ConsoleBS2000.TYPE_BS2000)) ev = new ConsoleBS2000();
		else if (type.equals(ConsoleOS390.TYPE_OS390)) ev = new ConsoleOS390();
		else if (type.equals(ConsoleOS400.TYPE_OS400)) ev = new ConsoleOS400();
		else if (type.equals(ConsoleWindows.TYPE_WINDOWS)) ev = new ConsoleWindows();		
		// load reads HostDst itself before handing over to the subclass's loadConsole.
		if (ev != null) ev.load(doc, eventCons);
		return ev;
	}
	
	private void loadEventTab(XMLDocument doc)
	{
		Element event = (Element) doc.getElementsByTagName("EVNT").item(0);
		// RepeatTypeF true selects until-first-hit and anything else selects repeated, so after
		// loading exactly one mode is set.
		if (doc.getBooleanValue(event, "RepeatTypeF"))
			setExecutionUntilFirstHit();
		else
			setExecutionRepeated();
	}

	public Rollback rollback()
	{
		return this.rollback;
	}

	
	
	/**
	 * Each section appends to objectElement, so this order fixes the element order in the written
	 * document. console must not be null here.
	 */
	@Override
  	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo)
	{
		this.header.store(doc, objectElement);
		this.syncList.store(doc, objectElement);
		this.eventCalendar.store(doc, objectElement);
		storeEventTab(doc, objectElement);
		this.console.store(doc, objectElement);
		this.attributes.store(doc, objectElement);
		this.runtime.store(doc, objectElement);
		this.values.store(doc, objectElement);
		this.process.store(doc, objectElement);
		this.preProcess.store(doc, objectElement);
		this.rollback.store(doc, objectElement);
	}

	/**
	 * Returns the console event object. <br/>
	 * The returned object can be modified.
	 * 
	 * @return {@link ConsoleEventSetting} instance
	 */
	public ConsoleEventSetting console()
	{
		// Returns the live instance, so changes made through it appear in the next store.
		return this.console;
	}

	/**
	 * Adopts consoleType.
	 * 
	 * @param console {@link ConsoleEventSetting} instance according to the desired type of this object.
	 * 
	 * <pre>
	 * A new Console of type R3 can be set by
	 * 
	 * ConsoleSAP c = new ConsoleSAP();
	 * evnt.setConsoleType(c);
	 * 
	 * After this method. the {@link ConsoleEvent#console()} method can be used
	 * to access and modify its properties.
	 * &nbsp;
	 * </pre>
	 */
	public void setConsoleType(ConsoleEventSetting console)
	{
		// Null is rejected because storeContent calls console.store without a check. Replacing the
		// setting discards the previous type's host name and filters.
		if (console == null) throw new IllegalArgumentException("null is not allowed");
		this.console = console;
	}

	/**
	 * Will the console event regularly waits for events?
	 */
	public boolean isExecutionRepeated()
	{
		return this.execution == EXECUTION_REPEATED;
	}

	/**
	 * Must the execution wait for the first event?
	 */
	public boolean isExecutionUntilFirstHit()
	{
		return this.execution == EXECUTION_UNTIL_FIRST_HIT;
	}

	/**
	 * Console events regularly waits for events
	 */
	public void setExecutionRepeated()
	{
		this.execution = EXECUTION_REPEATED;
	}

	/**
	 * Console event waits for the first occurance
	 */
	public void setExecutionUntilFirstHit()
	{
		this.execution = EXECUTION_UNTIL_FIRST_HIT;
	}
	
	private void storeEventTab(XMLDocument doc, Element objectElement)
	{
		Element event = doc.createElement("EVNT");
		objectElement.appendChild(event);
		// Both flags are always written. After loading or a setter exactly one of them is true.
		doc.appendTextChild(event, "RepeatTypeR", this.isExecutionRepeated());
		doc.appendTextChild(event, "RepeatTypeF", this.isExecutionUntilFirstHit());
	}
	
	/**
	 * Provides access to the header of an object.
	 * 
	 * @return {@link XHeader} instance of the Header.
	 */
	public XHeader header()
	{
		return this.header;
	}

	/**
	 * Returns synchronisation object:
	 * 
	 * @return the synchronisation object.
	 */
	public SyncList syncs()
	{
		return this.syncList;
	}
	
	/**
	 * @return object values
	 */
	public ObjectValues values()
	{
		return this.values;
	}
	
	/**
	 * @return Return the runtime parameters for this object.
	 */
	public Runtime runtime()
	{
		return this.runtime;
	}

	
	/**
	 * Returns the process script.
	 * @return text of the process script.
	 */
	public String getProcess()
	{
		return this.process.getText();
	}

	/**
	 * Changes the process script.
	 */
	public void setProcess(String script)
	{
		this.process.setText(script);
	}

	/**
	 * Returns the event process script.
	 * @return text of the event process script.
	 */
	public String getEventProcess()
	{
		return this.preProcess.getText();
	}

	/**
	 * Changes the event process script.
	 */
	public void setEventProcess(String script)
	{
		this.preProcess.setText(script);
	}
	
	/**
	 * Provide access to the event calendar:
	 * 
	 * The event calendar is used to define the validity interval of this event.
	 * @return the event calendar.
	 */
	public EventCalendar eventCalendar()
	{
		return this.eventCalendar;
	}
	
	/**
	 * Provides access to the event attributes.
	 * @return event attributes.
	 */
	public EventAttributes attributes()
	{
		return this.attributes;
	}
	
	@Override
	public boolean isExecutable()
	{
		return true;
	}
	@Override
	public void afterSaveObject()
	{
		// values is null when the object was never loaded.
		if (values != null) values.cleanAfterSave();
	}

	
	
	
}
