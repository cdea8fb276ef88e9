package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Repräsentiert ein Element vom Typ Storage innerhalb der Ressourcenverwaltung des UC4 WCP-Servers.
 */
public class StorageItem {
  /**
   * Gibt die Art der Nutzung eines Storage-Objekts an.
   */
  public enum UsageType {
    /**
     * Das Objekt f&uuml;r einen einzelnen Task vorgesehen.
     */
    TASK_SPECIFIC,

    /**
     * Das Objekt f&uuml;r jeden Task nutzbar.
     */
    CLIENT_WIDE
  }

  private int resourceType;
  private long size;
  private UsageType usageType;
  private UC4ObjectName name;
  private String fileName;
  private String checksum;
  private String version;
  private String hostType;
  private String softwareType;
  private String hardware;
  private DateTime modifiedDate;
  private boolean replaceVariable;

  public StorageItem(ConnectionAttributes session, Element e) {
    // length, type and replaceVar must be present and numeric, or the constructor throws
    // NumberFormatException.
    size = Long.parseLong(e.getAttribute("length"));
    // The appended space keeps charAt(0) valid when usage is empty.
    String tmp = e.getAttribute("usage") + " ";
    char c = tmp.charAt(0);
    // Any first letter other than 'C' or 'T', including an empty usage, leaves usageType null.
    if (c == 'C') {
      usageType = UsageType.CLIENT_WIDE;
    } else if (c == 'T') {
      usageType = UsageType.TASK_SPECIFIC;
    }
    resourceType = Integer.parseInt(e.getAttribute("type"));
    name = new UC4ObjectName(e.getAttribute("name"));
    fileName = e.getAttribute("fileName");
    modifiedDate = new DateTime(e.getAttribute("modified"), session.getSessionTimeZone());
    version = e.getAttribute("version");
    checksum = e.getAttribute("checksum");
    hostType = e.getAttribute("hostAttribute");
    softwareType = e.getAttribute("software");
    hardware = e.getAttribute("hardware");
    // Only the value 1 means true; any other number gives false.
    replaceVariable = Integer.parseInt(e.getAttribute("replaceVar")) == 1;
  }

  /**
   * @return the Size
   */
  public long getSize() {
    return size;
  }

  /**
   * @return the UsageType
   */
  public UsageType getUsageType() {
    return usageType;
  }

  /**
   * @return the Name
   */
  public UC4ObjectName getName() {
    return name;
  }

  /**
   * @return the FileName
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * @return the ModifiedDate
   */
  public DateTime getModifiedDate() {
    return modifiedDate;
  }

  /**
   * @return the ResourceType as Integer
   */
  public int getResourceType() {
    return resourceType;
  }

  /**
   * @return the Checksum
   */
  public String getChecksum() {
    return checksum;
  }

  /**
   * @return the Version
   */
  public String getVersion() {
    return version;
  }

  /**
   * @return the HostType
   */
  public String getHostType() {
    return hostType;
  }

  /**
   * @return the SoftwareType
   */
  public String getSoftwareType() {
    return softwareType;
  }

  /**
   * @return the ReplaceVariable
   */
  public boolean isReplaceVariable() {
    return replaceVariable;
  }

  /**
   * @return the Hardware.
   */
  public String getHardware() {
    return hardware;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "StorageRessource [ name=" + name + " resourceType=" + resourceType + " size=" + size + "]";
  }

}
