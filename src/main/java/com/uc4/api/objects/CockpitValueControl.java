package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Base of the cockpit controls that display a value: the value's data source (the "source"
 * child), its format (attribute ValueFormat, a {@link ValueFormat} name; missing means NUMBER) and
 * the thresholds the display changes at (attributes Min, Max1, Max2, Max3).
 * <p>
 * A control that does not use thresholds writes Min -1, Max1 -1, Max2 -1, Max3 0, the marker the
 * on/off controls are recognised by.
 */
public abstract class CockpitValueControl extends CockpitControl
{
	/**
	 * How the value is shown.
	 */
	public enum ValueFormat
	{
		NUMBER, TEXT
	}

	/**
	 * The lower and upper bound of the displayed range and the two thresholds in between.
	 */
	public static class Thresholds
	{
		private final int min;
		private final int threshold1;
		private final int threshold2;
		private final int max;

		public Thresholds(int min, int threshold1, int threshold2, int max)
		{
			this.min = min;
			this.threshold1 = threshold1;
			this.threshold2 = threshold2;
			this.max = max;
		}

		public int getMin()
		{
			return min;
		}

		public int getThreshold1()
		{
			return threshold1;
		}

		public int getThreshold2()
		{
			return threshold2;
		}

		public int getMax()
		{
			return max;
		}
	}

	// No field initialisers: CockpitControl's constructor calls loadControlValues first, and an
	// initialiser would run afterwards and overwrite the loaded values.
	protected Thresholds thresholds;
	protected ValueFormat valueFormat;
	private CockpitControlDataSource source;

	protected CockpitValueControl(XMLDocument doc, Element control)
	{
		super(doc, control);
	}

	/**
	 * @return how the value is shown
	 */
	public ValueFormat getValueFormat()
	{
		return valueFormat;
	}

	/**
	 * @return true if the control shows its value against the thresholds
	 */
	abstract boolean useThresholds();

	@Override
	void loadControlValues(XMLDocument doc, Element control)
	{
		// A missing threshold attribute is read as 0.
		thresholds = new Thresholds(doc.getIntAttributeValue(control, "Min", 0),
				doc.getIntAttributeValue(control, "Max1", 0),
				doc.getIntAttributeValue(control, "Max2", 0),
				doc.getIntAttributeValue(control, "Max3", 0));
		String format = control.getAttribute("ValueFormat");
		// Only the exact text "TEXT" selects TEXT; a missing attribute, lower case or any other
		// value gives NUMBER.
		valueFormat = format.equals(ValueFormat.TEXT.name()) ? ValueFormat.TEXT : ValueFormat.NUMBER;
		source = new CockpitControlDataSource(control);
	}

	@Override
	void storeControlValues(XMLDocument doc, Element control)
	{
		// Only the written values are replaced; the loaded thresholds stay unchanged in memory.
		Thresholds t = useThresholds() ? thresholds : new Thresholds(-1, -1, -1, 0);
		control.setAttribute("Min", Integer.toString(t.getMin()));
		control.setAttribute("Max1", Integer.toString(t.getThreshold1()));
		control.setAttribute("Max2", Integer.toString(t.getThreshold2()));
		control.setAttribute("Max3", Integer.toString(t.getMax()));
		// Always written, so a control read without ValueFormat gains ValueFormat="NUMBER" on
		// store.
		control.setAttribute("ValueFormat", valueFormat.name());
		source.store(doc, control);
	}
}
