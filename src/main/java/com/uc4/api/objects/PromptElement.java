/*
 * Holds one prompt control as an ordered map of named string properties plus a single value or an
 * array of values, and converts it between the dialog XML, the default-values XML and Java
 * accessors. The factory fills a new element by calling loadAttributes, loadProperties and
 * loadList in that order, and updateDefaultValue later applies an entry from the default-values
 * document. aliasMap links a property name to the attribute name used on the control tag:
 * loadAttributes renames attributes that the map already knows, and setAttributes and store write
 * those properties back under the alias. Subclasses supply the tag name and may override getMode,
 * listParam, validateForExecute and storeAdditionalPromptData.
 */
package com.uc4.api.objects;

import com.uc4.util.Maxim;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class PromptElement {

   /**
    * Insertion order is kept, which fixes the order of attributes and entries written by store and
    * lines printed by toString; "id" holds the encoded variable name.
    */
   protected Map<String, String> properties = new LinkedHashMap<String, String>();
   private String value;
   private String[] values;

   /**
    * Item ids read from itm elements; toString prints them.
    */
   protected List<String> list = new LinkedList<String>();
   /**
    * Maps a property name to the XML attribute name that stands for it on the control tag.
    */
   protected Map<String, String> aliasMap = new HashMap<String, String>();
   private int messageNumber;
   private String messageInsert;

   /**
    * Set by the factory; when true, setValue runs validateForExecute first.
    */
   boolean isExecutionMode;
   private boolean altview;

   void loadList(Element element) {

      // getElementsByTagName searches all descendants, so itm elements at any depth are collected
      // in document order and appended without clearing the list.
      NodeList items = element.getElementsByTagName("itm");
      int itemsLen = items.getLength();
      for (int i = 0; i < itemsLen; i++) {
         Element itm = (Element) items.item(i);
         list.add(itm.getAttribute("id"));
      }
   }

   void loadAttributes(Element element) {

      NamedNodeMap map = element.getAttributes();
      int mapLen = map.getLength();

      for (int i = 0; i < mapLen; i++) {
         Node node = map.item(i);
         String name = node.getNodeName();
         String v = node.getNodeValue();

         // Reverse lookup: the first property whose alias equals the attribute name replaces it,
         // so with two properties sharing an alias the HashMap's iteration order decides.
         for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
            if (entry.getValue().equals(name)) {
               name = entry.getKey();
               break;
            }
         }
         properties.put(name, v);
      }
   }

   public String getTooltip() {
      return properties.get("tooltip");
   }

   public void setTooltip(String tooltip) {
      properties.put("tooltip", tooltip);
   }

   public String getCustomField() {
      return properties.get("customfield");
   }

   public void setCustomField(String customField) {
      properties.put("customfield", customField);
   }

   public String getVariable() {
      return PromptVariableEncoder.decodeVariableName(properties.get("id"));
   }

   public void setValue(String value) {
      if (this.isExecutionMode) {
         validateForExecute(value);
      }
      // With showaspassword set to "1" the value is kept in the form returned by Maxim.enMaxim,
      // and getValue returns that form rather than the plain text.
      String enc = getProperty("showaspassword");
      if(enc != null && enc.equals("1")) {
            this.value = Maxim.enMaxim(value, "<MAXIM_KEY>"); 
      } else
         this.value = value;
   }

   /**
    * No-op by default; subclasses can throw here to reject a value in execution mode.
    */
   protected void validateForExecute(String v) {
   }

   public void setValues(String[] values) {
      // setValues and getValues copy the array, so the caller's array and the stored one never
      // share changes.
      if (values == null)
         this.values = null;
      else
         this.values = Arrays.copyOf(values, values.length);
   }

   public String[] getValues() {
      if (values == null)
         return null;
      return Arrays.copyOf(values, values.length);
   }

   public String getValue() {
      return value;
   }

   public void setVariable(String variable) {
      validateId(variable);
      // The & prefix is added only for validation; the argument is encoded and stored as given.
      properties.put("id", PromptVariableEncoder.encodeVariableName(variable));
   }

   protected void validateId(String idParameter) {
      String id = idParameter;

      // An empty name fails here with StringIndexOutOfBoundsException because charAt(0) is read
      // before any other check.
      if (id.charAt(0) != '&') {
         id = '&' + id;
      }
      // The length is counted after the & prefix, so a 32-character name given without & becomes
      // 33 and is rejected.
      if (id.length() > 32)
         throw new IllegalArgumentException("Script variable too long (32):" + id.length());

      // For example "&1A" fails at position 1 for the leading digit, "A&B" fails on the second &,
      // and "&A-B" fails on '-'.
      for (int i = 0; i < id.length(); i++) {
         char c = id.charAt(i);
         if (c == '&') {
            if (i != 0)
               throw new IllegalArgumentException("The character & should only be the first character in a variable: '" + id + "'");
         } else if (!isValid(c, i, id)) {
            throw new IllegalArgumentException("Invalid character '" + c + "' in variable name: '" + id + "'");
         }
      }
   }

   /**
    * Accepts digits except directly after the &, ASCII letters and the characters $ _ @ § #; a
    * leading digit throws here instead of returning false.
    */
   private static boolean isValid(char c, int i, String id) {
      if (Character.isDigit(c)) {
         if (i == 1)
            throw new IllegalArgumentException("A variable must not start with a digit: '" + id + "'");
         return true;
      }
      if ((c >= 'a') && (c <= 'z'))
         return true;
      if ((c >= 'A') && (c <= 'Z'))
         return true;
      if ("$_@§#".indexOf(c) != -1)
         return true;
      return false;
   }

   void loadProperties(Element element) {

      // The element's id attribute becomes the id property before any entry is read.
      String id = element.getAttribute("id");
      // Each entry descendant gives one property: its name attribute maps to the first child's
      // value, or to "" when it has no child; a non-empty alias is recorded in aliasMap.
      NodeList nodes = element.getElementsByTagName("entry");

      properties.put("id", id);
      int nodesLen = nodes.getLength();
      for (int i = 0; i < nodesLen; i++) {
         Element entry = (Element) nodes.item(i);
         String name = entry.getAttribute("name");
         String v = "";

         if (entry.hasAttribute("alias")) {
            String alias = entry.getAttribute("alias");
            if (alias.length() > 0) {
               aliasMap.put(name, alias);
            }
         }
         Node firstChild = entry.getFirstChild();
         if (firstChild != null)
            v = firstChild.getNodeValue();
         // For enabled, the value comes from the control element's own enabled attribute instead
         // of the entry text, and is "" when that attribute is absent.
         if (name.equals("enabled")) {
            properties.put(name, element.getAttribute("enabled"));
         } else {
            properties.put(name, v);
         }
      }
   }

   /**
    * Writes the control tag with mode, fill and nl, then every property as an attribute under its
    * alias, then a properties child with one entry per property, then any subclass data.
    */
   protected void store(XMLDocument xmlDocument, Element readpanel) {
      Element tagElement = xmlDocument.createElement(getTagName());
      readpanel.appendChild(tagElement);

      if (getMode() != null)
         tagElement.setAttribute("mode", getMode());
      tagElement.setAttribute("fill", "b");
      tagElement.setAttribute("nl", "1");

      setAttributes(tagElement);
      Element pEl = xmlDocument.createElement("properties");
      tagElement.appendChild(pEl);

      for (Map.Entry<String, String> entry : properties.entrySet()) {
         Element entryElement = xmlDocument.createElement("entry");
         pEl.appendChild(entryElement);
         entryElement.setAttribute("name", entry.getKey());
         String alias = aliasMap.get(entry.getKey());
         if (alias != null)
            entryElement.setAttribute("alias", alias);
         if (entry.getKey().equals("reference"))
            entryElement.setAttribute("listparam", listParam());
         if (entry.getKey().equals("enabled")) {
            // The enabled value is inverted on output: "1" is written as "0" and any other value
            // as "1".
            String v = entry.getValue().equals("1") ? "0" : "1";
            entryElement.appendChild(xmlDocument.createTextNode(v));
         } else if (entry.getValue() != null && entry.getValue().length() > 0)
            entryElement.appendChild(xmlDocument.createTextNode(entry.getValue()));
      }
      storeAdditionalPromptData(tagElement);
   }

   protected void storeAdditionalPromptData(Element promptElement) {
      // hook for subclasses that store extra data
   }

   private void setAttributes(Element tagElement) {
      for (Map.Entry<String, String> entry : properties.entrySet()) {
         String key = entry.getKey();
         if (aliasMap.containsKey(key))
            key = aliasMap.get(key);
         tagElement.setAttribute(key, entry.getValue());
      }
   }

   protected String listParam() {
      return "C";
   }

   protected void storeDefaultValues(XMLDocument xmlDocument, Element box) {

      // The child element is named by the encoded id; msginsert is always written empty and msgnr
      // as -1, whatever updateDefaultValue loaded.
      Element fieldName = xmlDocument.createElement(properties.get("id"));
      box.appendChild(fieldName);
      fieldName.setAttribute("ReadFromTable", "OPSE");
      fieldName.setAttribute("haslist", hasList() ? "1" : "0");
      fieldName.setAttribute("msginsert", "");
      fieldName.setAttribute("altview", isAltView() ? "1" : "0");
      fieldName.setAttribute("promptname", properties.get("id"));
      fieldName.setAttribute("msgnr", "-1");
      // A list prompt writes one value element per array item with lnr counted from 1, e.g.
      // {"A","B"} gives lnr 1 and 2; an empty or null array writes nothing, and a non-list prompt
      // writes its single value as text if it is not null.
      if (hasList()) {
         if (values != null && values.length > 0) {
            Element valuesElement = xmlDocument.createElement("values");
            fieldName.appendChild(valuesElement);
            int lnr = 1;
            for (String v : values) {
               Element valueElement = xmlDocument.createElement("value");
               valuesElement.appendChild(valueElement);
               valueElement.setAttribute("lnr", Integer.toString(lnr));
               valueElement.setAttribute("ReadFromTable", "OPSEA");
               valueElement.setAttribute("promptname", properties.get("id"));
               valueElement.appendChild(xmlDocument.createTextNode(v));
               lnr++;
            }
         }
      } else {
         if (value != null)
            fieldName.appendChild(xmlDocument.createTextNode(value));
      }
   }

   /**
    * Returns true when any property aliased to "haslist" has the value "1"; properties without
    * that alias are not consulted.
    */
   public boolean hasList() {
      boolean ret = false;
      for (Map.Entry<String, String> entry : aliasMap.entrySet()) {
         if (entry.getValue().equals("haslist")) {
            String v = properties.get(entry.getKey());
            if ("1".equals(v)) {
               ret = true;
            }
         }
      }
      return ret;
   }

   public String getProperty(String name) {
      return properties.get(name);
   }

   public void updateDefaultValue(Element element) {
      // msgnr is parsed only when non-empty; a non-numeric value throws NumberFormatException.
      if (!element.getAttribute("msgnr").isEmpty())
         this.messageNumber = Integer.parseInt(element.getAttribute("msgnr"));

      this.messageInsert = element.getAttribute("msginsert");
      this.altview = "1".equals(element.getAttribute("altview"));

      // A haslist flag of "1" sets the "haslist" property and every property aliased to haslist,
      // so hasList becomes true when such an alias exists.
      if (element.getAttribute("haslist").equals("1")) {
         properties.put("haslist", "1");
         aliasMap.entrySet().stream().filter(k -> k.getValue().equals("haslist")).forEach(k -> {
            properties.put(k.getKey(), "1");
         });
      }

      // An entry with no child nodes sets the single value to "" and leaves values unchanged.
      if (!element.hasChildNodes()) {
         this.value = "";
         return;
      }
      if (hasList()) {
         NodeList valueElements = element.getElementsByTagName("value");
         int valueElementsLen = valueElements.getLength();
         // The values array is replaced by one string per value element, with "" for an empty one.
         values = new String[valueElementsLen];
         for (int i = 0; i < valueElementsLen; i++) {
            Element node = (Element) valueElements.item(i);
            if (node.hasChildNodes())
               values[i] = node.getFirstChild().getNodeValue();
            else
               values[i] = "";
         }
      } else {
         value = element.getFirstChild().getNodeValue();
      }
   }

   protected abstract String getTagName();

   /**
    * Null means store writes no mode attribute.
    */
   protected String getMode() {
      return null;
   };

   /**
    * Prints "type=" and the tag, one key=value line per property with CRLF endings, then items
    * joined by the separator property or ";" when unset, e.g. items=a;b.
    */
   @Override
   public String toString() {
      StringBuilder st = new StringBuilder();
      st.append("type=");
      st.append(getTagName());
      st.append("\r\n");
      for (Map.Entry<String, String> entry : properties.entrySet()) {
         st.append(entry.getKey());
         st.append('=');
         st.append(entry.getValue());
         st.append("\r\n");
      }
      if (list.size() > 0) {
         String sep = properties.get("separator");
         if (sep == null)
            sep = ";";
         st.append("items=");
         for (int i = 0; i < list.size(); i++) {
            if (i != 0)
               st.append(sep);
            st.append(list.get(i));
         }
      }
      return st.toString();
   }

   public int getMessageNumber() {
      return messageNumber;
   }

   public String getMessageInsert() {
      return messageInsert;
   }

   /**
    * An enabled value of "0" means locked; setLocked writes "0" for locked and "1" otherwise.
    */
   protected boolean isLocked() {
      return properties.get("enabled").equals("0");
   }

   protected void setLocked(boolean locked) {
      properties.put("enabled", locked ? "0" : "1");
   }

   public void setAltView(boolean altview) {
      this.altview = altview;
   }

   public boolean isAltView() {
      return altview;
   }
}
