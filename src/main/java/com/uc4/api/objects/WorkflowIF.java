package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * An IF JobPlan. All tasks inside an IF-object are divided into
 * one of two possible branches, true or false, depending on the branching
 * condition of the workflow. There are two task lists for true and false
 * branch, which can be indexed and filled with new JobPlanTasks. The end of
 * the IF workflow starts if one of those branches has come to an end.
 */
public class WorkflowIF extends UC4Object implements WorkflowInterfaces.IUpdatable, LifecycleSaveAware {

    /** id of true branch */
    private static final int BRANCH_TRUE = 1;
    /** id of false branch */
    private static final int BRANCH_FALSE = 2;

    /** object header data, used to save/load objects. */
    private XHeader header;

    /** runtime attributes like errorcode of this workflow. The runtime attributes can be set/get at the workflow execution time. */
    private Runtime runtime;

    /** Process info of this Object. */
    private Process process;

    /** The SyncList of this Object. */
    private SyncList syncList;

    /** JobPlanAttributes of this Workflow object. */
    private JobPlanAttributes attr;

    /** Object values of the IF JobPlan */
    private ObjectValues values;

    /** The rollback object */
    private Rollback rollback;

    /** List of all tasks of this workflow. */
    private WorkflowTasks tasks;

    /** Factory used to create tasks */
    private WorkFlowTaskFactory taskFactory = new WorkFlowTaskFactory();

    /** List of all tasks on the TRUE branch of this workflow. */
    private List<JobPlanTask> tasksTrue = new ArrayList<JobPlanTask>();

    /** List of all tasks on the FALSE branch of this workflow. */
    private List<JobPlanTask> tasksFalse = new ArrayList<JobPlanTask>();

    /**
     * Sets the factory that is used for workflow task creation
     *
     * @param taskFactory The factory for task creation
     */
    protected void setTaskFactory(WorkFlowTaskFactory taskFactory) {
        this.taskFactory = taskFactory;
    }

    /**
     * Returns the object values of this IF JobPlan.
     *
     * @return the object values.
     */
    public ObjectValues values() {
        return values;
    }

    /**
     * Returns the header information of this IF JobPlan.
     *
     * @return the header.
     */
    public XHeader header() {
        return header;
    }

    /**
     * Returns the SyncList with notify-/await events.
     *
     * @return the SyncList.
     */
    public SyncList syncs() {
        return syncList;
    }

    /**
     * Returns the first Task, which has the given User-defined ID.
     *
     * @param id The user-defined id of the task you want to get
     *
     * @return the task with the given user-defined id or null if not found.
     */
    public JobPlanTask getTaskByUserDefinedID(String id) {
        return tasks.getByUserID(id);
    }

    /**
     * Returns the runtime information of this Object.
     *
     * @return the runtime information of this Object.
     */
    public Runtime runtime() {
        return runtime;
    }

    /**
     * Returns the code of the running process.
     *
     * @return code of the running process
     */
    public String getProcess() {
        return process.getText();
    }

    /**
     * Sets the code for the running process of this IF JobPlan.
     *
     * @param script The script code
     */
    public void setProcess(String script) {
        process.setText(script);
    }

    /**
     * Returns the JobPlanAttributes of this IF JobPlan.
     *
     * @return attributes of the IF JobPlan.
     */
    public JobPlanAttributes attributes() {
        return attr;
    }

    /**
     * Adds a new task to the TRUE branch of this workflow. If the branch is not
     * empty, the task is added after the last task on the branch.
     *
     * @param task The additional task for the workflow
     */
    public void addTrue(JobPlanTask task) {
        // The task's old dependencies are cleared and the end task is unhooked, so connectWithEnd
        // can rebuild the end links to both branch tails.
        prepareTaskForAdd(task, WorkflowIF.BRANCH_TRUE);
        getEndTask().dependencies().clear();
        // An empty branch starts at the start task; otherwise the new task follows the current
        // last task of the branch.
        JobPlanTask predecessor = tasks.getStartTask();
        if (tasksTrue.size() > 0) {
            predecessor = tasksTrue.get(tasksTrue.size() - 1);
        }
        tasks.addTask(task);
        tasksTrue.add(task);
        task.dependencies().addDependency(predecessor);
        // connectWithEnd runs after the end task's dependencies were cleared, so no branch task is
        // found there and the stored states stay null.
        connectWithEnd();
    }

