package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Manages object variable values and prompt sets. 
 * 
 *
 */
public final class ObjectValues {
	/**
	 * The TreeMap keeps variables sorted by key, and store writes them in that order.
	 */
	private Map<String,VariableDefinition> map = new TreeMap<String,VariableDefinition>();
	/**
	 * Starts false, so an instance that is only loaded and never changed writes nothing in store.
	 */
	private boolean dirty;
	private int inheritMode;
	private List<PromptSetDefinition> promptSets = new ArrayList<PromptSetDefinition>();
	
	ObjectValues(XMLDocument doc) {
		Element tab = (Element) doc.getElementsByTagName("DYNVALUES").item(0);
		// Without DYNVALUES or a VALUE element the instance stays empty, with mode 0 and no prompt
		// sets.
		if (tab == null) {
			return;
		}
		Element tree = (Element) tab.getElementsByTagName("dyntree").item(0);
		Element values = (Element) tree.getElementsByTagName("VALUE").item(0);
		if (values == null) {
			return;
		}
		NodeList rows = values.getElementsByTagName("row");
		for (int i = 0, len = rows.getLength(); i < len; i++) {
			Element temp = (Element) rows.item(i);
			VariableDefinition variableDefination = new VariableDefinition(temp.getAttribute("Name"), temp.getAttribute("Value"),
					temp.getAttribute("ERTUsage"));
			this.map.put(variableDefination.getName(), variableDefination);
		}
		this.inheritMode = doc.getNodeValueInt(values, "Mode", 0);
		NodeList nodes = tree.getElementsByTagName("node");
		for (int i = 0, nodesLen = nodes.getLength(); i < nodesLen; i++) {
			Element node = (Element) nodes.item(i);
			// The "Prompt Sets" header node that store writes has content "0", so it is never read
			// back as a prompt set.
			if (node.getAttribute("type").equals("PROMPTSET") && !node.getAttribute("content").equals("0")
					&& !node.getAttribute("id").equals("EMPTY")) {
				PromptSetDefinition def = new PromptSetDefinition(node);
				promptSets.add(def);
			}
		}
	}
	
	/**
	 * Returns an iterator of all variable keys
	 * @return the iterator
	 */
	public Iterator<String> valueKeyIterator() {
		// Marked changed because the caller can remove keys through the returned iterator.
		this.dirty = true;
		return this.map.keySet().iterator();
	}
	
