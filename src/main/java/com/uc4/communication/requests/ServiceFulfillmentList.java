package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.ObjectTypeFilter;
import com.uc4.api.TaskFilter;
import com.uc4.api.objects.CustomAttributeFilter;
import com.uc4.api.servicefulfillment.ServiceFulfillmentItem;
import com.uc4.api.servicefulfillment.ServiceFulfillmentStatus;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This request lists the actual fulfillment status of recently active
 * services for which a service level objective is maintained in the AE system.
 * Values for the CustomAttribute name in the Filter must correspond to the
 * custom attribute names maintained for Service objects.
 */
public class ServiceFulfillmentList extends XMLRequest implements Iterable<ServiceFulfillmentItem>
{
	/**
	 * Replaced, not appended to, on each response, so it holds only the rows of the latest
	 * response.
	 */
	private ArrayList<ServiceFulfillmentItem> list = new ArrayList<>();
	private Filter filter;
	private String selectedCols;

	public ServiceFulfillmentList()
	{
		// nothing to do
	}

	/**
	 * The selected columns end up as one comma-separated attribute value.
	 */
	public ServiceFulfillmentList(Filter filter, String... selectedColumns)
	{
		this.filter = filter;

		// Arrays.toString gives brackets around the values, for example "[NAME, STATUS]".
		selectedCols = Arrays.toString(selectedColumns);
		// Removing the first and last character leaves "NAME, STATUS". With no columns, "[]"
		// becomes an empty string.
		selectedCols = selectedCols.substring(1, selectedCols.length() - 1);
	}

