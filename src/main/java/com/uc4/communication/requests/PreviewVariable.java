package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.Variable;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class PreviewVariable.
 * Use this object to preview a variable object.
 *
 */
public class PreviewVariable extends XMLRequest 
{	
	private final Variable var;
	private String[] header;
	private List<String[]> rowsList;
	private UC4ObjectName name;
	private String subType;
	
	/**
	 * Instantiates a new preview variable.
	 *
	 */
	public PreviewVariable(Variable var) 
	{
		this.var = var;
		this.header = new String[0];
		// Only this constructor gives rowsList an initial empty list; with the name constructor,
		// size throws until a response has been handled.
		this.rowsList = new ArrayList<String[]>();
	}
	
	/**
	 * Instantiates a new preview variable
	 *
	 * @param name UC4ObjectName.
	 */
	public PreviewVariable(UC4ObjectName name) 
	{
		// The name is validated at once; var stays null, which makes createRequest send objectName
		// instead of idnr.
		checkUC4ObjectName(name);
		this.var = null;
		this.name = name;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc() 
	{
		return "oh";
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getvarasim");
		if(this.var == null)
		{
			request.setAttribute("objectName", this.name.getName());		
		}
		else 
		{
			request.setAttribute("idnr", this.var.getIdnr());			
		}
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// subType stays null when the response has no VARASIM element.
		Element sim = (Element)doc.getElementsByTagName("VARASIM").item(0);
		if(sim != null)
		{
			this.subType = sim.getAttribute("type");
		}
		
		NodeList dnyVarList = doc.getElementsByTagName("dynvar");
		// The last dynvar element is used and supplies both the header and the rows; if none
		// exists, item returns null and the next line throws.
		Element dynVar = (Element)dnyVarList.item(dnyVarList.getLength()-1);
		// The header is taken from the dynvar element's own attributes, sorted by column number
		// just like the rows.
		this.header = attributesToArray(dynVar);		
		NodeList rows = dynVar.getElementsByTagName("row");
		
		int rowsLen = rows.getLength();
		this.rowsList = new ArrayList<String[]>(rowsLen);
		for(int i = 0; i < rowsLen; i++)
		{
			Element row = (Element)rows.item(i);
			rowsList.add(attributesToArray(row));
		}
	}
	
	public String getSubType()
	{
		return this.subType;
	}
	
	/**
	 * Returns the count of rows for the table.
	 * 
	 * @return int
	 */
	public int size()
	{
		return this.rowsList.size();
	}
	
	public String[] getRow(int index) 
	{
		return this.rowsList.get(index);
	}
	
	/**
	 * Gets the column names
	 * 
	 * @return the column names
	 */
	public String[] getColumnNames()
	{		
		return Arrays.copyOf(this.header, this.header.length);
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	/**
	 * The Class ColumnData.
	 */
	private static class ColumnData implements Comparable<ColumnData>
	{
		/**
		 * The column number is kept as an Integer so compareTo and equals can delegate to it.
		 */
		private final Integer col;
		private final String value;

		/**
		 * Instantiates a new column data.
		 *
		 * @param node the node
		 */
		ColumnData(Node node)
		{			
			String attributeName = node.getNodeName();			
			// The attribute name must be one leading character followed by a decimal number; for
			// example, a name like "x12" gives column 12. Any other form throws
			// NumberFormatException.
			this.col = Integer.parseInt(attributeName.substring(1), 10);			
			this.value = node.getNodeValue();			
		}

		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(ColumnData other)
		{
			return this.col.compareTo(other.col);
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode()
		{
			// Hashing and equality use the column number only, which keeps them consistent with
			// compareTo.
			return this.col.intValue();
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj)
		{
			if(obj == null){
				return false;
			}
			if(this.getClass() != obj.getClass()){
				return false;
			}				
			ColumnData other = (ColumnData)obj;		
			return other.col.equals(col);
		}

		String getValue()
		{
			return this.value;
		}

	}

	/**
	 * Attributes to array, ordered by the column number in the attribute name.
	 *
	 * @param el the el
	 * @return the string[]
	 */
	private static String[] attributesToArray(Element el)
	{
		NamedNodeMap allAttributes = el.getAttributes();
		int allAttLen = allAttributes.getLength();
		List<ColumnData> data = new ArrayList<ColumnData>(allAttLen);
		for(int i = 0; i < allAttLen; i++ )
		{
			Node node = allAttributes.item(i);
			ColumnData cd = new ColumnData(node);
			data.add(cd);
		}
		// Attribute maps carry no reliable order, so sorting by column number puts the values in
		// column order. For example, columns 10, 2 and 1 come out as 1, 2, 10 rather than in
		// string order.
		Collections.sort(data);

		// Column numbers with gaps are packed together, so an index in the returned array is a
		// position rather than the column number.
		String[] all = new String[data.size()];

		for(int i = 0; i < all.length; i++)
		{
			all[i] = data.get(i).getValue();

		}
		return all;
	}
}
