package com.uc4.util;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Creates XML parsers that load nothing from outside the document: no external entities, no
 * external DTD, no XInclude, and entity expansion within the JDK's secure processing limits.
 * An internal DTD subset is still read (documentation texts carry one).
 */
public class SecureXmlParser
{
	/**
	 * @return a new, not namespace aware, document builder
	 * @throws IllegalStateException if the JDK's parser does not support these settings
	 */
	public static DocumentBuilder newBuilder()
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try
		{
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			// setFeature throws ParserConfigurationException for an unsupported feature, so a
			// builder without these settings is never returned.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Without this a non-validating parser still fetches an external DTD named in the
			// document.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// XInclude is left off, so include elements are read as ordinary elements.
			factory.setXIncludeAware(false);
			return factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException("Cannot create a secure XML parser", e);
		}
	}
}
