package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Returns a detailed information about a quarantine log message.
 * Use this to get more information about a selected quarantine message.
 *
 */
public class ShowQuarantineMessage extends XMLRequest
{
	/**
	 * The message number is sent as the idnr attribute of the getcrashmsg request.
	 */
	private int nr;
	private String messageDump;

	/**
	 * Detailed information about a quarantine log message.
	 *
	 * @param messageNumber ID-Number of the message
	 */
	public ShowQuarantineMessage(int messageNumber)
	{
		nr = messageNumber;
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getcrashmsg");
		request.setAttribute("idnr", Integer.toString(nr));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// Filled only once the response is handled; before that getMessageDump returns null.
		messageDump = doc.getNodeValue(doc.getDocumentElement(),"formatedmsg");
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	public String getMessageDump()
	{
		return messageDump;
	}
}
