package com.uc4.api.objects;

import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.PromptVariableEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Execute-object action whose settings live in XC_P parameters: P01 object name, P02 prompt
 * marker, P03 wait flag and sub-parameters, P04 alias.
 */
public class ExecuteObjectAction extends ConditionOrAction implements Action {

  public ExecuteObjectAction() {
    setParameter("XC_P01", "");
    // P02 is set again in setName, so renaming keeps the same prompt marker.
    setParameter("XC_P02", "#915032:getobjprompt:0:3", "S");
    setWait(false);    
    setParameter("XC_P04", "");
  }
  
  /**
   * Sets the executed object name
   * @param name the name of the object to be executed
   */
  public void setName(UC4ObjectName name) {
    setParameter("XC_P01", name.getName());
    setParameter("XC_P02", "#915032:getobjprompt:0:3", "S");
  }

  /**
   * Sets the wait parameter, true if the task waits for the subtask
   * @param wait true to wait for the subtask
   */
  public void setWait(boolean wait) {
    // The wait flag is kept as one of two marker strings; isWait compares against the first one.
    setParameter("XC_P03", wait?"##911010":"##911011");
  }
  
  /**
   * Keys are upper-cased before encoding, so keys that differ only in case collapse into one entry
   * and the last one iterated wins.
   */
  public void setParameter(Map<String, String> map) {
    Map<String, String> checked = new HashMap<>();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      checked.put(PromptVariableEncoder.encodeVariableName(entry.getKey().toUpperCase()), entry.getValue());
    }
    // The wait value is written back to itself before the sub-parameters are attached to XC_P03.
    setWait(isWait()); 
    setSubParam("XC_P03", checked);
  }

  /**
   * Returns a new map with decoded names, so changing it does not change the stored parameters.
   */
  public Map<String, String> getParameter() {
    Map<String, String> map = getSubParam("XC_P03");
    Map<String, String> copy = new HashMap<>();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      copy.put(PromptVariableEncoder.decodeVariableName(entry.getKey()), entry.getValue());
    }
    return copy;
  }
  
  /**
   * @return the executed object name
   */
  public UC4ObjectName getName() {
    return new UC4ObjectName(getParameter("XC_P01"));
  }

  /**
   * @return wait parameter, true if task waits for subtask
   */
  public boolean isWait() {
    // super is used because the class overloads getParameter with a no-argument map version.
    return super.getParameter("XC_P03").equals("##911010");
  }
  
  /**
   * Sets the alias to be associated with the task to be executed
   * @param alias the new alias (may be null to remove alias)
   */
  public void setAlias(UC4Alias alias) {
    // An empty string is the stored form of "no alias"; getAlias turns it back into null.
    if (alias==null)
      setParameter("XC_P04","");
    else
      setParameter("XC_P04",alias.toString());
  }

  /**
   * @return the alias of the executed task, null if none set
   */
  public UC4Alias getAlias() {
    String alias=super.getParameter("XC_P04");
    if (alias.length()==0)
      return null;
    else
      return new UC4Alias(alias);
  }
  
  @Override
  public boolean isFinal() {
    return false;
  }

  @Override
  public String getId() {
    return "EXECUTE OBJECT";
  }

  @Override
  public boolean isAction() {
    return true;
  }

  @Override
  public boolean isBeforeCondition() {
    return true;
  }

  @Override
  public boolean isAfterCondition() {
    return true;
  }

  @Override
  public boolean isIF() {
    return true;
  }

  @Override
  public int getParameterMessageID() {
    return 912017;
  }

  @Override
  public int getSkeletonMessageID() {
    return 913017;
  }

  @Override
  public int getDisplayMessageID() {
    return 914017;
  }
}
