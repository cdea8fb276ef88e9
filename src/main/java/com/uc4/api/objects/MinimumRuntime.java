package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 Minimum runtime method and value.<br>
 <p>
 Class is not synchronized. Use synchronized blocks for concurrency.
 */
public class MinimumRuntime
{
  protected static final int METHOD_NONE = 0;
  protected static final int METHOD_FIX = 1;
  /**
   * MaximumRuntime adds code 3, so new codes must avoid it.
   */
  protected static final int METHOD_ERT = 2;

  /**
   * Defaults to 0, METHOD_NONE, when the constructor returns early.
   */
  protected int method;
  protected int fixedValueSeconds; // in seconds
  protected int percentERT; //0 - 999%
  protected boolean dirty;


  MinimumRuntime(Element runtime)
  {
    // Null input leaves no method, zero values and a clean state.
    if (runtime == null)
      return;

    // When both flags are "1", ERT wins over fixed.
    if( runtime.getAttribute("SrtMethodErt").equals("1") )
      method = METHOD_ERT;
    else
      if( runtime.getAttribute("SrtMethodFix").equals("1") )
        method = METHOD_FIX;
      else
        method = METHOD_NONE;

    // The attributes must be numeric, or parseInt throws NumberFormatException.
    fixedValueSeconds = Integer.parseInt( runtime.getAttribute("SrtFix") );
    percentERT = Integer.parseInt( runtime.getAttribute("SrtErt") );
  }

  MinimumRuntime(XMLDocument doc, Element runtime)
  {
    // Only doc is checked; a null doc is how MaximumRuntime skips this parsing.
    if (doc == null)
      return;

    if (doc.getBooleanValue(runtime, "SrtMethodErt"))
      method = METHOD_ERT;
    else
      if (doc.getBooleanValue(runtime, "SrtMethodFix"))
        method = METHOD_FIX;
      else
        method = METHOD_NONE;

    fixedValueSeconds = Integer.parseInt( doc.getNodeValue(runtime, "SrtFix") );
    percentERT = Integer.parseInt( doc.getNodeValue(runtime, "SrtErt") );
  }

  /**
   Sets value to nothing
   */
  public void setMethodNone()
  {
    method = METHOD_NONE;
    dirty = true;
  }

  /**
   @return true if no minimum runtime is configured.
   */
  public boolean isMethodNone()
  {
    return method == METHOD_NONE;
  }

  /**
   @return true if the minimum runtime is a fixed value
   */
  public boolean isMethodFixedValue()
  {
    return method == METHOD_FIX;
  }

  public boolean isMethodERT()
  {
    return method == METHOD_ERT;
  }

  /**
   Configure the min. runtime as fixed value
   @param seconds value in seconds. between 0 and 35999999
   @throws IllegalArgumentException when input is out of range
   */
  public void setMethodFixedValue(int seconds)
  {
    // Inclusive bounds; 35999999 s is 9999 h 59 min 59 s.
    if (seconds > 35999999 || seconds < 0)
      throw new IllegalArgumentException("Seconds out of range (0 - 35999999):" + seconds);
    // The stored ERT percentage is kept when switching methods, and store writes both values.
    this.fixedValueSeconds = seconds;
    method = METHOD_FIX;
    dirty = true;
  }

  /**
   Configure the min. runtime as ERT (estimated runtime).
   @param percent 0 - 999 % of the regular ERT
   @throws IllegalArgumentException when input is out of range
   */
  public void setMethodERT(int percent)
  {
    if (percent < 0 || percent > 999)
      throw new IllegalArgumentException("Percent out of range (0 - 999):" + percent);
    method = METHOD_ERT;
    percentERT = percent;
    dirty = true;
  }

  /**
   Gets the fixed value
   @return 0 - 35999999
   */
  public int getFixedValue()
  {
    return fixedValueSeconds;
  }

  /**
   Gets the ERT value
   @return percent of the ERT, 0 - 999
   */
  public int getPercentERT()
  {
    return percentERT;
  }

  /**
   @param doc Document holding the AE object
   @param runtime minimum runtime node, data is added at this node.
   */
  void store(XMLDocument doc, Element runtime)
  {
    // All three flags are written, so exactly one is true.
    doc.appendTextChild(runtime,"SrtMethodNone", method == METHOD_NONE);
    doc.appendTextChild(runtime,"SrtMethodFix", method == METHOD_FIX );
    doc.appendTextChild(runtime,"SrtMethodErt", method == METHOD_ERT );
    doc.appendTextChild(runtime,"SrtFix", fixedValueSeconds);
    doc.appendTextChild(runtime,"SrtErt", percentERT);
  }


  void store(Element runtime)
  {
    runtime.setAttribute("SrtMethodNone", method == METHOD_NONE ? "1" : "0");
    runtime.setAttribute("SrtMethodFix", method == METHOD_FIX ? "1" : "0");
    runtime.setAttribute("SrtMethodErt", method == METHOD_ERT ? "1" : "0");
    runtime.setAttribute("SrtFix", Integer.toString(fixedValueSeconds));
    runtime.setAttribute("SrtErt", Integer.toString(percentERT));
  }


  /**
   * Set only by the setters; the loading constructors leave it false.
   */
  boolean isDirty() { return dirty; }


  /**
   * Leaves all fields at their defaults; used by copy and by MaximumRuntime.
   */
  protected MinimumRuntime()
  {
  }

  public MinimumRuntime copy()
  {
    MinimumRuntime minimumRuntime = new MinimumRuntime();
    minimumRuntime.method          = method;
    minimumRuntime.fixedValueSeconds = fixedValueSeconds;
    minimumRuntime.percentERT         = percentERT;
    minimumRuntime.dirty           = dirty;
    return minimumRuntime;
  }

}
