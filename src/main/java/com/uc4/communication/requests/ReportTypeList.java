/*
 * Fetches the report types available for a task run by asking for the "guidescription" of
 * "REPORT_" plus the run id, so run 42 gives "REPORT_42". handleContent fills an ordered list of
 * tab ids and a map from each id to its caption. iterator, size and getCaption read these, so they
 * stay empty until a response has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReportTypeList extends XMLRequest implements Iterable<String>
{
	private ArrayList<String> reports = new ArrayList<>();
	private String id;
	private Map<String, ReportTypeInfo> infoMap = new HashMap<>();


	public ReportTypeList(int runID)
	{
		checkID(runID);
		this.id = "REPORT_" + runID;
	}

	@Override
	protected String getSrc()
	{
		return "gui";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("id", id);
		request.setAttribute("name", "guidescription");
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList tabs = doc.getElementsByTagName("tab");
		int tabsLen = tabs.getLength();
		for(int i =0; i<tabsLen;i++)
		{
			Element tab = (Element) tabs.item(i);
			String rId = tab.getAttribute("id");
			// the OUTPUTDIR tab is not a report type
			if(rId.equals("OUTPUTDIR"))
				continue;
			// A repeated tab id is listed again, while the map keeps the caption of its last
			// occurrence.
			reports.add(rId);
			ReportTypeInfo additionalReportInfo = new ReportTypeInfo();
			additionalReportInfo.caption =  tab.getAttribute("text");
			infoMap.put(rId, additionalReportInfo);
		}
	}

	@Override
	public Iterator<String> iterator()
	{
		return reports.iterator();
	}
	
	public String getCaption(String reportType)
	{
		ReportTypeInfo info = infoMap.get(reportType);
		if(info != null)
			return info.caption;
		
		// Unknown report types, including OUTPUTDIR, give an empty caption rather than null.
		return "";
	}

	
	public int size()
	{
		return reports.size();
	}
	
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	private static class ReportTypeInfo
	{
		String caption;
	}
}
