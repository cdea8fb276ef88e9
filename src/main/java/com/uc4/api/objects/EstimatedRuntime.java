/*
 * Holds the estimated runtime settings of an object: the current value, which of three methods
 * (default, fixed value, dynamic) applies, the kind of dynamic calculation, and the correction and
 * ignore-difference limits. The constructor parses these from a runtime element and clears the
 * dirty flag. Each public setter validates its range, updates the field and sets dirty. Store
 * appends all values as child elements without checking dirty, and isDirty lets the owning code
 * decide whether to call it.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Scanner;

import org.w3c.dom.Element;

/**
 * Estimated runtime settings
 */
public class EstimatedRuntime
{
	private static final int METHOD_DEFAULT = 0;
	private static final int METHOD_FIXED_VALUE = 1;
	private static final int METHOD_DYNAMTIC = 2;

	/**
	 * Dynamic kinds are compared with ==, so a stored 8 makes only isDynamicMethodLinear true, and
	 * a value such as 10 makes all four checks false.
	 */
	private static final int DYNAMIC_LINEAR = 8;
	private static final int DYNAMIC_AVERAGE = 2;
	private static final int DYNAMIC_MAX_VALUE = 4;
	private static final int DYNAMIC_ADAPTIVE = 16;

	private int method;
	private int currentERT;
	private int fixedValueSeconds;
	private int lastRuns;
	private int lastRunsPercent;
	private int ignoreDiffPercent;
	private int ignoreDiffMinRuns;
	private boolean ignoreDiffs;
	private int dynamicMethod;

	/**
	 * Set by every setter and cleared only at the end of the constructor; it is read through
	 * isDirty.
	 */
	private boolean dirty;

	protected EstimatedRuntime(XMLDocument doc, Element runtime)
	{
		currentERT = Integer.parseInt(doc.getNodeValue(runtime, "Ert"));
		// Dynamic is the fallback, and the two setIfInitial calls can replace it with default or
		// fixed value, depending on the ErtMethodDef and ErtMethodFix flags.
		method = METHOD_DYNAMTIC;
		method = doc.setIfInitial(doc.getBooleanValue(runtime, "ErtMethodDef"), METHOD_DEFAULT, method);
		method = doc.setIfInitial(doc.getBooleanValue(runtime, "ErtMethodFix"), METHOD_FIXED_VALUE, method);
		fixedValueSeconds = Integer.parseInt(doc.getNodeValue(runtime, "ErtFix"));
		String ertDynamicText = doc.getNodeValue(runtime, "ErtDynMethod");
		// ErtDynMethod holds values separated by "|", and only the first integer is kept: for text
		// starting with "8|", dynamicMethod becomes 8, which is linear. An empty or non-numeric
		// first token makes nextInt throw.
		Scanner sc = new Scanner(ertDynamicText);
		try
		{
			sc.useDelimiter("\\|");
			dynamicMethod = sc.nextInt();
		}
		finally
		{
			// Closing in finally releases the scanner even when nextInt throws.
			sc.close();
		}
		lastRuns = Integer.parseInt(doc.getNodeValue(runtime, "ErtCnt"));
		lastRunsPercent = Integer.parseInt(doc.getNodeValue(runtime, "ErtCorr"));
		ignoreDiffPercent = Integer.parseInt(doc.getNodeValue(runtime, "ErtIgn"));
		ignoreDiffs = doc.getBooleanValue(runtime, "ErtIgnFlg");
		ignoreDiffMinRuns = Integer.parseInt(doc.getNodeValue(runtime, "ErtMinCnt"));

		// Loading from the document does not count as a change.
		dirty = false;
	}

	protected void store(XMLDocument doc, Element runtime)
	{
		doc.appendTextChild(runtime, "Ert", currentERT);
		doc.appendTextChild(runtime, "ErtMethodDef", doc.compare(method, METHOD_DEFAULT));
		doc.appendTextChild(runtime, "ErtMethodFix", doc.compare(method, METHOD_FIXED_VALUE));
		doc.appendTextChild(runtime, "ErtFix", fixedValueSeconds);
		// Only the single dynamic code is written back, not the rest of the "|"-separated text
		// that was read in.
		doc.appendTextChild(runtime, "ErtDynMethod", dynamicMethod);
		doc.appendTextChild(runtime, "ErtMethodDyn", doc.compare(method, METHOD_DYNAMTIC));
		doc.appendTextChild(runtime, "ErtCnt", lastRuns);
		doc.appendTextChild(runtime, "ErtCorr", lastRunsPercent);
		doc.appendTextChild(runtime, "ErtIgn", ignoreDiffPercent);
		doc.appendTextChild(runtime, "ErtIgnFlg", ignoreDiffs);
		doc.appendTextChild(runtime, "ErtMinCnt", ignoreDiffMinRuns);
	}