	@Override
	protected String getSrc()
	{
		return "jwp";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		// The filter element is always sent, even without a Filter, because it carries the
		// selectedColumns attribute.
		request.setAttribute("name", "getservicefulfillmentlist");
		Element filterElem = doc.createElement("filter");
		request.appendChild(filterElem);
		filterElem.setAttribute("selectedColumns", selectedCols);

		if (filter != null)
		{
			// The Filter writes its children into filterElem. The order of the children follows
			// the steps in Filter.store.
			filter.store(doc, filterElem, sessionInfo);
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// getElementsByTagName returns every "row" element in the document, at any depth, in
		// document order. Each one becomes an item.
		NodeList rows = doc.getElementsByTagName("row");
		int listLen = rows.getLength();
		// Presized to the row count. It replaces any earlier result.
		list = new ArrayList<>(listLen);
		for (int ctr = 0; ctr < listLen; ctr++)
		{
			Element row = (Element) rows.item(ctr);
			list.add(new ServiceFulfillmentItem(doc, row, session));
		}
	}

	@Override
	public Iterator<ServiceFulfillmentItem> iterator()
	{
		return list.iterator();
	}

	public int size()
	{
		return list.size();
	}

	/**
	 * Java representation of the filter element.
	 * If conditions are not provided, everything will
	 * be retrieved. Use
	 * {@link Filter#addCustomAttributeFilter(com.uc4.api.objects.CustomAttributeFilter)},
	 * {@link Filter#addServiceFulfillmentStatusFilter(com.uc4.api.servicefulfillment.ServiceFulfillmentStatus)},
	 * {@link Filter#setDetectionTimeSelectionLast(int, com.uc4.api.TaskFilter.TimeUnit)} and
	 * {@link Filter#setDetectionTimeSelectionRange(com.uc4.api.DateTime, com.uc4.api.DateTime)}
	 * 
	 * for a wide range of search criteria.
	 */
	public static class Filter extends ObjectTypeFilter
	{
		private String serviceLevelObjectiveFilter;
		private boolean excludeServiceLevelObjectiveFilter = false;

		private String serviceNameFilter;
		private boolean excludeServiceNameFilter = false;

		private List<ServiceFulfillmentStatus> serviceFulfillmentStatusFilters = new ArrayList<>();
		private List<CustomAttributeFilter> customAttrFilters = new ArrayList<>();

		/**
		 * Keyed by message number, so adding the same message again replaces its insert rather
		 * than adding a second condition.
		 */
		private Map<Integer, String> reasonFilter = new HashMap<>();

		// Time filter
		private boolean detectionTimeFilterActived = false;
		private DateTime from;
		private DateTime to;
		private boolean last;
		private int amount;
		private TaskFilter.TimeUnit unit;
		private long fromAsLong;
		private long toAsLong;

		/**
		 * These hold the target document and element only during store, so the addFilter helpers
		 * can write without extra parameters.
		 */
		private XMLDocument doc;
		private Element filter;

		/**
		 * set the filter for the name of the Service level objective
		 * 
		 * @param serviceLevelObjectiveFilter
		 *            name filter
		 */
		public void setServiceLevelObjectiveFilter(String serviceLevelObjectiveFilter)
		{
			this.serviceLevelObjectiveFilter = serviceLevelObjectiveFilter;
		}

		/**
		 * define if the name filter should be excluded or not
		 * 
		 * @param exclude
		 *            set to true to exclude
		 */
		public void setExcludeServiceLevelObjective(boolean exclude)
		{
			excludeServiceLevelObjectiveFilter = exclude;
		}

		/**
		 * set the filter for the name of the Service
		 * 
		 * @param serviceNameFilter
		 *            name filter
		 */
		public void setServiceNameFilter(String serviceNameFilter)
		{
			this.serviceNameFilter = serviceNameFilter;
		}

		/**
		 * define if the name filter should be excluded or not
		 * 
		 * @param exclude
		 *            set to true to exclude
		 */
		public void setExcludeServiceName(boolean exclude)
		{
			excludeServiceNameFilter = exclude;
		}

		/**
		 * add a message to the list of filters.
		 * All messages added here will be OR-ed together.
		 * 
		 * @param message
		 *            message id
		 */
		public void addReasonFilter(int message)
		{
			addReasonFilter(message, null);
		}

		/**
		 * add a message to the list of filters.
		 * All messages added here will be OR-ed together.
		 * 
		 * @param message
		 *            message id
		 * @param insert
		 *            the value to be inserted into the message
		 */
		public void addReasonFilter(int message, String insert)
		{
			// A null insert means the ReasonFilter element is sent without an insert attribute.
			reasonFilter.put(message, insert);
		}

		/**
		 * remove all previously defined reasons
		 */
		public void removeReasonFilter()
		{
			reasonFilter.clear();
		}

		/**
		 * add a ServiceFulfillmentStatus condition to the list of filters.
		 * All list entries will be AND-ed together.
		 * 
		 * @param serviceFulfillmentStatus the filter
		 */
		public void addServiceFulfillmentStatusFilter(ServiceFulfillmentStatus serviceFulfillmentStatus)
		{
			serviceFulfillmentStatusFilters.add(serviceFulfillmentStatus);
		}

		/**
		 * remove all previously added ServiceFulfillmentStatus filters
		 */
		public void removeServiceFulfillmentStatusFilter()
		{
			serviceFulfillmentStatusFilters.clear();
		}

		/**
		 * remove the given ServiceFulfillmentStatus filter
		 * 
		 * @param serviceFulfillmentStatus ServiceFulfillmentStatus object filter that was used to filter
		 */
		public void removeServiceFulfillmentStatusFilter(ServiceFulfillmentStatus serviceFulfillmentStatus)
		{
			serviceFulfillmentStatusFilters.remove(serviceFulfillmentStatus);
		}

		/**
		 * get an iterator over the filter list
		 * 
		 * The iterator returned supports the {@link Iterator#hasNext()}
		 * and {@link Iterator#next()} methods
		 * 
		 * @return filter entries
		 */
		public Iterator<ServiceFulfillmentStatus> serviceFulfillmentStatusIterator()
		{
			return new NoRemoveIterator<>(serviceFulfillmentStatusFilters.iterator());
		}

		/**
		 * add a custom attribute condition to the list of filters.
		 * All list entries will be AND-ed together.
		 * 
		 * @param customAttrFilter
		 *            the filter
		 * @see CustomAttributeFilter
		 */
		public void addCustomAttributeFilter(CustomAttributeFilter customAttrFilter)
		{
			customAttrFilters.add(customAttrFilter);
		}

		/**
		 * remove all previously added custom attribute filters
		 */
		public void removeAllCustomAttributeFilter()
		{
			customAttrFilters.clear();
		}

		/**
		 * remove the given custom attribute filter
		 * 
		 * @param customAttrFilter
		 *            CustomAttributeFilter object that was used to filter
		 *            (in addCustomAttributeFilter)
		 * @see CustomAttributeFilter
		 */
		public void removeCustomAttributeFilter(CustomAttributeFilter customAttrFilter)
		{
			customAttrFilters.remove(customAttrFilter);
		}

		/**
		 * get an iterator over the filter list
		 * 
		 * The iterator returned supports the {@link Iterator#hasNext()}
		 * and {@link Iterator#next()} methods
		 * 
		 * @return CustomAttributeFilter objects (all filters)
		 */
		public Iterator<CustomAttributeFilter> customAttributeFilterIterator()
		{
			return new NoRemoveIterator<>(customAttrFilters.iterator());
		}

		void store(XMLDocument document, Element filterElement, ConnectionAttributes sessionInfo)
		{
			// These must be assigned before any addFilter call, because the helpers write through
			// them.
			doc = document;
			filter = filterElement;

			addFilter("ServiceLevelObjectiveFilter", serviceLevelObjectiveFilter, excludeServiceLevelObjectiveFilter);
			addFilter("ServiceNameFilter", serviceNameFilter, excludeServiceNameFilter);

			if (!getOtypes().isEmpty())
			{
				Element serviceFulfillmentStatusElem = doc.createElement("ServiceTypeFilter");
				// Object types come from ObjectTypeFilter and are sent as ServiceTypeFilter rows,
				// one row per type.
				for (String otype : getOtypes())
				{
					Element row = doc.createElement("row");
					row.setTextContent(otype);
					serviceFulfillmentStatusElem.appendChild(row);
				}
				filter.appendChild(serviceFulfillmentStatusElem);
			}

			if (!serviceFulfillmentStatusFilters.isEmpty())
			{
				Element serviceFulfillmentStatusElem = doc.createElement("ServiceFulfillmentStatus");
				for (ServiceFulfillmentStatus status : serviceFulfillmentStatusFilters)
				{
					Element row = doc.createElement("row");
					// Each status is sent by its message number, not by its name.
					row.setTextContent(String.valueOf(status.getMessageNumber()));
					serviceFulfillmentStatusElem.appendChild(row);
				}
				filter.appendChild(serviceFulfillmentStatusElem);
			}
			if (detectionTimeFilterActived)
			{
				// The timeframe is computed here at send time. A "last N units" window therefore
				// ends when the request is built, not when the setter was called.
				calculateTimeframe(sessionInfo);
				// In "last" mode toAsLong is 0, so only the From element is sent and there is no
				// upper bound.
				addFilter("DetectionTimestampFrom", fromAsLong);
				addFilter("DetectionTimestampTo", toAsLong);
			}

			if (!customAttrFilters.isEmpty())
			{
				Element serviceFulfillmentStatusElem = doc.createElement("CustomAttributesFilter");
				for (CustomAttributeFilter caf : customAttrFilters)
				{
					Element row = doc.createElement("row");
					row.setAttribute("name", caf.getCustomAttribute().getName());
					row.setAttribute("values", createSelectedValuesString(caf));
					row.setAttribute("filter", caf.getFilter());
					row.setAttribute("exclude", caf.isExclude() ? "1" : "0");
					serviceFulfillmentStatusElem.appendChild(row);
				}
				filter.appendChild(serviceFulfillmentStatusElem);
			}

			// One ReasonFilter element per distinct message. HashMap order is unspecified, so the
			// order of these elements is too.
			for (Map.Entry<Integer, String> entry : reasonFilter.entrySet())
			{
				Element element = doc.createElement("ReasonFilter");
				element.setAttribute("msg", entry.getKey().toString());
				if (entry.getValue() != null)
				{
					element.setAttribute("insert", entry.getValue());
				}
				filter.appendChild(element);
			}
		}

		/**
		 * skip empty filter, append to document if value is not 0
		 * 
		 * @param name
		 *            filter name
		 * @param value
		 *            filter value
		 */
		private void addFilter(String name, long value)
		{
			// A value of 0 means "not set", so no element is written.
			if (value == 0)
			{
				return;
			}
			doc.appendTextChild(filter, name, String.valueOf(value));
		}

		/**
		 * skip empty filter, append to document if != null
		 * 
		 * @param name
		 *            filter name
		 * @param value
		 *            filter value
		 */
		void addFilter(String name, String value)
		{
			if (value == null)
			{
				return;
			}
			doc.appendTextChild(filter, name, value);
		}

		/**
		 * skip empty filter, append to document if != null
		 * 
		 * @param name
		 *            filter name
		 * @param value
		 *            filter value
		 * @param excluded
		 *            define if filter should be excluded
		 */
		void addFilter(String name, String value, boolean excluded)
		{
			if (value == null)
			{
				return;
			}
			// The exclude flag travels as an attribute of the same element, "1" or "0".
			doc.appendTextChild(filter, name, value).setAttribute("exclude", excluded ? "1" : "0");
		}

		/**
		 * create string presentation of values
		 * 
		 * @param custAttrFilter
		 *            filter containing custom attribute
		 * @return string representation
		 */
		private static String createSelectedValuesString(CustomAttributeFilter custAttrFilter)
		{
			// A null filter yields an empty values string.
			if (custAttrFilter == null)
			{
				return "";
			}

			StringBuilder st = new StringBuilder();

			// Values are joined with "|" and no trailing separator. For example, A, B, C gives
			// "A|B|C", and no values gives "".
			Iterator<String> values = custAttrFilter.selectedValuesIterator();
			while (values.hasNext())
			{
				st.append(values.next());
				if (values.hasNext())
				{
					st.append("|");
				}
			}

			return st.toString();
		}

		/**
		 * select interval of detection time. This interval is inclusive.
		 * 
		 * @param from
		 *            lowest timestamp to include
		 * @param to
		 *            highest timestamp to include
		 */
		public void setDetectionTimeSelectionRange(DateTime from, DateTime to)
		{
			// Both ends are checked before either is stored, so an empty DateTime throws and
			// leaves the previous range in place.
			checkDate(from);
			checkDate(to);
			// The DateTime objects are kept by reference. calculateTimeframe later calls
			// setTimezone on these same objects.
			this.from = from;
			this.to = to;
			// Clearing last makes this range replace any earlier "last N units" selection.
			last = false;
			detectionTimeFilterActived = true;
		}

		/**
		 * select date interval of detection time. This interval ends at time of
		 * request and starts the given amount of time units before
		 * 
		 * @param amount
		 *            number of time units
		 * @param unit
		 *            time unit
		 */
		public void setDetectionTimeSelectionLast(int amount, TaskFilter.TimeUnit unit)
		{
			if (unit == null)
			{
				// A null unit is rejected here rather than when the request is sent.
				throw new IllegalArgumentException("Unit is null");
			}
			this.amount = amount;
			this.unit = unit;
			// Setting last makes this selection replace any earlier range.
			last = true;
			detectionTimeFilterActived = true;
		}

		/**
		 * remove all time frames
		 */
		public void clearDateSelectionFilter()
		{
			// This only switches the time filter off. The stored range or amount stays and is used
			// again if a setter re-enables it.
			detectionTimeFilterActived = false;
		}

		private static void checkDate(DateTime dateTime)
		{
			if (dateTime.isEmpty())
			{
				throw new IllegalArgumentException("DateTime parameter is empty");
			}
		}

		private void calculateTimeframe(ConnectionAttributes sessionInfo)
		{
			// Both modes use the session's time zone, so "now" and the given dates are read in the
			// zone of the session.
			TimeZone tz = sessionInfo.getSessionTimeZone();
			if (last)
			{
				DateTime now = DateTime.now(tz);
				calculateFromTime(now, amount, unit);
				// now has already been moved back by calculateFromTime, so this is the start of
				// the window.
				fromAsLong = now.getTimeInMillis();
				toAsLong = 0;
			}
			else
			{
				from.setTimezone(tz);
				to.setTimezone(tz);
				fromAsLong = from.getTimeInMillis();
				toAsLong = to.getTimeInMillis();
			}
		}

		private static void calculateFromTime(DateTime timestamp, int amout, TaskFilter.TimeUnit unit)
		{
			if (TaskFilter.TimeUnit.MINUTES.equals(unit))
			{
				timestamp.addMinutes(-amout);
			}
			if (TaskFilter.TimeUnit.HOURS.equals(unit))
			{
				// Hours are applied as minutes. For example, amount 3 with HOURS gives
				// addMinutes(-180).
				timestamp.addMinutes(-amout * 60);
			}
			if (TaskFilter.TimeUnit.DAYS.equals(unit))
			{
				timestamp.addDays(-amout);
			}
		}
	}
}
