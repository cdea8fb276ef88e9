package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a RA Connection definition.
 */
public class RAConnection extends UC4Object {
   private Header header;
   private OCVPanel ocv;
   private String jobtype;
   private String subType;
   private String agentName;
   
   /**
    * Written both as the cit "cittype" attribute and as the type passed to ocv.save().
    */
   private static final String OCV_TYPE = "4";

   /**
    * Returns the object header.
    * @return the object header.
    */
   public Header header() {
      return header;
   }

   /**
    * Returns the OCV field definitions.
    * @return a collection of Container Field definitions.
    */
   public OCVPanel ocvValues() {
      return ocv;
   }

   /**
    * Returns the name of the solution on which this
    * connection is based.
    *
    * @return the solution name.
    */
   public String getSolutionName() {
      return jobtype;
   }

   /**
    * Returns the name of the connection to which this 
    * connection refers to. 
    * 
    * @return the connection name.
    */
   public String getConnectionName() {
      return subType;
   }

   /**
    * @return the testexecutionagent.
    */
   public UC4HostName getTestAgentName() {
      // Builds a new host name object on each call from the stored agentname attribute.
      return new UC4HostName(agentName);
   }

   @Override
   protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
      header = new Header(doc);

      Element cit = (Element) doc.getElementsByTagName("cit").item(0);
      Element citcont = (Element) doc.getElementsByTagName("citcont").item(0);
      jobtype = citcont.getAttribute("jobtype");
      agentName = citcont.getAttribute("agentname");
      // Both "subType" and "subtype" spellings are read. getAttribute returns an empty string when
      // an attribute is absent, which triggers the fallback.
      subType = cit.getAttribute("subType");
      if (subType.length() == 0) {
         // store writes the lower-case spelling, so a connection that has been saved once is read
         // through this branch.
         subType = cit.getAttribute("subtype"); // see if it's all lower case
      }

      ocv = new OCVPanel(doc, cit, session);
   }

   @Override
   protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
      header.store(doc, objectElement);

      // Prepare the data for the CIT panel
      Element citConn = doc.createElement("CONN_CIT");
      objectElement.appendChild(citConn);
      Element citcont = doc.createElement("citcont");
      citcont.setAttribute("jobtype", jobtype);
      citcont.setAttribute("agentname", agentName);
      // The citcont "text" attribute is always written as RA.
      citcont.setAttribute("text", "RA");
      citConn.appendChild(citcont);
      Element cit = doc.createElement("cit");
      citcont.appendChild(cit);

      // Save the connection name
      cit.setAttribute("subtype", subType);

      // Add the OCV
      cit.setAttribute("cittype", OCV_TYPE);
      // componentName is removed before saving, so it is never sent, and this also changes the
      // panel held by this object.
      ocv.remove("componentName");
      ocv.save(doc, cit, sessionInfo, OCV_TYPE);
   }

	@Override
   public boolean isExecutable() {
      /* RA connection objects cannot be executed */
      return false;
   }

}
