package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The class represents the following tabs of a task: <strong>Values</strong> and <strong>Parent Values</strong>.<br>
 * <br>
 * You can replace the values of existing variables.
 * 
 */
public class TaskValues {
    /**
     * One variable row: the value, whether it overrides the definition, and its ERT usage.
     */
    static class VariableValue {
        boolean overrideDefinition;

        String value;

        final ErtUsage ertUsage;

        /**
         * The copied ertUsage is the same reference, since the field is final.
         */
        public VariableValue(VariableValue other) {
            overrideDefinition = other.overrideDefinition;
            value = other.value;
            ertUsage = other.ertUsage;
        }

        VariableValue(boolean overrideDefinition, String value, ErtUsage ertUsage) {
            this.overrideDefinition = overrideDefinition;
            this.value = value;
            this.ertUsage = ertUsage;
        }

        /**
         * 
         * @param ertUsage
         *            Ert Usage
         * @return the ErtUsage as ID
         */
        static int getErtUsageID(String ertUsage) {
            // The "0" prefix makes an empty attribute parse as 0: "" becomes "0", which is 0, and
            // "3" becomes "03", which is 3. Text that does not parse falls back to the NONE id.
            // For example, "-1" becomes "0-1", which fails and gives NONE.
            try {
                return Integer.parseInt("0" + ertUsage);
            } catch (NumberFormatException exception) {
                return ErtUsage.NONE.getId();
            }
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The id attribute of the node that holds the parent values.
     */
    private static final String PARENT_VALUES = "PVALUE";

    /**
     * Contains the values
     */
    private Map<String, VariableValue> map;

    /**
     * Contains the parent values
     */
    private Map<String, VariableValue> parentValueMap;

    /**
     * The list of all {@link PromptSetDefinition}
     */
    private List<PromptSetDefinition> promptSets;

    /**
     * The inherit mode.
     */
    private int inheritMode;

    /**
     * Creates the object to store the values in the task.
     */
    TaskValues() {
        // TreeMap keeps the keys sorted, so the key iterators and the rows written by store come
        // out in key order.
        map = new TreeMap<String, VariableValue>();
        parentValueMap = new TreeMap<String, VariableValue>();
        promptSets = new ArrayList<>();
    }

    /**
     * Creates a new instance of TaskValues.
     * 
     * @param doc
     *            XML Document
     * @param task
     *            XML task element
     */
    protected TaskValues(XMLDocument doc, Element task) {
        this();
        // Without a dynvalues element, the maps and prompt sets stay empty and inheritMode stays
        // 0.
        Element tab = (Element) task.getElementsByTagName("dynvalues").item(0);
        if (tab == null) {
            return;
        }
        Element tree = (Element) tab.getElementsByTagName("dyntree").item(0);

        Element values = (Element) tree.getElementsByTagName("VALUE").item(0);
        NodeList parentValues = tree.getElementsByTagName("node");

        // Without a VALUE element, the parent values and prompt sets are not read either.
        if (values == null) {
            return;
        }

        this.inheritMode = doc.getNodeValueInt(values, "Mode", 0);
        collectValues(values, map);

        // Only the first node whose id is PVALUE is collected. Later ones are ignored.
        for (int index = 0; index < parentValues.getLength(); index++) {
            if (PARENT_VALUES.equals(((Element) parentValues.item(index)).getAttribute("id"))) {
                collectValues((Element) parentValues.item(index), parentValueMap);
                break;
            }
        }

        NodeList nodes = tree.getElementsByTagName("node");
        int nodesLen = nodes.getLength();

        // A node counts as a prompt set only when its type is PROMPTSET, its content is not "0",
        // its id is not EMPTY, its pref is not "1", and it has children. The pref check skips the
        // PRPTS header node that store writes.
        for (int i = 0; i < nodesLen; i++) {
            Element node = ((Element) nodes.item(i));
            if (node.getAttribute("type").equals("PROMPTSET") && !node.getAttribute("content").equals("0")
                    && !node.getAttribute("id").equals("EMPTY") && !node.getAttribute("pref").equals("1")
                    && node.hasChildNodes()) {
                PromptSetDefinition def = new PromptSetDefinition(node);
                this.promptSets.add(def);
            }
        }
    }

    /**
     * Each row is keyed by its Name attribute. If two rows share a name, the later row wins. Mod
     * "1" marks the row as overriding the definition.
     */
    static void collectValues(Element valueNode, Map<String, VariableValue> map) {
        if (valueNode == null)
            return;

        NodeList rows = valueNode.getElementsByTagName("row");
        for (int i = 0; i < rows.getLength(); i++) {
            Element temp = (Element) rows.item(i);
            map.put(temp.getAttribute("Name"), new VariableValue(temp.getAttribute("Mod").equals("1"), temp
                    .getAttribute("Value"), ErtUsage
                            .getErtUsage(VariableValue.getErtUsageID(temp.getAttribute("ERTUsage")))));
        }
    }

    /**
     * @return the defined inherit mode
     */
    public int getInheritFromParent() {
        return this.inheritMode;
    }

    /**
     * @return IT for all keys of the values
     */
    public Iterator<String> valueKeyIterator() {
        return new NoRemoveIterator<String>(map.keySet().iterator());
    }

    /**
     * @return IT for all keys of the parent values
     */
    public Iterator<String> parentValueKeyIterator() {
        return new NoRemoveIterator<String>(parentValueMap.keySet().iterator());
    }

    /**
     * Replaces an existing value in the value bag for the task.<br>
     * <br>
     * To get all available value keys use {@link #valueKeyIterator}.
     * 
     * @param kw
     *            the key to identify the value in the value bag for the task.
     * @param value
     *            to replace
     * @return true if a value was replaced.
     */
    public boolean replaceValue(String kw, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }
        // The key is normalized first, so "myvar" finds "&MYVAR". Only existing keys are replaced;
        // no new key is ever added.
        final String validityKeyword = getValidityKeyword(kw);
        VariableValue variableValue = map.get(validityKeyword);
        if (variableValue == null) {
            return false;
        }

        // The replaced entry is always marked modified, even when the value is unchanged, and it
        // keeps its ERT usage.
        map.put(validityKeyword, new VariableValue(true, value, variableValue.ertUsage));

        return true;
    }

