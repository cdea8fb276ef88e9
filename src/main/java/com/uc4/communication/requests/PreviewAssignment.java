package com.uc4.communication.requests;

import com.uc4.api.objects.AgentAssignment;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class PreviewAssignment.
 *
 */
public class PreviewAssignment extends XMLRequest {

	private final AgentAssignment agentAssignment;
	private String[] headers;
	private List<String[]> rowsList;
	
	/**
	 * Instantiates a new preview assignment.
	 *
	 */
	public PreviewAssignment(AgentAssignment agentAssignment) {
		this.agentAssignment = agentAssignment;
		// Starting empty marks that headers have not yet been taken from a row.
		this.headers = new String[0];
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc() {
		return "oh";
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "gethstasim");
				
		// Uses the assignment's idnr, so the assignment must be non-null when the request is
		// built.
		request.setAttribute("idnr", this.agentAssignment.getIdnr());
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList hstaSimList = doc.getElementsByTagName("hstasim_list");
		// Takes the last hstasim_list element in the document; if there is none, item returns null
		// and the next line throws.
		Element hstaSim = (Element)hstaSimList.item(hstaSimList.getLength()-1);
		NodeList rows = hstaSim.getElementsByTagName("row");
		
		int rowsLen = rows.getLength();
		this.rowsList = new ArrayList<String[]>(rowsLen);
		for(int row = 0; row < rowsLen; row++)
		{
			Element rowElement = (Element)rows.item(row);
			LinkedHashMap<String, String> keyValue = attributesToArray(rowElement);
			// A row without attributes stops parsing at once, so only the rows read before it are
			// kept.
			if(keyValue.size() == 0){//empty result
				return;
			}
			// The column order is fixed by the first row's attribute order. A later row's value is
			// looked up by these names and is null where that row lacks a name.
			if(this.headers.length == 0){
				Set<String> keys = keyValue.keySet();
				this.headers = keys.toArray(new String[keys.size()]);
			}
			String[] all = new String[this.headers.length];
			for(int value = 0; value < all.length; value++){
				all[value] = keyValue.get(this.headers[value]);
			}
			this.rowsList.add(all);
		}
				
	}
	
	/**
	 * Returns the count of agents in the assignment.
	 * 
	 * @return int
	 */
	public int size()
	{
		// rowsList is set only by handleContent, so this throws if no response has been handled.
		return this.rowsList.size();
	}
	
	/**
	 * Gets the row.
	 *
	 * @param index the row index
	 * @return the row
	 */
	public String[] getRow(int index) 
	{
		return this.rowsList.get(index);
	}
	
	/**
	 * Gets the column names for the data.
	 * @return the column names
	 */
	public String[] getColumnNames()
	{		
		return Arrays.copyOf(this.headers, this.headers.length);
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Collects the attributes of an element in document order.
	 *
	 * @param el the el
	 * @return the trimmed attribute values by trimmed attribute name
	 */
	private static LinkedHashMap<String, String> attributesToArray(Element el)
	{
		NamedNodeMap allAttributes = el.getAttributes();
		int allAttLen = allAttributes.getLength();
		LinkedHashMap<String, String> columnDataValues = new LinkedHashMap<String, String>();
		for(int i = 0; i < allAttLen; i++ )
		{
			Node node = allAttributes.item(i);
			// Names and values are trimmed, so names differing only by surrounding spaces share
			// one column.
			columnDataValues.put(node.getNodeName().trim(), node.getNodeValue().trim());
		}
				
		return columnDataValues;
	}
}
