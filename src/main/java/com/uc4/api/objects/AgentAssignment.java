package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Agent assignment object made of a header, a host filter and authorizations; it cannot be
 * executed.
 */
public class AgentAssignment extends UC4Object
{
	private Header                    header;
	private AgentAssignmentFilter     filter;
	private Authorizations            authorizations;
  	
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) 
	{
	  	// All three sections are read from the same document. The filter constructor needs an
	  	// HSTA_FILTER element to be present.
	  	header         = new Header(doc);
	  	filter         = new AgentAssignmentFilter(doc);
	  	authorizations = new Authorizations(doc, "HSTA_HACL", true);
	}
	
	public boolean isExecutable()
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo)
	{
		// Sections are appended to objectElement in this order: header, filter, authorizations.
		header.store(doc, objectElement);
		filter.store(doc, objectElement);
		authorizations.store(doc, objectElement);
	}

	/**
	 * Return the header of the AgentAssignment
	 * 
	 * @return the header
	 */
	public Header header()
	{
		return header;
	}

	/**
	 * Return the filter of the AgentAssignment
	 * 
	 * @return the filter
	 */
	public AgentAssignmentFilter filter()
	{
		return filter;
	}

	/**
	 * Return the authorizations of the AgentAssignment
	 * 
	 * @return the authorizations
	 */
	public Authorizations authorizations()
	{
		return authorizations;
	}
}
