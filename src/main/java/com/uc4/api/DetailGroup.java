package com.uc4.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Represents a tab in the attributes view.
 */
public class DetailGroup
{
    private String name;
    private String detailTab;
    /**
     * The map passed in is stored by reference, and getDetails returns that same map, so caller
     * changes show up here.
     */
    private LinkedHashMap<String, String> properties;

    /**
     * @param name
     *            the name of the tab
     * @param properties
     *            all the properties as key/value pairs
     * @param tab
     *            the description
     */
    public DetailGroup(String name, LinkedHashMap<String, String> properties, String tab)
    {
        this.name = name;
        this.detailTab = tab;
        this.properties = properties;
    }

    /**
     * @return the description
     */
    public String getDetailTab()
    {
        return detailTab;
    }

    /**
     * @return the name of the tab
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return a Properties object (not ordered) built from {@link #getDetails()}
     */
    public Properties getProperties()
    {
        // Properties is a Hashtable, so the entry order is lost and a null key or value throws
        // NullPointerException.
        Properties prop = new Properties();
        for (Map.Entry<String, String> entry : properties.entrySet())
        {
            prop.put(entry.getKey(), entry.getValue());
        }
        return prop;
    }

    /**
     * @return all the properties as key/value pairs, in insertion order
     */
    public LinkedHashMap<String, String> getDetails()
    {
        return properties;
    }
}
