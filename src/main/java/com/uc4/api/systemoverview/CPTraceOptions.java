package com.uc4.api.systemoverview;

import com.uc4.api.TraceOptions;
import com.uc4.communication.requests.GetCPProperties;

/**
 * Data class for the trace options of a CP.
 */
public class CPTraceOptions extends TraceOptions
{
	/**
	 * Counts used flags first to size the array exactly, then fills it in the same order, keeping
	 * each flag's original index i.
	 */
	public CPTraceOptions(GetCPProperties gcpOpt)
	{
		int cntActTraceFlags = 0;
		int curIndex;
		
		for(int i = 0; i < gcpOpt.getTraceFlagsSize(); i++)
		{
			if(isTraceFlagUsed(gcpOpt.getTraceFlagText(i)))
				cntActTraceFlags++;
		}	
		
		flags = new TraceFlag[cntActTraceFlags];
		curIndex = 0;
		for(int i = 0; i < gcpOpt.getTraceFlagsSize(); i++)
		{
			if(isTraceFlagUsed(gcpOpt.getTraceFlagText(i)))
			{
				flags[curIndex] = 
					new TraceFlag(
							i, 
							gcpOpt.getTraceFlag(i), 
							gcpOpt.getTraceFlagText(i), 
							gcpOpt.getTraceFlagDescription(i));
				curIndex++;
			}
		}
		maxTraceSize = gcpOpt.getMaxTraceSize();
		// Anything other than "file", ignoring case, is treated as a memory trace.
		traceType = gcpOpt.getTraceType().compareToIgnoreCase("file") == 0 ? TraceType.FILE_TRACE : TraceType.MEMORY_TRACE;
	}
	
	
	
	/**
	 * Checks if a trace flag is used. 
	 * A trace flag is used if the text associated with it is not the English, German or French text for "unused".
	 *   
	 * @param traceFlagText the text assigned to the trace flag as it is retrieved by {@link GetCPProperties#getTraceFlagText(int)}.
	 * Note that the string is translated depending on the selected display language.
	 */
	private static boolean isTraceFlagUsed(String traceFlagText)
	{
		// The text is compared in several display languages because it arrives translated; any
		// other text, including empty, counts as used.
		if(				traceFlagText.equalsIgnoreCase("Unbenutzt") 
				|| 	traceFlagText.equalsIgnoreCase("Unused")
				|| 	traceFlagText.equalsIgnoreCase("Inutilis\u00e9"))
		{
			return false;
		}
		return true;
	}
	
	
	
	@Override
	public boolean equals(Object obj)
	{

		if (!(obj instanceof CPTraceOptions))
			return false;

		CPTraceOptions other = (CPTraceOptions) obj;
		TraceFlag[] otherTraceFlags = other.getTraceFlags();
		
		// Flags are compared in order, so the same flags in a different order are not equal.
		if (flags.length != otherTraceFlags.length)
			return false;
		
		for (int i = 0; i < flags.length; i++)
			if (!flags[i].equals(otherTraceFlags[i]))
				return false;


		if (getMaxTraceSize() != other.getMaxTraceSize())
			return false;

		if (getTraceType() != other.getTraceType())
			return false;

		return true;
	}

	
	
	@Override
	public int hashCode()
	{
		// Sum of the flag hashes; max trace size and trace type are left out, which stays
		// consistent with equals.
		int hCode = 0;
		for (int i = 0; i < flags.length; i++)
		{
			hCode += flags[i].hashCode();
		}
		return hCode;
	}	
}
