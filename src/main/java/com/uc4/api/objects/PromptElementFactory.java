/*
 * Builds PromptElement objects from the child elements of a readpanel and links on-change reset
 * targets between them. loadPromptElements creates one factory per call; createFromElement maps
 * each child's tag to a class, instantiates it, records its onchange targets and loads its
 * attributes, properties and items. After all children are built, initOnChangeResetElements
 * connects each source to its target elements by id. Tags with no mapped class produce no element.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.prompt.CheckGroupElement;
import com.uc4.api.prompt.CheckListElement;
import com.uc4.api.prompt.ComboElement;
import com.uc4.api.prompt.DateElement;
import com.uc4.api.prompt.LabelElement;
import com.uc4.api.prompt.NumberElement;
import com.uc4.api.prompt.OnChangeResetElement;
import com.uc4.api.prompt.RadioGroupElement;
import com.uc4.api.prompt.TextElement;
import com.uc4.api.prompt.TimeElement;
import com.uc4.api.prompt.TimeStampElement;
import com.uc4.communication.InternalException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PromptElementFactory {

   /**
    * Element id to the target ids of its onchange commands; an id is entered only when it has at
    * least one target.
    */
   private Map<String, List<String>> tempOnChangeResetMap = new HashMap<String, List<String>>();
   private List<PromptElement> elements = new LinkedList<PromptElement>();

   public static List<PromptElement> loadPromptElements(Element promptElementRoot, boolean isExecutionMode) {

      PromptElementFactory factory = new PromptElementFactory();
      NodeList childNodes = promptElementRoot.getChildNodes();
      int childNodesLen = childNodes.getLength();

      // Only direct element children are read, in document order; text nodes and unmapped tags are
      // skipped.
      for (int i = 0; i < childNodesLen; i++) {
         Node node = childNodes.item(i);
         if (node instanceof Element) {
            Element element = (Element) node;
            PromptElement prompt = factory.createFromElement(element, isExecutionMode);
            if (prompt != null) {
               factory.elements.add(prompt);
            }
         }
      }

      // Linking runs after all elements exist because a target may come after its source.
      factory.initOnChangeResetElements();
      return factory.elements;
   }

   protected PromptElement createFromElement(Element element, boolean isExecutionMode) {
      String tagname = element.getTagName();
      // The tag-to-class map is rebuilt on each call.
      Map<String, Class<? extends PromptElement>> map = new HashMap<String, Class<? extends PromptElement>>();

      map.put("combo", ComboElement.class);
      map.put("text", TextElement.class);
      map.put("dynradiogroup", RadioGroupElement.class);
      map.put("time", TimeElement.class);
      map.put("time", TimeElement.class);
      map.put("datefield", DateElement.class);
      map.put("timestamp", TimeStampElement.class);
      map.put("label", LabelElement.class);
      map.put("integer", NumberElement.class);
      map.put("dyncheckgroup", CheckGroupElement.class);

      Class<? extends PromptElement> cls = map.get(tagname);
      if (cls == null)
         return null;

      // A dyncheckgroup with mode "list" is built as a CheckListElement instead.
      if (cls == CheckGroupElement.class && element.getAttribute("mode").equals("list"))
         cls = CheckListElement.class;

      // The constructor gets the tag name followed by "1", e.g. "combo1"; the id property is later
      // set from the element's own id attribute by loadProperties.
      String variable = tagname + 1;
      try {
         Constructor<? extends PromptElement> constructor = null;
         PromptElement prompt=null;
         if (cls==LabelElement.class) {
            prompt = new LabelElement(variable);
         }
         else {
            // Non-label classes are created through a public (String, UC4ObjectName) constructor;
            // reflection or loading failures are rethrown as InternalException.
            constructor = cls.getConstructor(String.class, UC4ObjectName.class);
            prompt = constructor.newInstance(variable, new UC4ObjectName("UNDEFINED"));
         }

         prompt.isExecutionMode = isExecutionMode;
         // Attributes are loaded before properties, so an entry overwrites an attribute with the
         // same property name.
         readOnChangeResetProperties(element);
         prompt.loadAttributes(element);
         prompt.loadProperties(element);
         prompt.loadList(element);
         return prompt;
      } catch (Exception e) {
         throw new InternalException(e);
      }
   }

   protected void readOnChangeResetProperties(Element element) {
      try {
         // The relative path finds command elements only under onchange elements that are direct
         // children of this element.
         NodeList xuiTarget = (NodeList) XPathFactory.newInstance().newXPath().evaluate("./onchange/command", element, XPathConstants.NODESET);
         int nodesLen = xuiTarget.getLength();

         List<String> targets = new LinkedList<String>();
         for (int i = 0; i < nodesLen; i++) {

            Element onchange = (Element) xuiTarget.item(i);
            targets.add(onchange.getAttribute("target"));
         }
         if (targets.size() > 0) {
            String id = element.getAttribute("id");
            tempOnChangeResetMap.put(id, targets);
         }
      } catch (XPathExpressionException e) {
         e.printStackTrace();
      }
   }

   protected void initOnChangeResetElements() {
      // Only OnChangeResetElement instances are indexed, keyed by their raw id property; targets
      // missing from the index are skipped, and an InternalException from linking is printed while
      // the remaining targets are still processed.
      Map<String, OnChangeResetElement> tempIdToPromptMap = new HashMap<String, OnChangeResetElement>();
      for (PromptElement promptElem : elements) {
         if (promptElem instanceof OnChangeResetElement) {
            String id = promptElem.getProperty("id");
            tempIdToPromptMap.put(id, (OnChangeResetElement) promptElem);
         }
      }

      for (String element : tempOnChangeResetMap.keySet()) {
         for (String target : tempOnChangeResetMap.get(element)) {
            try {
               if (tempIdToPromptMap.get(target) != null)
                  tempIdToPromptMap.get(element).addOnChangeResetElement(tempIdToPromptMap.get(target));
            } catch (InternalException e) {
               e.printStackTrace();
            }
         }
      }
   }
}
