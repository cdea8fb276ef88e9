/*
 * Requests over "prm" the check results for one ILM partition, given by its number and parent
 * value, and collects one CheckILMPartitionItem per returned row for iteration. The request must
 * run in client zero with the system overview privilege, and both are checked before anything is
 * written.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.CheckILMPartitionItem;
import com.uc4.api.systemoverview.ILMPartitionItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckILMPartition extends XMLRequest implements Iterable<CheckILMPartitionItem>
{
	private final int nr;
	private final String parent;

	private List<CheckILMPartitionItem> list = new ArrayList<CheckILMPartitionItem>();

	public CheckILMPartition(ILMPartitionItem partition)
	{
		this.nr = partition.getNumber();
		this.parent = partition.getParent();
	}
	
	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		assertClientZero(sessionInfo);
		checkSystemOverviewPrivilege(sessionInfo);
		
		// handleContent only appends, so clearing here keeps rows from an earlier send of this
		// object out of the next reply's results.
		list.clear();
		
		request.setAttribute("name", "getilm_check");
		request.setAttribute("idnr", Integer.toString(nr));
		// The partition's parent value goes into attribute v.
		request.setAttribute("v", parent);
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; i++)
		{
			list.add(new CheckILMPartitionItem(doc, (Element)rows.item(i), session));
		}
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	@Override
	public Iterator<CheckILMPartitionItem> iterator()
	{
		return new NoRemoveIterator<CheckILMPartitionItem>(list.iterator());
	}	

	public int size()
	{
		return list.size();
	}

}
