/*
 * Represents an agent host object whose XML is read into a header, host attributes, HACL
 * authorizations and an SAP connection panel. When a HOST_CIT element is present, it also reads a
 * solution job type, its display text and an OCV panel. storeContent writes these parts back in
 * the same order, and each part decides what it emits. The HOST_CIT block is written only when an
 * OCV panel was loaded and reports a change; its citcont reuses the job type read at load time.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Defines the socket connection to an Automation Engine
 * 
 * @Fields Header Properties of this object
 * 
 *         HostAttributes Attributes specific to this object
 * 
 *         Authorizations Object protection specifications
 *
 */
public class Host extends UC4Object {

  /**
   * Passed both as the cittype attribute and to OCVPanel.save when the agent panel block is
   * written.
   */
  private final String AGENTPANELDEF = "5";

  private Header header;

  private HostAttributes attributes;
  private Authorizations authorizations;
  private SAPAgentPanel sapConnection;
  private OCVPanel ocvPanel;
  private String jobtype;
  private String raText;

  protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
    header = new Header(doc);
    attributes = new HostAttributes(doc);
    authorizations = new Authorizations(doc, "HACL", false);
    sapConnection = new SAPAgentPanel(doc, session);

    Element hostcit = (Element) doc.getElementsByTagName("HOST_CIT").item(0);

    // Without HOST_CIT, jobtype, raText and ocvPanel stay null, so the solution getters and
    // ocvValues return null.
    if (hostcit != null) {
      Element citcont = (Element) doc.getElementsByTagName("citcont").item(0);
      if (citcont != null) {
        jobtype = citcont.getAttribute("jobtype");
        raText = citcont.getAttribute("text");
      }

      ocvPanel = new OCVPanel(doc, hostcit, session);
    }
  }

  public String getSolutionName() {
    return jobtype;
  }

  public String getSolutionDisplayText() {
    return raText;
  }

  public OCVPanel ocvValues() {
    return ocvPanel;
  }

  /**
   * SAP Connection Panel
   * 
   * @return the panel, or null if it has no values
   */
  public SAPAgentPanel sapConnectionPanel() {
    if (!sapConnection.hasValues()) {
      return null;
    }
    return sapConnection;
  }

  /**
   * Properties of this object
   */
  public Header header() {
    return header;
  }

  /**
   * Object protection specifications
   */
  public Authorizations authorizations() {
    return authorizations;
  }

  /**
   * Attributes specific to this object
   */
  public HostAttributes attributes() {
    return attributes;
  }

  @Override
  public boolean isExecutable() {
    return false;
  }

  @Override
  protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
    header.store(doc, objectElement);
    attributes.store(doc, objectElement);
    authorizations.store(doc, objectElement);
    sapConnection.store(doc, objectElement, sessionInfo);
    // An unchanged or absent OCV panel means no HOST_CIT element at all is added to the object.
    if (this.ocvPanel != null && this.ocvPanel.hasChanged()) {
      Element hostcit = doc.createElement("HOST_CIT");
      objectElement.appendChild(hostcit);

      Element citcont = doc.createElement("citcont");
      citcont.setAttribute("jobtype", jobtype);
      hostcit.appendChild(citcont);

      Element cit = doc.createElement("cit");

      citcont.appendChild(cit);

      cit.setAttribute("subtype", "AGENTPANELDEF");
      cit.setAttribute("cittype", AGENTPANELDEF);

      ocvPanel.save(doc, cit, sessionInfo, AGENTPANELDEF);
    }
  }

}
