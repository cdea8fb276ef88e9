/*
 * Requests the options of a group monitor by RunID. It reads the maximum number of parallel jobs,
 * the time zone and the generated-at-runtime flag from the first JOBG_M_OPTIONS element of the
 * reply. Every getter except getRunId returns its default value until handleContent has run.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Reads the options of a group monitor
 */
public class GetGroupMonitorProperties extends XMLRequest
{
  /**
   * Holds the RunID validated by checkID in the constructor; it is sent as the idnr attribute and
   * returned unchanged by getRunId.
   */
  private int idnr;
  private int maxParallelJobs;
  private String timezone;
  private boolean isJobGroupGeneratedAtRuntime;

  /**
   * @param runID - the RunID of the group
   */
  public GetGroupMonitorProperties(int runID)
  {
    checkID(runID);
    idnr = runID;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
   */
  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.uc4.communication.requests.XMLRequest#getSrc()
   */
  @Override
  protected String getSrc()
  {
    return "eh";
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument
   * , org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
   */
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    request.setAttribute("name", "getjobg_m_options");
    request.setAttribute("idnr", String.valueOf(idnr));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument
   * , com.uc4.communication.ConnectionAttributes)
   */
  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    Element group = (Element) doc.getElementsByTagName("JOBG_M_OPTIONS").item(0);
    maxParallelJobs = doc.getNodeValueInt(group, "MaxParallel");
    timezone = doc.getNodeValue(group, "TZ");

    // Only the exact text "1" counts as true; any other value, such as "0", gives false.
    isJobGroupGeneratedAtRuntime = doc.getNodeValue(group, "ActAtRun").equals("1");
  }

  public int getRunId()
  {
    return (idnr);
  }

  public int getMaxParallelJobs()
  {
    return (maxParallelJobs);
  }

  public String getTimezone()
  {
    return (timezone);
  }

  public boolean isJobGroupGeneratedAtRuntime()
  {
    return (isJobGroupGeneratedAtRuntime);
  }
}
