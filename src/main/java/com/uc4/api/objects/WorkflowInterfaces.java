package com.uc4.api.objects;

/**
 * Interfaces shared by the workflow object types.
 */
public interface WorkflowInterfaces {

	/**
	 * A workflow whose derived task data (dependencies and layout) can be brought up to date
	 * after its tasks changed.
	 */
	interface IUpdatable {
		/**
		 * WorkflowLoop implements this by renumbering its tasks through WorkflowTasks.update().
		 */
		void update();
	}
}
