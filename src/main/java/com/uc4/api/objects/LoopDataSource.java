package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Configuration for a loop data source used by a loop.<br>
 * <br>
 * This class is not synchronized. Use synchronized blocks for concurrency.
 *
 */
public class LoopDataSource
{
  /**
   * Returned by getPublishedVariable when no name is stored.
   */
  private final static String DEFAULT_PUBLISH_NAME =  "&ITEM#";
  private final static int TYPE_ARRAY = 1;
  /**
   * A sourceType of 0 means no source is selected.
   */
  private final static int TYPE_VARA = 2;

  private String publishedVariable;
  private String arrayName;
  private int sourceType;
  private UC4ObjectName variableName;
  private int variableColumn;

  protected LoopDataSource(Element taskElement)
  {
    // Without a ForEach element every field keeps its default: no source type, null names and
    // column 0.
    Element forEach = (Element) taskElement.getElementsByTagName("ForEach").item(0);
    if (forEach == null)
      return;

    publishedVariable = forEach.getAttribute("publish_name");
    arrayName = forEach.getAttribute("source_name");

    if (forEach.getAttribute("source_prompt").equals("1"))
      sourceType = TYPE_ARRAY;

    // Checked after the prompt flag, so when both flags are "1" the variable source wins.
    if (forEach.getAttribute("source_vara").equals("1"))
      sourceType = TYPE_VARA;

    if (sourceType == TYPE_VARA)
      variableName = new UC4ObjectName(forEach.getAttribute("source_name"));
    else
      arrayName = forEach.getAttribute("source_name");

    try
    {
      // A missing attribute reads as "", which parseInt rejects, so the column becomes 0; this
      // lies outside the 1 to 999 range the setter accepts.
      variableColumn = Integer.parseInt(forEach.getAttribute("source_vara_column"));
    }
    catch (NumberFormatException ex)
    {
      variableColumn = 0;
    }
  }

  void store(XMLDocument doc, Element taskElement)
  {
    Element forEach = doc.createElement("ForEach");
    taskElement.appendChild(forEach);
    forEach.setAttribute("publish_name", publishedVariable);
    forEach.setAttribute("source_prompt", sourceType == TYPE_ARRAY ? "1" : "0");
    forEach.setAttribute("source_vara", sourceType == TYPE_VARA ? "1" : "0");
    forEach.setAttribute("source_vara_column", Integer.toString(variableColumn));
    String sourceName = getSourceName();
    // With no source selected, source_name is left out of the element.
    if (sourceName != null)
      forEach.setAttribute("source_name", sourceName);
  }

  private String getSourceName()
  {
    if (sourceType == TYPE_ARRAY)
      return arrayName;
    else
    if (sourceType == TYPE_VARA)
      return variableName.getName();
    else
      return null;
  }

  /**
   Sets the value in the provided variable to define the loop elements.
   @param vara not null, variable with content. source name of the variable.
   @param column column of the variable, 1 to 999
   @throws IllegalArgumentException when the variable is null or the column is out of range
   */
  public void selectSourceVariable(UC4ObjectName vara, int column)
  {
    if (vara == null)
      throw new IllegalArgumentException("Variable name cannot be null");
    // The bounds are inclusive: 1 and 999 are both accepted.
    if (column < 1 || column > 999)
      throw new IllegalArgumentException("column out of range (1-999):"+column);

    variableColumn = column;
    variableName = vara;
    // The previous array name stays stored but is hidden by getArrayName once the type changes.
    sourceType = TYPE_VARA;
  }

  /**
   @return returns the source name when selected.
   when source is not selected the return value is an empty UC4ObjectName
   */
  public UC4ObjectName getVariableName()
  {
    if (sourceType != TYPE_VARA)
      return new UC4ObjectName("");
    return variableName;
  }

  /**
   @return Source variable assignment column
   */
  public int getVariableColumn()
  {
    return variableColumn;
  }

  /**
   Selects an array as data source.
   @param name name of the array which is used as data source.
   @throws IllegalArgumentException when array name is not correct
   */
  public void selectSourceArray(String name)
  {
    // The name is upper-cased before the check, so lower-case input is accepted; null throws
    // NullPointerException.
    String upper = name.toUpperCase();
    checkPromptArrayName(upper);

    arrayName = upper;
    sourceType = TYPE_ARRAY;
  }

  /**
   @return true if source is a prompt array
   */
  public boolean isSourceArray()
  {
    return sourceType == TYPE_ARRAY;
  }

  /**
   @return name of source array when this is the source or an empty string.
   */
  public String getArrayName()
  {
    if (sourceType != TYPE_ARRAY)
      return "";
    return arrayName;
  }

  /**
   @return name of the new variable where a loop elements is published.
   This can be changed using setPublishedVariable.
   */
  public String getPublishedVariable()
  {
    // Null and empty both fall back to the default.
    if (publishedVariable == null || publishedVariable.length() == 0)
      return DEFAULT_PUBLISH_NAME;
    return publishedVariable;
  }

  /**
   Selects the name which is used to publish the loop elements.
   Default name is LoopDataSource.DEFAULT_PUBLISH_NAME
   @param publishedVariable name of the script variable
   @throws IllegalArgumentException when name is not correct
   */
  public void setPublishedVariable(String publishedVariable)
  {
    String upper = publishedVariable.toUpperCase();
    checkScriptVariableName(upper);
    this.publishedVariable = upper;
  }

  private static void checkScriptVariableName(String name)
  {
    // The same 32-char limit and character rules are applied after upper-casing.
    if (name.length() > 32)
      throw new IllegalArgumentException("Script variable too long (32):"+name.length());

    for(int i = 0; i < name.length(); i++)
    {
     char c = name.charAt(i);
     if( !checkCharacter(c, i) )
       throw new IllegalArgumentException("Invalid character '"+c+"' at index "+i);
    }
  }

  private static boolean checkCharacter(char c, int i)
  {
    // '&' is allowed only as the first character: "&ITEM#" passes, "A&B" fails.
    if( c == '&' && i == 0 )
      return true;
    // isDigit also accepts non-ASCII Unicode digits.
    if( Character.isDigit(c) )
      return true;
    // Only ASCII letters pass; other letters are rejected.
    if( "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(Character.toUpperCase(c)) != -1  )
      return true;
    if( c == '$' || c == '_' || c == '@' || c=='\u00a7' || c=='#' )
      return true;

    return false;
  }

  private static void checkPromptArrayName(String name)
  {
    if (name.length() > 32)
      throw new IllegalArgumentException("Prompt array too long (32):"+name.length());

    for(int i = 0; i < name.length(); i++)
    {
     char c = name.charAt(i);
     if( !checkPromptArrayCharacter(c, i) )
       throw new IllegalArgumentException("Invalid character '"+c+"' at index "+i);
    }
  }

  private static boolean checkPromptArrayCharacter(char c, int i)
  {
    // Array names accept the script-variable characters plus '[' and ']' at any position.
    if (checkCharacter(c, i))
      return true;
    // array names may also contain brackets
    if( c == '[' || c == ']' )
      return true;

    return false;
  }

}
