package com.uc4.api;

import org.w3c.dom.Element;

/**
 * Base for form items built from an XML element; the is-kind checks all answer false, and
 * subclasses override the one that applies.
 */
public abstract class AbstractFormItem implements IFormItem {

	private boolean required;
	private boolean uppercase;
	private boolean fixed;
	private boolean newLine;

	private String label;
	private String id;

	/**
	 * Creates a new abstract form item.
	 * 
	 * @param element The element describing the item
	 */
	public AbstractFormItem(Element element) {
		// Flags depend only on whether the attribute is present, so upper="false" still sets
		// uppercase.
		uppercase = element.hasAttribute("upper");
		fixed = element.hasAttribute("fixed");
		newLine = element.hasAttribute("nl");
		required = element.hasAttribute("required");
		// A missing text or id attribute gives an empty string, not null.
		label = element.getAttribute("text");
		id = element.getAttribute("id");
	}

	public boolean isLabel() {
		return false;
	}

	public boolean isText() {
		return false;
	}

	public boolean isNumber() {
		return false;
	}

	public boolean isList() {
		return false;
	}

	/**
	 * Gets the label of the item . {@inheritDoc}
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Gets whether the item is required . {@inheritDoc}
	 */
	public boolean isRequired() {
		return required;
	}

	/**
	 * Gets whether the item is valid . {@inheritDoc}
	 */
	public boolean isValid() {
		// Always valid here; subclasses that check input override this.
		return true;
	}

	/**
	 * Gets whether the item property fixed is set. {@inheritDoc}
	 */
	public boolean isFixed() {
		return fixed;
	}

	/**
	 * Gets whether the item property uppercase is set. {@inheritDoc}
	 */
	public boolean isUppercase() {
		return uppercase;
	}

	/**
	 * Gets whether the item property new line is set. {@inheritDoc}
	 */
	public boolean isNewLine() {
		return newLine;
	}

	public String getId() {
		return id;
	}
}