    /**
     * Adds a new task to the TRUE branch of this IF workflow at the given
     * position. Position of the task must be greater or equal zero.
     * Any previous predecessor is replaced with the new one.
     *
     * @param task The additional task for the workflow
     * @param pos The position of the task
     *
     * @throws IndexOutOfBoundsException Thrown if position is less than zero
     */
    public void addTrue(JobPlanTask task, int pos) {
        if (pos < 0) {
            throw new IndexOutOfBoundsException();
        }
        // A position past the end, or any position on an empty branch, appends. For example, pos 5
        // on a three-task branch goes to the end.
        if ((pos > tasksTrue.size() - 1) || (tasksTrue.size() == 0)) {
            // adding at end of the true branch...
            addTrue(task);
        } else {
            // Insertion in the middle does not touch the end task, because the branch's last task
            // stays the same.
            prepareTaskForAdd(task, WorkflowIF.BRANCH_TRUE);
            JobPlanTask successor = tasksTrue.get(pos);
            JobPlanTask predecessor = getStartTask();
            if (pos > 0) {
                predecessor = tasksTrue.get(pos - 1);
            }
            // The dependencies are copied into a list first, so the successor's dependency set is
            // not changed while its own iterator walks over it.
            List<JobPlanTaskDependency> list = new ArrayList<JobPlanTaskDependency>();
            Iterator<JobPlanTaskDependency> itDep = successor.dependencies().iterator();
            while (itDep.hasNext()) {
                list.add(itDep.next());
            }
            for (JobPlanTaskDependency dep : list) {
                successor.dependencies().removeDependency(dep);
            }
            tasks.addTask(task);
            tasksTrue.add(pos, task);
            task.dependencies().addDependency(predecessor);
            // The successor now depends only on the inserted task, which in turn depends on the
            // old predecessor.
            successor.dependencies().addDependency(task);
        }
    }

    /**
     * Removes the given task from the workflow. The task can be removed from the
     * true or false branch of the workflow.
     *
     * @param task The task to remove
     *
     * @return <code>true</code> if the task was removed, <code>false</code> if
     *         not
     *
     * @throws InvalidObjectException Thrown if the task is not on the TRUE or
     *         FALSE branch
     */
    public boolean removeTask(JobPlanTask task) throws InvalidObjectException {
        // Only tasks marked with the true or false branch id can be removed; the start, end and
        // any other task raises InvalidObjectException.
        int branchType = task.getBranchType();
        switch (branchType) {
            case BRANCH_TRUE: return removeTrueTask(task);
            case BRANCH_FALSE: return removeFalseTask(task);
            default: throw new InvalidObjectException("Task " + task.getTaskName()
                    + "is not on the TRUE or FALSE branch!");
        }
    }

    /**
     * Removes the given task from the TRUE branch of the workflow if it is
     * found.
     *
     * @param task The task to remove
     *
     * @return <code>true</code> if the task was found and removed,
     *         <code>false</code> if not
     */
    private boolean removeTrueTask(JobPlanTask task) {
        int i = -1;
        boolean taskFound = false;
        for (i = 0; i < tasksTrue.size(); i++) {
            // Tasks are compared by identity, not by equals, so only the exact instance stored in
            // the branch is found.
            if (tasksTrue.get(i) == task) {
                taskFound = true;
                break;
            }
        }
        if (!taskFound) {
            return false;
        }
        JobPlanTask predecessor;
        if (i == 0) {
            predecessor = getStartTask();
        } else {
            predecessor = tasksTrue.get(i - 1);
        }
        JobPlanTask successor;
        // Removing the last task makes the end task the successor, and all of the end task's
        // dependencies are cleared by removeDependencies.
        if (i == tasksTrue.size() - 1) {
            successor = getEndTask();
        } else {
            successor = tasksTrue.get(i + 1);
        }
        // Links are cut before the list removals; if a later removal returns false, the task and
        // its successor are left without dependencies.
        removeDependencies(task, successor);
        if (!tasksTrue.remove(task)) {
            return false;
        }
        if (!tasks.removeTask(task)) {
            return false;
        }
        // Bridging the gap keeps the branch a single chain. If the end task was the successor, it
        // is left depending only on this predecessor.
        successor.dependencies().addDependency(predecessor);
        return true;
    }

