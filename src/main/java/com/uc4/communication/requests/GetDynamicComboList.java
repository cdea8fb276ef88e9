package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ITaskItem;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.prompt.LabelElement;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the values of a dynamic combo box of a prompt set
 */
public class GetDynamicComboList extends XMLRequest implements Iterable<String>
{
  private final String variableName;
  private final TaskPromptSetContent[] content;
  private final UC4ObjectName promptSet;
  private final List<String> values = new ArrayList<String>();
  private final int idnr;
  private final String source;
  
  /**
   * Creates a new request, the object is determinated by the given RunID
   * @param variableName - name of the variable, has to be identical with the called prompt set
   * @param promptSet - the prompt set to run
   * @param runID - the RunID of the object
   * @param content - information about the content of the prompt sets
   * @throws IllegalArgumentException - the variable or the promptSet has an invalid format, the runID is invalid
   */
  public GetDynamicComboList(String variableName, UC4ObjectName promptSet, int runID, TaskPromptSetContent... content)
  {
    // The length limit of 1 to 32 applies to the raw name, before encoding.
    if (variableName.length() > 32 || variableName.length() == 0)
      throw new IllegalArgumentException("Variable has invalid length (1-32):" + variableName.length());
    
    checkUC4ObjectName(promptSet);
    checkID(runID);
    this.promptSet = promptSet;
    
    // The encoded form is stored. createRequest compares encoded element names against it to mark
    // the requested variable, so both sides must use the same encoding.
    this.variableName = PromptVariableEncoder.encodeVariableName(variableName);
    this.content = content;
    this.idnr = runID;
    // The RunID form uses "eh" and the object and task forms use "oh". This value also selects the
    // ReadFromTable attribute in createRequest.
    source = "eh";
  }
  
  /**
   * Creates a new request
   * @param variableName - name of the variable, has to be identical with the called prompt set
   * @param promptSet - the prompt set to run
   * @param object - the object the prompt set is linked to
   * @param content - information about the content of the prompt sets
   * @throws IllegalArgumentException - the object or variable are invalid
   */
  public GetDynamicComboList(String variableName, UC4ObjectName promptSet, UC4Object object, TaskPromptSetContent... content)
  {
    if (variableName.length() > 32 || variableName.length() == 0)
      throw new IllegalArgumentException("Variable has invalid length (1-32):" + variableName.length());
    
    checkUC4ObjectName(promptSet);
    this.promptSet = promptSet;
    
    this.variableName = PromptVariableEncoder.encodeVariableName(variableName);
    this.content = content;
    // The id string is parsed before checkID, so a non-numeric id fails with NumberFormatException
    // rather than IllegalArgumentException.
    this.idnr = Integer.parseInt(object.getIdnr());
    checkID(idnr);
    source = "oh";
  }
  
  /**
   * Creates a new request
   * @param variableName - name of the variable, has to be identical with the called prompt set
   * @param promptSet - the prompt set to run
   * @param task - the task the prompt set is linked to
   * @param content - information about the content of the prompt sets
   * @throws IllegalArgumentException - the task or variable are invalid
   */
  public GetDynamicComboList(String variableName, UC4ObjectName promptSet, ITaskItem task, TaskPromptSetContent... content)
  {
    if (variableName.length() > 32 || variableName.length() == 0)
      throw new IllegalArgumentException("Variable has invalid length (1-32):" + variableName.length());
    
    checkUC4ObjectName(promptSet);
    this.promptSet = promptSet;
    
    this.variableName = PromptVariableEncoder.encodeVariableName(variableName);
    this.content = content;
    this.idnr = Integer.parseInt(task.getIdnr());
    checkID(idnr);
    source = "oh";
  }
  
  @Override
  protected String getSrc()
  {
    return source;
  }
  
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
  {
    request.setAttribute("name", "getpromptcombolist");
    request.setAttribute("promptname", variableName);
    request.setAttribute("idnr", Integer.toString(idnr));
    request.setAttribute("promptset", promptSet.getName());

    Element tree = doc.createElement("pstree");
    request.appendChild(tree);
    
    // Each supplied prompt set becomes one node of the tree. With no content the pstree element is
    // sent empty.
    for (TaskPromptSetContent ps : content)
    {
      Element node1 = doc.createElement("node");
      tree.appendChild(node1);
      node1.setAttribute("content", "1");
      node1.setAttribute("id", ps.getPromptSetName().getName());
      node1.setAttribute("name", ps.getPromptSetName().getName());
      node1.setAttribute("type", "PROMPTSET");
      
      Element promptSetElement = doc.createElement("PROMPTSET");
      node1.appendChild(promptSetElement);
      promptSetElement.setAttribute("client", sessionInfo.getClient());
      promptSetElement.setAttribute("idnr", ps.getPromptSetID());
      promptSetElement.setAttribute("name", ps.getPromptSetName().getName());
      promptSetElement.setAttribute("ontop", "1");
      promptSetElement.setAttribute("src", getSrc());
      promptSetElement.setAttribute("system", sessionInfo.getSystemName());
      
      Element box = doc.createElement("PRPTBOX");
      promptSetElement.appendChild(box);
      box.setAttribute("promptset", ps.getPromptSetName().getName());
      box.setAttribute("prptmode", "0");
      box.setAttribute("promptvalue", "");
      box.setAttribute("promptname", variableName);
      
      Iterator<PromptElement> it = ps.iterator();
      while (it.hasNext())
      {
        PromptElement pe = it.next();
        
        // Label elements are skipped, so no element is built for them.
        if (pe instanceof LabelElement)
          continue;
        
        String elName = PromptVariableEncoder.encodeVariableName(pe.getVariable());
        Element idElement = doc.createElement(elName);
        box.appendChild(idElement);
        // The table name follows the source: "EPUD" for "eh", "OPSE" otherwise.
        idElement.setAttribute("ReadFromTable", getSrc().equals("eh") ? "EPUD" : "OPSE");
        idElement.setAttribute("msginsert", "");
        idElement.setAttribute("altview", "");
        // Only the element for the requested variable gets msgnr "0". Every other variable gets
        // "-1".
        idElement.setAttribute("msgnr", elName.equals(variableName) ? "0" : "-1");
        idElement.setAttribute("haslist", pe.hasList() ? "1" : "0");
        idElement.appendChild(doc.createTextNode(pe.getValue()));
      }
    }
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session)
  {
    // Matches itm elements at any depth, in document order. Values are appended to the list, which
    // is never cleared here.
    NodeList items = doc.getElementsByTagName("itm");
    int itemsLen = items.getLength();
    
    for (int i = 0; i < itemsLen; i++)
    {
      Element item = (Element) items.item(i);
      // A DOM element without a value attribute yields an empty string, so such items add ""
      // rather than null.
      values.add(item.getAttribute("value"));
    }
  }

  /**
   * Gets all values of dynamic combo box
   * @return Iterator including all values
   */
  @Override
  public Iterator<String> iterator()
  {
    // Wrapped so that callers cannot remove values through the iterator.
    return new NoRemoveIterator<String>(values.iterator());
  }
  
  /**
   * Gets the number of values in this dynamic combo box
   * @return number of values
   */
  public int size()
  {
    return values.size();
  }
}