	public Iterator<PromptSetDefinition> promptSetIterator() {
		this.dirty = true;
		final Iterator<PromptSetDefinition> it = promptSets.iterator();
		return new Iterator<PromptSetDefinition>() {
			PromptSetDefinition last;
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}
			
			@Override
			public PromptSetDefinition next() {
				last = it.next();
				return last;
			}
			
			@Override
			public void remove() {
				// Removing only marks the set deleted. It stays in the list until cleanAfterSave.
				last.delete();
			}
		};
	}

	public Iterator<PromptSetDefinition> activePromptSetIterator() {
		this.dirty = true;
		final ListIterator<PromptSetDefinition> it = promptSets.listIterator();
		return new Iterator<PromptSetDefinition>() {
			PromptSetDefinition last;
			@Override
			public boolean hasNext() {
				// Deleted sets are skipped for good. previous() steps back so that next() returns
				// the non-deleted set just found.
				while(it.hasNext()) {
					PromptSetDefinition next = it.next();
					if (!next.isDeleted()) {
						next = it.previous();
						return true;
					}
				}
				return false;
			}
			
			@Override
			public PromptSetDefinition next() {
				if (hasNext()) {
					last = it.next();
					return last;
				}
				throw new NoSuchElementException();
			}
			
			@Override
			public void remove() {
				last.delete();
			}
		};
	}
	
	/**
	 * Adds the given prompt set definition to this instance
	 * @param def the {@link PromptSetDefinition} to add 
	 */
	public void addPromptSet(PromptSetDefinition def) {
		if (def == null) throw new NullPointerException();
		//Check for duplicate entries
		for (PromptSetDefinition promptSetDefinition : promptSets) {
			// A name may repeat only if the earlier set with that name is marked deleted.
			if (promptSetDefinition.getName().equals(def.getName()) && !promptSetDefinition.isDeleted()) {
				throw new  IllegalArgumentException("Object already exist. " + def.getName());
			}
		}
		this.dirty = true;
		this.promptSets.add(def);
	}
	
	/**
	 * Adds a new variable agent with the given name and value to the map of UC4 object values. 
	 * If a variable agent with the same name already exists, it is overwritten depending on the value of replace.
	 * If replace is set to true, a variable agent with the same name will be overwritten, otherwise not. 
	 * @param validityKeyword the variable agent name
	 * @param value the variable agent value
	 * @param replace replace an existing variable agent
	 */
	public void addValue(String validityKeyword, String value, boolean replace) {
		// The map key is upper-cased but the definition keeps the given spelling. Lookups
		// upper-case too, and store writes the key, so the saved name is upper case.
		String kw = validityKeyword.toUpperCase();
		VariableDefinition variableDef = new VariableDefinition(validityKeyword, value, null);
		dirty = true;
		if (replace) {
			this.map.put(kw, variableDef);
		} else	if (!this.map.containsKey(kw)) {
				this.map.put(kw, variableDef);
		} 
	}

	
	/**
	 * Adds a new variable agent with the given name and value to the map of UC4 object values. 
	 * If a variable agent with the same name already exists, it is overwritten depending on the value of replace.
	 * If replace is set to true, a variable agent with the same name will be overwritten, otherwise not. 
	 * @param validityKeyword the variable agent name
	 * @param value the variable agent value
	 * @param ertUsage Determines the ERT consultation of the variable
	 * @param replace replace an existing variable agent
	 */
	public void addValue(String validityKeyword, String value, String ertUsage, boolean replace) {
		String kw = validityKeyword.toUpperCase();
		VariableDefinition variableDef = new VariableDefinition(validityKeyword, value, ertUsage);
		dirty = true;
		if (replace) {
			this.map.put(kw, variableDef);
		} else	if (!this.map.containsKey(kw)) {
				this.map.put(kw, variableDef);
		} 
	}

	/**
	 * Returns the value of the given variable
	 * @param validityKeyword the variable name
	 * @return the variable value, null if no variable with this name exists
	 */
	public String getValue(String validityKeyword) {
		VariableDefinition variableDef = this.map.get(validityKeyword.toUpperCase());
		return variableDef == null ? null : variableDef.getValue();
	}
	
	/**
	 * Returns the ERT consultation parameter
	 * @param validityKeyword the variable name
	 * @return the ERT consultation parameter, ErtUsage.NONE if no variable with this name exists
	 */
	public ErtUsage getErtUsage(String validityKeyword) {
		VariableDefinition variableDef = this.map.get(validityKeyword.toUpperCase());
		return variableDef == null ? ErtUsage.NONE : variableDef.getErtUsage();
	}
	
	/**
	 * Removes the variable with the given name from the object values list.
	 * @param validityKeyword the variable to remove
	 * @return true if the variable was found and removed
	 */
	public boolean removeValue(String validityKeyword) {
		dirty = true;
		return this.map.remove(validityKeyword.toUpperCase()) != null;
	}
	
	/**
	 * Removes all entries from the object values list
	 */
	public void removeAllVariablevalues() {
		this.dirty = true;
		this.map.clear();
	}
	
	/**
	 * The number of values in this instance
	 * @return number of entries
	 */
	public int valueSize() {
		return this.map.size();
	}
	
	
	public int promptSetSize() {
		return this.promptSets.size();
	}
	
	/**
	 * Removes all entries in this instance
	 */
	public void removeAll() {
		// Prompt sets are only marked deleted, so store can still write them. cleanAfterSave then
		// drops them.
		this.map.clear();
		for (PromptSetDefinition def : promptSets) {
			def.delete();
		}
		dirty = true;
	}
	
	public void removePromptSets() {
		for (PromptSetDefinition def : promptSets) {
			def.delete();
		}
		dirty = true;
	}
	
	
	/**
	 * Call only after store has written the deleted sets. Dropping them earlier would remove them
	 * before they are saved.
	 */
	public void cleanAfterSave() {
		this.dirty = false;
		this.promptSets.removeIf(PromptSetDefinition::isDeleted);
	}
	
	/**
	 * Sets the inherit from parent flag for this object
	 * @param mode the inherit from parent flag
	 */
	public void setInheritFromParent(int mode) {
		// Only 0, 1 and 2 are accepted.
		if (mode < 0 || mode > 2) throw new IllegalArgumentException("Mode out of range (0,1,2):" + mode);
		this.inheritMode = mode;
		this.dirty = true;
	}
	
	/**
	 * Returns the inheritFromParent mode for this instance
	 * @return
	 */
	public int getInheritFromParent() {
		return this.inheritMode;
	}
	
	void store(XMLDocument doc, Element objectElement) {
		// Unchanged values are not written at all, not even an empty DYNVALUES element.
		if (!this.dirty) return;
		Element dynValues = doc.createElement("DYNVALUES");
		objectElement.appendChild(dynValues);

		Element tree = doc.createElement("dyntree");
		dynValues.appendChild(tree);

		Element node2 = doc.createElement("node");
		tree.appendChild(node2);
		node2.setAttribute("content", "1");
		node2.setAttribute("id", "VALUE");
		node2.setAttribute("name", "Variables");
		node2.setAttribute("type", "VALUE");

		Element val = doc.createElement("VALUE");
		node2.appendChild(val);

		Element gridElement = doc.createElement("Values");
		gridElement.setAttribute("rowCount", Integer.toString(this.map.size()));
		val.appendChild(gridElement);

		Iterator<Map.Entry<String, VariableDefinition>> it = this.map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, VariableDefinition> entry = it.next();
			String key = entry.getKey();
			Element row = doc.createElement("row");
			VariableDefinition variableDefination = entry.getValue();
			row.setAttribute("Name", key);
			row.setAttribute("Value", variableDefination.getValue());
			row.setAttribute("ERTUsage", String.valueOf(variableDefination.getErtUsage().getId()));
			gridElement.appendChild(row);
		}

		doc.appendTextChild(val, "Mode", this.inheritMode);

		Element noC = doc.createElement("node");
		tree.appendChild(noC);
		noC.setAttribute("content", "0");
		noC.setAttribute("id", "PRPTS");
		noC.setAttribute("name", "Prompt Sets");
		noC.setAttribute("type", "PROMPTSET");
		// Deleted sets are still in the list here and are passed to store as well.
		for (PromptSetDefinition def : this.promptSets) {
			def.store(doc, tree);
		}
	}
	  
	public void updateDefinition(PromptSet set) {
		PromptSetDefinition existing = null;
		// Goes through promptSetIterator, which marks the values changed. Its remove only marks
		// the old set deleted.
		Iterator<PromptSetDefinition> it = promptSetIterator();
		PromptSetDefinition pst = new PromptSetDefinition(set);
		while (it.hasNext()) {
			existing = it.next();
			if (!existing.isDeleted() && existing.getName().getName().equals(set.getName())) {
				it.remove();
				pst.copyFrom(existing);
				break;
			}
		}
		// The old set with this name is now marked deleted, so the duplicate check in addPromptSet
		// lets the replacement in. If no match was found, an existing set with the same name makes
		// this throw.
		addPromptSet(pst);
	}
	
	/**
	 * Sorts the object value's entries as specified within the parameter
	 * @param orderedPromptSets
	 */
	public void rearrange(List<PromptSetDefinition> orderedPromptSets) {
		// Position i of the given list is swapped into the i-th non-deleted slot. Example: [A,
		// B(deleted), C] ordered as [C, A] becomes [C, B, A]. On an unknown entry it throws after
		// earlier swaps are already done.
		dirty = true;
		for (int index = 0; index < orderedPromptSets.size(); index++) {
			int swapIndexOne = getNextNonDeletedPrompt(index);
			int swapIndexTwo = promptSets.lastIndexOf(orderedPromptSets.get(index));
			if (swapIndexOne == -1 || swapIndexTwo == -1) {
				throw new IllegalArgumentException("Element " + orderedPromptSets.get(index).getName().getName() + " not found in existing prompt list.");
			}
			if (!orderedPromptSets.get(index).equals(promptSets.get(swapIndexOne))) {
				Collections.swap(promptSets, swapIndexOne, swapIndexTwo);
			}
		}
	}

	/**
	 * Finds the index of the prompt set at the given position among the non deleted ones. 
	 * @param offset the position among the non deleted prompt sets
	 * @return the index of that prompt set, -1 if there is none
	 */
	private int getNextNonDeletedPrompt(int offset) {
		// An offset of 0 or less returns the first non-deleted set.
		int deleteOffset = offset;
		for (int index = 0; index < promptSets.size(); index++) {
			if (!promptSets.get(index).isDeleted()) {
				if (deleteOffset <= 0) {
					return index;
				}
				deleteOffset--;
			}
		}
		return -1;
	}
	
	static class VariableDefinition {
		private ErtUsage ertUsage;
		private String name;
		private String value;
		
		VariableDefinition(String name, String value, String ertUsage) {
			// A null or empty usage means NONE. Any other value must parse as an int, or
			// NumberFormatException is thrown.
			this.ertUsage = ertUsage == null || ertUsage.isEmpty() ? ErtUsage.NONE : ErtUsage.getErtUsage(Integer.parseInt(ertUsage));
			this.name = name;
			this.value = value;	
		}
		
		ErtUsage getErtUsage() {
			return ertUsage;
		}
		
		String getName() {
			return name;
		}

		String getValue() {
			return value;
		}
	}
	
}