    /**
     * Removes the given task from the FALSE branch of the workflow if it is
     * found.
     *
     * @param task The task to remove
     *
     * @return <code>true</code> if the task was found and removed,
     *         <code>false</code> if not
     */
    private boolean removeFalseTask(JobPlanTask task) {
        int i = -1;
        boolean taskFound = false;
        for (i = 0; i < tasksFalse.size(); i++) {
            if (tasksFalse.get(i) == task) {
                taskFound = true;
                break;
            }
        }
        if (!taskFound) {
            return false;
        }
        JobPlanTask predecessor;
        if (i == 0) {
            predecessor = getStartTask();
        } else {
            predecessor = tasksFalse.get(i - 1);
        }
        JobPlanTask successor;
        // Same handling as the TRUE branch: removing the tail hands the end task to this branch's
        // predecessor.
        if (i == tasksFalse.size() - 1) {
            successor = getEndTask();
        } else {
            successor = tasksFalse.get(i + 1);
        }
        removeDependencies(task, successor);
        if (!tasksFalse.remove(task)) {
            return false;
        }
        if (!tasks.removeTask(task)) {
            return false;
        }
        successor.dependencies().addDependency(predecessor);
        return true;
    }

    /**
     * Removes all dependencies from the task and its successor. Any dependencies
     * between the two tasks are removed.
     *
     * @param task The task whose dependencies shall be removed
     * @param successor The successor task
     */
    private static void removeDependencies(JobPlanTask task, JobPlanTask successor) {
        // The dependencies are copied before they are removed so that the sets are not changed
        // while being iterated. All links of the successor go, not only the one to task.
        List<JobPlanTaskDependency> list = new ArrayList<JobPlanTaskDependency>();
        Iterator<JobPlanTaskDependency> itDep = successor.dependencies().iterator();
        while (itDep.hasNext()) {
            list.add(itDep.next());
        }
        for (JobPlanTaskDependency dep : list) {
            successor.dependencies().removeDependency(dep);
        }
        list.clear();
        itDep = task.dependencies().iterator();
        while (itDep.hasNext()) {
            list.add(itDep.next());
        }
        for (JobPlanTaskDependency dep : list) {
            task.dependencies().removeDependency(dep);
        }
    }

    /**
     * Returns the start task of this workflow. Use this task to add new
     * dependencies to the start of the workflow or remove existing dependencies.
     *
     * @return The workflow start task
     */
    public JobPlanTask getStartTask() {
        return tasks.getStartTask();
    }

    /**
     * Returns the end task of the workflow. Use this task to add new dependencies
     * to the end of the workflow or remove existing dependencies.
     *
     * @return The workflow end task
     */
    public JobPlanTask getEndTask() {
        return tasks.getEndTask();
    }

    /**
     * Returns the rollback object.
     *
     * @return the rollback object
     */
    public Rollback rollback() {
        return rollback;
    }

    /**
     * Adds a new task to the FALSE branch of this workflow. If the FALSE branch
     * is not empty, the task is added after the last task.
     *
     * @param task The additional task for the workflow
     */
    public void addFalse(JobPlanTask task) {
        prepareTaskForAdd(task, WorkflowIF.BRANCH_FALSE);
        getEndTask().dependencies().clear();
        JobPlanTask predecessor = tasks.getStartTask();
        if (tasksFalse.size() > 0) {
            predecessor = tasksFalse.get(tasksFalse.size() - 1);
        }
        tasks.addTask(task);
        tasksFalse.add(task);
        task.dependencies().addDependency(predecessor);
        connectWithEnd();
    }

    /**
     * Adds a new task to the FALSE branch of this IF workflow at the given
     * position. Position of the task must be greater or equal to zero.
     *
     * @param task The additional task for the workflow
     * @param pos The position of the task
     *
     * @throws IndexOutOfBoundsException Thrown if position is less than zero
     */
    public void addFalse(JobPlanTask task, int pos) {
        if (pos < 0) {
            throw new IndexOutOfBoundsException();
        }
        if ((pos > tasksFalse.size() - 1) || (tasksFalse.size() == 0)) {
            // adding at end of the false branch...
            addFalse(task);
        } else {
            prepareTaskForAdd(task, WorkflowIF.BRANCH_FALSE);
            JobPlanTask successor = tasksFalse.get(pos);
            JobPlanTask predecessor = getStartTask();
            if (pos > 0) {
                predecessor = tasksFalse.get(pos - 1);
            }
            List<JobPlanTaskDependency> list = new ArrayList<JobPlanTaskDependency>();
            Iterator<JobPlanTaskDependency> itDep = successor.dependencies().iterator();
            while (itDep.hasNext()) {
                list.add(itDep.next());
            }
            for (JobPlanTaskDependency dep : list) {
                successor.dependencies().removeDependency(dep);
            }
            tasks.addTask(task);
            tasksFalse.add(pos, task);
            task.dependencies().addDependency(predecessor);
            successor.dependencies().addDependency(task);
        }
    }

    /**
     * Returns the number of tasks on the TRUE branch.
     *
     * @return The number of tasks on the TRUE branch
     */
    public int getNumberOfTrueTasks() {
        return tasksTrue.size();
    }

