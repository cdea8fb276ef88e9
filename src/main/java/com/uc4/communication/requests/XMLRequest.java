package com.uc4.communication.requests;

import com.norvoria.protocol.generated.Quitt;
import com.uc4.api.InvalidUC4NameException;
import com.uc4.api.MessageBox;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NATDocument;
import com.uc4.util.XMLDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Base of all requests: send writes the uc-env envelope, handleResponse reads the shared reply
 * part and then calls handleContent.
 */
public abstract class XMLRequest
{
	private MessageBox msgBox;
	private List<MessageBox> messageBoxes = new ArrayList<>();
	private boolean redlight;

	/**
	 * Get the source for the request header (used as part of the request id)
	 * @return the encoding for the source of the request
	 */
	protected abstract String getSrc();

	/**
	 * Create the content part of the request
	 * @param ucenv the enclosing XML document
	 * @param request the node the request data should be written into
	 * @param sessioninfo the session attributes
	 */
	protected abstract void createRequest(XMLDocument ucenv, Element request, ConnectionAttributes sessioninfo);

	/**
	 * Convert this XMLRequest into an equivalent NAT protocol
	 *
	 * @param sessionInfo the session attributes
	 * @return NAT representation of the request or null, if the request has no equivalent NAT message
	 */
	protected com.norvoria.protocol.Message createNATRequest( ConnectionAttributes sessionInfo)
	{
		return null;
	}

	protected static com.norvoria.protocol.Message createNATFor( XMLRequest r, ConnectionAttributes sessionInfo)
	{
		return r.createNATRequest(sessionInfo);
	}

	/**
	 * Handle the generic part of the response, this part is identical for all requests.
	 *
	 * @param doc the result document
	 * @param session the session attributes
	 */
	public final void handleResponse( XMLDocument doc, ConnectionAttributes session)
	{
		// NAT replies only take a message box from a QUITT message; the quarantine flag and the
		// full message box list stay unchanged.
		if (doc instanceof NATDocument)
		{
			msgBox = getMessageBoxNAT((NATDocument) doc, session.getTranslator());
		}
		else
		{
			redlight = doc.getDocumentElement().getAttribute("redlight").equals("1");
			msgBox = getMessageBox(doc, session.getTranslator());
			messageBoxes = getAllMessageBoxes(doc, session.getTranslator());
		}
		// By default, content is parsed only when no message box came back; ignoreMessageBox
		// overrides this.
		if (ignoreMessageBox() || msgBox == null)
		{
			handleContent(doc, session);
		}
	}

	/**
	 * Processing of the returned object after execution by a request. The default implementation does nothing.
	 *
	 * @param doc the returned object's xml
	 * @param session the session attributes
	 */
	protected void handleContent( XMLDocument doc, ConnectionAttributes session)
	{
	}

	/**
	 * true, if the database is in quarantine mode.
	 *
	 * @return true, if the database is in quarantine mode
	 */
	public boolean showQuarantineNotification()
	{
		return redlight;
	}

	/**
	 * Return the returned message box if any is returned by the request.
	 *
	 * @return the message box or null
	 */
	public final MessageBox getMessageBox()
	{
		return msgBox;
	}

	/**
	 * Return all returned message boxes if they are returned by the request.
	 *
	 * @return list of message boxes or an empty list
	 */
	public final List<MessageBox> getAllMessageBoxes()
	{
		return Collections.unmodifiableList(messageBoxes);
	}

	protected void setMessageBox(MessageBox box)
	{
		this.msgBox = box;
	}
	
	/**
	 * This method allows a request to execute in client zero
	 * 
	 * @return - true, if execution is allowed for this request
	 */
	protected boolean isAllowedInClientZero()
	{
		return false;
	}

	/**
	 * @return true, if returned message boxes should be ignored.
	 */
	protected boolean ignoreMessageBox()
	{
		return false;
	}
	
