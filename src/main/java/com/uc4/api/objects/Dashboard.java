package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.Base64;
import com.uc4.util.Encoding;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents a dashboard.
 */
public class Dashboard extends UC4Object {
  
  private Header header;
  private String dashboard;
  
  /** {@inheritDoc} */
  @Override
  void loadContent(XMLDocument doc, ConnectionAttributes session) {
    header = new Header(doc);
    // The first DASH element is the outer one; the DASH searched inside it is a nested element of
    // the same name.
    Element dash = (Element)doc.getElementsByTagName("DASH").item(0);
    Element dashtab = (Element)dash.getElementsByTagName("DASH").item(0);
    // trim removes whitespace around the Base64 text before decoding.
    String base64 = doc.getNodeValue(dashtab, "DOC").trim();
    // Decode and encode both use Encoding.getCharset, so the content keeps the same text on a
    // round trip.
    setDashboard(new String(Base64.decode(base64), Encoding.getCharset()));
  }

  /**
   * Dashboards are not executable.
   */
  @Override
  public boolean isExecutable() {
    return false;
  }
  
  /** {@inheritDoc} */
  @Override
  void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
    header.store(doc, objectElement);
    Element dash = doc.createElement("DASH");
    objectElement.appendChild(dash);
    Element dash_doc = doc.createElement("DOC");
    dash.appendChild(dash_doc);
    String base64 = Base64.encode(dashboard.getBytes(Encoding.getCharset()));
    // Written as CDATA under a single DASH, without the nested DASH that loading expects.
    dash_doc.appendChild(doc.createCDATASection(base64));
  }
  
  /**
   * Returns the header for this dashboard.
   * @return the header for this dashboard.
   */
  public Header header() {
    return header;
  }

  /**
   * Returns the dashboard content.
   * @return the dashboard.
   */
  public String getDashboard() {
    return dashboard;
  }

  /**
   * Sets the dashboard content.
   * @param dashboard the dashboard content.
   */
  public void setDashboard(String dashboard) {
    this.dashboard = dashboard;
  }
}