	public boolean isDynamicMethodLinear()
	{
		return dynamicMethod == DYNAMIC_LINEAR;
	}

	public void setDynamicMethodLinear()
	{
		dynamicMethod = DYNAMIC_LINEAR;
		dirty = true;
	}

	public boolean isDynamicMethodAverage()
	{
		return dynamicMethod == DYNAMIC_AVERAGE;
	}

	public void setDynamicMethodAverage()
	{
		dynamicMethod = DYNAMIC_AVERAGE;
		dirty = true;
	}

	public boolean isDynamicMethodAdaptive()
	{
		return dynamicMethod == DYNAMIC_ADAPTIVE;
	}

	public void setDynamicMethodAdaptive()
	{
		dynamicMethod = DYNAMIC_ADAPTIVE;
		dirty = true;
	}

	public boolean isDynamicMethodMaxValue()
	{
		return dynamicMethod == DYNAMIC_MAX_VALUE;
	}

	public void setDynamicMethodMaxValue()
	{
		dynamicMethod = DYNAMIC_MAX_VALUE;
		dirty = true;
	}

	public boolean isMethodDefault()
	{
		return method == METHOD_DEFAULT;
	}

	public boolean isMethodFixedValue()
	{
		return method == METHOD_FIXED_VALUE;
	}

	public boolean isMethodDynamic()
	{
		return method == METHOD_DYNAMTIC;
	}

	public void setMethodDynamic()
	{
		method = METHOD_DYNAMTIC;
		dirty = true;
	}

	public int getCurrentERT()
	{
		return currentERT;
	}

	public void setCurrentERT(int currentERT)
	{
		// Accepts 0 through 35999999 inclusive; 36000000 or a negative value throws and leaves the
		// old value in place.
		if(currentERT < 0 || currentERT > 35999999) throw new IllegalArgumentException("Estimated runtime out of range (0-36000):" + currentERT);
		this.currentERT = currentERT;
		dirty = true;
	}

	public void setMethodDefault()
	{
		method = METHOD_DEFAULT;
		dirty = true;
	}

	public void setMethodFixedValue(int seconds)
	{
		if(seconds > 35999999 || seconds < 0) throw new IllegalArgumentException("Seconds out of range (0 - 35996400):" + seconds);
		fixedValueSeconds = seconds;
		// Choosing a fixed value also switches the method to fixed, so there is no separate setter
		// for that method.
		method = METHOD_FIXED_VALUE;
		dirty = true;
	}

	public int getFixedValue()
	{
		return fixedValueSeconds;
	}

	public void setLastRuns(int runs)
	{
		// Uses the same 0 to 25 bound as the minimum runs in ignoreDifferences.
		if(runs < 0 || runs > 25) throw new IllegalArgumentException("Last runs out of range (0 - 25):" + runs);
		lastRuns = runs;
		dirty = true;
	}

	public int getLastRuns()
	{
		return lastRuns;
	}

	public void setLastRunsPercent(int percent)
	{
		if(percent < 0 || percent > 999) throw new IllegalArgumentException("Last Runs Percent out of range (0 - 999):" + percent);
		lastRunsPercent = percent;
		dirty = true;
	}

	public int getLastRunsPercent()
	{
		return lastRunsPercent;
	}

	public void ignoreDifferences(int percent, int minRuns)
	{
		if(percent < 0 || percent > 999) throw new IllegalArgumentException("Percent out of range (0 - 999):" + percent);
		if(minRuns < 0 || minRuns > 25) throw new IllegalArgumentException("Min runs out of range (0 - 25):" + minRuns);
		// Both limits are checked before any field changes, so an invalid minRuns also leaves the
		// percent unchanged.
		ignoreDiffPercent = percent;
		ignoreDiffMinRuns = minRuns;
		ignoreDiffs = true;
		dirty = true;
	}

	public void setIgnoreDifference(boolean value){
		// Toggles only the flag; the percent and minimum runs set by ignoreDifferences stay as
		// they were.
		ignoreDiffs = value;
		dirty = true;
	}

	public boolean isIgnoreDifference()
	{
		return ignoreDiffs;
	}

	public int getIgnoreDiffMinRuns()
	{
		return ignoreDiffMinRuns;
	}

	public int getIgnoreDiffPercent()
	{
		return ignoreDiffPercent;
	}

	protected boolean isDirty()
	{
		return dirty;
	}
}
