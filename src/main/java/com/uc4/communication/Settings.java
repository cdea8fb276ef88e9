/*
 * Bundles one user's settings as ten section objects built from the same XML document, together
 * with the idnr and name given by the caller. If any section constructor throws, the constructor
 * keeps the exception instead of failing, and every accessor then rethrows it wrapped in a
 * RuntimeException. store writes a SETTINGS element with identifying attributes and lets each
 * section append its own element, in the same order the sections are built.
 */
package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class provides access to user settings.<br>
 * Use {@link #store(XMLDocument, Element, ConnectionAttributes)} to write the user settings as XML.
 *
 * @see ConnectionAttributes
 */
public class Settings {

    private final String idnr;
    private final String name;
    private GeneralSettings general;
    private ActivitySettings activityRefresh;
    private MessageSettings messageWindow;
    private FontSettings fontSettings;
    private EditorSettings scriptEditor;
    private ERPFormsSettings erpForms;
    private ProcessFlowSettings processFlow;
    private CheckBackSettings checkBack;
    private TimeSettings timeFormat;
    private StatisticsSettings statistics;
    /**
     * Holds the first exception thrown while building sections; null means all ten were built.
     */
    private Exception failedToLoadSettings;

    Settings(XMLDocument doc, String idnr, String name, ConnectionAttributes info) {
        this.idnr = idnr;
        this.name = name;
        // Sections are built in order and construction stops at the first failure, so e.g. a
        // failing MessageSettings leaves general and activityRefresh set and the rest null.
        try {
            general = new GeneralSettings(doc);
            activityRefresh = new ActivitySettings(doc, info);
            messageWindow = new MessageSettings(doc, info);
            fontSettings = new FontSettings(doc, info);
            scriptEditor = new EditorSettings(doc, info);
            erpForms = new ERPFormsSettings(doc);
            processFlow = new ProcessFlowSettings(doc);
            checkBack = new CheckBackSettings(doc, info);
            timeFormat = new TimeSettings(doc, info);
            statistics = new StatisticsSettings(doc, info);
        } catch (Exception e) {
            failedToLoadSettings = e;
        }
    }

    /**
     * Each call wraps the same stored exception in a new RuntimeException, so the original is
     * available as the cause.
     */
    private void checkException() {
        if (failedToLoadSettings != null)
            throw new RuntimeException(failedToLoadSettings);
    }

    /**
     * Returns the live section object, so changes made through its setters are what store later
     * writes.
     */
    public GeneralSettings general() {
        checkException();
        return general;
    }

    public ActivitySettings activityRefresh() {
        checkException();
        return activityRefresh;
    }

    public MessageSettings messageWindow() {
        checkException();
        return messageWindow;
    }

    public FontSettings fontSettings() {
        checkException();
        return fontSettings;
    }

    public EditorSettings scriptEditor() {
        checkException();
        return scriptEditor;
    }

    public ERPFormsSettings erpForms() {
        checkException();
        return erpForms;
    }

    public ProcessFlowSettings processFlow() {
        checkException();
        return processFlow;
    }

    public CheckBackSettings checkBack() {
        checkException();
        return checkBack;
    }

    public TimeSettings timeFormat() {
        checkException();
        return timeFormat;
    }

    public StatisticsSettings statistics() {
        checkException();
        return statistics;
    }

    /**
     * Stores these user settings in XML format.
     * @param doc The XML Document object.
     * @param parent The parent element.
     * @param sessionInfo The connection attributes.
     * @see ConnectionAttributes
     */
    public void store(XMLDocument doc, Element parent, ConnectionAttributes sessionInfo) {
        Element settingsElement = doc.createElement("SETTINGS");
        parent.appendChild(settingsElement);
        // idnr is set on both the parent element and the new SETTINGS element.
        parent.setAttribute("idnr", idnr);
        settingsElement.setAttribute("client", sessionInfo.getClient());
        settingsElement.setAttribute("src", "ini");
        settingsElement.setAttribute("system", sessionInfo.getSystemName());
        settingsElement.setAttribute("idnr", idnr);
        settingsElement.setAttribute("name", name);
        // Section order matches the constructor; each section appends its own child element under
        // SETTINGS.
        general.store(doc, settingsElement);
        activityRefresh.store(doc, settingsElement);
        messageWindow.store(doc, settingsElement);
        fontSettings.store(doc, settingsElement);
        scriptEditor.store(doc, settingsElement);
        erpForms.store(doc, settingsElement);
        processFlow.store(doc, settingsElement);
        checkBack.store(doc, settingsElement);
        timeFormat.store(doc, settingsElement);
        statistics.store(doc, settingsElement);
    }
}
