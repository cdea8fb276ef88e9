/*
 * Edits a work process's settings, starting from a GetWPProperties snapshot. The constructor
 * copies every scalar value and clones the XML elements it needs. Setters change the copies, and
 * createRequest writes them back as a setproperties_wp request. Setters range-check their input
 * and raise one shared dirty flag, which createRequest turns into a dirty attribute on the
 * properties element. The cloned elements still belong to the snapshot's document, so
 * createRequest adopts each into the request document before appending it.
 */
package com.uc4.communication.requests;

import com.uc4.api.TraceOptions;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.WPTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

public class SetWPProperties extends XMLRequest
{

	private final UC4ObjectName				wpName;
	private Map<String, String>				serverDetails;
	/**
	 * setWPTraceOptions raises this only when a trace value actually differs, while every range
	 * setter raises it on any successful call; isDirty and createRequest read it.
	 */
	private boolean							wpTraceDirty;
	/**
	 * One value per trace flag index 0 to 15; setWPTraceOptions writes by each flag's own index,
	 * so an index outside that range throws ArrayIndexOutOfBoundsException.
	 */
	private int[]							traceFlags		= new int[16];
	private int								maxTraceSize;
	private String							triggerText;
	private String							traceType;
	private int								loggingMb;
	private int								loggingDays;
	private int								reservedApiUsers;
	private int								minEventInterval;
	private int								lastUse;
	private long							scriptCache;
	private long							varaCache;
	private long							mqmemCache;
	private long							objectCache;
	private long							userCache;

	/**
	 * WPTrace and WPProperties are shallow clones whose children are rebuilt by createRequest,
	 * while WPDetail and WPOptions are deep clones sent back with their whole subtrees unchanged.
	 */
	private Element							WPTrace;
	private Element							WPProperties;
	private Element							WPOptions;
	private Element							WPDetail;