	/**
	 * check, if node has no attributes
	 * 
	 * @param attributeMap - attributes to check
	 * @param translator - language translator to use 
	 * @return true, if there are not attributes at the given node
	 */
	protected boolean emptyAttributes(NamedNodeMap attributeMap, com.uc4.translate.Message translator)
	{
		int attrMapLen = attributeMap.getLength();
		if (attrMapLen != 0)
		{
			StringBuilder columns = new StringBuilder();

			for (int i = 0; i < attrMapLen; i++)
			{
				if (i != 0)
				{
					columns.append(',');
				}
				columns.append(attributeMap.item(i).getNodeName());
			}
			// Sets the message box as a side effect and reports false when any attribute exists.
			setMessageBox(new MessageBox(4006480, "Found additional columns:" + columns.toString(), translator));
			return false;
		}
		return true;
	}

	protected static final void checkClient(int client)
	{
		// Accepts values from 0 to 9999, though the message says 0-999.
		if (client < 0 || client > 9999)
		{
			throw new IllegalArgumentException("Client out of range (0-999):" + client);
		}
	}

	protected static final void checkID(int id)
	{
		if (id < 1)
		{
			throw new IllegalArgumentException("RunID or OH_Idnr must not be zero or negative.");
		}
	}

	protected static final void checkNull(Object object, String msg)
	{
		if (object == null)
		{
			throw new IllegalArgumentException(msg);
		}
	}
	
	protected static final void checkLnr(int lnr)
	{
		if (lnr < 1)
		{
			throw new IllegalArgumentException("Run number of the task in the Workflow must not be zero or negative.");
		}
	}

	protected static final void checkUC4ObjectName(UC4ObjectName name)
	{
		checkUC4ObjectEmptyName(name);
		if (name.containsVariable())
		{
			throw new IllegalArgumentException("UC4 object names must not contain the characters '&', '{', '}'");
		}
		if(name instanceof UC4UserName)
		{
			UC4UserName user = (UC4UserName)name;
			if (!user.isValidUsername())
			{
				throw new InvalidUC4NameException("Invalid user name. Allowed characters are: " + name.getAllowedChars() + ". User names must contain exactly one / character!");
			}
		}
	}

	protected static final void checkUC4ObjectEmptyName(UC4ObjectName name)
	{
		if (name.isEmpty())
		{
			throw new IllegalArgumentException("UC4 object name must not be empty.");
		}
	}

	protected static final void assertClientZero( ConnectionAttributes sessioninfo)
	{
		// Parses the client number, so "0000" counts as 0; a non-numeric value throws
		// NumberFormatException.
		if (Integer.parseInt(sessioninfo.getClient()) != 0)
		{
			throw new IllegalArgumentException("Request can only be executed in client zero");
		}
	}

	/**
	 * Compares only the major part before the first dot. For example, "12.3.1" gives 12. A version
	 * that does not start with a number throws from the Scanner.
	 */
	protected static final void assertServerVersion( ConnectionAttributes sessioninfo, int minExpected)
	{
		Scanner sc = new Scanner(sessioninfo.getServerVersion());
		try
		{
			sc.useDelimiter("\\.");
			int major = sc.nextInt();
			if (major < minExpected)
			{
				throw new IllegalArgumentException("This request needs at least AE V" + minExpected + ", this AE has V" + major);
			}
		}
		finally
		{
			sc.close();
		}
	}
	
	private static MessageBox getMessageBox(XMLDocument result, com.uc4.translate.Message translator)
	{
		// Takes the first match with this priority: WARNING, then messagebox, then MESSAGEBOX.
		Element message = (Element) result.getElementsByTagName("WARNING").item(0);

		if (message == null)
			message = (Element) result.getElementsByTagName("messagebox").item(0);
		
		if (message == null)
			message = (Element) result.getElementsByTagName("MESSAGEBOX").item(0);
		
		
		if (message != null)
		{
			Element msg = (Element) message.getElementsByTagName("message").item(0);
			// Parsed via BigDecimal so a decimal "nr" such as "4006480.0" still gives an int; a
			// missing message child throws.
			return new MessageBox(new BigDecimal(msg.getAttribute("nr")).intValue(), msg.getAttribute("insert"), translator);
		}
		return null;
	}

