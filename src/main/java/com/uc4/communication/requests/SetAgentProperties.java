package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.HostTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * A request SetAgentProperties to request for setting the properties for specified agent host.
 * <p>The corresponding request to be passed to GetAgentProperties in order to retrieve its object (HostPropertiesEdit) for modification</p>
 *
 */

public class SetAgentProperties extends XMLRequest {

	private UC4ObjectName agentName;
	private int maxJobs;
	private int maxFileTransfer;
	private int maxReportBlocks;
	private int checkInterval;
	/**
	 * Holds 16 trace flag values, one per index 0 to 15; createRequest always writes all 16 as int
	 * elements, in index order.
	 */
	private int[] traceFlags = new int[16];
	private boolean propHostDirty;
	private int maxTraceSize;
	private String triggerType ;
	private String trigger ;
	private String traceType ;
	private Element eleHostTrace;
	private Element eleHostProperties;
	private Element eleOptions;
	private Element eleHostDetail;
	//table with host properties details
	private Map<String, String> details;

	/**
		<<<  <request name="setproperties_host" src="prm" objectName="DA_TEST">
		<<<    <HostProperties dirty="1" id="AG1">
		<<<      <HostTrace>
		<<<        <int value="289" /> 0
		<<<        <int value="0" /> 1
		<<<        <int value="0" /> 2
		<<<        <int value="0" /> 3
		<<<        <int value="0" /> 4
		<<<        <int value="0" /> 5
		<<<        <int value="0" /> 6
		<<<        <int value="0" /> 7
		<<<        <int value="0" /> 8
		<<<        <int value="0" /> 9
		<<<        <int value="0" /> 10
		<<<        <int value="0" /> 11
		<<<        <int value="0" /> 12
		<<<        <int value="0" /> 13
		<<<        <int value="0" /> 14
		<<<        <int value="0" /> 15
		<<<      </HostTrace>
		<<<      <intMaxJobs>-1</intMaxJobs>
		<<<      <intMaxFT>-1</intMaxFT>
		<<<      <intMaxReportBlocks>-1</intMaxReportBlocks>
		<<<      <intCheckInterval>-1</intCheckInterval>
		<<<      <intTrcMaxSize>0</intTrcMaxSize>
		<<<      <txtTrcTriggerType>REGEX</txtTrcTriggerType>
		<<<      <txtTrcTrigger></txtTrcTrigger>
		<<<      <txtTrcType>FILE</txtTrcType>
		<<<      <HostDetail id="PropConditions">
		<<<        <Type>STRING</Type>
		<<<        <Default>cond</Default>
		<<<      </HostDetail>
		<<<      <HostDetail id="PropTest">
		<<<        <Type>NUMBER</Type>
		<<<        <Default>12345</Default>
		<<<      </HostDetail>
		<<<      <OBJ_OPTIONS client="DEVB" mode="active" idnr="4">
		<<<        <OPTIONS state="2">
		<<<          <Activation>0</Activation>
		<<<          <hasC_Value>0</hasC_Value>
		<<<          <Mandant>&lt;&lt;Client&gt;&gt;</Mandant>
		<<<          <Variant></Variant>
		<<<          <Preparatory>0</Preparatory>
		<<<          <Comment></Comment>
		<<<          <TZ>GB</TZ>
		<<<          <Address>AG1</Address>
		<<<        </OPTIONS>
		<<<        <HL_AD_DATA id="PropConditions">
		<<<          <Type>STRING</Type>
		<<<          <Default>cond</Default>
		<<<        </HL_AD_DATA>
		<<<        <HL_AD_DATA id="PropTest">
		<<<          <Type>NUMBER</Type>
		<<<          <Default>12345</Default>
		<<<        </HL_AD_DATA>
		<<<      </OBJ_OPTIONS>
		<<<    </HostProperties>
		<<<  </request>
	*/