	public SetWPProperties(GetWPProperties gwpOpt)
	{
		wpName = gwpOpt.getWPName();
		maxTraceSize = gwpOpt.getMaxTraceSize();
		triggerText = gwpOpt.getTriggerText();
		traceType = gwpOpt.getTraceType();
		loggingMb = gwpOpt.getLoggingMb();
		loggingDays = gwpOpt.getLoggingDays();
		reservedApiUsers = gwpOpt.getReservedApiUsers();
		minEventInterval = gwpOpt.getMinEventInterval();
		lastUse = gwpOpt.getLastUse();
		scriptCache = gwpOpt.getScriptCache();
		varaCache = gwpOpt.getVaraCache();
		mqmemCache = gwpOpt.getMqmemCache();
		objectCache = gwpOpt.getObjectCache();
		userCache = gwpOpt.getUserCache();
		// Copies all 16 trace flags so that unchanged flags are sent back with their snapshot
		// values.
		for (int i = 0; i < 16; i++)
		{
			traceFlags[i] = gwpOpt.getTraceFlag(i);
		}
		serverDetails = new HashMap<String, String>();
		Iterator<String> detailIterator = gwpOpt.agentPropertyKeyIterator();
		while (detailIterator.hasNext())
		{
			String key = detailIterator.next();
			serverDetails.put(key, gwpOpt.getWPProperty(key));
		}
		wpTraceDirty = false;
		// cloneNode(false) keeps only the element and its attributes, since fresh children are
		// appended later; cloneNode(true) keeps the full subtree.
		WPTrace = (Element) gwpOpt.getWPTraceElement().cloneNode(false);
		WPProperties = (Element) gwpOpt.getWPPropertiesElement().cloneNode(false);
		WPDetail = (Element) gwpOpt.getWPDetailElement().cloneNode(true);
		WPOptions = (Element) gwpOpt.getOptionsElement().cloneNode(true);
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{

		checkSystemOverviewPrivilege(sessionInfo);

		request.setAttribute("name", "setproperties_wp");
		request.setAttribute("objectName", wpName.getName());

		// adoptNode moves the clone into the request's document; appending a node owned by another
		// document would throw a DOM WRONG_DOCUMENT_ERR.
		request.getOwnerDocument().adoptNode(WPProperties);
		if (wpTraceDirty)
			WPProperties.setAttribute("dirty", "1");

		request.getOwnerDocument().adoptNode(WPTrace);
		request.appendChild(WPProperties);
		WPProperties.appendChild(WPTrace);

		// The flags are written as int elements in index order, so each element's position is its
		// flag index.
		for (int i = 0; i < 16; i++)
		{
			Element traceFlag = request.getOwnerDocument().createElement("int");
			traceFlag.setAttribute("value", "" + traceFlags[i]);
			WPTrace.appendChild(traceFlag);
		}

		Element eleTraceType = request.getOwnerDocument().createElement("txtTrcType");
		eleTraceType.setTextContent(traceType);
		WPProperties.appendChild(eleTraceType);

		Element eleMaxTraceSize = request.getOwnerDocument().createElement("intTrcMaxSize");
		eleMaxTraceSize.setTextContent(String.format("%d", maxTraceSize));
		WPProperties.appendChild(eleMaxTraceSize);

		Element eleTriggerText = request.getOwnerDocument().createElement("txtTrcTrigger");
		eleTriggerText.setTextContent(triggerText);
		WPProperties.appendChild(eleTriggerText);

		Element eleLogSize = request.getOwnerDocument().createElement("intLogSize");
		eleLogSize.setTextContent(String.valueOf(loggingMb));
		WPProperties.appendChild(eleLogSize);

		Element eleLogDaySize = request.getOwnerDocument().createElement("intLogDaySize");
		eleLogDaySize.setTextContent(String.valueOf(loggingDays));
		WPProperties.appendChild(eleLogDaySize);

		Element eleResvApiUser = request.getOwnerDocument().createElement("intAPIUser");
		eleResvApiUser.setTextContent(String.valueOf(reservedApiUsers));
		WPProperties.appendChild(eleResvApiUser);

		Element eleEventInterval = request.getOwnerDocument().createElement("intEventInterval");
		eleEventInterval.setTextContent(String.valueOf(minEventInterval));
		WPProperties.appendChild(eleEventInterval);

		Element eleLastUsed = request.getOwnerDocument().createElement("intLastUsed");
		eleLastUsed.setTextContent(String.valueOf(lastUse));
		WPProperties.appendChild(eleLastUsed);

		Element eleScriptCache = request.getOwnerDocument().createElement("intScriptCache");
		eleScriptCache.setTextContent(String.valueOf(scriptCache));
		WPProperties.appendChild(eleScriptCache);

		Element eleVaraCache = request.getOwnerDocument().createElement("intVaraCache");
		eleVaraCache.setTextContent(String.valueOf(varaCache));
		WPProperties.appendChild(eleVaraCache);

		Element eleMqmemCache = request.getOwnerDocument().createElement("intMQMEMCache");
		eleMqmemCache.setTextContent(String.valueOf(mqmemCache));
		WPProperties.appendChild(eleMqmemCache);

		Element eleObjectCache = request.getOwnerDocument().createElement("intObjectCache");
		eleObjectCache.setTextContent(String.valueOf(objectCache));
		WPProperties.appendChild(eleObjectCache);

		Element eleUserCache = request.getOwnerDocument().createElement("intUserCache");
		eleUserCache.setTextContent(String.valueOf(userCache));
		WPProperties.appendChild(eleUserCache);

		// The copied detail and options subtrees go last, after all scalar values, inside the
		// properties element.
		request.getOwnerDocument().adoptNode(WPDetail);
		WPProperties.appendChild(WPDetail);

		request.getOwnerDocument().adoptNode(WPOptions);
		WPProperties.appendChild(WPOptions);

	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	/**
	 * Merges trace options into the copied values, raising the dirty flag only for values that
	 * differ; options equal to the snapshot leave isDirty false, and flags absent from opt keep
	 * their current values.
	 */
	public void setWPTraceOptions(WPTraceOptions opt)
	{
		TraceOptions.TraceFlag[] flags = opt.getTraceFlags();
		for (int i = 0; i < flags.length; i++)
		{
			int index = flags[i].getIndex();
			int value = flags[i].getValue();

			if (traceFlags[index] != value)
			{
				wpTraceDirty = true;
				traceFlags[index] = value;
			}
		}

		if (maxTraceSize != opt.getMaxTraceSize())
		{
			maxTraceSize = opt.getMaxTraceSize();
			wpTraceDirty = true;
		}

		// compareTo throws NullPointerException if either trigger text is null.
		if (triggerText.compareTo(opt.getTriggerText()) != 0)
		{
			triggerText = opt.getTriggerText();
			wpTraceDirty = true;
		}

		// FILE_TRACE maps to FILE and any other type to MEMORY; the case-insensitive comparison
		// means a stored value of file is not counted as a change.
		String temp = (opt.getTraceType() == TraceOptions.TraceType.FILE_TRACE ? "FILE" : "MEMORY");

		if (temp.compareToIgnoreCase(traceType) != 0)
		{
			traceType = temp;
			wpTraceDirty = true;
		}
	}

	/**
	 * True after any successful range setter, or after setWPTraceOptions changed at least one
	 * value.
	 */
	public boolean isDirty()
	{
		return wpTraceDirty;
	}

	/**
	 * Each range setter stores the value only when it is in range; otherwise it throws
	 * IllegalArgumentException and leaves both the value and the flag untouched. A successful call
	 * marks the request dirty even when the value is unchanged, for example setLoggingMb(100) when
	 * 100 is already stored, while setLoggingMb(32768) throws.
	 */
	public void setLoggingMb(int loggingMb)
	{
		if (loggingMb >= 0 && loggingMb <= 32767)
			this.loggingMb = loggingMb;
		else
			throw new IllegalArgumentException("Logging Mb value out of range (0-32767):" + loggingMb);
		wpTraceDirty = true;
	}

	public void setLoggingDays(int loggingDays)
	{
		if (loggingDays >= 0 && loggingDays <= 32767)
			this.loggingDays = loggingDays;
		else
			throw new IllegalArgumentException("Logging days value out of range (0-32767):" + loggingDays);
		wpTraceDirty = true;
	}

	public void setReservedApiUsers(int reservedApiUsers)
	{
		if (reservedApiUsers >= 0 && reservedApiUsers <= 32767)
			this.reservedApiUsers = reservedApiUsers;
		else
			throw new IllegalArgumentException("Reserved API users value out of range (0-32767):" + reservedApiUsers);
		wpTraceDirty = true;
	}

	/**
	 * The accepted range is 0 to 9999, narrower than the 0 to 32767 of the setters above.
	 */
	public void setMinEventInterval(int minEventInterval)
	{
		if (minEventInterval >= 0 && minEventInterval <= 9999)
			this.minEventInterval = minEventInterval;
		else
			throw new IllegalArgumentException("minimum event interval value out of range (0-9999):" + minEventInterval);

		wpTraceDirty = true;
	}

	public void setLastUse(int lastUse)
	{
		if (lastUse >= 0 && lastUse <= 10)
			this.lastUse = lastUse;
		else
			throw new IllegalArgumentException("last use value out of range (0-10):" + lastUse);
		wpTraceDirty = true;
	}

	/**
	 * The cache setters take long values and accept zero and any positive value, with no upper
	 * bound.
	 */
	public void setScriptCache(long scriptCache)
	{
		if (scriptCache >= 0l)
			this.scriptCache = scriptCache;
		else
			throw new IllegalArgumentException("Script Cache value is always positive:" + scriptCache);
		wpTraceDirty = true;
	}

	public void setVaraCache(long varaCache)
	{
		if (varaCache >= 0l)
			this.varaCache = varaCache;
		else
			throw new IllegalArgumentException("Vara Cache value is always positive:" + varaCache);
		wpTraceDirty = true;
	}

	public void setMqmemCache(long mqmemCache)
	{
		if (mqmemCache >= 0l)
			this.mqmemCache = mqmemCache;
		else
			throw new IllegalArgumentException("MQMEM Cache value is always positive:" + mqmemCache);
		wpTraceDirty = true;
	}

	public void setObjectCache(long objectCache)
	{
		if (objectCache >= 0l)
			this.objectCache = objectCache;
		else
			throw new IllegalArgumentException("Object Cache value is always positive:" + objectCache);
		wpTraceDirty = true;
	}

	public void setUserCache(long userCache)
	{
		if (userCache >= 0l)
			this.userCache = userCache;
		else
			throw new IllegalArgumentException("User Cache value is always positive:" + userCache);
		wpTraceDirty = true;
	}
}
