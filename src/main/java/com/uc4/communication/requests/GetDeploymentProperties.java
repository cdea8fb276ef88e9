package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Get information about the deployment status
 */
public class GetDeploymentProperties extends XMLRequest
{
  /**
   * Type codes read by the is...Workflow methods. Only handleContent changes the type away from
   * normal.
   */
  private static final int TYPE_NORMAL_WF = 0;
  private static final int TYPE_APPLICATION_WF = 1;
  private static final int TYPE_COMPONENT_WF = 2;
  
  private final String idnr;
  private boolean deploymentFlag = false;
  private int type = TYPE_NORMAL_WF;
  private String appName = null;
  private String wfName = null;
  private String componentName = null;
  
  /**
   * Creates a new request
   * @param runID - the RunID of the object
   * @throws IllegalArgumentException - the RunID is invalid
   */
  public GetDeploymentProperties(int runID)
  {
    checkID(runID);
    idnr = Integer.toString(runID);
  }

  /**
   * Checks if the workflow is a normal workflow
   * @return is a normal workflow
   */
  public boolean isNormalWorkflow()
  {
    return type == TYPE_NORMAL_WF;
  }
  
  /**
   * Checks if the workflow is an application workflow
   * @return is an application workflow
   */
  public boolean isApplicationWorkflow()
  {
    return type == TYPE_APPLICATION_WF;
  }
  
  /**
   * Checks if the workflow is a component workflow
   * @return is a component workflow
   */
  public boolean isComponentWorkflow()
  {
    return type == TYPE_COMPONENT_WF;
  }
  
  /**
   * Gets the name of the application 
   * @return app name
   */
  public String getApplicationName()
  {
    return appName;
  }
  
  /**
   * Gets the name of the referenced workflow
   * @return WF name
   */
  public String getWorkflowName()
  {
    return wfName;
  }
  
  /**
   * Gets the name of the referenced component 
   * @return component name
   */
  public String getComponentName()
  {
    return componentName;
  }
  
  @Override
  protected String getSrc()
  {
    return ("eh");
  }
  
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    request.setAttribute("name", "getdeploymentproperties");
    request.setAttribute("idnr", idnr);
    request.setAttribute("client", sessionInfo.getClient());
    request.setAttribute("system", sessionInfo.getSystemName());
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    Element root = doc.getDocumentElement();
    
    // Any non-zero DeploymentFlag counts as deployed.
    deploymentFlag = doc.getNodeValueInt(root, "DeploymentFlag") != 0;

    // If neither WFTypeA nor WFTypeC is non-zero, the flag is cleared again. The type then stays
    // normal and all names stay null.
    if (deploymentFlag)
    {
      // WFTypeA is checked first. If both type flags are non-zero, the workflow counts as an
      // application workflow and componentName stays null.
      if (doc.getNodeValueInt(root, "WFTypeA") != 0)
      {
        type = TYPE_APPLICATION_WF;
        // Only an application workflow fills wfName. componentName is left null.
        appName = doc.getNodeValue(root, "AppName");
        wfName = doc.getNodeValue(root, "WFName");
      }
      else if (doc.getNodeValueInt(root, "WFTypeC") != 0)
      {
        type = TYPE_COMPONENT_WF;
        appName = doc.getNodeValue(root, "AppName");
        // Only a component workflow fills componentName. wfName is left null.
        componentName = doc.getNodeValue(root, "ComponentName");
      }
      else
        deploymentFlag = false;
    }
  }
}
