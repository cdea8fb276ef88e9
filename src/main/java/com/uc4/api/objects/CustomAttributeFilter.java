package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filter for a CustomAttribute.
 * <p>
 * You have to specify a custom attribute. Add then selected
 * values to define for this custom attribute. A filter string
 * and an exclude flag can be set as well.
 */
public class CustomAttributeFilter {
  private final CustomAttribute ca;
  /**
   * Keeps insertion order and allows duplicates; removeSelectedValue removes only the first equal
   * entry.
   */
  private List<String> values = new ArrayList<String>();
  private String filter;
  private boolean exclude;

  /**
   * Initializes the filter with the provided custom attribute.
   * @param customAttribute the custom attribute.
   */
  public CustomAttributeFilter(CustomAttribute customAttribute) {
    // The custom attribute is fixed for the life of the filter; no setter exists.
    ca = customAttribute;
  }

  /**
   * Returns the custom attribute.
   * @return the custom attribute.
   */
  public CustomAttribute getCustomAttribute() {
    return ca;
  }

  /**
   * Adds a new selected value for this custom attribute
   * @param value the value to add.
   */
  public void addSelectedValue(String value) {
    values.add(value);
  }
  
  /**
   * Returns an iterator for the selected values.<br>
   * remove() is not implemented.
   * @return the iterator.
   */
  public Iterator<String> selectedValuesIterator() {
    // Wrapped so that callers cannot alter the list through the iterator.
    return new NoRemoveIterator<String>(values.iterator());
  }
  
  /**
   * Clears all selected values.
   */
  public void removeAllSelectedValues() {
    values.clear();
  }
  
  /**
   * Remove the selected value.
   * @param value the value to remove.
   * @return true, if this selected value was defined, false otherwise.
   */
  public boolean removeSelectedValue(String value) {
    // Uses equals, so a matching string removes an entry even if it is a different instance.
    return values.remove(value);
  }

  /**
   * Returns the filter.
   * @return the filter.
   */
  public String getFilter() {
    // Null until setFilter is called.
    return filter;
  }

  /**
   * Sets the filter.
   * @param filter the filter.
   */
  public void setFilter(String filter) {
    this.filter = filter;
  }

  /**
   * Returns true, if the defined values should be excluded, false otherwise.
   * @return true, if the defined values should be excluded, false otherwise.
   */
  public boolean isExclude() {
    return exclude;
  }

  /**
   * Sets the exclude flag.
   * @param exclude define true, if the defined values should be excluded, false otherwise.
   */
  public void setExclude(boolean exclude) {
    this.exclude = exclude;
  }
}
