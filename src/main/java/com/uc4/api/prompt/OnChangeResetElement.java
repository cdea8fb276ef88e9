package com.uc4.api.prompt;

import com.uc4.api.objects.PromptElement;
import com.uc4.util.NoRemoveIterator;

import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A prompt element that, when its own value changes, clears the values of the elements registered
 * here; each target is written out as an onchange command.
 */
public abstract class OnChangeResetElement extends PromptElement {

	private HashSet<OnChangeResetElement>	onChangeResetElements	= new HashSet<>();
	
	/**
	 * Add a prompt element whose value is reset when the value of this element changes.
	 * @param element Element which should be reset.
	 */
	public void addOnChangeResetElement(OnChangeResetElement element) {
		// Only a direct self-reference is rejected; longer cycles such as A -> B -> A can still be
		// built, and the visited set in getAllOnChangeResetElements keeps them from recursing
		// forever.
		if (this.equals(element))
			throw new IllegalArgumentException("The addition would cause a loop.");
		
		onChangeResetElements.add(element);
	}
	
	/**
	 * Remove a prompt element whose value is reset when the value of this element changes.
	 * @param element Element which should no longer be reset
	 */
	public void removeOnChangeResetElement(OnChangeResetElement element) {
		onChangeResetElements.remove(element);
	}
	
	/**
	 * Returns an iterator over all prompt elements which get their value reset on change {@link #setValue(String)}.
	 * @return Iterator over all prompt elements.
	 */
	public Iterator<OnChangeResetElement> onChangeResetElementIterator() {
		// Wrapped so callers cannot remove targets through the iterator; use
		// removeOnChangeResetElement instead.
		return new NoRemoveIterator<>(onChangeResetElements.iterator());
	}
	
	/**
	 * Removes all prompt elements which get reset on change from the list.
	 */
	public void removeAllOnChangeResetElements() {
		onChangeResetElements.clear();
	}
	
	/**
	 * For inner use only - resets the values of all cascaded onChangeReset elements.
	 */
	public void resetAllSubValues() {
		// Resets every element reachable through the chain, each once, not only the direct
		// targets. In a cycle such as A -> B -> A this includes the element itself.
		for (OnChangeResetElement elem : getAllOnChangeResetElements()) {
			elem.setValue(null);
			elem.setValues(null);
		}
	}
	
	/**
	 * Returns an iterator over all onChangeReset prompt elements (cascaded).
	 * @return Iterator over all prompt elements.
	 */
	public Iterator<OnChangeResetElement> getAllOnChangeResetElementIterator() {
		return new NoRemoveIterator<>(getAllOnChangeResetElements().iterator());
	}
	
	/**
	 * Returns the number of prompt elements.
	 * @return The number of prompt elements.
	 */
	public int sizeOfOnChangeResetElements() {
		// Counts direct targets only, not the cascaded ones.
		return onChangeResetElements.size();
	}	
	
	private HashSet<OnChangeResetElement> getAllOnChangeResetElements() {
		return getAllOnChangeResetElements(new HashSet<OnChangeResetElement>());
	}
	
	private HashSet<OnChangeResetElement> getAllOnChangeResetElements(HashSet<OnChangeResetElement> set) {
		for (OnChangeResetElement element : onChangeResetElements) {
			// The set is also the visited marker; recursion happens only on the first add, so
			// cycles and shared targets end the walk.
			boolean added = set.add(element);
			if (added)
				element.getAllOnChangeResetElements(set);
		}
		return set;
	}
	
	@Override
	protected void storeAdditionalPromptData(Element promptElement) {
		Document xmlDocument = promptElement.getOwnerDocument();
		
		if (!onChangeResetElements.isEmpty()) {
			//<onchange>
			Element onChangeElement = xmlDocument.createElement("onchange");
			promptElement.appendChild(onChangeElement);
			
			for (OnChangeResetElement target : this.onChangeResetElements) {
				//<command request="_internal" target="target" targetaction="onChangeReset" targetparam=""/>
				Element cmd = (Element)onChangeElement.appendChild(xmlDocument.createElement("command"));
				cmd.setAttribute("request", "_internal");
				
				// Each target is referenced by its "id" property.
				cmd.setAttribute("target", target.getProperty("id"));
				cmd.setAttribute("targetaction", "onChangeReset");
				cmd.setAttribute("targetparam", "");
			}
		}
	}
}