    /**
     * Normalizes a keyword to upper case with a leading "&amp;".
     */
    private static String getValidityKeyword(String kw) {
        // The limit is checked before "&" is added, so a 200-character key without "&" becomes 201
        // characters.
        if (kw.length() > 200) {
            throw new IllegalArgumentException("Argument keyword cannot be longer that 200 characters");
        }

        String validityKeyword = kw.toUpperCase();
        if (!validityKeyword.startsWith("&")) {
            validityKeyword = '&' + validityKeyword;
        }

        return validityKeyword;
    }

    /**
     * Replaces the value of the Variable and marks it as modified only if the value is different from the current value.
     * 
     * @param kw
     *            the key to identify the value in the value bag for the task.
     * @param value
     *            to replace
     * @return true if a value was replaced.
     */
    @Deprecated
    public boolean replaceValueOnlyIfChanged(String kw, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument cannot be null");
        }

        final String validityKeyword = getValidityKeyword(kw);
        VariableValue variableValue = map.get(validityKeyword);
        if (variableValue == null) {
            return false;
        }

        // The modified flag follows the comparison. An equal value clears a flag that was set
        // before.
        boolean ovrd = !variableValue.getValue().equals(value);

        map.put(validityKeyword, new VariableValue(ovrd, value, variableValue.ertUsage));

        return true;
    }

    /**
     * @return the number of keys
     */
    public int valueSize() {
        return map.size();
    }

    /**
     * @return the number of keys of parent values
     */
    public int parentValueSize() {
        return parentValueMap.size();
    }

    /**
     * @return the number of prompt sets
     */
    public int promptSetSize() {
        return this.promptSets.size();
    }

    /**
     * @return an iterator for {@link PromptSetDefinition}
     */
    public Iterator<PromptSetDefinition> promptSetIterator() {
        return new NoRemoveIterator<PromptSetDefinition>(this.promptSets.iterator());
    }

    /**
     * @param validityKeyword
     *            the key in the value bag
     * @return the for the variable name the associated value
     */
    public String getValue(String validityKeyword) {
        // The key is not normalized here. Callers must pass the stored form, for example "&MYVAR".
        VariableValue v = map.get(validityKeyword);
        if (v != null) {
            return v.value;
        }

        return null;
    }

