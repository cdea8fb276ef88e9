package com.uc4.communication.requests;

import com.uc4.api.ServiceLevelObjectiveListItem;
import com.uc4.api.objects.CustomAttributeFilter;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Retrieves list of service level objectives.
 */
public class ServiceLevelObjectiveList extends XMLRequest implements Iterable<ServiceLevelObjectiveListItem>
{
    private ArrayList<ServiceLevelObjectiveListItem> list = new ArrayList<>();
    private Filter filter;

    public ServiceLevelObjectiveList()
    {
        // nothing to do
    }

    public ServiceLevelObjectiveList(Filter filter)
    {
        this.filter = filter;
    }

    @Override
    protected String getSrc()
    {
        return "jwp";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getservicelevelobjectivelist");
        // Unlike ServiceFulfillmentList, the filter element is omitted entirely when no Filter is
        // given.
        if (filter != null) {
            Element filterElem = doc.createElement("filter");
            request.appendChild(filterElem);

            filter.store(doc, filterElem);
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        NodeList rows = doc.getElementsByTagName("row");
        int listLen = rows.getLength();
        list = new ArrayList<>(listLen);
        for (int ctr = 0; ctr < listLen; ctr++)
        {
            Element row = (Element) rows.item(ctr);
            // Each "row" in the document, at any depth, becomes one item. The list is replaced on
            // every response.
            list.add(new ServiceLevelObjectiveListItem(row));
        }
    }

    @Override
    public Iterator<ServiceLevelObjectiveListItem> iterator()
    {
        return list.iterator();
    }

    public int size()
    {
        return list.size();
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }

    /**
     * Java representation of the filter element. If conditions are not provided,
     * everything will be retrieved. Use the setters and
     * {@link Filter#addCustomAttributeFilter(com.uc4.api.objects.CustomAttributeFilter)}
     * 
     * for a wide range of search criteria.
     */
    public static class Filter
    {
        private String serviceLevelObjectiveFilter;
        private String titleFilter;
        private boolean excludeServiceLevelObjectiveFilter = false;
        private boolean excludeTitleFilter = false;
        /**
         * Three states: null leaves the filter out, true sends "1", false sends "0".
         */
        private Boolean activeFilter = null;

        private List<CustomAttributeFilter> customAttrFilters = new ArrayList<>();

        /**
         * Set only during store, so the addFilter helpers can write into the current document.
         */
        private XMLDocument doc;
        private Element filter;

        /**
         * set the filter for the name of the Service level objective
         *
         * @param serviceLevelObjectiveFilter name filter
         */
        public void setServiceLevelObjectiveFilter(String serviceLevelObjectiveFilter)
        {
            this.serviceLevelObjectiveFilter = serviceLevelObjectiveFilter;
        }

        /**
         * define if the name filter should be excluded or not
         *
         * @param exclude set to true to exclude
         */
        public void setExcludeServiceLevelObjective(boolean exclude)
        {
            excludeServiceLevelObjectiveFilter = exclude;
        }

        /**
         * set the filter for the title of the Service level objective
         *
         * @param titleFilter title filter
         */
        public void setTitleFilter(String titleFilter)
        {
            this.titleFilter = titleFilter;
        }

        /**
         * define if the title filter should be excluded or not
         *
         * @param exclude set to true to exclude
         */
        public void setExcludeTitle(boolean exclude)
        {
            excludeTitleFilter = exclude;
        }

        /**
         * set the filter for the active
         *
         * @param value null | true | false
         */
        public void setActiveFilter(Boolean value)
        {
            // Passing null removes the active condition, so both active and inactive objectives
            // are returned.
            activeFilter = value;
        }

        /**
         * add a custom attribute condition to the list of filters. All list
         * entries will be AND-ed together.
         *
         * @param customAttrFilter the filter
         * @see CustomAttributeFilter
         */
        public void addCustomAttributeFilter(CustomAttributeFilter customAttrFilter)
        {
            // The same object must be passed to removeCustomAttributeFilter to take it out again.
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
         * @param customAttrFilter CustomAttributeFilter object that was used to filter
         * (in addCustomAttributeFilter)
         * @see CustomAttributeFilter
         */
        public void removeCustomAttributeFilter(CustomAttributeFilter customAttrFilter)
        {
            customAttrFilters.remove(customAttrFilter);
        }

        /**
         * get an iterator over the filter list
         * <p>
         * The iterator returned supports the {@link Iterator#hasNext()} and
         * {@link Iterator#next()} methods
         *
         * @return CustomAttributeFilter objects (all filters)
         */
        public Iterator<CustomAttributeFilter> customAttributeFilterIterator()
        {
            return new NoRemoveIterator<>(customAttrFilters.iterator());
        }

        void store(XMLDocument document, Element filterElement)
        {
            doc = document;
            // Must be assigned before the addFilter calls below, because they write through these
            // fields.
            filter = filterElement;

            addFilter("ServiceLevelObjectiveFilter", serviceLevelObjectiveFilter, excludeServiceLevelObjectiveFilter);
            addFilter("TitleFilter", titleFilter, excludeTitleFilter);
            // The Boolean overload is chosen here, so a null activeFilter writes nothing.
            addFilter("ActiveFilter", activeFilter);

            if (!customAttrFilters.isEmpty())
            {
                Element serviceFulfillmentStatusElem = doc.createElement("CustomAttributesFilter");
                for (CustomAttributeFilter caf : customAttrFilters)
                {
                    Element row = doc.createElement("row");
                    // One row per custom attribute filter, carrying name, joined values, filter
                    // text and an exclude flag of "1" or "0".
                    row.setAttribute("name", caf.getCustomAttribute().getName());
                    row.setAttribute("values", createSelectedValuesString(caf));
                    row.setAttribute("filter", caf.getFilter());
                    row.setAttribute("exclude", caf.isExclude() ? "1" : "0");
                    serviceFulfillmentStatusElem.appendChild(row);
                }
                filter.appendChild(serviceFulfillmentStatusElem);
            }
        }

        /**
         * skip empty filter, append to document if != null
         *
         * @param name filter name
         * @param value filter value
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
         * @param name filter name
         * @param value filter value
         * @param excluded define if filter should be excluded
         */
        void addFilter(String name, String value, boolean excluded)
        {
            if (value == null)
            {
                return;
            }
            // The exclude flag is an attribute of the same element, and it is sent only when a
            // value is present.
            doc.appendTextChild(filter, name, value).setAttribute("exclude", excluded ? "1" : "0");
        }

        private void addFilter(String name, Boolean value)
        {
            if (value == null)
            {
                return;
            }
            // The Boolean is sent as "1" or "0", not as "true" or "false".
            doc.appendTextChild(filter, name, value ? "1" : "0");
        }

        /**
         * create string presentation of values
         *
         * @param custAttrFilter filter containing custom attribute
         * @return string representation
         */
        private static String createSelectedValuesString(CustomAttributeFilter custAttrFilter)
        {
            if (custAttrFilter == null)
            {
                return "";
            }

            StringBuilder st = new StringBuilder();

            // Values are joined with "|" and no trailing separator. For example, X, Y gives "X|Y",
            // and no values gives "".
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

    }
}
