package com.uc4.api;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * TraceOptions encapsulate the interface to the UC4 trace options which can be used to trace the client proxy.
 */
public class TraceOptions {
	/** The array of all trace flags. */
	protected TraceFlag[]	flags;

	/** The maximum trace size. */
	protected int			maxTraceSize;

	/** The type of trace. */
	protected TraceType		traceType;

	/**
	 * Returns a {@link TraceFlag}-Array with all available trace flags.
	 * 
	 * @return The array with all Trace flags.
	 */
	public TraceFlag[] getTraceFlags() {
		// Returns a copy of the array, so a caller can reorder or replace entries without touching
		// the internal array. The TraceFlag objects inside are shared, so setValue on one changes
		// these options.
		return this.flags.clone();
	}

	/**
	 * Write the values of the given array of trace flags to the internal
	 * TraceFlags.<br>
	 * For valid values see {@link #getTraceFlags()}.
	 * 
	 * @param flags
	 *            The array must have the same size as the internal one.
	 * @exception IllegalArgumentException
	 *                is thrown if the array size does not match
	 */
	public void setTraceFlags(TraceFlag[] flags) {
		// The length check reads this.flags first, so flags must already be set; a null argument
		// throws NullPointerException here, not IllegalArgumentException.
		if (this.flags.length != flags.length)
			throw new IllegalArgumentException(
					"argument flags size does not match internal flag size");

		// Stores a copy so later changes to the caller's array don't reach this object; the flags
		// themselves are still shared.
		this.flags = flags.clone();
	}

	/**
	 * Returns the trace size
	 * 
	 * @return The current trace size.
	 */
	public int getMaxTraceSize() {
		return this.maxTraceSize;
	}

	/**
	 * Set the max. trace size
	 * 
	 * @param maxTraceSize
	 *            The new trace size.
	 */
	public void setMaxTraceSize(int maxTraceSize) {
		this.maxTraceSize = maxTraceSize;
	}

	/**
	 * Return the currently set type of trace.
	 * 
	 * @return The current trace type.
	 */
	public TraceType getTraceType() {
		return this.traceType;
	}

	/**
	 * Set the type of trace.
	 * 
	 * @param traceType
	 *            The new trace type.
	 */
	public void setTraceType(TraceType traceType) {
		this.traceType = traceType;
	}

	/**
	 * Possible types of trace.
	 * 
	 */
	public static enum TraceType {
		/** Output to shared memory <br> */
		MEMORY_TRACE,

		/** Output to file */
		FILE_TRACE
	}

	/**
	 * Instance of a TraceFlag<br>
	 * This class is not thread safe.
	 * 
	 */
	public static class TraceFlag {
		private final int	traceFlagIndex;
		private int			value;
		private String		text;
		private String		description;
		private int			min;
		private int			max;

		private Map<Integer, String> traceFlagValueDescriptions = null;

		/**
		 * Character class, not a group: any run of CR, LF or the characters ( ) ? | is treated as
		 * one line break, so parentheses inside a description also split lines.
		 */
		private static final String	LINE_BREAK	= "[(\\r?\\n)(\\r)]+";

		/**
		 * Constructor of <code>TraceFlag</code> to be added manually to the
		 * {@link TraceOptions#setTraceFlags(TraceFlag[])} method.
		 * 
		 * @param idx
		 *            The index of the trace flag
		 * @param val
		 *            The value of this trace flag
		 * @param txt
		 *            Text of the trace flag
		 * @param des
		 *            Description of the trace flag
		 */
		public TraceFlag(int idx, int val, String txt, String des) {
			// Defaults to the range 0 to 9.
			this(idx, val, txt, des, 0, 9);
		}

		/**
		 * Constructor of <code>TraceFlag</code> to be added manually to the
		 * {@link TraceOptions#setTraceFlags(TraceFlag[])} method.
		 * 
		 * @param idx
		 *            The index of the trace flag
		 * @param val
		 *            The value of this trace flag
		 * @param txt
		 *            Text of the trace flag
		 * @param des
		 *            Description of the trace flag
		 * @param min
		 *            The minimum allowed value
		 * @param max
		 *            The maximum allowed value
		 */
		public TraceFlag(int idx, int val, String txt, String des, int min,
				int max) {
			this.traceFlagIndex = idx;
			this.value = val;
			this.text = txt;
			this.description = des;
			this.min = min;
			this.max = max;
		}

