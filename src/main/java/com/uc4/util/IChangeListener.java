package com.uc4.util;

/**
 * Told that a watched value (e.g. an {@link ArrayListDecorator}) has changed.
 */
public interface IChangeListener
{
	/**
	 * Called after each change.
	 */
	public void update();
}