    /**
     * Returns the number of tasks on the FALSE branch.
     *
     * @return The number of tasks on the FALSE branch
     */
    public int getNumberOfFalseTasks() {
        return tasksFalse.size();
    }

    /**
     * Returns an iterator that can be used to get all the tasks on the TRUE
     * branch. The returned iterator does not support removing items.
     *
     * @return Iterator for all the tasks on the TRUE branch
     */
    public Iterator<JobPlanTask> trueTasksIterator() {
        return new NoRemoveIterator<JobPlanTask>(tasksTrue.iterator());
    }

    /**
     * Returns an iterator that can be used to get all the tasks on the FALSE
     * branch. The returned iterator does not support removing items.
     *
     * @return Iterator for all the tasks on the FALSE branch
     */
    public Iterator<JobPlanTask> falseTasksIterator() {
        return new NoRemoveIterator<JobPlanTask>(tasksFalse.iterator());
    }

    /**
     * Returns the branching condition for this IF.
     *
     * @return the condition for this IF.
     */
    public ConditionsSet condition() {
        // The branching condition is stored as the post-conditions of the start task, so it is
        // only there after the tasks have been loaded.
        return tasks.getStartTask().postConditions();
    }

    /**
     * Removes the tasks inside this IF and empties the TRUE and FALSE branches.
     */
    public void clear() {
        // Only the task containers are emptied; header, attributes and other loaded parts stay.
        tasks.clear();
        tasksTrue.clear();
        tasksFalse.clear();
    }

    /**
     * Returns <code>true</code> because an <code>WorkflowIF</code> is an
     * executable object.
     *
     * @return Returns <code>true</code>
     * @see UC4Object#isExecutable()
     */
    @Override
    public boolean isExecutable() {
        return true;
    }

    /**
     * Note: This is an internal method. It should only be used by the API itself.
     * <br>
     * <br>
     * Loads content of object from xml-document.
     *
     * @param doc The xml document to read data from
     * @param session The session to be used for data loading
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
        // The task lists must exist before updateTrueFalseLists, and condition() reads the start
        // task from them, so this order is required.
        tasks = createWorkflowTasks(doc, session);
        updateTrueFalseLists();
        condition().setIFCondition();
    }

    /**
     * Creates the workflow tasks object for the loaded object
     *
     * @param doc The document to read from
     * @param info The session information
     *
     * @return The created workflow tasks
     */
    protected WorkflowTasks createWorkflowTasks(XMLDocument doc, ConnectionAttributes info) {
        return new WorkflowTasks(doc, info, taskFactory);
    }

