package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Attributes specific to Group objects.
 */
public class GroupAttributes {

  private UC4ObjectName queue;
  private int maxParallel;
  private UC4TimezoneName timezone;
  private boolean generateAtRuntime;
  private UC4ObjectName childrenQueue;
  private ExtendedReports extendedReports;
  private DeactivateCondition deactivate;

  protected GroupAttributes(XMLDocument doc) {
    // Assumes the document has an ATTR_JOBG element; if it is missing, attr is null and the reads
    // below fail.
    Element attr = (Element) doc.getElementsByTagName("ATTR_JOBG").item(0);

    queue = new UC4ObjectName(doc.getNodeValue(attr, "Queue"));
    maxParallel = doc.getNodeValueInt(attr, "MaxParallel");
    // Goes through the setter; the setter accepts any value, including null.
    this.setTimezone(new UC4TimezoneName(doc.getNodeValue(attr, "TZ")));
    generateAtRuntime = doc.getBooleanValue(attr, "ActAtRun");

    // ChildQueue is never stored as "*OWN"; that marker maps to a null childrenQueue, and store
    // maps null back to "*OWN".
    String chQueue = doc.getNodeValue(attr, "ChildQueue");

    // "*OWN" means every child runs in its own queue
    if (!chQueue.equals("*OWN")) {
      childrenQueue = new UC4ObjectName(chQueue);
    }
    
    extendedReports=ExtendedReports.load(doc, attr);
    deactivate=new DeactivateCondition(doc,attr);
  }

  /**
   * Needs queue, timezone, extendedReports and deactivate to be non-null; the setters for queue,
   * extendedReports and deactivate refuse null to keep this true.
   */
  protected void store(XMLDocument doc, Element request) {
    Element attr = doc.createElement("ATTR_JOBG");
    request.appendChild(attr);
    doc.appendTextChild(attr, "Queue", queue.getName());
    doc.appendTextChild(attr, "MaxParallel", maxParallel);
    doc.appendTextChild(attr, "TZ", timezone.getName());
    doc.appendTextChild(attr, "ActAtRun", generateAtRuntime);
    // Round trip of the "*OWN" marker: null is written as "*OWN", so a group whose tasks use their
    // own queue reads back the same way.
    doc.appendTextChild(attr, "ChildQueue",
        childrenQueue != null ? childrenQueue.getName() : "*OWN");
    
    extendedReports.store(doc, attr);
    deactivate.store(doc, attr);
  }

  /**
   * Max. parallel children<br/>
   * <br/>
   * The amount of Tasks to be processed parallel within this Group.
   */
  public int getMaxParallel() {
    return maxParallel;
  }

  /**
   * Max. parallel children<br/>
   * <br/>
   * The amount of Tasks to be processed parallel within this Group.
   * 
   * @param maxParallel value in the range 0-999
   */
  public void setMaxParallel(int maxParallel) {
    if (maxParallel < 0 || maxParallel > 999) {
      throw new IllegalArgumentException(
          "maxParallel out of range (0-999):" + maxParallel);
    }
    this.maxParallel = maxParallel;
  }

  /**
   * Queue of the job group<br/>
   * <br/>
   * This parameter defines the Queue in which that group will be executed.
   * Start conditions for that group can be defined based on Events of that
   * queue.
   * 
   * <ul>
   * <li>0-ITEM- : For that Queue, all Tasks will be deleted immediately after
   * successful execution. Tasks with error status will remain in the Queue.
   * <li>1-ITEM- : For that Queue, only the most recent execution of a Task will
   * be retained.
   * <li>2-ITEM- :2 deletion Events will be created in that Queue per single
   * Task (the most recent status of the Task will be overwritten).
   * <li>n-ITEM- : n deletion Events will be created in that Queue per single
   * Task (the most recent status of the Task will be overwritten).
   * <li><remaining> : All executed Tasks remain in that Queue.
   * </ul>
   */
  public UC4ObjectName getQueue() {
    return queue;
  }

