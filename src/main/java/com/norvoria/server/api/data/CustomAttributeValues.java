package com.norvoria.server.api.data;

import java.util.List;

/**
 * Filter on one custom attribute of the activities: the attribute's name, a filter text, the
 * selected values, and whether matching activities are excluded instead of kept.
 */
public class CustomAttributeValues {

	private String name;
	private String filter;
	private List<String> values;
	private boolean exclude;

	public CustomAttributeValues() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void setValues(List<String> values) {
		// The list is stored as given, so later changes by the caller show here and in toString.
		this.values = values;
	}

	public void setExclude(boolean exclude) {
		this.exclude = exclude;
	}

	@Override
	public String toString() {
		// Unset fields print as "null"; values prints through the list's own toString.
		return "CustomAttributeValues [name=" + name + ", filter=" + filter + ", values=" + values + ", exclude=" + exclude + "]";
	}
}
