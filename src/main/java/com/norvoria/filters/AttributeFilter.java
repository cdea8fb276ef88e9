package com.norvoria.filters;

import com.uc4.api.objects.UC4Object;

/**
 * Base of the filters that test one attribute of an opened object against a pattern.
 */
public abstract class AttributeFilter {

	/**
	 * The opened object the subclass reads its attribute from, set by the constructor.
	 */
	protected UC4Object OBJECT;

	public AttributeFilter(UC4Object obj) {
		this.OBJECT = obj;
	}

	/**
	 * True when the object's attribute matches the filter's pattern.
	 */
	public abstract boolean isPatternMatch();
}
