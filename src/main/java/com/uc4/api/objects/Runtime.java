package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.Arrays;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class handles all runtime attributes of an {@link UC4Object}.
 * 
 * <p>
 * <b>Forecast estimated runtime</b><br>
 * The forecast state and the estimated, maximum and minimum runtime
 * settings of the object are accessible through this class.
 * </p>
 * <p>
 * <b>MRT time control</b><br>
 * If the maximum runtime is exceeded, the object can be canceled and an
 * <code>executeobject</code> can be started.
 * </p>
 * <p>
 * <b>MRC time control</b><br>
 * Exception handling to react based on the return code of an {@link UC4Object}.
 * This can be done in a twofold manner: 
 * <ul><li>Either an object gets executed if the execution of an {@link UC4Object} returned a value bigger/equal than the given one</li>
 * <li>Or a step list is used to react differently on different return codes.</li></ul>
 * <b>Important</b>: If a step list is set then the single MRC time control value is not stored.
 * </p>
 */
public class Runtime
{
	/** the execution object in case that the MRC is reached */
	private UC4ObjectName retCodeExecuteObject;
	
	/**
	 * In case that the single MRC handling is used then this is the corresponding
	 * value
	 */
	private int maxRetCode;

	/** Current forecast state of this object */
	private ForecastTaskState forecastState;
	/** If set to true the object is canceled when the maximum runtime is exceeded */
	private boolean cancelJobAboveMRT;
	private EstimatedRuntime estimatedRuntime;
	private MinimumRuntime minimumRuntime;
	private MaximumRuntime maximumRuntime;
	private UC4ObjectName executeObject;
	private StepListItem stepList[];
	private boolean dirty;

