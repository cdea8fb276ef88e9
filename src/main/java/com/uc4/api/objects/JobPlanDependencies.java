package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.ArrayListDecorator;
import com.uc4.util.IChangeListener;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Occurrence/Dependency/Else,... of a {@link JobPlanTask}.
 * 
 */
public class JobPlanDependencies implements Iterable<JobPlanTaskDependency> {

    private static final int ELSE_CANCEL                  = 1;
    private static final int ELSE_BLOCK                   = 2;
    private static final int ELSE_SKIP                    = 3;
    private static final int ELSE_BLOCK_AND_CANCEL_SIGNAL = 4;

    private boolean atTheLatest;
    private int latestStartDays;
    private int latestEndDays;
    private Time latestStartTime;
    private Time latestEndTime;
    private UC4TimezoneName timezone;
    private boolean selectLatestStart;
    private int elseAction;
    private UC4ObjectName elseExecute;

    private boolean predecessorsStateMatchAnd;

    private boolean doNotStore;

    private final ArrayListDecorator<JobPlanTaskDependency> preList = new ArrayListDecorator<JobPlanTaskDependency>();
    private ArrayList<JobPlanTask> postTasks = new ArrayList<JobPlanTask>();

    private final JobPlanTask thisTask;

    private int lnrPredessorCounter;

    /**
     * Creates an independent copy of this JobPlanTask object for the specified JobPlanTask.
     * 
     * @param jobPlantask
     *            JobPlanTask this JobPlanDependencies object is referenced from
     * @return populated JobPlanDependencies object
     */
    public JobPlanDependencies copy(JobPlanTask jobPlantask) {
        // The copy takes the target task and the source's doNotStore flag; predecessors and
        // successor tasks are not copied, so the clone starts with no dependencies.
        JobPlanDependencies clone = new JobPlanDependencies(jobPlantask, this.doNotStore);

        clone.atTheLatest = this.atTheLatest;
        clone.latestEndDays = this.latestEndDays;
        // Time, timezone and else-object fields are rebuilt rather than shared, so later changes
        // on the clone do not reach this object. A null field stays at the constructor's default
        // instead of becoming null.
        if (this.latestEndTime != null) {
            clone.latestEndTime = this.latestEndTime.clone();
        }
        clone.latestStartDays = this.latestStartDays;
        if (this.latestStartTime != null) {
            clone.latestStartTime = this.latestStartTime.clone();
        }
        if (this.timezone != null) {
            clone.timezone = new UC4TimezoneName(this.timezone);
        }
        clone.selectLatestStart = this.selectLatestStart;
        clone.elseAction = this.elseAction;
        if (this.elseExecute != null) {
            clone.elseExecute = new UC4ObjectName(this.elseExecute);
        }
        clone.predecessorsStateMatchAnd = this.predecessorsStateMatchAnd;
        // The predecessor counter is copied as it stands, even though the clone has no
        // predecessors. It is only meaningful again after prepareLnrSort runs on the clone.
        clone.lnrPredessorCounter = this.lnrPredessorCounter;

        return clone;
    }

    /**
     * Creates empty settings for a new task. Time and name fields get non-null defaults because
     * storeWhen calls toString and getName on them without null checks.
     */
    JobPlanDependencies(JobPlanTask thisTask, boolean isExternal) {
        this.thisTask = thisTask;
        this.latestStartTime = new Time("");
        this.latestEndTime = new Time("00:00");
        this.timezone = new UC4TimezoneName("");
        this.elseExecute = new UC4ObjectName("");
        // When isExternal is true, storeWhen writes no "when" element for this task.
        this.doNotStore = isExternal;
    }

