/*
 * Requests the one-time execution settings of an object, addressed either by object name (source
 * "oh") or by RunID (source "eh"). createRequest sends whichever identifier the constructor set.
 * handleContent later fills the fields from the TAB_PARAMX section of the reply, so the getters
 * return null or false until a response has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.ExecuteTestOptions;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class GetExecuteOnce extends XMLRequest
{
  private final String src;
  private final UC4ObjectName name;
  private final int runID;
  
  private UC4ObjectName queue;
  private UC4Alias alias;
  private boolean waitForManualRelease;
  private UC4TimezoneName timezone;
  private boolean useLogicalDate;
  private DateTime logicalDateTime;
  private DateTime executionDateTime;
  private boolean immediately;
  private boolean executeAt;
  private ExecuteTestOptions testOptions;
  
  /**
   * Marks the request as name-based by leaving runID at 0, which createRequest reads as a signal
   * to send objectName instead of idnr.
   */
  public GetExecuteOnce(UC4ObjectName name)
  {
    checkUC4ObjectName(name);
    this.src = "oh";
    this.runID = 0;
    this.name = name;
  }

  public GetExecuteOnce(int runID)
  {
    // RunIDs below 1 are rejected here so that createRequest's runID > 0 test always selects the
    // idnr branch for this constructor.
    if (runID < 1)
      throw new IllegalArgumentException("Invalid RunID:" + runID);
    
    this.src = "eh";
    this.runID = runID;
    this.name = null;
  }
  
  @Override
  protected String getSrc()
  {
    return src;
  }
  
  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }
  
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    request.setAttribute("name", "getexecuteonce");
    
    if (runID > 0)
      request.setAttribute("idnr", Integer.toString(runID));
    else
      request.setAttribute("objectName", name.getName());
  }
  
  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    // Only the first TAB_PARAMX element is read, and every value below comes from its children.
    Element tab = (Element) doc.getElementsByTagName("TAB_PARAMX").item(0);
    
    queue = new UC4ObjectName(doc.getNodeValue(tab, "ExecQueue"));
    alias = new UC4Alias(doc.getNodeValue(tab, "AliasName"));
    executeAt = doc.getBooleanValue(tab, "ExecAt");
    waitForManualRelease = doc.getBooleanValue(tab, "Chk_WaitForRelease");
    timezone = new UC4TimezoneName(doc.getNodeValue(tab, "ExecLogTZ"));
    useLogicalDate = doc.getBooleanValue(tab, "UseLDate");
    // Date and time arrive as separate nodes and are joined with a single space into one "date
    // time" string before DateTime parses them; the execution date below is built the same way.
    logicalDateTime = new DateTime(doc.getNodeValue(tab, "LogDate") + " " + doc.getNodeValue(tab, "LogTime"));
    executionDateTime = new DateTime(doc.getNodeValue(tab, "ExecDate") + " " + doc.getNodeValue(tab, "ExecTime"));
    immediately = doc.getBooleanValue(tab, "ExecImm");
    
    // No method of this class assigns testOptions, so a default ExecuteTestOptions is created
    // here. It is then saved into a new TAB_TESTOPTIONS element with state "2", appended under the
    // same TAB_PARAMX element of the response document.
    if (testOptions == null)
      testOptions = new ExecuteTestOptions();
    
    Element testopt = doc.createElement("TAB_TESTOPTIONS");
    testopt.setAttribute("state", "2");
    tab.appendChild(testopt);
    testOptions.save(doc, testopt, true);
  }

  public UC4ObjectName getQueue()
  {
    return queue;
  }

  public UC4Alias getAlias()
  {
    return alias;
  }

  public boolean isWaitForManualRelease()
  {
    return waitForManualRelease;
  }

  public UC4TimezoneName getTimezone()
  {
    return timezone;
  }

  public boolean isUseLogicalDate()
  {
    return useLogicalDate;
  }

  public DateTime getLogicalDateTime()
  {
    return logicalDateTime;
  }

  public DateTime getExecutionDateTime()
  {
    return executionDateTime;
  }

  public boolean isImmediately()
  {
    return immediately;
  }

  public ExecuteTestOptions getTestOptions()
  {
    return testOptions;
  }

  public boolean isExecuteAt()
  {
    return executeAt;
  }
}
