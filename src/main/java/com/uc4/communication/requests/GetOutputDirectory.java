package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to get information about all output files of a certain job run.
 */
public class GetOutputDirectory extends XMLRequest implements Iterable<GetOutputDirectory.OutputDirectoryItem> {
	/**
	 * The id is checked in the constructor and is sent as the idnr attribute of the request.
	 */
	private final int runID;
	private List<OutputDirectoryItem> list;

	/**
	 * Creates the request object with the corresponding run ID.
	 * 
	 * @param runID The run ID
	 */
	public GetOutputDirectory(final int runID) {
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getoutputdir");
		request.setAttribute("idnr", Integer.toString(runID));
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		// Every "row" element anywhere in the reply becomes one item, in document order.
		final NodeList rows = doc.getElementsByTagName("row");
		final int rowsLen = rows.getLength();
		list = new ArrayList<OutputDirectoryItem>(rowsLen);
		for (int i = 0; i < rowsLen; i++) {
			final Element row = (Element) rows.item(i);
			list.add(new OutputDirectoryItem(row));
		}
	}

	/**
	 * The size of the list. This is only non-negative after the reply has been parsed.
	 * @return The number of elements in the list. -1 if the list wass not yet initialized.
	 */
	public int size() {
		// A list is only created by handleContent, so -1 separates "no reply yet" from an empty
		// reply (0).
		if (list == null) {
			return -1;
		}
		return list.size();
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

    /**
     * Holds the information obtained by {@link GetOutputDirectory#GetOutputDirectory(int)}
     * about a single output file.
     * @see GetOutputDirectory#GetOutputDirectory(int)
     */
    public static class OutputDirectoryItem {
    	private final String file;
    	private final String displayType;
    	private final String reportID;
    	private final boolean onAgent;
    	private final boolean inUC4DB;
    	private final boolean requiresLogin;

    	/**
    	 * The flags are true only for the exact value "1"; any other value, or a missing
    	 * attribute, gives false. Attribute v6 is not read.
    	 */
    	OutputDirectoryItem(final Element row) {
    		file = row.getAttribute("v1");
    		displayType = row.getAttribute("v2");
    		reportID = row.getAttribute("v3");
    		onAgent = row.getAttribute("v4").equals("1");
    		inUC4DB = row.getAttribute("v5").equals("1");
    		requiresLogin = row.getAttribute("v7").equals("1");
    	}

    	/**
    	 * Name of the output file.
    	 * @return name of the output file.
    	 */
    	public String getFile() {
    		return file;
    	}

    	/**
    	 * MIME type.
    	 * @return MIME type.
    	 */
    	public String getDisplayType() {
    		return displayType;
    	}

    	/**
    	 * string to identify output file
    	 * @return string to identify output file
    	 */
    	public String getReportID() {
    		return reportID;
    	}

    	/**
    	 * true if file is located on the agent
    	 * @return true if file is located on the agent
    	 */
    	public boolean isOnAgent() {
    		return onAgent;
    	}

    	/**
    	 * true if file is stored in the UC4 database
    	 * @return true if file is stored in the UC4 database
    	 */
    	public boolean isInUC4DB() {
    		return inUC4DB;
    	}

    	/**
    	 * true if login on agent is required
    	 * @return true if login on agent is required
    	 */
    	public boolean isRequiresLogin() {
    		return requiresLogin;
    	}
    }

	@Override
	public Iterator<OutputDirectoryItem> iterator() {
		// This throws NullPointerException if called before a reply has been handled, unlike
		// size(). The iterator cannot remove items.
		return new NoRemoveIterator<OutputDirectoryItem>(list.iterator());
	}
}