    /**
     * @param validityKeyword
     *            the key in the parent value bag
     * @return the for the variable name <i>unmodificated</i> value out of the parent value bag
     */
    public String getParentValue(String validityKeyword) {
        VariableValue v = parentValueMap.get(validityKeyword);
        if (v != null) {
            return v.value;
        }

        return null;
    }

    /**
     * @param validityKeyword
     * @return the ErtUsage if the variable exists in the values, Else ErtUsage.NONE!
     */
    public ErtUsage getErtUsage(String validityKeyword) {
        VariableValue variableValue = map.get(validityKeyword);
        if (variableValue != null)
            return variableValue.ertUsage;

        return ErtUsage.NONE;
    }

    /**
     * @param validityKeyword
     * @return the ErtUsage if the variable exists, Else ErtUsage.NONE!<br>
     *         This method looks only into the parent values
     */
    public ErtUsage getParentErtUsage(String validityKeyword) {
        VariableValue variableValue = parentValueMap.get(validityKeyword);
        if (variableValue != null)
            return variableValue.ertUsage;

        return ErtUsage.NONE;
    }

    /**
     * Stores the values for this object into under the given element.
     * 
     * @param doc
     *            document to store the settings in
     * @param task
     *            Element to store the values in
     */
    void store(XMLDocument doc, Element task) {
        // Only the values map is written, as one VALUE node, with each row's ERT usage.
        // parentValueMap is not written.
        Element dynValues = doc.createElement("dynvalues");
        task.appendChild(dynValues);

        Element tree = doc.createElement("dyntree");
        dynValues.appendChild(tree);

        Element node2 = doc.createElement("node");
        tree.appendChild(node2);
        node2.setAttribute("content", "1");
        node2.setAttribute("id", "VALUE");
        node2.setAttribute("name", "Variables");
        node2.setAttribute("type", "TASKVALUE");

        Element val = doc.createElement("VALUE");
        node2.appendChild(val);

        Element gridElement = doc.createElement("Values");
        // rowCount equals map.size(), because the loop below writes exactly one row per entry.
        gridElement.setAttribute("rowCount", Integer.toString(map.size()));
        val.appendChild(gridElement);

        Iterator<Map.Entry<String, VariableValue>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, VariableValue> entry = it.next();
            String key = entry.getKey();
            Element row = doc.createElement("row");
            VariableValue v = entry.getValue();
            row.setAttribute("Mod", v.overrideDefinition ? "1" : "0");
            row.setAttribute("Name", key);
            row.setAttribute("Value", v.value);
            row.setAttribute("ERTUsage", String.valueOf(v.ertUsage.getId()));
            gridElement.appendChild(row);
        }

        doc.appendTextChild(val, "Mode", inheritMode);

        // A PRPTS header with pref "1". The reading constructor skips it, so it is not loaded back
        // as a prompt set.
        Element noC = doc.createElement("node");
        tree.appendChild(noC);
        noC.setAttribute("content", "1");
        noC.setAttribute("pref", "1");
        noC.setAttribute("id", "PRPTS");
        noC.setAttribute("name", "PromptSets");
        noC.setAttribute("type", "PROMPTSET");

        // Prompt sets are written after the header as siblings in the tree, which is where the
        // constructor looks for them.
        for (PromptSetDefinition def : this.promptSets)
            def.store(doc, tree);
    }

    /**
     * A deep copy. Each variable and prompt set is copied, so editing the copy leaves this
     * instance unchanged.
     */
    public TaskValues copy() {
        TaskValues taskValues = new TaskValues();
        taskValues.inheritMode = this.inheritMode;
        for (String key : this.map.keySet()) {
            taskValues.map.put(key, new VariableValue(this.map.get(key)));
        }
        for (String key : this.parentValueMap.keySet()) {
            taskValues.parentValueMap.put(key, new VariableValue(this.parentValueMap.get(key)));
        }
        Iterator<PromptSetDefinition> iterator = this.promptSets.iterator();
        while (iterator.hasNext()) {
            taskValues.promptSets.add(new PromptSetDefinition(iterator.next()));
        }
        return taskValues;
    }

}