    /**
     * Reads the settings from the task's first "when" element and one dependency for each "pre"
     * element below the task.
     */
    JobPlanDependencies(XMLDocument doc, Element task, JobPlanTask thisTask) {
        this.thisTask = thisTask;

        Element dep = (Element) task.getElementsByTagName("when").item(0);
        // Without a "when" element, nothing is read: the time and name fields stay null, no
        // predecessors are loaded and the object is never stored. Getters then return null.
        if (dep == null) {
            this.doNotStore = true;
            return;
        }

        this.atTheLatest = doc.getBooleanAttributeValue(dep, "WtimOn");
        this.latestStartDays = doc.getIntAttributeValue(dep, "LtstStDays", 0);
        this.latestStartTime = new Time(dep.getAttribute("LtstStTime"));
        this.latestEndDays = doc.getIntAttributeValue(dep, "LtstEndDays", 0);
        this.latestEndTime = new Time(dep.getAttribute("LtstEndTime"));
        this.timezone = new UC4TimezoneName(dep.getAttribute("LtstTimeTZ"));
        this.selectLatestStart = doc.getBooleanAttributeValue(dep, "LtstSt");

        // Only the first set flag counts, checked in the order A, H, S, X. If none is set,
        // elseAction stays 0 and none of the isElse methods return true.
        if (doc.getBooleanAttributeValue(dep, "WElseA")) {
            this.elseAction = JobPlanDependencies.ELSE_CANCEL;
        } else if (doc.getBooleanAttributeValue(dep, "WElseH")) {
            this.elseAction = JobPlanDependencies.ELSE_BLOCK;
        } else if (doc.getBooleanAttributeValue(dep, "WElseS")) {
            this.elseAction = JobPlanDependencies.ELSE_SKIP;
        } else if (doc.getBooleanAttributeValue(dep, "WElseX")) {
            this.elseAction = JobPlanDependencies.ELSE_BLOCK_AND_CANCEL_SIGNAL;
        }

        if (doc.getBooleanAttributeValue(dep, "ChkWhenExec")) {
            // The stored name gets the ObjectFactory.SKIP_NAME_CHECK prefix, so it goes through a
            // different construction path than names passed to setElseExecute.
            this.elseExecute = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + dep.getAttribute("WhenExecute"));
        } else {
            this.elseExecute = new UC4ObjectName("");
        }

        this.predecessorsStateMatchAnd = doc.getBooleanAttributeValue(dep, "WCTypeAND");

