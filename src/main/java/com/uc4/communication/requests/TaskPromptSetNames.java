package com.uc4.communication.requests;

import com.uc4.api.TaskPromptSetName;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a list of prompt sets for a specific task. Accepts a run id as only
 * parameter.
 */
public class TaskPromptSetNames extends XMLRequest implements Iterable<TaskPromptSetName> {
   private final int runID;
   private List<UC4ObjectName> promptSets;
   private String timezoneText;
   
   private List<TaskPromptSetName> infoList;

   public TaskPromptSetNames(int runID) {
      // Created here so size() and iterator() report an empty result before any response has been
      // handled.
      infoList = new LinkedList<TaskPromptSetName>();
      checkID(runID);
      this.runID = runID;
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      request.setAttribute("name", "getprompt");
      request.setAttribute("idnr", Integer.toString(runID));
   }

   @Override
   protected String getSrc() {
      return "";
   }

   @Override
   protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
      NodeList nodes = doc.getElementsByTagName("node");
      int nodesLen = nodes.getLength();

      // promptSets stays null until a response arrives, which is why getPromptSets() has to check
      // for null.
      promptSets = new ArrayList<UC4ObjectName>(nodesLen);

      for (int i = 0; i < nodesLen; i++) {
         Element node = (Element) nodes.item(i);
         promptSets.add(new UC4ObjectName((node.getAttribute("name"))));
         // Both lists are filled from the same node, so position i in getPromptSets() matches the
         // i-th item of the iterator.
         infoList.add(new TaskPromptSetName(doc, node));
      }

      timezoneText = doc.getNodeValue(doc.getDocumentElement(), "TZ");
   }

   public String getTimezoneText() {
      return timezoneText;
   }

   /**
    * @return the run ID that was provided to the constructor of this object
    */
   public int getRunID() {
      return runID;
   }

   /**
    * Returns the number of prompt sets returned with this request.
    * 
    * @return the number of prompt sets contained inside this object
    */
   public int size() {
      return infoList.size();
   }

   /**
    * @return the prompt set names
    */
   @Deprecated
   public UC4ObjectName[] getPromptSets() {
      // Before a response, an empty array is returned instead of null.
      if (promptSets == null) {
         return new UC4ObjectName[0];
      }
      return promptSets.toArray(new UC4ObjectName[promptSets.size()]);
   }

   public Iterator<TaskPromptSetName> iterator() {
      return new NoRemoveIterator<TaskPromptSetName>(infoList.iterator());
   }
}
