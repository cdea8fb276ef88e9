package com.norvoria.generic;

import com.uc4.api.objects.UC4Object;

/**
 * Base of the updates applied to one opened object. Each subclass overrides the methods of the
 * operations it supports; the others do nothing here.
 */
public abstract class AttributeUpdate {

	/**
	 * The opened object every operation of the subclass acts on.
	 */
	protected UC4Object OBJECT;

	public AttributeUpdate(UC4Object obj) {
		this.OBJECT = obj;
	}

	/**
	 * Replaces the attribute's value following an update pattern such as "['Old','New']".
	 */
	public void updateObj(boolean Skip, String UpdatePattern) {
	}

	/**
	 * Empty where the subclass has no attribute to read.
	 */
	public String getAttribute() {
		// Subclasses without a readable attribute give the empty string, not null.
		return "";
	}

	public void setAttribute(String newAttr) {
	}

	/**
	 * Replaces the content as a whole, e.g. with the content of a file.
	 */
	public void changeObj(boolean Skip, String NewContent, String FileName) {
	}

	/**
	 * These three do nothing unless overridden. Calling one on a subclass that lacks it changes
	 * nothing and reports nothing.
	 */
	public void addAttr(boolean Skip, String UpdatePattern) {
	}

	public void delAttr(boolean Skip, String UpdatePattern) {
	}

	public void updAttr(boolean Skip, String UpdatePattern) {
	}
}