	/**
	 * Constructor; setting object properties data container and its values to SetAgentProperties
	 * <p>propHostDirty flag is set to 'false' at this stage, hosttrace and its flags are copied as empty elements,
	 * details and options are copied as cloned nodes</p>
	 * @param gap GetAgentProperties
	 */
	public SetAgentProperties(GetAgentProperties gap)
	{
		agentName = gap.getAgentName();
		maxJobs = gap.getMaxJobs();
		maxFileTransfer = gap.getMaxFileTransfer();
		checkInterval = gap.getCheckInterval();
		maxReportBlocks = gap.getMaxReportBlocks();
		maxTraceSize = gap.getMaxTraceSize();
		triggerType = gap.getTriggerType();
		trigger = gap.getTrigger();
		traceType = gap.getTraceType();
		for(int i=0;i<16;i++)
			this.traceFlags[i] = gap.getTraceFlag(i);
		details  = new HashMap<String, String>();
		Iterator<String> detailIterator = gap.agentPropertyKeyIterator();
		while(detailIterator.hasNext())
		{
			String key = detailIterator.next();
			details.put(key,gap.getAgentProperty(key));
		}
		// Starts clean, so a request built from unchanged properties goes out without the dirty
		// attribute.
		propHostDirty = false;
		// Shallow clone keeps only the element and its attributes; the 16 flag children are
		// rebuilt from traceFlags in createRequest, so old flags are never sent twice.
		eleHostTrace = (Element) gap.getHostTraceElement().cloneNode(false);
		// Shallow clone as well: every child of HostProperties is appended afresh in
		// createRequest, in the order the server receives it.
		eleHostProperties=(Element) gap.getHostPropertiesElement().cloneNode(false);
		// Deep clones keep the detail and options subtrees as they were read, since this class
		// never edits them.
		eleHostDetail=(Element) gap.getHostDetailElement().cloneNode(true);
		eleOptions=(Element) gap.getOptionsElement().cloneNode(true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getSrc() {
		return "prm";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,	ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "setproperties_host");
		request.setAttribute("objectName", agentName.getName());

		//propertiesHostElement, traceElement, detailElement
		request.getOwnerDocument().adoptNode(eleHostProperties);
		// The dirty attribute is only ever added, never removed, so an unchanged request carries
		// no dirty flag at all.
		if (propHostDirty)
		  eleHostProperties.setAttribute("dirty", "1");
		//eleHostTrace
		request.getOwnerDocument().adoptNode(eleHostTrace);
		// Trace is appended first, then the numeric limits, trace settings, host detail and
		// options, matching the layout of the sample request above.
		request.appendChild(eleHostProperties);
		eleHostProperties.appendChild(eleHostTrace);
		// Set trace flags
		for(int i=0;i<16;i++)
		{
			// Each flag becomes an int element whose value attribute holds the number, for example
			// flag 0 = 289 gives int value="289".
			Element traceFlag = request.getOwnerDocument().createElement("int");
			traceFlag.setAttribute("value",""+traceFlags[i]);
			eleHostTrace.appendChild(traceFlag);
		}
		// MaxJobs
		Element eleMaxJB = request.getOwnerDocument().createElement("intMaxJobs");
		// A value of -1 is written as "-1" and stays within the range the setters accept.
		eleMaxJB.setTextContent(String.format("%d", maxJobs));
		eleHostProperties.appendChild(eleMaxJB);
		//MaxFT
		Element eleMaxFT = request.getOwnerDocument().createElement("intMaxFT");
		eleMaxFT.setTextContent(String.format("%d",maxFileTransfer));
		eleHostProperties.appendChild(eleMaxFT);
		///MaxReportBlocks
		Element eleMaxRB = request.getOwnerDocument().createElement("intMaxReportBlocks");
		eleMaxRB.setTextContent(String.format("%d",maxReportBlocks));
		eleHostProperties.appendChild(eleMaxRB);
		//CheckInterval
		Element eleChkIN = request.getOwnerDocument().createElement("intCheckInterval");
		eleChkIN.setTextContent(String.format("%d",checkInterval));
		eleHostProperties.appendChild(eleChkIN);

		// Max Trace Size
		Element eleMaxTraceSize = request.getOwnerDocument().createElement("intTrcMaxSize");
		eleMaxTraceSize.setTextContent(String.format("%d",maxTraceSize));
		eleHostProperties.appendChild(eleMaxTraceSize);
		// Trigger Type
		Element eleTriggerType = request.getOwnerDocument().createElement("txtTrcTriggerType");
		eleTriggerType.setTextContent(triggerType);
		eleHostProperties.appendChild(eleTriggerType);
		//Trigger
		Element eleTrigger= request.getOwnerDocument().createElement("txtTrcTrigger");
		eleTrigger.setTextContent(trigger);
		eleHostProperties.appendChild(eleTrigger);
		//Trace Type
		Element eleTraceType = request.getOwnerDocument().createElement("txtTrcType");
		eleTraceType.setTextContent(traceType);
		eleHostProperties.appendChild(eleTraceType);
		//eleHostDetail
		request.getOwnerDocument().adoptNode(eleHostDetail);
		eleHostProperties.appendChild(eleHostDetail);
		//eleOptions
		request.getOwnerDocument().adoptNode(eleOptions);
		eleHostProperties.appendChild(eleOptions);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Method setHostTraceOptions sets the HostTraceOptions object with trace  options data from configuration
	 * <p>values are set as per the input <code>HostTraceOptions object</code></p>
	 * @param opt HostTraceOptions
	 */
	public void setHostTraceOptions(HostTraceOptions opt) {
		int index,value;
		String temp;
		HostTraceOptions.HostTraceFlag[] flags = opt.getFlags();
		for (int i = 0; i < flags.length; i++) {
			// The index comes from the option object and is not range checked; anything outside 0
			// to 15 throws ArrayIndexOutOfBoundsException.
			index = flags[i].getIndex();
			value = flags[i].getValue();
			// Only a value that really differs marks the properties dirty, so applying identical
			// options leaves isDirty false.
			if (traceFlags[index] != value) {
				propHostDirty = true;
				traceFlags[index] = value;
			}
		}
		if (maxTraceSize != opt.getMaxTraceSize()) {
			maxTraceSize = opt.getMaxTraceSize();
			propHostDirty = true;
		}
		// Throws NullPointerException if the trigger read earlier, or the new trigger, is null.
		if (trigger.compareTo(opt.getTraceFileTrigger()) != 0) {
			trigger = opt.getTraceFileTrigger();
			propHostDirty = true;
		}
		// Every trigger type other than simple string match is sent as REGEX.
		temp = (opt.getTriggerType() == HostTraceOptions.HostTraceTriggerType.SIMPLE_STRING_MATCH ? "SIMPLE"	: "REGEX");
		// The comparison ignores case, so a stored "regex" equals "REGEX" and does not mark the
		// properties dirty.
		if (temp.compareToIgnoreCase(triggerType) != 0) {
			triggerType = temp;
			propHostDirty = true;
		}
		// Every trace type other than file trace is sent as MEMORY.
		temp = (opt.getTraceType() == HostTraceOptions.HostTraceType.FILE_TRACE ? "FILE"	: "MEMORY");
		if (temp.compareToIgnoreCase(traceType) != 0) {
			traceType = temp;
			propHostDirty = true;
		}
	}

	/**
	 * Determines if any property values has been altered
	 * @return true or false
	 */
	public boolean isDirty() {
		return propHostDirty;
	}

	/**
	 * Sets the maximum number of jobs value
	 * @param maxJobs int
	 * @throws IllegalArgumentException if the value is out of range (-1 to 100000)
	 */
	public void setMaxJobs(int maxJobs) {
		// -1 is accepted, although the error message gives the range as starting at 0. The setter
		// marks the properties dirty even when the value does not change.
		if (maxJobs >= -1 && maxJobs <= 100000) {
			this.maxJobs = maxJobs;
			propHostDirty = true;
		} else {
			throw new IllegalArgumentException(
					"Max jobs value out of range (0-100000):" + maxJobs);
		}
	}

	/**
	 * Sets maximum number of file transfer value
	 * @param maxFileTransfer int
	 * @throws IllegalArgumentException if the value is out of range (-1 to 100000)
	 */
	public void setMaxFileTransfer(int maxFileTransfer) {
		if (maxFileTransfer >= -1 && maxFileTransfer <= 100000) {
			this.maxFileTransfer = maxFileTransfer;
			propHostDirty = true;
		} else {
			throw new IllegalArgumentException(
					"Max file transfer value out of range (0-100000):"
							+ maxFileTransfer);
		}
	}

	/**
	 * Sets maximum report blocks value
	 * @param maxReportBlocks int
	 * @throws IllegalArgumentException if the value is out of range (-1 to 10000)
	 */
	public void setMaxReportBlocks(int maxReportBlocks) {
		// The upper bound here is 10000, ten times lower than for jobs and file transfers.
		if (maxReportBlocks >= -1 && maxReportBlocks <= 10000) {
			this.maxReportBlocks = maxReportBlocks;
			propHostDirty = true;
		} else {
			throw new IllegalArgumentException(
					"Max report blocks value out of range (0-10000):"
							+ maxReportBlocks);
		}
	}

	/**
	 * Sets the check interval value
	 * @param checkInterval int
	 * @throws IllegalArgumentException if the value is out of range (-1 to 32767)
	 */
	public void setCheckInterval(int checkInterval) {
		// The upper bound is Short.MAX_VALUE, which is 32767.
		if (checkInterval >= -1 && checkInterval <= Short.MAX_VALUE) {
			this.checkInterval = checkInterval;
			propHostDirty = true;
		} else {
			throw new IllegalArgumentException(
					"check interval value out of range (0-32767):"
							+ checkInterval);
		}
	}

}
