package com.uc4.communication.requests;

import com.uc4.api.TraceOptions;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.CPTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * 
 * A request SetCPProperties to request for setting the properties for specified CP server host.
 * <p>The corresponding request to be passed to GetCPProperties in order to retrieve its object (CPPropertiesEdit) for modification</p>
 *
 */

public class SetCPProperties extends XMLRequest {
	private final UC4ObjectName cpName;
	/**
	 * Holds exactly 16 trace flags, indexes 0 to 15, and all of them are written on every request.
	 */
	private int[] traceFlags = new int[16];
	private boolean cpTraceDirty;
	private int maxTraceSize;
	private String traceType;
	private Element CPTrace;
	private Element CPProperties;
	private Element CPOptions;
	 /** 
	  <request name="setproperties_cp" src="prm" objectName="CP">
      <CPProperties dirty="1">
      <CPTrace>
         <int value="289" /> 0
         <int value="0" /> 1
         <int value="0" /> 2
         <int value="0" /> 3
         <int value="0" /> 4
         <int value="0" /> 5
         <int value="0" /> 6
         <int value="0" /> 7
         <int value="0" /> 8
         <int value="0" /> 9
         <int value="0" /> 10
         <int value="0" /> 11
         <int value="0" /> 12
         <int value="0" /> 13
         <int value="0" /> 14
         <int value="0" /> 15
      </CPTrace>
      <intTrcMaxSize>0</intTrcMaxSize>
      <txtTrcType>FILE</txtTrcType>
      <OBJ_OPTIONS client="DEVB" mode="active" idnr="8">
         <OPTIONS state="2">
            <Activation>0</Activation>
            <hasC_Value>0</hasC_Value>
            <Mandant>ALL</Mandant>
            <Variant></Variant>
            <Preparatory>0</Preparatory>
            <Comment></Comment>
            <TZ>GB</TZ>
         </OPTIONS>
      </OBJ_OPTIONS>
     </CPProperties>
    </request>
    */
	/**
	 * Constructor; setting object properties data container and its values to SetCPProperties
	 * <p>cpTraceDirty flag is set to 'false' at this point</p>
	 * @param gcpOpt GetCPProperties
	 */
	public SetCPProperties(GetCPProperties gcpOpt) {
		cpName=gcpOpt.getCPName();
	    maxTraceSize = gcpOpt.getMaxTraceSize();
		traceType = gcpOpt.getTraceType();
		for(int i=0;i<16;i++)
		  this.traceFlags[i] = gcpOpt.getTraceFlag(i);
	    // Starts clean; only setCPTraceOptions can set this flag.
	    cpTraceDirty = false;
		// Shallow clones keep just the elements and their attributes; the children are rebuilt in
		// createRequest. The options are deep-cloned because this class does not change them.
		CPTrace =(Element) gcpOpt.getCPTraceElement().cloneNode(false);
		CPProperties =(Element) gcpOpt.getCPPropertiesElement().cloneNode(false);
		CPOptions=(Element) gcpOpt.getOptionsElement().cloneNode(true);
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
		request.setAttribute("name", "setproperties_cp");
		request.setAttribute("objectName", cpName.getName());
		//properties
		request.getOwnerDocument().adoptNode(CPProperties);
		if(cpTraceDirty)
		  CPProperties.setAttribute("dirty","1");
		//CPTrace
		request.getOwnerDocument().adoptNode(CPTrace);
		// Child order is the trace element, then intTrcMaxSize, then txtTrcType, then the options,
		// matching the sample request.
		request.appendChild(CPProperties);
		CPProperties.appendChild(CPTrace);
		// Set trace flags
		for(int i=0;i<16;i++)
		{
			Element traceFlag = request.getOwnerDocument().createElement("int");
			traceFlag.setAttribute("value",""+traceFlags[i]);
			CPTrace.appendChild(traceFlag);
		}
		// Max Trace Size
		Element eleMaxTraceSize = request.getOwnerDocument().createElement("intTrcMaxSize");
		eleMaxTraceSize.setTextContent(String.format("%d",maxTraceSize));
		CPProperties.appendChild(eleMaxTraceSize);
		// TraceType
		Element eleTraceType =request.getOwnerDocument().createElement("txtTrcType");
		eleTraceType.setTextContent(traceType);
		CPProperties.appendChild(eleTraceType);
		request.getOwnerDocument().adoptNode(CPOptions);
		CPProperties.appendChild(CPOptions);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Method setCPTraceOptions sets TraceOptions object with trace options data from configuration
	 * <p>values are set as per the input TraceOptions object</p>
	 * @param opt CPTraceOptions
	 */
	public void setCPTraceOptions(CPTraceOptions opt) {
		int index, value;
		String temp;
		TraceOptions.TraceFlag[] flags = opt.getTraceFlags();
		for (int i = 0; i < flags.length; i++) {
			index = flags[i].getIndex();
			value = flags[i].getValue();
			// An index outside 0 to 15 throws ArrayIndexOutOfBoundsException. A flag whose value
			// is unchanged leaves the dirty state as it is.
			if (traceFlags[index] != value) {
				cpTraceDirty = true;
				traceFlags[index] = value;
			}
		}
		if (maxTraceSize != opt.getMaxTraceSize()) {
			maxTraceSize = opt.getMaxTraceSize();
			cpTraceDirty = true;
		}
		// Every trace type other than file trace is sent as MEMORY. The comparison ignores case,
		// so a change in case alone is not counted as a change.
		temp = (opt.getTraceType() == TraceOptions.TraceType.FILE_TRACE ? "FILE" : "MEMORY");
		if (temp.compareToIgnoreCase(traceType) != 0) {
			traceType = temp;
			cpTraceDirty = true;
		}
	}
	/**
	 * Determines if any property values has been altered
	 * @return true or false
	 */
	public boolean isDirty(){
		return cpTraceDirty;
	}
}
