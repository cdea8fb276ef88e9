package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A remote task manager for PeopleSoft process requests (JOBQ_PS). It has the parts of the other
 * queue managers and selects the requests it takes over with a {@link PSRemoteTaskManagerFilter}.
 */
public class PSRemoteTaskManager extends UC4Object implements LifecycleSaveAware {

	private XHeader header;
	private SyncList syncList;
	private Runtime runtime;
	private QueueManagerAttributes attributes;
	private PSRemoteTaskManagerFilter filter;
	private ObjectValues values;
	private Process process;
	private PostProcess postProcess;
	private ChildPostProcess childPostProcess;
	private OutputScan outputScan;
	private Rollback rollback;

	/**
	 * Creates an empty remote task manager; its parts exist only after it was loaded.
	 */
	public PSRemoteTaskManager() {
	}

	/**
	 * Creates every part from the same document, with each part reading its own section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// Every part reads its own section from the same document. None of them depends on another
		// part having been read.
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		runtime = new Runtime(doc);
		attributes = new QueueManagerAttributes(doc);
		filter = new PSRemoteTaskManagerFilter(doc);
		values = new ObjectValues(doc);
		process = new Process(doc);
		postProcess = new PostProcess(doc);
		childPostProcess = new ChildPostProcess(doc);
		outputScan = new OutputScan(doc);
		rollback = new Rollback(doc);
	}

	/**
	 * The parts are written in the order of the other queue managers.
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Requires loadContent first, because every part is null until then.
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		// The attributes and the filter are written before runtime, although they are read after
		// it. The write order is fixed independently of the read order.
		attributes.store(doc, objectElement);
		filter.store(doc, objectElement);
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);
		process.store(doc, objectElement);
		postProcess.store(doc, objectElement);
		childPostProcess.store(doc, objectElement);
		outputScan.store(doc, objectElement);
		// Rollback comes last, as it does for Job.
		rollback.store(doc, objectElement);
	}

	/**
	 * Returns the header of this remote task manager.
	 *
	 * @return the header
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the list of synchronizations.
	 *
	 * @return the list of synchronizations
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

	/**
	 * Returns the runtime settings.
	 *
	 * @return the runtime settings
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
	}

	/**
	 * Returns the queue manager attributes.
	 *
	 * @return the attributes
	 * @see QueueManagerAttributes
	 */
	public QueueManagerAttributes attributes() {
		return attributes;
	}

	/**
	 * Returns the filter that selects the process requests.
	 *
	 * @return the filter
	 * @see PSRemoteTaskManagerFilter
	 */
	public PSRemoteTaskManagerFilter filter() {
		// This is null until the object has been loaded.
		return filter;
	}

	/**
	 * Returns the object values.
	 *
	 * @return the object values
	 * @see ObjectValues
	 */
	public ObjectValues values() {
		return values;
	}

	/**
	 * Returns the output scan settings.
	 *
	 * @return the output scan settings
	 * @see OutputScan
	 */
	public OutputScan outputScan() {
		return outputScan;
	}

	/**
	 * Returns the rollback settings.
	 *
	 * @return the rollback settings
	 * @see Rollback
	 */
	public Rollback rollback() {
		return rollback;
	}

	/**
	 * The script accessors below need a loaded object, because process, postProcess and
	 * childPostProcess stay null until loadContent runs.
	 */
	public String getProcess() {
		return process.getText();
	}

	public void setProcess(String script) {
		process.setText(script);
	}

	public String getPostProcess() {
		return postProcess.getText();
	}

	public void setPostProcess(String script) {
		postProcess.setText(script);
	}

	public String getChildPostProcess() {
		return childPostProcess.getText();
	}

	public void setChildPostProcess(String script) {
		childPostProcess.setText(script);
	}

	@Override
	public boolean isExecutable() {
		// A remote task manager can be executed, like a job.
		return true;
	}

	/**
	 * Only values needs cleanup after a save; the null check covers an object whose content was
	 * never loaded.
	 */
	@Override
	public void afterSaveObject() {
		if (values != null) {
			values.cleanAfterSave();
		}
	}
}
