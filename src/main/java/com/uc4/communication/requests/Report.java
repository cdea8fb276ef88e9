package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Reads a task report one page at a time; a navigation method must be called before the request is
 * sent again to change page.
 */
public class Report extends XMLRequest
{

	private static final String FIRST_PAGE = "REP_FIRST";
	private static final String PREVIOUS_PAGE = "REP_PREVIOUS";
	private static final String NEXT_PAGE = "REP_NEXT";
	private static final String LAST_PAGE = "REP_LAST";

	private String idnr;
	private String fragment;
	private int currentPage;
	private int numberOfPages;
	private String content;
	private String navigateTo;
	private String action;

	/**
	 * Create a request to show a report of a task.
	 * @param runID The run id of the task
	 * @param reportType The report type, as listed by {@link ReportTypeList}.
	 */
	public Report(int runID, String reportType)
	{
		checkID(runID);
		this.idnr = Integer.toString(runID);
		this.fragment = reportType;
		// Without navigation the request names the report fragment directly, and the server
		// returns the first page.
		this.navigateTo = null;
	}

	public String getReportType()
	{
		return this.fragment;
	}

	/**
	 * Navigate to the first page of output
	 */
	public void firstPage()
	{
		this.navigateTo = FIRST_PAGE;
		this.action = "First";
		this.currentPage = 1;
	}
	
	/**
	 * Navigate to the next page of output.
	 * @param page the page currently displayed by the server
	 */
	public void nextPage(int page)
	{
		this.navigateTo = NEXT_PAGE;
		this.action = "Next";
		this.currentPage = page;
	}
	
	/**
	 * Navigate to the previous page of output.
	 * @param page the page currently displayed by the server
	 */
	public void previousPage(int page)
	{
		this.navigateTo = PREVIOUS_PAGE;
		this.action = "Previous";
		this.currentPage = page;
	}
	
	/**
	 * Navigate to the last page of output
	 */
	public void lastPage()
	{
		this.navigateTo = LAST_PAGE;
		this.action = "Last";
		// currentPage is set to 1 here too; the target index comes from numberOfPages instead.
		this.currentPage = 1;
	}

	@Override
	protected String getSrc()
	{
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "report");
		request.setAttribute("idnr", idnr);
		request.setAttribute("pageIndex", Integer.toString(calculateTargetPageIndex()));
		if (this.navigateTo == null)
		{
			request.setAttribute("fragment", this.fragment);
		}
		else
		{
			Element nav = doc.createElement(this.navigateTo);
			request.appendChild(nav);
			nav.setAttribute("CurrPage", Integer.toString(currentPage));
			nav.setAttribute("RTSource", this.fragment);
			nav.setAttribute("RTAction", this.action);
		}
	}

	private int calculateTargetPageIndex()
	{
		// The references are compared with ==, which is valid only because navigateTo is only ever
		// null or one of these constants.
		if (navigateTo == Report.LAST_PAGE)
		{
			return this.numberOfPages;
		}
		else if (navigateTo == Report.FIRST_PAGE)
		{
			return 1;
		}
		else if (navigateTo == Report.NEXT_PAGE)
		{
			// Clamped to the last page: with 5 pages, going next from page 5 stays on 5.
			int index = this.currentPage + 1;
			if (index > this.numberOfPages)
				index = this.numberOfPages;
			return index;
		}
		else if (navigateTo == Report.PREVIOUS_PAGE)
		{
			// Clamped to page 1 when going back from the first page.
			int index = this.currentPage - 1;
			if (index < 1)
				index = 1;
			return index;
		}
		else
		{
			return 1;
		}
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// The current page is always read from the REP_FIRST element of the reply.
		Element first = (Element) doc.getElementsByTagName(FIRST_PAGE).item(0);
		currentPage = Integer.parseInt(first.getAttribute("CurrPage"));

		content = doc.getNodeValue(doc.getDocumentElement(), "txt_" + this.fragment);
		
		Element nav = (Element) doc.getElementsByTagName("PageNav").item(0);
		if(nav != null)
		{
			// -1 means the page count is unknown.
			numberOfPages = doc.getIntAttributeValue(nav, "maxIndex", -1);
		}
		else
		{
			// some reports have different structure ..
			numberOfPages = parsePageCount(doc.getNodeValue(doc.getDocumentElement(), "lblPage_" + this.fragment));
		}
	}

	/**
	 * Returns -1 when there is no '/' or the text after it, once trimmed, is not a number.
	 */
	private static int parsePageCount(String nodeValue)
	{
		// expects a page label like "5 / 5"; the number after the last '/' is the page count
		
		int slash = nodeValue.lastIndexOf('/');
		if(slash == -1)
			return -1;
		
		try
		{
			return Integer.parseInt(nodeValue.substring(slash +1).trim());
		}
		catch( NumberFormatException e)
		{}
		
		return -1;
	}

	public int getNumberOfPages()
	{
		return numberOfPages;
	}
	
	public int getCurrentPage()
	{
		return currentPage;
	}
	
	public String getReport()
	{
		return content;
	}
	
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
