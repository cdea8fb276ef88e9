package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Get last real and estimated runtimes
 */
public class GetLastRuntimes extends XMLRequest
{
  private int oh_idnr; 
  private ArrayList<Long> realRuntimes; 
  private ArrayList<Long> estimatedRuntimes;
  private UC4ObjectName name;
  
  /**
   * New Request
   * @param name - ObjectName of the object whose runtime shall be get
   */
  public GetLastRuntimes(UC4ObjectName name)
  {
    checkUC4ObjectName(name);
    this.name = name;
    init();
  }
  
  /**
   * New Request
   * @param oh_idnr - RunID of the object whose runtimes shall be get
   */
  public GetLastRuntimes(int oh_idnr)
  {
    checkID(oh_idnr);
    this.oh_idnr = oh_idnr;
    this.name = null;
    init();
  }
  
  /**
   * The lists exist before any response, so the getters work even when nothing has been read.
   */
  private void init()
  {
    realRuntimes = new ArrayList<Long>();
    estimatedRuntimes = new ArrayList<Long>();
  }
  
  @Override
  protected String getSrc()
  {
    return "oh";
  }
  
  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }
  
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    request.setAttribute("name", "getertchart");
    
    // A null name marks the RunID constructor.
    if (name == null)
      request.setAttribute("idnr", Integer.toString(oh_idnr));
    else
      request.setAttribute("objectName", name.getName());
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    NodeList rows = doc.getElementsByTagName("row");
    // The first row holds real runtimes and the second holds estimated ones.
    NamedNodeMap attrs = rows.item(0).getAttributes();
    
    // Assumes the attributes are named v1 to vN. They are read from vN down to v1: with 3
    // attributes the list holds v3, v2, v1.
    for(int i = attrs.getLength(); i > 0; i--)
      realRuntimes.add(Long.parseLong(attrs.getNamedItem("v" + i).getNodeValue()));

    attrs = rows.item(1).getAttributes();
    
    for(int i = attrs.getLength(); i > 0; i--)
      estimatedRuntimes.add(Long.parseLong(attrs.getNamedItem("v" + i).getNodeValue()));
  }

  /**
   * Get last real runtimes
   * @return Iterator over the real runtimes
   */
  public Iterator<Long> lastRealRuntimes()
  {
    // Wrapped so that callers cannot remove runtimes through the iterator.
    return new NoRemoveIterator<Long>(realRuntimes.iterator());
  } 

  /**
   * Get real runtime
   * @param runNumber index of the run
   * @return real runtime
   */
  public Long getRealRuntime(int runNumber)
  {
    // runNumber indexes that reversed order. An index outside the list throws
    // IndexOutOfBoundsException.
    return realRuntimes.get(runNumber);
  }
  
  /**
   * Get last estimated runtimes
   * @return Iterator over the estimated runtimes
   */
  public Iterator<Long> lastEstimatedRuntimes()
  {
    return new NoRemoveIterator<Long>(estimatedRuntimes.iterator());
  }
  
  /**
   * Get estimated runtime
   * @param runNumber index of the run
   * @return estimated runtime
   */
  public Long getEstimatedRuntime(int runNumber)
  {
    return estimatedRuntimes.get(runNumber);
  }
}
