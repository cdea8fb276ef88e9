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
 * Request to get the jobs of a certain type and runtype of an agent.<br>
 *
 */
public class GetRAJobNames extends XMLRequest implements Iterable<String> {
	private final String agentType;
	private final String jobType;
	private final String namePattern;
	private final List<String> result;

	/**
	 * Creates the request for job names on the named agent.
	 * 
	 * @param agent The agent name
	 * @param runType The job runtype
	 * @param pattern Name pattern to filter the jobs
	 * @throws IllegalArgumentException If agent-type is null
	 */
	public GetRAJobNames(final String agent, final String runType, final String pattern) {
		if (agent == null) {
			throw new IllegalArgumentException("Agent name cannot be null");
		}
		agentType = agent;
		if (runType == null) {
			jobType = "";
		} else {
			jobType = runType;
		}
		// A null pattern or "*" is sent as an empty pattern, and a null run type is sent as an
		// empty subtype. Only the agent must not be null.
		if (pattern == null || pattern.equals("*")) {
			namePattern = "";
		} else {
			namePattern = pattern;
		}
		result = new ArrayList<String>();
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getcitlist");
		request.setAttribute("type", agentType);
		request.setAttribute("subtype", jobType);
		request.setAttribute("otype", "JOBNAME");
		request.setAttribute("pattern", namePattern);
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		final NodeList items = doc.getElementsByTagName("itm");
		final int len = items.getLength();
		// Each "itm" value is added as a plain string, appended to any results from earlier
		// replies.
		for (int i = 0; i < len; i++) {
			final Element item = (Element) items.item(i);
			result.add(item.getAttribute("value"));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	public Iterator<String> iterator() {
		return new NoRemoveIterator<String>(result.iterator());
	}

	/**
	 * Get the number of results.
	 * @return size of this list
	 */
	public int size() {
		return result.size();
	}
}