        NodeList pres = task.getElementsByTagName("pre");
        int presLen = pres.getLength();
        for (int i = 0; i < presLen; i++) {
            Element pre = (Element) pres.item(i);
            JobPlanTaskDependency preDep = new JobPlanTaskDependency(pre);
            preList.add(preDep);
        }
    }

    /**
     * Writes a "when" element and appends it to the task. Nothing is written when doNotStore is
     * set.
     */
    void storeWhen(XMLDocument doc, Element task) {
        if (doNotStore) {
            return;
        }

        Element dep = doc.createElement("when");
        task.appendChild(dep);
        dep.setAttribute("WtimOn", atTheLatest ? "1" : "0");
        dep.setAttribute("LtstStDays", Integer.toString(latestStartDays));
        dep.setAttribute("LtstStTime", latestStartTime.toString());
        dep.setAttribute("LtstEndDays", Integer.toString(latestEndDays));
        dep.setAttribute("LtstEndTime", latestEndTime.toString());
        dep.setAttribute("LtstTimeTZ", timezone.getName());
        dep.setAttribute("LtstSt", selectLatestStart ? "1" : "0");
        // LtstSt and LtstEnd are always written as opposites, because one boolean stands for both.
        dep.setAttribute("LtstEnd", selectLatestStart ? "0" : "1");

        String elseCancel = "0";
        String elseBlock = "0";
        String elseSkip = "0";
        String elseBlockAndCancelSignal = "0";
        if (elseAction == JobPlanDependencies.ELSE_CANCEL) {
            elseCancel = "1";
        } else if (elseAction == JobPlanDependencies.ELSE_BLOCK) {
            elseBlock = "1";
        } else if (elseAction == JobPlanDependencies.ELSE_SKIP) {
            elseSkip = "1";
        } else {
            elseBlockAndCancelSignal = "1";
        }

        dep.setAttribute("WElseA", elseCancel);
        dep.setAttribute("WElseH", elseBlock);
        dep.setAttribute("WElseS", elseSkip);
        dep.setAttribute("WElseX", elseBlockAndCancelSignal);

        // ChkWhenExec is derived from whether the name is empty, so an empty name is stored as "no
        // else object".
        dep.setAttribute("ChkWhenExec", (elseExecute.isEmpty() ? "0" : "1"));
        dep.setAttribute("WhenExecute", elseExecute.toString());

        dep.setAttribute("WCTypeAND", predecessorsStateMatchAnd ? "1" : "0");
        dep.setAttribute("WCTypeOR", predecessorsStateMatchAnd ? "0" : "1");
    }

    /**
     * Always writes a "predecessors" element, even when there are no dependencies, with CaleOn
     * fixed to "1".
     */
    void storePredecessors(XMLDocument doc, Element task, int branchType, boolean isEnd) {
        Element predecessors = doc.createElement("predecessors");
        predecessors.setAttribute("CaleOn", "1");
        task.appendChild(predecessors);

        int bType = branchType;
        Iterator<JobPlanTaskDependency> it = iterator();
        JobPlanTaskDependency preDep;
        if (it != null) {
            while (it.hasNext()) {
                preDep = it.next();
                // For an end task, a dependency without its own branch type takes its
                // predecessor's branch type. That value carries over to the following dependencies
                // that do have a branch type, because bType is never reset to branchType.
                if (isEnd && !preDep.hasBranchType()) {
                    bType = preDep.getTask().getBranchType();
                }
                preDep.store(doc, predecessors, bType);
            }
        }
    }

    /**
     * Should the task be started at the latest?
     * 
     * @return true if the task should be started at the latest
     */
    public boolean isAtTheLatest() {
        return atTheLatest;
    }

    /**
     * Should the task be started at the latest.
     * 
     * @param atTheLatest
     *            if true, the task should be started at the latest
     */
    public void setAtTheLatest(boolean atTheLatest) {
        // Every setter rejects the <START>, <IF> and <FE> pseudo-tasks through checkForStart. The
        // getters stay usable for them.
        checkForStart();
        this.atTheLatest = atTheLatest;
    }

    /**
     * Return the days used for the latest end.
     * 
     * @return days used for the latest end
     */
    public int getLatestEndDays() {
        return latestEndDays;
    }

    /**
     * Set the days used for the latest end. (max 99)
     * 
     * @param latestEndDays
     *            days used for the latest end
     */
    public void setLatestEndDays(int latestEndDays) {
        checkForStart();
        // The range is 0 to 99 inclusive; for example, 100 throws and leaves the old value
        // unchanged.
        if (latestEndDays < 0 || latestEndDays > 99) {
            throw new IllegalArgumentException("LatestEndDays: Permitted values: 0 - 99");
        }
        this.latestEndDays = latestEndDays;
    }

    /**
     * Return the time used for the latest end.
     * 
     * @return time used for the latest end
     */
    public Time getLatestEndTime() {
        return latestEndTime;
    }

    /**
     * Set the time used for the latest end.
     * 
     * @param latestEndTime
     *            time used for the latest end
     */
    public void setLatestEndTime(Time latestEndTime) {
        // The reference is stored as given; null is not rejected here, but storeWhen would then
        // fail on toString.
        checkForStart();
        this.latestEndTime = latestEndTime;
    }

    /**
     * Return the days used for the latest start.
     * 
     * @return days used for the latest start
     */
    public int getLatestStartDays() {
        return latestStartDays;
    }

    /**
     * Set the days used for the latest start. (max 99)
     * 
     * @param latestStartDays
     *            days used for the latest start
     */
    public void setLatestStartDays(int latestStartDays) {
        checkForStart();
        // The range is 0 to 99 inclusive, the same check as for the latest end days.
        if (latestStartDays < 0 || latestStartDays > 99) {
            throw new IllegalArgumentException("LatestStartDays: Permitted values: 0 - 99");
        }
        this.latestStartDays = latestStartDays;
    }

    /**
     * Returns the time used for the latest start.
     * 
     * @return time used for the latest start
     */
    public Time getLatestStartTime() {
        return latestStartTime;
    }

    /**
     * Set the time used for the latest start.
     * 
     * @param latestStartTime
     *            time used for the latest start
     */
    public void setLatestStartTime(Time latestStartTime) {
        checkForStart();
        this.latestStartTime = latestStartTime;
    }

    /**
     * Return the timezone the latest time should be used for.
     * 
     * @return timezone the latest time should be used for
     */
    public UC4TimezoneName getTimezone() {
        return timezone;
    }

    /**
     * Set the timezone the latest time should be used for.
     * 
     * @param timezone
     *            timezone the latest time should be used for
     */
    public void setTimezone(UC4TimezoneName timezone) {
        checkForStart();
        this.timezone = timezone;
    }

    /**
     * Should the latest start of the task be used.
     */
    public void selectLatestStart() {
        checkForStart();
        this.selectLatestStart = true;
    }

    /**
     * Should the latest end be used for the task.
     */
    public void selectLatestEnd() {
        checkForStart();
        this.selectLatestStart = false;
    }

    /**
     * Should the latest start be used for the task.
     * 
     * @return true if the latest start should be used
     */
    public boolean isLatestStart() {
        return selectLatestStart;
    }

    /**
     * Should the latest end be used for the task.
     * 
     * @return true if the latest end should be used
     */
    public boolean isLatestEnd() {
        return !selectLatestStart;
    }

    /**
     * Set the else action to "skip".
     */
    public void setElseSkip() {
        checkForStart();
        this.elseAction = JobPlanDependencies.ELSE_SKIP;
    }

    /**
     * Is the else action set to "skip".
     * 
     * @return true if the else action is set to "skip"
     */
    public boolean isElseSkip() {
        return elseAction == JobPlanDependencies.ELSE_SKIP;
    }

    /**
     * Set the else action to "block".
     */
    public void setElseBlock() {
        checkForStart();
        this.elseAction = JobPlanDependencies.ELSE_BLOCK;
    }

    /**
     * Is the else action set to "block".
     * 
     * @return true if the else action is set to "block"
     */
    public boolean isElseBlock() {
        return elseAction == JobPlanDependencies.ELSE_BLOCK;
    }

    /**
     * Set the else action to "block and abort".
     */
    public void setElseBlockAndAbort() {
        checkForStart();
        this.elseAction = JobPlanDependencies.ELSE_BLOCK_AND_CANCEL_SIGNAL;
    }

    /**
     * Is the else action set to "block and abort".
     * 
     * @return true if the else action is set to "block and abort"
     */
    public boolean isElseBlockAndAbort() {
        return elseAction == JobPlanDependencies.ELSE_BLOCK_AND_CANCEL_SIGNAL;
    }

    /**
     * Set the else action to "abort".
     */
    public void setElseAbort() {
        checkForStart();
        this.elseAction = JobPlanDependencies.ELSE_CANCEL;
    }

    /**
     * Is the else action set to "abort".
     * 
     * @return true if the else action is set to "abort"
     */
    public boolean isElseAbort() {
        return elseAction == JobPlanDependencies.ELSE_CANCEL;
    }

    /**
     * Object to execute in the else case.
     * 
     * @return object to execute in the else case
     */
    public UC4ObjectName getElseExecute() {
        return elseExecute;
    }

    /**
     * Object to execute in the else case.
     * 
     * @param elseExecute
     *            object to execute in the else case
     */
    public void setElseExecute(UC4ObjectName elseExecute) {
        checkForStart();
        this.elseExecute = elseExecute;
    }

    /**
     * Task starts if all predecessors match.
     */
    public void setStatusMatchAll() {
        checkForStart();
        this.predecessorsStateMatchAnd = true;
    }

    /**
     * Task starts if one predecessor matches.
     */
    public void setStatusMatchOne() {
        checkForStart();
        this.predecessorsStateMatchAnd = false;
    }

    /**
     * Task starts if all predecessors match.
     * 
     * @return true if all predecessors must match
     */
    public boolean isStatusMatchAll() {
        return predecessorsStateMatchAnd;
    }

    /**
     * Task starts if one predecessor matches.
     * 
     * @return true if one predecessor must match
     */
    public boolean isStatusMatchOne() {
        return !predecessorsStateMatchAnd;
    }

    @Override
    public Iterator<JobPlanTaskDependency> iterator() {
        // Iteration goes through NoRemoveIterator, so callers cannot remove entries; they must use
        // removeDependency, which also keeps the successor links in step.
        return new NoRemoveIterator<JobPlanTaskDependency>(preList.iterator());
    }

    /**
     * Sets the counter to the number of distinct predecessor numbers, not the number of
     * dependencies. For example, two dependencies on preLnr 5 and one on preLnr 7 give 2.
     */
    protected void prepareLnrSort() {
        if (this.preList != null) {
            Set<Integer> distinctPreLnrSet = new HashSet<Integer>();
            Iterator<JobPlanTaskDependency> depIterator = preList.iterator();
            while (depIterator.hasNext()) {
                JobPlanTaskDependency dep = depIterator.next();
                distinctPreLnrSet.add(dep.getPreLnr());
            }
            this.lnrPredessorCounter = distinctPreLnrSet.size();
        } else {
            this.lnrPredessorCounter = 0;
        }
    }

    /**
     * There is no lower bound; calling this more often than prepareLnrSort counted drives the
     * value below zero.
     */
    protected void decrementPreCounter() {
        this.lnrPredessorCounter--;
    }

    protected int getPreCounter() {
        return this.lnrPredessorCounter;
    }

    /**
     * Add a dependency/predecessor to the task.
     * 
     * @param predecessor
     *            JobPlanTask the thisTask depends on
     * @param when
     *            when returns this status
     */
    public void addDependency(JobPlanTask predecessor, TaskState when) {
        checkForStart();
        // The successor link is registered on the predecessor before the duplicate check, so a
        // duplicate call still ends with exactly one successor entry, because addSuccessorTask
        // ignores repeats.
        predecessor.dependencies().addSuccessorTask(thisTask);
        JobPlanTaskDependency dep = new JobPlanTaskDependency(predecessor, when);

        // Filter out duplicates...
        if (!(preList.contains(dep))) {
            preList.add(dep);
        }
    }

    private void checkForStart() {
        // The pseudo-tasks are recognised only by these exact idnr strings.
        if (thisTask.getIdnr().equals("<START>") || thisTask.getIdnr().equals("<IF>") || thisTask.getIdnr().equals("<FE>")) {
            throw new UnsupportedOperationException("Not supported for <START>/<IF>/<FE>");
        }
    }

    /**
     * Removes all dependencies of the task.
     */
    public void clear() {
        // The dependencies are copied into a list first, because removeDependency changes preList
        // while the loop runs. Clearing therefore also throws for the pseudo-tasks.
        List<JobPlanTaskDependency> list = new ArrayList<JobPlanTaskDependency>();
        Iterator<JobPlanTaskDependency> iterator = iterator();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        for (JobPlanTaskDependency dep : list) {
            removeDependency(dep);
        }
    }

    /**
     * Remove a dependency from a task.
     * 
     * @param dependency
     *            dependency to be removed
     * @return true if the dependency could be removed
     */
    public boolean removeDependency(JobPlanTaskDependency dependency) {
        checkForStart();

        if (!(preList.contains(dependency))) {
            return false;
        }

        // The successor link is dropped only when this is the last dependency on that predecessor.
        // Several dependencies on one predecessor share a single successor entry.
        int count = countDependencies(dependency.getPreLnr());
        if (count == 1) {
            dependency.getTask().dependencies().removeSuccessor(thisTask);
        }

        return preList.remove(dependency);
    }

    /**
     * Counts the dependencies that point at the same predecessor number, including the one about
     * to be removed.
     */
    private int countDependencies(int preLnr) {
        int count = 0;
        for (JobPlanTaskDependency d : preList) {
            if (d.getPreLnr() == preLnr) {
                count++;
            }
        }
        return count;
    }

    protected void removeAll() {
        preList.clear();
        postTasks.clear();
    }

    /**
     * Removes only the first matching entry, which is enough because addSuccessorTask never adds
     * the same task twice.
     */
    private void removeSuccessor(JobPlanTask task) {
        postTasks.remove(task);
    }

    public void addSuccessorTask(JobPlanTask task) {
        // Duplicates are detected by identity (==), not equals, so two equal but distinct task
        // objects are both kept.
        for (JobPlanTask t : postTasks) {
            if (t == task) {
                return;
            }
        }

        postTasks.add(task);

    }

    /**
     * preList is an ArrayListDecorator, so the listener it is given is attached to the predecessor
     * list only; successor changes go to no listener.
     */
    protected void setDependencyListener(IChangeListener listener) {
        preList.setListener(listener);
    }

    public int size() {
        return preList.size();
    }

    /**
     * Unlike iterator(), this exposes the live list's iterator, so its remove operation changes
     * postTasks directly.
     */
    public Iterator<JobPlanTask> successorIterator() {
        return postTasks.iterator();
    }

    public void addDependency(JobPlanTask task) {
        addDependency(task, null);
    }

    protected void addDependency(JobPlanTask predecessor, int branchType) {
        addDependency(predecessor, branchType, null);
    }

    /**
     * This overload skips checkForStart and the duplicate filter, so it also works for
     * pseudo-tasks and can add equal dependencies twice.
     */
    protected void addDependency(JobPlanTask predecessor, int branchType, TaskState taskState) {
        predecessor.dependencies().addSuccessorTask(this.thisTask);

        JobPlanTaskDependency dep = new JobPlanTaskDependency(predecessor, taskState);
        dep.overrideBranchType(branchType);

        preList.add(dep);
    }

    int getPostCounter() {
        return postTasks.size();
    }
}
