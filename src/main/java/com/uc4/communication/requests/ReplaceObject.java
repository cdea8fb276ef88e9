/*
 * Builds a "replace" request that puts a new object name in place of an old one in the objects
 * listed as rows. When no new name is set, the row list already held by a GetReplaceList is marked
 * and copied in; otherwise a fresh REPLACE_OBJ or REPLACE_CALE tree is built, with rows taken from
 * given search results or from the list in pages of replaceMax. The page offset startFrom is kept
 * in the object, so each createRequest call moves on to the next page.
 */
package com.uc4.communication.requests;

import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReplaceObject extends XMLRequest
{

	private GetReplaceList list;
	private UC4ObjectName newName;
	private final UC4ObjectName oldName;
	private final String oldType;
	/**
	 * Page size for the list path; it stays 0 unless the three-argument constructor set it.
	 */
	private int replaceMax;
	/**
	 * Row offset into the list, advanced by replaceMax after each request built on the list path.
	 */
	private int startFrom;
	private SearchResultItem[] searchItems;
	private List<String> itemsToReplace;

	public ReplaceObject(GetReplaceList list)
	{
		this.list = list;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
	}
	
	/**
	 * 
	 * @param list the replacement list to use
	 * @param itemsToReplace contains the ids of the items to be replaced. If null or empty every item in the list will be replaced.  
	 */
	public ReplaceObject(GetReplaceList list, List<String> itemsToReplace)
	{
		this.list = list;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
		this.itemsToReplace = itemsToReplace;
	}

	public ReplaceObject(GetReplaceList list, UC4ObjectName name, int replaceMax)
	{
		checkUC4ObjectName(name);
		this.list = list;
		this.newName = name;
		this.replaceMax = replaceMax;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
	}

	public ReplaceObject(UC4ObjectName oldName, String type, UC4ObjectName newName, SearchResultItem... results)
	{
		this.oldName = oldName;
		this.newName = newName;
		this.searchItems = results;
		this.oldType = type;
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo)
	{
		request.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("system", sessionInfo.getSystemName());
		
		// The list-only constructors leave newName null, which selects reuse of the list's own
		// replace element.
		if (newName == null)
		{
			Element replobj = list.getReplaceElement();
			
			NodeList rows = replobj.getElementsByTagName("row");
			int rowsLen= rows.getLength();
			
			final boolean replaceSelectedObjects = itemsToReplace != null && !itemsToReplace.isEmpty();
			
			for (int i=0; i<rowsLen; i++)
			{
				final Element row = (Element) rows.item(i);
				if (replaceSelectedObjects)
				{
					// Rows whose id is selected get v6 "1" and the rest "0"; without a selection
					// every row gets "1".
					if (itemsToReplace.contains(row.getAttribute("id")))
						row.setAttribute("v6", "1");
					else
						row.setAttribute("v6", "0");
				}
				else
				{
					row.setAttribute("v6", "1");
				}
			}
			
			// Both fields are reduced to the part after a '|' before sending, via getFieldValue.
			Node fieldName00 = replobj.getElementsByTagName("FieldName00").item(0);
			fieldName00.setTextContent(getFieldValue(fieldName00.getTextContent()));
			
			Node fieldDef00 = replobj.getElementsByTagName("FieldDef00").item(0);
			fieldDef00.setTextContent(getFieldValue(fieldDef00.getTextContent()));
			
			// The marking and field edits are made on the list's element itself, so they stay on
			// it; importNode then copies the whole subtree into this document before it is
			// attached.
			Element imported = (Element) doc.importNode(replobj, true);
			request.appendChild(imported);
			
			request.setAttribute("name", "replace");
			request.setAttribute("OwnReplaceCnt", "");
			request.setAttribute("idnr", imported.getAttribute("idnr"));
			request.setAttribute("otype", imported.getAttribute("otype"));
			request.setAttribute("kalekey", "");
			
		}
		else
		{
			request.setAttribute("name", "replace");
			request.setAttribute("objectName", oldName.getName());
			request.setAttribute("OwnReplaceCnt", "");
			request.setAttribute("client", sessionInfo.getClient());
			request.setAttribute("replace_mode", "");
			request.setAttribute("otype", oldType);
	
			Element replaceobj = doc.createElement(getReplaceElementName());
			request.appendChild(replaceobj);
			Element panel = doc.createElement("PanelBase");
			replaceobj.appendChild(panel);
			Element split = doc.createElement("split");
			panel.appendChild(split);
			Element dyncontr = doc.createElement("PanelDynControl");
			split.appendChild(dyncontr);
			Element box = doc.createElement("box_Obj");
			dyncontr.appendChild(box);
			
			doc.appendTextChild(box, "FieldName00", oldName.getName());
			doc.appendTextChild(box, "FieldDef00", newName.getName());
			
			Element result = doc.createElement("PanelResult");
			split.appendChild(result);
			Element listSearch = doc.createElement("LIST_SEARCH");
			result.appendChild(listSearch);
			
			// Given search results become rows directly, each marked with v6 "1"; without them the
			// list is asked for rows starting at startFrom, with replaceMax as the count.
			if (searchItems != null)
			{
				for (SearchResultItem i: searchItems)
				{
					Element row = doc.createElement("row");
					listSearch.appendChild(row);
					row.setAttribute("contentid", i.getFolderID());
					row.setAttribute("replaceable", i.isReplaceable() ? "1" : "0");
					row.setAttribute("id", i.getId());
					row.setAttribute("v0", i.getName());
					row.setAttribute("v1", i.getObjectType());
					row.setAttribute("v7", i.getAttributeID());
					row.setAttribute("v9", i.getFolderID());
					row.setAttribute("v6", "1");
				}
			}
			else
			{
				this.list.appendRows(doc,listSearch, startFrom, replaceMax);
				// With replaceMax 50, the first request asks from row 0 and the second from row
				// 50.
				startFrom +=replaceMax;
				
			}
			
			panel.appendChild(doc.createElement("RenameSession"));
		}
	}

	private String getReplaceElementName()
	{
		// list is null for the search-result constructor, which therefore uses REPLACE_OBJ.
		if(null != list && list.isCalendar())
			return "REPLACE_CALE";
			
		return "REPLACE_OBJ";
	}

	private static String getFieldValue(String fieldValue)
	{
		// Splits on '|' and keeps the second part when there is one: "A|B" gives "B", "A|B|C"
		// gives "B", and "A" gives "A".
		String[] values = fieldValue.split("\\|");
		if(values.length > 1) // May contain mapped field : select the part after '|'
			return values[1];
		
		return values[0];
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
	
	@Override
	protected String getSrc()
	{
		return "oh";
	}
}