    /**
     * Updates the true and false task lists
     */
    private void updateTrueFalseLists() {
        // Branch membership is rebuilt from each task's stored branch type in iteration order; the
        // start, end and unmarked tasks are skipped.
        for (JobPlanTask task : tasks) {
            switch (task.getBranchType()) {
                case BRANCH_TRUE: tasksTrue.add(task);
                    break;
                case BRANCH_FALSE: tasksFalse.add(task);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears dependencies of task and sets branch type.
     *
     * @param task The task to prepare
     * @param branchType The branch type
     *
     * @throws IllegalArgumentException Thrown if the task is an external task
     */
    private static void prepareTaskForAdd(JobPlanTask task, int branchType) {
        // External tasks are refused before anything is changed, so a rejected task keeps its
        // branch type and dependencies.
        if (task.isExternal()) {
            throw new IllegalArgumentException("External tasks are not allowed");
        }
        task.setBranchType(branchType);
        task.dependencies().clear();
    }

    /**
     * Note: This is an internal method. It should only be used by the API itself.
     * <br>
     * <br>
     * Stores content to xml-document.
     *
     * @param doc The XML document to write to
     * @param objectElement the parent node in xml
     * @param sessionInfo The session information
     */
    @Override
    void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
        header.store(doc, objectElement);
        syncList.store(doc, objectElement);
        attr.store(doc, objectElement);
        runtime.store(doc, objectElement);
        process.store(doc, objectElement);
        values.store(doc, objectElement);
        rollback.store(doc, objectElement);
        // "JOBP_IF" tells the task store which kind of workflow it is writing.
        tasks.store("JOBP_IF", doc, objectElement);
    }

    /**
     * Calculates the correct grid position of the internal tasks of the IF.
     */
    private void calculatePositions() {
        int max = 0;
        // Grid layout: the start task is at column 1, row 2; the TRUE branch is on row 1 and the
        // FALSE branch on row 3, both from column 2; the end task goes one column past the longer
        // branch. For example, 3 true and 1 false tasks put the end task at column 5.
        int col = 2;
        for (JobPlanTask task : tasksTrue) {
            task.setX(col);
            task.setY(1);
            col++;
        }
        max = col;
        col = 2;
        for (JobPlanTask task : tasksFalse) {
            task.setX(col);
            task.setY(3);
            col++;
        }
        if (col > max) {
            max = col;
        }
        // set start task position
        JobPlanTask start = tasks.getStartTask();
        start.setX(1);
        start.setY(2);
        // set end task position
        JobPlanTask end = tasks.getEndTask();
        end.setY(2);
        end.setX(max);
    }

    /**
     * Copies the conditions from the incoming tasks to the end task.
     * If the list of tasks for a specific IF branch is empty, the start task
     * and its state will be used for this branch.
     *
     * If the end task already depends on exactly one task of each branch,
     * nothing is changed.
     */
    private void connectWithEnd() {
        JobPlanTask end = tasks.getEndTask();
        JobPlanDependencies endDep = end.dependencies();
        int trueDepend = 0;
        int falseDepend = 0;
        TaskState startTaskState = null;
        TaskState trueTaskState = null;
        TaskState falseTaskState = null;
        // The count is by branch type of each predecessor, so the start task or a wrong task
        // tagged with a branch type also counts.
        for (JobPlanTaskDependency d : endDep) {
            if (d.getTask().getBranchType() == BRANCH_TRUE) {
                trueDepend++;
            }
            if (d.getTask().getBranchType() == BRANCH_FALSE) {
                falseDepend++;
            }
            if (d.getTask() == getStartTask()) {
                startTaskState = d.getWhen();
            } else if (!tasksTrue.isEmpty() && d.getTask() == tasksTrue.get(tasksTrue.size() - 1)) {
                trueTaskState = d.getWhen();
            } else if (!tasksFalse.isEmpty() && d.getTask() == tasksFalse.get(tasksFalse.size() - 1)) {
                falseTaskState = d.getWhen();
            }
        }
        // Exactly one predecessor per branch is treated as already connected, and hand-made end
        // conditions are kept.
        if ((trueDepend == 1) && (falseDepend == 1)) {
            return;
        }
        // Rebuilding copies any earlier state for the start task or the branch tails. Branch ids
        // BRANCH_TRUE and BRANCH_FALSE are passed so that an empty branch is still routed through
        // the start task.
        end.dependencies().clear();
        if (tasksTrue.size() > 0) {
            end.dependencies().addDependency(tasksTrue.get(tasksTrue.size() - 1), BRANCH_TRUE, trueTaskState);
        } else {
            // copy from start task
            end.dependencies().addDependency(getStartTask(), BRANCH_TRUE, startTaskState);
        }
        if (tasksFalse.size() > 0) {
            end.dependencies().addDependency(tasksFalse.get(tasksFalse.size() - 1), BRANCH_FALSE, falseTaskState);
        } else {
            // copy from start task
            end.dependencies().addDependency(getStartTask(), BRANCH_FALSE, startTaskState);
        }
    }

    /**
     * Validates all tasks in this IF. Ensures that all tasks on the TRUE and
     * FALSE branch have only one predecessor.
     * <p>
     * <b>Important note:</b> This method leads to loss of information about
     * advanced dependencies.
     *
     * @throws InvalidObjectException Thrown if a task has no dependency or more
     *         than one dependency
     */
    @Override
    public void validate() throws InvalidObjectException {
        // Linking the end task and laying out the positions come before task validation, so that
        // validation sees the final links and coordinates.
        connectWithEnd();
        calculatePositions();
        tasks.validate();
        for (JobPlanTask task : tasksTrue) {
            // Each branch task must have exactly one predecessor; a task with none or with several
            // makes the whole IF invalid.
            if (task.dependencies().size() != 1) {
                throw new InvalidObjectException("Task " + task.getTaskName()
                    + " with lnr on the true branch " + task.getLnr() + " has no predecessor, open tasks are not supported in IFs");
            }
        }
        for (JobPlanTask task : tasksFalse) {
            if (task.dependencies().size() != 1) {
                throw new InvalidObjectException("Task " + task.getTaskName()
                    + " with lnr on the false branch " + task.getLnr() + " has no predecessor, open tasks are not supported in IFs");
            }
        }
    }

    /**
     * Updates the tasks of this IF.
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
        // values is only set by loadContent, so it is still null on an object whose content was
        // never loaded.
        if (values != null) {
            values.cleanAfterSave();
        }
    }
}
