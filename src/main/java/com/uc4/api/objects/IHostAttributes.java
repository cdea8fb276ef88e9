package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The platform-specific attributes of a job, held in one element per platform (for example
 * ATTR_UNIX).
 */
public interface IHostAttributes {

	/**
	 * @return the number of fields this platform's attributes hold
	 */
	int fieldCount();

	/**
	 * Reads the attributes from their element.
	 *
	 * @param doc the object document
	 * @param hostAttr the element named {@link #name()}
	 */
	void load(XMLDocument doc, Element hostAttr);

	/**
	 * @return the name of the element holding these attributes
	 */
	String name();

	/**
	 * Appends the element named {@link #name()} to the object element.
	 *
	 * @param doc the request document
	 * @param objectElement the object element to append to
	 */
	void store(XMLDocument doc, Element objectElement);
}