  /**
   * Queue of the job group<br/>
   * <br/>
   * This parameter defines the Queue in which that group will be executed.
   * Start conditions for that group can be defined based on Events of that
   * queue.
   * 
   * <ul>
   * <li>0-ITEM- : For that Queue, all Tasks will be deleted immediately after
   * successful execution. Tasks with error status will remain in the Queue.
   * <li>1-ITEM- : For that Queue, only the most recent execution of a Task will
   * be retained.
   * <li>2-ITEM- : 2 deletion Events will be created in that Queue per single
   * Task (the most recent status of the Task will be overwritten).
   * <li>n-ITEM- : n deletion Events will be created in that Queue per single
   * Task (the most recent status of the Task will be overwritten).
   * <li><remaining> : All executed Tasks remain in that Queue.
   * </ul>
   */
  public void setQueue(UC4ObjectName queue) {
    // Null is refused because store calls queue.getName(). An empty name is not checked here.
    if (queue == null) {
      throw new IllegalArgumentException("Parameter queue cannot be null");
    }

    this.queue = queue;
  }

  /**
   * Children Queue for the Tasks inside the group<br/>
   * <br/>
   * Returns null if the Tasks are processed in their own Queue.
   */
  public UC4ObjectName getChildrenQueue() {
    return childrenQueue;
  }

  /**
   * Children Queue for the Tasks inside the group<br/>
   * <br/>
   * It can be defined that all Tasks within the same Group will be processed in
   * their individual Queue or, if the name of the Queue is entered as a
   * parameter of Tasks, in another Queue. To do so, enter the name of a queue
   * to which all Tasks were assigned that are executed in this group or the
   * several queues name quote.
   */
  public void setChildrenQueue(UC4ObjectName childrenQueue) {
    this.childrenQueue = childrenQueue;
  }

  /**
   * Time Zone<br/>
   * <br/>
   * Each Time Zone represents a different global region in which units were
   * implemented to control business processes. The selected images the start
   * times for Schedule Objects.
   */
  public UC4TimezoneName getTimezone() {
    return timezone;
  }

  /**
   * Time Zone<br/>
   * <br/>
   * Each Time Zone represents a different global region in which units were
   * implemented to control business processes. The selected images the start
   * times for Schedule Objects.
   */
  public void setTimezone(UC4TimezoneName timezone) {
    // Null is accepted here, but store would then fail on timezone.getName().
    this.timezone = timezone;
  }

  /**
   * Activate at runtime<br/>
   * <br/>
   * Whether the group is generated at runtime.
   */
  public boolean isGenerateAtRuntime() {
    return generateAtRuntime;
  }

  /**
   * Activate at runtime<br/>
   * <br/>
   * Whether the group is generated at runtime.
   */
  public void setGenerateAtRuntime(boolean value) {
    this.generateAtRuntime = value;
  }

  /**
   * This Reports were generated if Task group ends in status 0.
   * 
   * @return the extendedReports
   */
  public ExtendedReports getExtendedReports() {
    return extendedReports;
  }

  /**
   * This Reports were generated if Task group ends in status 0.
   * 
   * @param extendedReports the extendedReports to set
   */
  public void setExtendedReports(ExtendedReports extendedReports) {
    if (extendedReports == null) {
      throw new IllegalArgumentException("Extended Reports cannot be set to null");
    }
    this.extendedReports = extendedReports;
  }

  /**
   * Parameters for the deactivation of objects
   * @return the deactivate
   */
  public DeactivateCondition getDeactivate() {
    return deactivate;
  }

  /**
   * Parameters for the deactivation of objects
   * @param deactivate the deactivate to set
   */
  public void setDeactivate(DeactivateCondition deactivate) {
    if (deactivate == null) {
      throw new IllegalArgumentException("DeactivateCondition cannot be null");
    }
    this.deactivate = deactivate;
  }

}
