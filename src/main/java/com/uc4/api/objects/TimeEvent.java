package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;

/**
 * An instance of the TimeEvent UC4 Object. Contains all settings/properties to control the execution of the time event.<br>
 * <br>
 * The object also inherits the methods from {@link UC4Object}.
 * 
 */
public class TimeEvent extends UC4Object implements LifecycleSaveAware {
    private XHeader header;

    private SyncList syncList;

    private EventCalendar eventCalendar;

    private EventAttributes attributes;

    private Runtime runtime;

    private ObjectValues values;

    private PreProcess process;

    private Process preProcess;

    private EventSettings event;

    private Rollback rollback;

    @Override
    void loadContent(XMLDocument doc, ConnectionAttributes session) {
        // Every part is created here. storeContent and the accessors need this to have run first.
        header = new XHeader(doc);
        syncList = new SyncList(doc);
        eventCalendar = new EventCalendar(doc);
        event = new EventSettings(doc);
        attributes = new EventAttributes(doc);
        runtime = new Runtime(doc);
        values = new ObjectValues(doc);
        process = new PreProcess(doc);
        preProcess = new Process(doc);
        rollback = new Rollback(doc);
    }

    @Override
    void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        // The store order sets the order of elements under objectElement. Here event is written
        // after runtime, while loading builds it before attributes.
        header.store(doc, objectElement);
        syncList.store(doc, objectElement);
        eventCalendar.store(doc, objectElement);
        attributes.store(doc, objectElement);
        runtime.store(doc, objectElement);
        event.store(doc, objectElement);
        values.store(doc, objectElement);
        process.store(doc, objectElement);
        preProcess.store(doc, objectElement);
        rollback.store(doc, objectElement);
    }

    public Rollback rollback() {
        return rollback;
    }

    /**
     * Rejects a time event set to "Until first hit". Nothing else is checked.
     */
    @Override
    public void validate() throws InvalidObjectException {
        if (event.isExecutionTypeUntilFirstHit()) {
            throw new InvalidObjectException("A time event cannot use the option 'Until first hit'");
        }
    }

    /**
     * Contains the header for this UC4Object.
     * 
     * @return the header
     */
    public XHeader header() {
        return header;
    }

    /**
     * Contains the setting for this UC4Object.
     * 
     * @return the settings
     */
    public EventSettings settings() {
        return event;
    }

    /**
     * Contains the sync settings of this Object.
     * 
     * @return the syncs to set
     */
    public SyncList syncs() {
        return syncList;
    }

    /**
     * Gets the values defined within this Object.
     * 
     * @return the values of this object
     */
    public ObjectValues values() {
        return values;
    }

    /**
     * Gets the run time of this Object.
     * 
     * @return the run time
     */
    public Runtime runtime() {
        return runtime;
    }

    /**
     * Gets the process script of this Object.
     * 
     * @return the script to get
     */
    public String getProcess() {
        return process.getText();
    }

    /**
     * Sets the process script of this Object.
     * 
     * @param script
     *            the script to set
     */
    public void setProcess(String script) {
        process.setText(script);
    }

    /**
     * Gets the event process script of this Object.
     * 
     * @return the script to get
     */
    public String getEventProcess() {
        return preProcess.getText();
    }

    /**
     * Sets the event process script of this Object.
     * 
     * @param script
     *            the script to set
     */
    public void setEventProcess(String script) {
        preProcess.setText(script);
    }

    /**
     * Gets the calendar for this Time Event.
     * 
     * @return the calendar to use
     */
    public EventCalendar eventCalendar() {
        return eventCalendar;
    }

    /**
     * Gets the time event attributes.
     * 
     * @return the attributes to use
     */
    public EventAttributes attributes() {
        return attributes;
    }

    /**
     * Always true for a time event.
     */
    @Override
    public boolean isExecutable() {
        return true;
    }

    /**
     * There is nothing to do after saving.
     */
    @Override
    public void afterSaveObject() {
    }

}
