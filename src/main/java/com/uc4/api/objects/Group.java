package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This System Task can be used to group several Tasks. All Tasks link to this
 * Group will be described in the Group by SyncTask. With this Group it can be
 * monitored easily whether all Tasks successfully executed. The Tasks are
 * processed parallel or in another sequence depending on their sequence (it is
 * also possible that Tasks runs outside of the Group) As an alternative Tasks
 * can be grouped with Event Synchronization and Jobplan.
 * 
 * @Fields XHeader Properties of this object Sync Synchronization information
 *         Runtime Runtime parameter for the monitoring ObjectValues Variables
 *         for this object GroupAttributes Group specific attributes Rollback
 *         Rollback actions to restore objects after abort
 */
public class Group extends UC4Object implements LifecycleSaveAware {

  private XHeader header;
  private GroupAttributes attributes;
  private Runtime runtime;
  private SyncList syncList;
  private ObjectValues values;
  private Process process;
  private Rollback rollback;

  /**
   * Each part reads its own section from the same document; all seven are replaced, so fields from
   * an earlier load are never kept.
   */
  protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
    header = new XHeader(doc);
    syncList = new SyncList(doc);
    runtime = new Runtime(doc);
    process = new Process(doc);
    values = new ObjectValues(doc);
    attributes = new GroupAttributes(doc);
    rollback = new Rollback(doc);
  }

  /**
   * Writes the parts in the same order they are loaded. Every part must be non-null here, so this
   * only works after loadContent has run.
   */
  protected void storeContent(XMLDocument doc, Element objectElement,
      ConnectionAttributes sessionInfo) {

    header.store(doc, objectElement);
    syncList.store(doc, objectElement);
    runtime.store(doc, objectElement);
    process.store(doc, objectElement);
    values.store(doc, objectElement);
    attributes.store(doc, objectElement);
    rollback.store(doc, objectElement);
  }

  /**
   * Rollback actions to restore objects after abort
   */
  public Rollback rollback() {
    return rollback;
  }

  @Deprecated
  public UC4ObjectName getChildrenQueue() {
    return attributes.getChildrenQueue();
  }

  @Deprecated
  public void setChildrenQueue(UC4ObjectName childrenQueue) {
    attributes.setChildrenQueue(childrenQueue);
  }

  @Deprecated
  public UC4ObjectName getQueue() {
    return attributes.getQueue();
  }

  /**
   * Unlike GroupAttributes.setQueue, this rejects an empty name, and a null queue fails on isEmpty
   * before any check.
   */
  @Deprecated
  public void setQueue(UC4ObjectName queue) {
    if (queue.isEmpty()) {
      throw new IllegalArgumentException("Name of the Queue must not be empty");
    }
    attributes.setQueue(queue);
  }

  @Deprecated
  public UC4TimezoneName getTimezone() {
    return attributes.getTimezone();
  }

  @Deprecated
  public void setTimezone(UC4TimezoneName timezone) {
    attributes.setTimezone(timezone);
  }

  @Deprecated
  public boolean isGenerateAtRuntime() {
    return attributes.isGenerateAtRuntime();
  }

  @Deprecated
  public void setGenerateAtRuntime(boolean value) {
    attributes.setGenerateAtRuntime(value);
  }

  @Deprecated
  public int getMaxParallel() {
    return attributes.getMaxParallel();
  }

  /**
   * Same 0-999 range as GroupAttributes.setMaxParallel; for example 1000 is rejected here before
   * the attributes are touched.
   */
  @Deprecated
  public void setMaxParallel(int maxParallel) {
    if (maxParallel < 0 || maxParallel > 999) {
      throw new IllegalArgumentException(
          "maxParallel out of range (0-999):" + maxParallel);
    }
    attributes.setMaxParallel(maxParallel);
  }

  /**
   * Variables for this object
   */
  public ObjectValues values() {
    return values;
  }

  /**
   * Synchronization information
   */
  public SyncList syncs() {
    return syncList;
  }

  public XHeader header() {
    return header;
  }

  public GroupAttributes attributes() {
    return attributes;
  }

  public Runtime runtime() {
    return runtime;
  }

  /**
   * Exposes only the script text of the process part; the part itself is not handed out.
   */
  public String getProcess() {
    return process.getText();
  }

  public void setProcess(String script) {
    process.setText(script);
  }

  @Override
  public boolean isExecutable() {
    return true;
  }

  /**
   * Runs after a save, so variables held by values are cleaned only once the server has accepted
   * them. The null check covers a save before any load.
   */
  @Override
  public void afterSaveObject() {
    if (values != null) {
      values.cleanAfterSave();
    }
  }
}
