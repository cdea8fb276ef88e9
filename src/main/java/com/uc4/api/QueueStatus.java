package com.uc4.api;

/**
 * The status of a queue: GREEN while it starts tasks, RED when it is stopped and YELLOW when it is
 * partly stopped.
 */
public enum QueueStatus {
	/** The queue is started. */
	GREEN,
	/** The queue is stopped. */
	RED,
	/** The queue is partly stopped. */
	YELLOW
}
