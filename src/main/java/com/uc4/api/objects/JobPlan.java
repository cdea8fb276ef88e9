package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Describes a UC4 JobPlan
 */
public class JobPlan extends UC4Object implements WorkflowInterfaces.IUpdatable, LifecycleSaveAware
{	
	private XHeader header;
	private Runtime runtime;
	private Process process;
	private SyncList syncList;
	private JobPlanAttributes attr;
	private ObjectValues values;
	private Rollback rollback;
	private Deployment deployment;
	private WorkflowTasks tasks;
	/**
	 * tasks is built from this factory inside loadContent, so setTaskFactory only affects content
	 * loaded after the call.
	 */
	private WorkFlowTaskFactory taskFactory = new WorkFlowTaskFactory();
	
	@Override
	protected void loadContent( XMLDocument doc, ConnectionAttributes info )
	{
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		attr = new JobPlanAttributes(doc);
		runtime = new Runtime(doc);
		process = new Process(doc);
		values = new ObjectValues(doc);
		rollback = new Rollback(doc);
		deployment = new Deployment(doc);
		tasks = new WorkflowTasks(doc, info, taskFactory);
	}

	public ObjectValues values()
	{
		return values;
	}	
	
	protected void setTaskFactory(WorkFlowTaskFactory taskFactory)
	{
		this.taskFactory = taskFactory;
	}

	public Rollback rollback()
	{
		return rollback;
	}

	/**
	 * Returns an iterator on the list of tasks
	 * 
	 * @return the iterator on the list of tasks
	 */
	public Iterator<JobPlanTask> taskIterator()
	{
		return tasks.iterator();
	}
	
	public int taskSize()
	{
		return tasks.size();
	}

	/**
	 * Returns the first task with the provided task name. You should avoid using this Method, because maybe there are more tasks with the same name.
	 * Use {@link JobPlan#getTaskByUserDefinedID(String)} instead!
	 * 
	 * @param name the name to search for
	 * @return the first task by the name or null if not found
	 */
	public JobPlanTask getFirstTaskByName( String name )
	{
		return tasks.getFirstTaskByName( name );
	}
	
	/**
	 * Returns the JobPlanTask by its user defined ID or null if it is not found
	 * 
	 * @param id the user defined ID to search for
	 * @return the task with this ID or null if not found
	 */
	public JobPlanTask getTaskByUserDefinedID( String id )
	{
		return tasks.getByUserID( id );
	}
	
	/**
	 * Adds a task to a JobPlan
	 * 
	 * @param task the task to add
	 */
	public void addTask( JobPlanTask task )
	{
		tasks.addTask( task );
	}
	
	/**
	 * Removes a task from the JobPlan
	 * 
	 * @param task the task to remove
	 * @return true if it has been removed successfully, false otherwise
	 */
	public boolean removeTask( JobPlanTask task )
	{
		return tasks.removeTask( task );
	}

	/**
	 * Retrieves the Header of this object
	 * 
	 * @return the header
	 */
	public XHeader header()
	{
		return header;
	}

	/**
	 * Returns the SyncList
	 * 
	 * @return the sync list
	 */
	public SyncList syncs()
	{
		return syncList;
	}

	public Runtime runtime()
	{
		return runtime;
	}
	
	public Deployment deployment()
	{
		return deployment;
	}

	public String getProcess()
	{
		return process.getText();
	}
	
	public void setProcess( String script )
	{
		process.setText( script );
	}

	public JobPlanAttributes attributes()
	{
		return attr;
	}

	/**
	 * @return the endNode
	 */
	public JobPlanTask getEndTask()
	{
		return tasks.getEndTask();
	}

	/**
	 * @return the startNode
	 */
	public JobPlanTask getStartTask()
	{
		return tasks.getStartTask();
	}

	/**
	 * Sections are appended in a fixed order, with tasks last under the "JOBP" tag.
	 */
	@Override
	protected void storeContent( XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo )
	{
		header.store( doc, objectElement );
		syncList.store( doc, objectElement );
		attr.store( doc, objectElement );
		runtime.store( doc, objectElement );
		process.store( doc, objectElement );
		values.store( doc, objectElement );
		rollback.store( doc, objectElement );
		deployment.store( doc, objectElement );
		tasks.store( "JOBP", doc, objectElement );
	}

	public void format()
	{
		WorkflowLayoutTree tree = new WorkflowLayoutTree( this );
		tree.format();
	}

	@Override
	public void validate() throws InvalidObjectException
	{
		// Update runs only after validate returns without throwing.
		tasks.validate();
		tasks.update();
	}
	
	/**
	 * Replaces oldTask with newTask by copying the object ID, type and task name of newTask into oldTask.
	 * oldTask keeps its position in the JobPlan.
	 * 
	 * @param oldTask the original task
	 * @param newTask the task to place instead of the oldTask
	 */
	public void replaceTask( JobPlanTask oldTask, JobPlanTask newTask )
	{
		// Either task being external rejects the call before anything is copied.
		if (oldTask.isExternal() || newTask.isExternal())
		{
			throw new IllegalArgumentException("External tasks are not allowed for replaceTask");
		}
		
		oldTask.setIdnr(newTask.getIdnr());
		oldTask.setType(newTask.getType());
		oldTask.setTaskName(newTask.getTaskName());
	}
	
	/**
	 * Connects the tasks of the JobPlan to the start and end task
	 * @param when TaskState the dependency is connected to
	 */
	public void closeJobPlanTasks(TaskState when)
	{
		 JobPlanTask startTask = tasks.getStartTask();
		 JobPlanTask endTask = tasks.getEndTask();
					
		 Iterator<JobPlanTask> it = tasks.iterator();
		 while (it.hasNext())
		 {
			 JobPlanTask task = it.next();
			 // Identity comparison is used, so only the plan's own start and end instances are
			 // excluded.
			 if (task != startTask &&  task != endTask )
			 {
				 // connect non-external tasks without internal predecessors to start
				 if (shouldBeConenctedWithStart(task) && !task.isExternal()) 
				 {
					task.dependencies().addDependency( startTask, when);
				 }
				 
				 // connect tasks without successors to end
				 if (task.dependencies().getPostCounter() == 0)
				 {
					 endTask.dependencies().addDependency( task, when);
				 }
			 }					 
		 }		
	}
	
	/**
	 * True for a task with no dependencies, or with only external ones. A single internal
	 * dependency makes it false.
	 */
	private static boolean shouldBeConenctedWithStart(JobPlanTask task)
	{
		if (task.dependencies().size() == 0) return true;
		
		// test if all dependencies lead to external tasks			
		for (JobPlanTaskDependency  dep: task.dependencies())
		{
			if (!dep.getTask().isExternal()) 
			{
				return false;
			}
		}
		return true;// here we go, the task has only dependencies to external tasks.
	}

	
	/**
	 * Removes all tasks from the jobplan
	 */
	public void clear()
	{
		tasks.clear();
		
	}

	@Override
	public boolean isExecutable()
	{
		// Always true for a JobPlan.
		return true;
	}

	@Override
	public void update()
	{
		tasks.update();		
	}
	
	@Override
	public void afterSaveObject() {
		//clean up ObjectValues and (deleted ) Array levels as well as their content
		if (values != null)
			values.cleanAfterSave();
	}
}
