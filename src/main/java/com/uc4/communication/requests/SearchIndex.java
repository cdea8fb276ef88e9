package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * {@code SearchIndex} can be used to issue Lucene queries
 * via AE.
 * <p>
 * The iterator over the results does not support the {@link Iterator#remove()} method.
 *
 */
public class SearchIndex extends XMLRequest implements Iterable<SearchIndex.Result>
{

	/**
	 * Used to construct the name inside the Result object when
	 * the name was already checked once.
	 */
	private static final String SKIP_NAME_CHECK = "SKIP_NAME_CHECK";
	
	private ArrayList<Result> results;
	private String searchString;
	private int totalHits;
	private int maxResults;

	/**
	 * Creates a new request to the UC4 AE Search Lucene index.
	 * @param luceneQueryString Search string to search for.
	 */
	public SearchIndex(String luceneQueryString)
	{
		super();
		// Created up front so iterator and size work, returning empty, before any response is
		// handled.
		results = new ArrayList<Result>();
		setSearchString(luceneQueryString);
	}
	
	/**
	 * set the query string to something else
	 * @param searchString String used to search.
	 * @throws IllegalArgumentException if searchString is empty.
	 */
	private void setSearchString(String searchString)
	{
		// Rejects blank or whitespace-only queries; a null query throws NullPointerException here.
		if (searchString.trim().isEmpty())
		{
			throw new IllegalArgumentException("luceneQueryString is empty.");
		}
		this.searchString = searchString;
	}
	
	/**
	 * This is a limit for the maximum number of results. If this parameter is less then or equal
	 * to zero, there is no limit.
	 * @param maxResults The maximum results for this search.
	 */
	public void setMaxResults(int maxResults)
	{
		this.maxResults = maxResults;
	}
	
	@Override
	protected String getSrc()
	{
		return "jwp";
	}

	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "luceneSearch");
		request.setAttribute("query", searchString);
		// Zero or negative omits the attribute, leaving the result count unlimited on the request
		// side.
		if (maxResults > 0)
			request.setAttribute("maxResults", maxResults + "");
	}

	public void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		Element list = (Element)(doc.getElementsByTagName("list").item(0));
		// totalHits can exceed size when maxResults limited how many rows were returned.
		totalHits = doc.getIntAttributeValue(list, "totalHits", 0);
		NodeList rows = doc.getElementsByTagName("row");
		// Rows are appended to the existing list, so handling a second response on the same
		// instance accumulates results.
		for (int i = 0; i < rows.getLength(); i++)
		{
			Element row = (Element)(rows.item(i));
			// Rows without a numeric id get 0.
			int id = doc.getIntAttributeValue(row, "id", 0);
			UC4ObjectName name = new UC4ObjectName(SKIP_NAME_CHECK + row.getAttribute("name"));
			String title = row.getAttribute("title");
			String type = row.getAttribute("type");
			String archiveKey1 = row.getAttribute("archiveKey1");
			String archiveKey2 = row.getAttribute("archiveKey2");
			results.add(new Result(id, name, title, type, archiveKey1, archiveKey2));
		}
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator<Result> iterator()
	{
		// Wrapped so callers cannot remove results from the stored list.
		return new NoRemoveIterator<SearchIndex.Result>(results.iterator());
	}

	/**
	 * returns the number of hits the search produced.
	 * @return number of hits the search produced.
	 */
	public int getTotalHits()
	{
		return totalHits;
	}

	/**
	 * returns the number of hits that were loaded.
	 * @return number of hits that were loaded.
	 * @see #getTotalHits()
	 */
	public int size()
	{
		return results.size();
	}

	/**
	 * Contains the results of the query, namely the
	 * information about one single object.
	 */
	public static class Result
	{
		private final int id;
		private final UC4ObjectName name;
		private final String title;
		private final String type;
		private final String archiveKey1;
		private final String archiveKey2;
		
		/**
		 * Initialize this item with the given data.
		 * @param id ID of the object.
		 * @param name Name of the object.
		 * @param title Title of the object.
		 * @param type Type of the object.
		 * @param archiveKey1 First archive key of the object.
		 * @param archiveKey2 Second archive key of the object.
		 */
		Result(int id, UC4ObjectName name, String title, String type, String archiveKey1, String archiveKey2)
		{
			this.id = id;
			this.name = name;
			this.title = title;
			this.type = type;
			this.archiveKey1 = archiveKey1;
			this.archiveKey2 = archiveKey2;
		}

		/**
		 * Get the ID of this object.
		 * @return The ID of this object.
		 */
		public int getId()
		{
			return id;
		}

		/**
		 * Get the name of this object.
		 * @return The name of this object.
		 */
		public UC4ObjectName getName()
		{
			return name;
		}

		/**
		 * Get the title of this object.
		 * @return The title of this object.
		 */
		public String getTitle()
		{
			return title;
		}

		/**
		 * Get the type of this object.
		 * @return The type of this object.
		 */
		public String getType()
		{
			return type;
		}

		/**
		 * Get the first archive key of this object, if any.
		 * @return The first archive key of this object.
		 */
		public String getArchiveKey1()
		{
			return archiveKey1;
		}

		/**
		 * Get the second archive key, if any.
		 * @return The second archive key of this object.
		 */
		public String getArchiveKey2()
		{
			return archiveKey2;
		}

		
	}
}
