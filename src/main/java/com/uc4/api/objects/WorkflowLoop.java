package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A loop workflow (JOBP with JOBP_FE): its tasks run once for every item of a data source. The
 * data source is the ForEach element of the loop's task of type &lt;FE&gt;.
 */
public class WorkflowLoop extends UC4Object implements WorkflowInterfaces.IUpdatable, LifecycleSaveAware {

	/** Task type of the task that holds the loop data source. */
	private static final String LOOP_TASK_TYPE = "<FE>";

	private XHeader header;
	private SyncList syncList;
	private JobPlanAttributes attr;
	private Runtime runtime;
	private Process process;
	private ObjectValues values;
	private Rollback rollback;
	private WorkflowTasks tasks;
	private LoopDataSource dataSource;

	/** Factory used to create tasks */
	private WorkFlowTaskFactory taskFactory = new WorkFlowTaskFactory();

	/**
	 * Creates an empty loop workflow; its parts exist only after it was loaded.
	 */
	public WorkflowLoop() {
	}

	/**
	 * Sets the factory that is used for workflow task creation
	 *
	 * @param taskFactory The factory for task creation
	 */
	protected void setTaskFactory(WorkFlowTaskFactory taskFactory) {
		this.taskFactory = taskFactory;
	}

	/**
	 * A document without a loop task gives an empty data source.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		attr = new JobPlanAttributes(doc);
		runtime = new Runtime(doc);
		process = new Process(doc);
		values = new ObjectValues(doc);
		rollback = new Rollback(doc);
		tasks = new WorkflowTasks(doc, session, taskFactory);
		Element loopTask = findLoopTask(doc.getDocumentElement());
		// Without a loop task, the data source reads from the document element.
		dataSource = new LoopDataSource(loopTask != null ? loopTask : doc.getDocumentElement());
	}

	/**
	 * Returns the first task element below parent whose type is &lt;FE&gt;, or null.
	 */
	private static Element findLoopTask(Element parent) {
		// Searches all descendants in document order; the first task of type <FE> at any depth
		// wins.
		NodeList list = parent.getElementsByTagName("task");
		for (int i = 0, len = list.getLength(); i < len; i++) {
			Element task = (Element) list.item(i);
			if (task.getAttribute("OType").equals(LOOP_TASK_TYPE)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * The data source goes into the stored loop task, so it is written only when the tasks contain
	 * one.
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// The sections are appended in this order.
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		attr.store(doc, objectElement);
		runtime.store(doc, objectElement);
		process.store(doc, objectElement);
		values.store(doc, objectElement);
		rollback.store(doc, objectElement);
		// The tasks are written below a JOBP_FE element.
		tasks.store("JOBP_FE", doc, objectElement);
		// This must come after tasks.store: the loop task is searched in the written request, not
		// in the loaded document.
		Element loopTask = findLoopTask(objectElement);
		if (loopTask != null) {
			dataSource.store(doc, loopTask);
		}
	}

	/**
	 * Returns the header of this workflow.
	 *
	 * @return the header
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the list of synchronizations for this workflow.
	 *
	 * @return the list of synchronizations
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

	/**
	 * Returns the attributes of this workflow.
	 *
	 * @return the attributes
	 * @see JobPlanAttributes
	 */
	public JobPlanAttributes attributes() {
		return attr;
	}

	/**
	 * Returns the runtime settings of this workflow.
	 *
	 * @return the runtime settings
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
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
	 * Returns the rollback settings.
	 *
	 * @return the rollback settings
	 * @see Rollback
	 */
	public Rollback rollback() {
		return rollback;
	}

	/**
	 * Returns the data source the loop iterates over.
	 *
	 * @return the loop data source
	 * @see LoopDataSource
	 */
	public LoopDataSource loopDataSource() {
		return dataSource;
	}

	public String getProcess() {
		// Process exists only after loading.
		return process.getText();
	}

	public void setProcess(String script) {
		process.setText(script);
	}

	/**
	 * Returns an iterator on the list of tasks
	 *
	 * @return the iterator on the list of tasks
	 */
	public Iterator<JobPlanTask> taskIterator() {
		return tasks.iterator();
	}

	/**
	 * Returns <code>true</code> because a loop workflow is an executable object.
	 *
	 * @return Returns <code>true</code>
	 * @see UC4Object#isExecutable()
	 */
	@Override
	public boolean isExecutable() {
		return true;
	}

	@Override
	public void validate() throws InvalidObjectException {
		// Only the tasks are checked.
		tasks.validate();
	}

	/**
	 * Updates the tasks of this loop.
	 */
	@Override
	public void update() {
		tasks.update();
	}

	/**
	 * Cleans the values after the object has been saved.
	 */
	@Override
	public void afterSaveObject() {
		if (values != null) {
			values.cleanAfterSave();
		}
	}
}
