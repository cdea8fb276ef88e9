package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Queue manager object made of the sections built in loadContent. It is reported as executable,
 * and it clears its object values after a save.
 */
public class SAPQueueManager extends UC4Object implements LifecycleSaveAware
{
  private XHeader header;
  private SyncList syncList;
  private Runtime runtime;
  private QueueManagerAttributes attributes;
  private SAPQueueManagerFilter filter;
  private ObjectValues values;
  private Process process;
  private PostProcess postProcess;
  private ChildPostProcess childPostProcess;
  private OutputScan outputScan;
  private Rollback rollback;

  /**
   * Called by super class to create the objects.
   */
  @Override
  protected void loadContent(XMLDocument doc,
                             ConnectionAttributes session)
  {
    // All sections are constructed from the same document, so each one reads its own part of it.
    header = new XHeader(doc);
    syncList = new SyncList(doc);
    runtime = new Runtime(doc);
    attributes = new QueueManagerAttributes(doc);
    filter = new SAPQueueManagerFilter(doc);
    values = new ObjectValues(doc);
    process = new Process(doc);
    childPostProcess = new ChildPostProcess(doc);
    postProcess = new PostProcess(doc);
    outputScan = new OutputScan(doc);
    rollback = new Rollback(doc);
  }

  @Override
  protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo)
  {
    // Sections are appended to the object element in this order, which differs from the load
    // order; the stored XML follows the order here.
    header.store(doc, objectElement);
    syncList.store(doc, objectElement);
    attributes.store(doc, objectElement);
    filter.store(doc, objectElement);
    runtime.store(doc, objectElement);
    values.store(doc,objectElement);
    process.store(doc,objectElement);
    postProcess.store(doc, objectElement);
    childPostProcess.store(doc, objectElement);
    outputScan.store(doc, objectElement);
    rollback.store(doc, objectElement);
  }

  /**
   * Returns the Rollback object.
   *
   * @return the Rollback object
   */
  public Rollback rollback()
  {
    return rollback;
  }

  /**
   * Returns the OutputScan object.
   *
   * @return the OutputScan object
   */
  public OutputScan outputScan()
  {
    return outputScan;
  }

  /**
   * Returns the SAPQueueManagerFilter object.
   *
   * @return the SAPQueueManagerFilter object
   */
  public SAPQueueManagerFilter filter()
  {
    return filter;
  }

  /**
   * Returns the object QueueManagerAttributes.
   *
   * @return the object QueueManagerAttributes
   */
  public QueueManagerAttributes attributes()
  {
    return attributes;
  }

  /**
   * Returns the object XHeader.
   *
   * @return the object XHeader.
   */
  public XHeader header()
  {
    return header;
  }

  /**
   * Returns the SyncList object.
   *
   * @return the SyncList object.
   */
  public SyncList syncs()
  {
    return syncList;
  }

  /**
   * Returns the object Runtime.
   *
   * @return the object Runtime.
   */
  public Runtime runtime()
  {
    return runtime;
  }

  /**
   * Returns the ObjectValues object.
   *
   * @return the ObjectValues object
   */
  public ObjectValues values()
  {
    return values;
  }

  /**
   * Returns the child post process.
   *
   * @return the child post process
   */
  public String getChildPostProcess() {
    // Both text accessors delegate straight to the section loaded in loadContent, so they need the
    // object to be loaded first.
    return childPostProcess.getText();
  }

  /**
   * Sets the child post process.
   *
   * @param childPostProcess The child post process.
   */
  public void setChildPostProcess(String childPostProcess) {
    this.childPostProcess.setText(childPostProcess);
  }

  @Override
  public boolean isExecutable()
  {
    return true;
  }

  /**
   * Returns the process text.
   *
   * @return the process text
   */
  public String getProcess()
  {
    return process.getText();
  }

  /**
   * Sets the process text.
   *
   * @param script The process script.
   */
  public void setProcess(String script)
  {
    process.setText(script);
  }

  /**
   * Sets the post process text.
   *
   * @param postScript The post process script.
   */
   public void setPostProcess(String postScript) {
    this.postProcess.setText(postScript);
  }

  /**
   * Gets the post process text.
   *
   * @return the post process text
   */
  public String getPostProcess()
  {
    return postProcess.getText();
  }

  @Override
  public void afterSaveObject()
  {
    // Checks values for null because loadContent may not have run before a save callback.
    if ( values != null )
    {
      values.cleanAfterSave();
    }
  }

}
