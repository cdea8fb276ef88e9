package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Max. Parallel control behavior.<br>
 * <br>
 * Class is not synchronized. Use synchronized blocks for concurrency.
 *
 */
public class MaxParallel
{
 /**
  * Only setParallelTasks checks the range; a loaded value is taken as it is.
  */
 private int parallelTasks; // 0-99999
 private boolean cancel; // true: cancel
 private boolean dirty;

 /**
  * Only the setters set this flag, so a freshly loaded instance is clean.
  */
 protected boolean isDirty() { return dirty; }

 protected MaxParallel(XMLDocument doc, Element attr)
 {
   parallelTasks = Integer.parseInt( doc.getNodeValue(attr, "MaxParallel2") );
   // MpElse1 is inverted: set means the object does not cancel.
   cancel = ! doc.getBooleanValue(attr, "MpElse1");
 }

 /**
  @return true if a max. parallel violation produce an abort
 */
 public boolean isCancel()
 {
   return cancel;
 }

 /**
  Sets the abort mode
  @param cancel true to enable abort on max. parallel violation
 */
  public void setCancel(boolean cancel)
  {
    this.cancel = cancel;
    dirty = true;
  }

  /**
   @return number of parallel executions, 0 to 99999
 */
  public int getParallelTasks()
  {
   return parallelTasks;
  }

 /**
  Set max. allowed objects to run at the same time.
  @param parallelTasks max. allowed number of parallel tasks, 0 to 99999
  @throws IllegalArgumentException when the value is out of range
 */
  public void setParallelTasks(int parallelTasks)
  {
    if (parallelTasks < 0 || parallelTasks > 99999)
     throw new IllegalArgumentException("Max. Parallel "+parallelTasks+" out of range (0 - 99999)");

    this.parallelTasks = parallelTasks;
    dirty = true;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // The same constants Boolean.hashCode uses; dirty is left out of both hashCode and equals.
    result = prime * result + ( cancel ? 1231 : 1237 );
    result = prime * result + parallelTasks;
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
        return true;
    if (obj == null)
        return false;
    if (getClass() != obj.getClass())
        return false;
    MaxParallel other = (MaxParallel) obj;
    if (cancel != other.cancel)
        return false;
    if (parallelTasks != other.parallelTasks)
        return false;
    return true;
  }

  /**
   @param doc Document holding the AE object
   @param attr attribute node, data is added at this node.
 */
  protected void store(XMLDocument doc, Element attr)
  {
    doc.appendTextChild(attr, "MaxParallel2", Integer.toString(parallelTasks));
    doc.appendTextChild(attr, "MpElse1", ! cancel); // MpElse1 is set when not cancelling
    // Both flags are written, so exactly one of MpElse1 and MpElse2 is set.
    doc.appendTextChild(attr, "MpElse2", cancel);
  }

}
