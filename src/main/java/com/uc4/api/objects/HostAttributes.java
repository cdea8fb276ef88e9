package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Attributes specific to this object
 */
public class HostAttributes {

  private String licenseCategory;
  private String trustedIPs;
  private String smgrPhrase;
  private String smgrName;
  private int smgrPort;
  private boolean linkToSmgr;
  private boolean dirty;

  protected HostAttributes(XMLDocument doc) {
    // Assumes ATTR_HOST exists. Loading does not set dirty, so unchanged attributes are not
    // written back.
    Element attrHost = (Element) doc.getElementsByTagName("ATTR_HOST").item(0);
    licenseCategory = doc.getNodeValue(attrHost, "LicCategory");
    trustedIPs = doc.getNodeValue(attrHost, "TrustedIPs");
    smgrPhrase = doc.getNodeValue(attrHost, "phrase");
    smgrName = doc.getNodeValue(attrHost, "name");
    smgrPort = doc.getNodeValueInt(attrHost, "port");
    linkToSmgr = doc.getBooleanValue(attrHost, "LinkedToServMgr");
  }

  /**Only IP-adresses from this list are allowed to contact the UC4 AutomationEngine. Several IP-Adresses 
   * can be defined here.
   * @return value
   */
  public String getTrustedIPs() {
    return trustedIPs;
  }

  /**Only IP-adresses from this list are allowed to contact the UC4 AutomationEngine. Several IP-Adresses 
   * can be defined here.
   * @param trustedIPs string with max. 200 characters
   */
  public void setTrustedIPs(String trustedIPs) {
    // At most 200 characters; a null value throws a NullPointerException instead of the range
    // error.
    if (trustedIPs.length() > 200) {
      throw new IllegalArgumentException("Parameter truestedIPs is too long (200):" + trustedIPs.length());
    }
    this.trustedIPs = trustedIPs;
    dirty=true;
  }

  /**This Server Manger is linked to an other CPUT using this Phrase.<br/>
   * You best use the following characters 0-9, A-Z, a-z, .,-..
   * @return value
   * 
   */
  public String getSmgrPhrase() {
    return smgrPhrase;
  }
  /**This Server Manger is linked to an other CPUT using this Phrase.<br/>
   * You best use the following characters 0-9, A-Z, a-z, .,-..
   * @param smgrPhrase value string with max. 25 characters
   */
  public void setSmgrPhrase(String smgrPhrase) {
    // At most 25 characters, for example 26 is rejected.
    if (smgrPhrase.length() > 25) {
      throw new IllegalArgumentException("Phrase too long (25):" + smgrPhrase.length());
    }
    this.smgrPhrase = smgrPhrase;
    dirty=true;
  }

  /**Defines a logical name that identifies the Server Manger by the UC4 AutomationEngine of 
   * the requesting Agent<br/>
   * You best use the following characters 0-9, A-Z, a-z, .,-.
   * 
   */
  public String getSmgrName() {
    return smgrName;
  }

  /**Defines a logical name that identifies the Server Manger by the UC4 AutomationEngine of 
   * the requesting Agent<br/>
   * You best use the following characters 0-9, A-Z, a-z, .,-.
   * @param smgrName string with max. 64 characters
   */
  public void setSmgrName(String smgrName) {
    // At most 64 characters.
    if (smgrName.length() > 64) {
      throw new IllegalArgumentException("Name too long (64):" + smgrName.length());
    }
    this.smgrName = smgrName;
    dirty=true;
  }

  /**Port of the Server Manager
   * 
   */
  public int getSmgrPort() {
    return smgrPort;
  }

  /**Port of the Server Manager
   * @param smgrPort integer with range (0-65535)
   *  
   */
  public void setSmgrPort(int smgrPort) {
    // Valid ports are 0 to 65535 inclusive; for example 65536 and -1 are rejected.
    if (smgrPort < 0 || smgrPort > 65535) {
      throw new IllegalArgumentException("Port out of range (65535):" + smgrPort);
    }
    this.smgrPort = smgrPort;
    dirty=true;
  }

  /**
   *  The Server Manager is linked to anc other Host using the Phrase field
   * @return flag
   * 
   */
  public boolean isLinkToSmgr() {
    return linkToSmgr;
  }

  /**
   *  The Server Manager is linked to anc other Host using the Phrase field
   * @param linkToSmgr flag
   * 
   */
  public void setLinkToSmgr(boolean linkToSmgr) {

    this.linkToSmgr = linkToSmgr;
    dirty=true;

  }

  /**
   *  Define the license category<br/>
   *  Define the license category for the UC4 AutomationEngine items, which will be provided by the 
   *  UC4 AutomationEngine for the requesting host
   * @return license category

   */
  public String getLicenseCategory() {
    return licenseCategory;
  }

  /**
   *  Define the license category<br/>
   *  Define the license category for the UC4 AutomationEngine items, which will be provided by the 
   *  UC4 AutomationEngine for the requesting host
   * @param licenseCategory license category
   */
  public void setLicenseCategory(String licenseCategory) {
    this.licenseCategory = licenseCategory;
    dirty=true;
  }

  /**
   * Writes the ATTR_HOST section only after a setter has run; a value changed to its old value
   * still counts as a change.
   */
  protected void store(XMLDocument doc, Element request) {
    if(dirty==false) {
      return;
    }
    
    Element attrHost = doc.createElement("ATTR_HOST");
    request.appendChild(attrHost);
    doc.appendTextChild(attrHost, "LicCategory", licenseCategory);
    doc.appendTextChild(attrHost, "TrustedIPs", trustedIPs);
    doc.appendTextChild(attrHost, "phrase", smgrPhrase);
    doc.appendTextChild(attrHost, "name", smgrName);
    doc.appendTextChild(attrHost, "port", this.smgrPort);
    doc.appendTextChild(attrHost, "LinkedToServMgr", linkToSmgr);
  }
}
