package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The content of a dialog for updating the runtime information of a task.
 */
public class TaskRuntime {

    /**
     * Contains the maximum runtime information.
     */
    private MaximumRuntime maximumRuntime;

    /**
     * Contains the minimum runtime information.
     */
    private MinimumRuntime minimumRuntime;

    /**
     * Whether use the task settings for the runtime or not.
     */
    private boolean useTaskSettings;

    /**
     * Whether cancel job above MRT or not.
     */
    private boolean cancelJobAboveMRT;

    /**
     * The name of an Object of which you want to execute.
     */
    private UC4ObjectName executeObject;

    /**
     * When true, store writes nothing. It is set for external tasks, or when the task XML had no
     * runtime element.
     */
    private boolean doNotStore;

    /**
     * A fresh runtime with an empty execute object. The runtime parts are built from a null
     * element because no XML exists yet.
     */
    TaskRuntime(boolean isExternal) {
        maximumRuntime = new MaximumRuntime(null);
        minimumRuntime = new MinimumRuntime(null);
        executeObject = new UC4ObjectName("");
        this.doNotStore = isExternal;
    }

    /**
     * Creates a new instance of TaskRuntime.
     * 
     * @param doc
     *            XML Document
     * @param task
     *            XML task element
     */
    protected TaskRuntime(XMLDocument doc, Element task) {
        // Only the first runtime element is read. If there is none, every field stays null or
        // false, and doNotStore keeps store and copy away from them.
        Element runtime = (Element)task.getElementsByTagName("runtime").item(0);
        if (runtime == null) {
            this.doNotStore = true;
            return;
        }

        useTaskSettings = doc.getBooleanAttributeValue(runtime, "MrtOn");
        maximumRuntime = new MaximumRuntime(runtime);
        minimumRuntime = new MinimumRuntime(runtime);
        cancelJobAboveMRT = doc.getBooleanAttributeValue(runtime, "MrtCancel");
        // The name is prefixed with ObjectFactory.SKIP_NAME_CHECK before it is handed to
        // UC4ObjectName.
        executeObject = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + runtime.getAttribute("MrtExecuteObj"));
    }

    /**
     * @return if is using the task settings for the runtime or not
     */
    public boolean isUseTaskSettings() {
        return useTaskSettings;
    }

    /**
     * You can overwrite the settings from the task.
     * 
     * @param useTaskSettings
     *            set to false to overwrite the settings from the task.
     */
    public void setUseTaskSettings(boolean useTaskSettings) {
        this.useTaskSettings = useTaskSettings;
    }

    /**
     * Whether the application should cancel a job that reaches the maximum runtime
     * 
     * @return if is cancel job above MRT
     */
    public boolean isCancelJobAboveMRT() {
        return cancelJobAboveMRT;
    }

    public UC4ObjectName getExecuteObject() {
        return executeObject;
    }

    /**
     * Sets whether a job that has reached the maximum runtime should be canceled.
     * 
     * @param cancelJobAboveMRT
     *            true to cancel the job.
     */
    public void setCancelJobAboveMRT(boolean cancelJobAboveMRT) {
        this.cancelJobAboveMRT = cancelJobAboveMRT;
    }

    /**
     * @return the maximum runtime information.
     */
    public MaximumRuntime maximumRuntime() {
        return maximumRuntime;
    }

    /**
     * @return the minimum runtime information.
     */
    public MinimumRuntime minimumRuntime() {
        return minimumRuntime;
    }

    /**
     * Sets the Object that should be executed if a time limit is reached
     * 
     * @param executeObject
     *            the name of an Object; must not be null.
     */
    public void setExecuteObject(UC4ObjectName executeObject) {
        // This dereferences the argument, so a null argument throws NullPointerException before
        // the field is replaced.
        executeObject.isEmpty();
        this.executeObject = executeObject;
    }

    /**
     * Stores the Runtime setting for this object into the specified document in XML format.
     * 
     * @param doc
     *            document to store the settings in
     * @param task
     *            Element to store the values in.
     */
    protected void store(XMLDocument doc, Element task) {
        if (doNotStore)
            return;

        Element runtime = doc.createElement("runtime");
        task.appendChild(runtime);

        // Booleans are written as "1" or "0", the same form the constructor reads back.
        runtime.setAttribute("MrtOn", useTaskSettings ? "1" : "0");
        maximumRuntime.store(runtime);
        minimumRuntime.store(runtime);
        runtime.setAttribute("MrtCancel", cancelJobAboveMRT ? "1" : "0");

        // The MrtExecute flag is derived from the name rather than stored, so the flag and
        // MrtExecuteObj always agree. An empty name gives "0".
        runtime.setAttribute("MrtExecute", executeObject.isEmpty() ? "0" : "1");

        runtime.setAttribute("MrtExecuteObj", executeObject.toString());
    }

    /**
     * Used only by copy, which fills every field itself.
     */
    private TaskRuntime() {
    }

    /**
     * The runtime parts are copied when present. The null parts left by a task without a runtime
     * element stay null, and doNotStore carries over.
     */
    public TaskRuntime copy() {
        TaskRuntime taskRuntime = new TaskRuntime();
        if (maximumRuntime != null) {
            taskRuntime.maximumRuntime = maximumRuntime.copy();
        }
        if (minimumRuntime != null) {
            taskRuntime.minimumRuntime = minimumRuntime.copy();
        }
        taskRuntime.useTaskSettings = useTaskSettings;
        taskRuntime.cancelJobAboveMRT = cancelJobAboveMRT;
        if (executeObject != null) {
            taskRuntime.executeObject = new UC4ObjectName(executeObject);
        }
        taskRuntime.doNotStore = doNotStore;
        return taskRuntime;
    }
}