	/**
	 * Reads the RUNTIME element of the loaded object; the object starts clean, so store writes
	 * nothing until a setter or a nested runtime part marks a change.
	 */
	protected Runtime(XMLDocument doc)
	{
		Element runtime = (Element) doc.getElementsByTagName("RUNTIME").item(0);
		this.maxRetCode = doc.getNodeValueInt(runtime, "MaxRetCode");
		// The name is built with the name check skipped, so any value held in MrcExecute, empty
		// included, is accepted as read.
		this.retCodeExecuteObject = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(runtime, "MrcExecute"));
		// Reads the step list before the forecast state; the list is null when MaxRetCode has no
		// row children.
		this.stepList = readStepList(runtime);
		String forecastText =doc.getNodeValue(runtime, "FcstStatus");
		// only the part before the first '|' holds the state value
		if(forecastText.indexOf('|') != -1) {
			forecastText = forecastText.substring(0, forecastText.indexOf('|'));
		}
		// The forecast text must be an integer once cut at the first '|', e.g. "3|x" gives state
		// 3; any other text throws NumberFormatException.
		this.forecastState = new ForecastTaskState(Integer.parseInt(forecastText));
		this.estimatedRuntime = new EstimatedRuntime(doc, runtime);
		this.maximumRuntime = new MaximumRuntime(doc, runtime);
		this.minimumRuntime = new MinimumRuntime(doc, runtime);
		this.cancelJobAboveMRT = doc.getBooleanValue(runtime, "MrtCancel");
		// The MRT execute object is only read when the MrtExecute flag is set; otherwise an empty
		// name stands for no object, which store writes back as MrtExecute false.
		if (doc.getBooleanValue(runtime, "MrtExecute"))
			executeObject = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK+ doc.getNodeValue(runtime, "MrtExecuteObj"));
		else
			executeObject = new UC4ObjectName("");
		dirty = false;
	}
	
	/**
	 * Returns null, never an empty array, when MaxRetCode is missing or has no row elements, so
	 * callers can treat null as single MRC mode.
	 */
	private static StepListItem[] readStepList(Element runtime) {
		Element retcode = (Element) runtime.getElementsByTagName("MaxRetCode").item(0);
		if (retcode == null)
			return null;
		NodeList rows = retcode.getElementsByTagName("row");
		if ((rows == null) || (rows.getLength() == 0))
			return null;
		int rowsLen = rows.getLength();
		StepListItem[] sList = new StepListItem[rowsLen];
		for (int i = 0; i < rowsLen; i++)
			sList[i] = new StepListItem((Element) rows.item(i));
		return sList;
	}

	
	/**
	 * Internally used: stores the runtime information of this object
	 * 
	 * @param doc the current UC4 object that is stored
	 * @param request the root element in the <code>doc</code> where the data is added
	 */
	protected void store(XMLDocument doc, Element request)
	{
		// Nothing is appended unless this object or one of the three runtime parts changed, so an
		// unchanged RUNTIME block is never written.
		if (!dirty && !estimatedRuntime.isDirty() && !maximumRuntime.isDirty() && !minimumRuntime.isDirty())
			return;
		Element runtime = doc.createElement("RUNTIME");
		request.appendChild(runtime);
		// A step list overrides the single MRC value: -1 is written instead and also kept in
		// maxRetCode, so getMaxRetCode returns -1 after a store with a step list.
		if (stepList != null)
			maxRetCode = -1;
		// The step rows are nested inside the MaxRetCode element, the same place readStepList
		// looks for them.
		Element retcode = doc.appendTextChild(runtime, "MaxRetCode",	Integer.toString(maxRetCode));
		saveStepList(doc, retcode);
		// The MrcElseE flag follows whether an MRC execute object is named.
		doc.appendTextChild(runtime, "MrcElseE", !retCodeExecuteObject.isEmpty());
		doc.appendTextChild(runtime, "MrcExecute", retCodeExecuteObject.getName());
		doc.appendTextChild(runtime, "FcstStatus", forecastState.toString());
		estimatedRuntime.store(doc, runtime);
		maximumRuntime.store(doc, runtime);
		minimumRuntime.store(doc, runtime);
		doc.appendTextChild(runtime, "MrtCancel", cancelJobAboveMRT);
		// The MrtExecute flag follows whether an execute object is named, matching how the
		// constructor reads it.
		doc.appendTextChild(runtime, "MrtExecute", !executeObject.isEmpty());
		doc.appendTextChild(runtime, "MrtExecuteObj", executeObject.getName());
	}

	private void saveStepList(XMLDocument doc, Element retcode) {
		if (stepList == null)
			return;
		for (int i = 0; i < stepList.length; i++) {
			StepListItem item = stepList[i];
			item.store(doc, retcode);
		}
	}

	/**
	 * The object to be executed if the MRC is reached. It is guaranteed that
	 * the returned {@link UC4ObjectName} is not <code>null</code>, but it
	 * might be <b>empty</b>.
	 * 
	 * @return the object that should be executed in case that one of the 
	 * MRC values reached or an empty name if nothing should be executed.
	 */
	public UC4ObjectName getRetCodeExecuteObject()
	{
		return retCodeExecuteObject;
	}
	
	
	/**
	 * The object to be executed if the single return code setting is reached.
	 * 
	 */
	public void setRetCodeExecuteObject(UC4ObjectName retCodeExecuteObject)
	{
		// A null argument is stored as an empty name, so the getter never returns null.
		if (retCodeExecuteObject == null)
			this.retCodeExecuteObject = new UC4ObjectName("");
		else
			this.retCodeExecuteObject = retCodeExecuteObject;
		dirty = true;
	}

	/**
	 * The time control statement to be checked against.
	 * 
	 */
	public MaximumRuntime maximumRuntime() {
		return maximumRuntime;
	}


	/**
	 * @return if set then the associated {@link UC4Object} should be canceled
	 * if the {@link MaximumRuntime} is reached. If this is set to false then the
	 * {@link #getExecuteObject()} can be used to react to the occurred MRT
	 * exceeding.
	 */
	public boolean isCancelJobAboveMRT()
	{
		return cancelJobAboveMRT;
	}


	/**
	 * @param cancelJobAboveMRT see return value of {@link #isCancelJobAboveMRT()} 
	 * for more details.
	 */
	public void setCancelJobAboveMRT(boolean cancelJobAboveMRT)
	{
		this.cancelJobAboveMRT = cancelJobAboveMRT;
		dirty = true;
	}

	/**
	 * The object to be executed if the maximum runtime is exceeded.
	 *  
	 */
	public UC4ObjectName getExecuteObject() {
		return executeObject;
	}
	
	/** The step list of the MRC time control.
	 * @return <code>null</code> if nothing has been specified for the
	 * MRC time control by setting {@link #setStepList(StepListItem[])}
	 */
	public StepListItem[] getStepList() {
		if (stepList == null)
			return null;
		// Returns a shallow copy, so replacing entries in the returned array does not change this
		// object, but changes to the items do.
		return Arrays.copyOf(stepList, stepList.length);
	}
	
	/**
	 * Sets the step list array that should be used instead of the single
	 * return code based time control setting from {@link #getMaxRetCode()} 
	 * @param stepList the list to be used or <code>null</code> if nothing should
	 * be used.
	 */
	public void setStepList(StepListItem[] stepList) {
		// Stores a copy of the caller's array; null switches back to the single MRC value.
		dirty = true;
		if (stepList == null)
			this.stepList = null;
		else
			this.stepList = Arrays.copyOf(stepList, stepList.length);
	}

	/**
	 * @param executeObject the object that should be executed
	 */
	public void setExecuteObject(UC4ObjectName executeObject)
	{
		// This check has no effect; the name is stored as given.
		if (executeObject.isEmpty())
			;
		this.executeObject = executeObject;
		dirty = true;
	}

	/**
	 * Return the runtime estimator for this {@link UC4Object}.
	 * 
	 * @return the runtime estimator for this {@link UC4Object}.
	 */
	public EstimatedRuntime estimatedRuntime()
	{
		return estimatedRuntime;
	}
	
	
	/**
	 * Defines a minimum runtime for this {@link UC4Object}.
	 * 
	 * @return an object to set/get the minimum runtime.
	 */
	public MinimumRuntime minimumRuntime()
	{
		return this.minimumRuntime;
	}

	/**
	 * The single MRC handling return code value. This setting is ignored if {@link #getStepList()}
	 * returns a list.
	 * 
	 */
	public int getMaxRetCode()
	{
		return maxRetCode;
	}

	/**
	 * The single MRC handling return code value. This setting is ignored if {@link #getStepList()}
	 * returns a list.
	 * 
	 */
	public void setMaxRetCode(int maxRetCode)
	{
		this.maxRetCode = maxRetCode;
		dirty = true;
	}

	/** Returns the forecast state of this object */
	public ForecastTaskState getForecastState()
	{
		return forecastState;
	}

	/** Sets the forecast state of this object */
	public void setForecastState(ForecastTaskState forecastState)
	{
		this.forecastState = forecastState;
		dirty = true;
	}

}
