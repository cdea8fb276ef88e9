package com.uc4.api.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lays the tasks of a workflow out on a grid (JobPlanTask x = column, y = row, both from 1). A
 * task's column is one more than the highest column of its predecessors; tasks without
 * predecessors (the start task, external tasks) are in column 1 and the end task is alone in the
 * column after all others. Within a column the tasks take rows 1, 2, ... in Lnr order.
 */
class WorkflowLayoutTree {

	private final JobPlan plan;
	/**
	 * Column per task. A value of 0 marks a task whose column is still being worked out.
	 */
	private final Map<JobPlanTask, Integer> columns = new HashMap<>();

	WorkflowLayoutTree(JobPlan plan) {
		this.plan = plan;
	}

	/**
	 * Sets x and y of every task.
	 */
	void format() {
		List<JobPlanTask> tasks = new ArrayList<>();
		for (Iterator<JobPlanTask> it = plan.taskIterator(); it.hasNext();) {
			tasks.add(it.next());
		}
		// Tasks are sorted by Lnr so that rows within a column follow Lnr order.
		tasks.sort((a, b) -> Integer.compare(a.getLnr(), b.getLnr()));
		JobPlanTask end = plan.getEndTask();
		int maxColumn = 0;
		for (JobPlanTask task : tasks) {
			// The end task is left out here so it cannot raise maxColumn. It is placed after all
			// others below.
			if (task != end) {
				maxColumn = Math.max(maxColumn, column(task));
			}
		}
		if (end != null) {
			// If the other tasks reach column 3, the end task goes to column 4. An end task alone
			// goes to column 1.
			columns.put(end, maxColumn + 1);
		}
		Map<Integer, Integer> rows = new HashMap<>();
		for (JobPlanTask task : tasks) {
			// Every task has a column by now, from the loop above or from the end task entry.
			int col = columns.get(task);
			// Counts tasks per column: the first task in a column gets row 1, the next gets row 2.
			int row = rows.merge(col, 1, Integer::sum);
			task.setX(col);
			task.setY(row);
		}
	}

	/**
	 * Column of a task from its predecessors. A task met again while its column is still being
	 * worked out lies on a cycle; that dependency counts as column 0.
	 */
	private int column(JobPlanTask task) {
		Integer known = columns.get(task);
		if (known != null) {
			return known;
		}
		// The 0 is stored before recursing, so a dependency cycle ends instead of recursing
		// forever.
		columns.put(task, 0);
		int col = 1;
		for (JobPlanTaskDependency dep : task.dependencies()) {
			if (dep.getTask() != null) {
				// Dependencies not linked to a task do not move the column.
				col = Math.max(col, column(dep.getTask()) + 1);
			}
		}
		columns.put(task, col);
		return col;
	}
}