	private static List<MessageBox> getAllMessageBoxes(XMLDocument result, com.uc4.translate.Message translator)
	{
		List<MessageBox> messages = new ArrayList<>();

		// Collects boxes in this tag order, so the list order differs from the order in the
		// document.
		parseAllMessageBoxes(translator, messages, result.getElementsByTagName("WARNING"));
		parseAllMessageBoxes(translator, messages, result.getElementsByTagName("messagebox"));
		parseAllMessageBoxes(translator, messages, result.getElementsByTagName("MESSAGEBOX"));

		return messages;
	}

	private static void parseAllMessageBoxes(com.uc4.translate.Message translator, List<MessageBox> messages, NodeList nodeList)
	{
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Element message = (Element) nodeList.item(i);
			if (message != null)
			{
				Element msg = (Element) message.getElementsByTagName("message").item(0);
				MessageBox messageBox = new MessageBox(new BigDecimal(msg.getAttribute("nr")).intValue(), msg.getAttribute("insert"), translator);
				messages.add(messageBox);
			}
		}
	}

	private static MessageBox getMessageBoxNAT( NATDocument doc, com.uc4.translate.Message translator)
	{
		if (doc.getMessage().getMessageName().equals("QUITT"))
		{
			Quitt quitt = (Quitt) doc.getMessage();
			return new MessageBox(quitt.getMsgnr(), quitt.getMsgInsert(), translator);
		}
		return null;
	}

	/**
	 * Send the request with the given request id
	 * @param doc
	 *            the enclosing XML document
	 * @param sessioninfo session related data as returned by the open session command (needed for most commands)
	 * @param nr the request number to use (e.g. UUID or number)
	 */
	public void send(Document doc, ConnectionAttributes sessioninfo, String nr)
	{
		// Checked before anything is added to doc, so a rejected request leaves the document
		// unchanged.
		if (!isAllowedInClientZero() && isClientZero(sessioninfo))
		{
			throw new IllegalStateException("The request " + this.getClass().getName() + " is not allowed in client 0");
		}

		Element ucenv = doc.createElement("uc-env");
		// The request id combines the source and the number. For example, src "adm" and nr "5"
		// give "adm_5", unless getRequestID is overridden.
		ucenv.setAttribute("request", getRequestID(getSrc() + "_" + nr));
		ucenv.setAttribute("clientVersion", "12.2.0+hf.1.build.10401");
		// Session attributes are added only after a session exists, so logon requests go out
		// without them.
		if (sessioninfo.getSessionId() != null)
		{
			ucenv.setAttribute("session", sessioninfo.getSessionId());
			ucenv.setAttribute("useridnr", sessioninfo.getUserIdnr());
		}
		doc.appendChild(ucenv);
		Element req = doc.createElement("request");
		req.setAttribute("src", getSrc());
		ucenv.appendChild(req);
		createRequest(new XMLDocument(doc), req, sessioninfo);
	}

	private static boolean isClientZero( ConnectionAttributes sessioninfo)
	{
		// A string comparison that matches only "0000", unlike assertClientZero, which parses the
		// number.
		return sessioninfo.getClient().equals("0000");
	}

	/**
	 * Convenience method to get the id to use as a request identifier can be overwritten to allow customization easily.
	 * The default implementation just returns the argument.
	 *
	 * @param defaultValue the default Id (src_0)
	 * @return the request identifier
	 */
	public String getRequestID( String defaultValue)
	{
		return defaultValue;
	}

	protected static final void checkSystemOverviewPrivilege( ConnectionAttributes sessionInfo)
	{
		if (!sessionInfo.hasSystemOverviewPrivilege())
		{
			throw new SecurityException("No privilege for Systemoverview.");
		}
	}
	
	protected static final void checkSelStatisticsPrivilege( ConnectionAttributes sessionInfo)
	{
		if (!sessionInfo.hasSelectiveStatisticsPrivilege())
		{
			throw new SecurityException("No privilege for selective statistics.");
		}
	}
}