		/**
		 * Creates a {@link TraceFlag} from parsed XML data.
		 * 
		 * @param traceFlag
		 *            The parsed XML element
		 * @param idx
		 *            The index of the trace flag
		 */
		public TraceFlag(Element traceFlag, int idx) {
			this.traceFlagIndex = idx;
			this.text = traceFlag.getAttribute("text");
			this.description = traceFlag.getTextContent();
			// Throws NumberFormatException if value, min or max is missing or not an integer,
			// since a missing attribute yields an empty string.
			this.value = Integer.valueOf(traceFlag.getAttribute("value"));
			this.min = Integer.valueOf(traceFlag.getAttribute("min"));
			this.max = Integer.valueOf(traceFlag.getAttribute("max"));
		}

		/**
		 * Returns the index of the trace flag in the {@link TraceFlag}-Array.
		 * 
		 * @return index of the trace flag
		 */
		public int getIndex() {
			return this.traceFlagIndex;
		}

		/**
		 * Sets this TraceFlag to the given value.
		 * 
		 * @param val
		 *            new value for this TraceFlag
		 */
		public void setValue(int val) {
			this.value = val;
		}

		/**
		 * Returns the value of this trace flag.<br>
		 * For valid values see the min and max properties.
		 * 
		 * @return value of this trace flag
		 */
		public int getValue() {
			return this.value;
		}

		/**
		 * Returns the text of this trace flag.
		 * 
		 * @return The text
		 */
		public String getText() {
			return this.text;
		}

		/**
		 * Returns the description of this trace flag.
		 * 
		 * @return The description
		 */
		public String getDescription() {
			return this.description;
		}

		/**
		 * Returns the minimum value of this trace flag.
		 * 
		 * @return The minimum value
		 */
		public int getMinimum() {
			return this.min;
		}

		/**
		 * Returns the maximum value of this trace flag.
		 * 
		 * @return The maximum value
		 */
		public int getMaximum() {
			return this.max;
		}

		/**
		 * Returns (if available) a description for a specific trace flag value.<br>
		 * 
		 * @param traceFlagValue
		 *            the trace flag value to get a description of
		 * @return description for the trace flag value
		 */
		public String getDescriptionForTraceFlagValue(int traceFlagValue) {
			// The lookup map is built lazily on first use and never rebuilt, so a later change to
			// the description would not show up here.
			if (this.traceFlagValueDescriptions == null) {
				parseDescriptions();
			}
			String desc = this.traceFlagValueDescriptions.get(traceFlagValue);
			if (desc == null || desc.isEmpty()) {
				// Falls back to the number itself, e.g. value 3 with no "3=..." line gives "3".
				desc = String.valueOf(traceFlagValue);
			}
			return desc;
		}

		private void parseDescriptions() {
			this.traceFlagValueDescriptions = new HashMap<Integer, String>();
			if (this.description != null) {
				// Only lines of the form "<digits>=<text>" with exactly one '=' are kept, and the
				// whole trimmed line becomes the description, e.g. " 2 = verbose" maps 2 to "2 =
				// verbose". A later line with the same number replaces an earlier one.
				String[] parts = this.description.split(LINE_BREAK);
				for (int i = 0; i < parts.length; i++) {
					String[] variable = parts[i].split("=");

					if (variable.length == 2) {
						String key = variable[0].trim();
						if (isNumeric(key)) {
							this.traceFlagValueDescriptions.put(
									Integer.valueOf(key), parts[i].trim());
						}
					}
				}
			}
		}

		private static boolean isNumeric(String candidateNumber) {
			// An empty string passes as numeric, and Integer.valueOf would then throw; a line such
			// as "=x" reaches that case.
			for (char c : candidateNumber.toCharArray()) {
				if (!Character.isDigit(c))
					return false;
			}
			return true;
		}

		@Override
		public boolean equals(Object obj) {
			// Equality uses only index and value; text, description, min and max are ignored.
			if (!(obj instanceof TraceFlag))
				return false;
			TraceFlag other = (TraceFlag) obj;
			if (traceFlagIndex != other.traceFlagIndex)
				return false;
			if (value != other.value)
				return false;
			return true;
		}

		@Override
		public int hashCode() {
			int hCode = 0;
			hCode += this.traceFlagIndex;
			hCode += this.value;
			// Throws NullPointerException when text or description is null, which the first two
			// constructors allow.
			hCode += this.text.hashCode();
			hCode += this.description.hashCode();

			return hCode;
		}

	}

	@Override
	public int hashCode() {
		int hCode = 0;
		// Summing makes the result independent of flag order. It throws if flags or traceType is
		// unset.
		for (int i = 0; i < this.flags.length; i++) {
			hCode += this.flags[i].hashCode();
		}
		hCode += this.getMaxTraceSize();
		hCode += this.getTraceType().hashCode();

		return hCode;
	}

}
