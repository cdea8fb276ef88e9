package com.uc4.api;

import org.w3c.dom.Element;

/**
 * Count of objects started successfully, finished successfully, currently active or not successfully finished.
 * 
 * <p>
 * Objects with set traffic light only.<br>
 */
public class TrafficLight {
	private final int abort;
	private final int block;
	private final int running;
	private final int waiting;

	public TrafficLight(Element row) {
		// Expects "abort,block,running,waiting" as four comma-separated integers, e.g. "1,0,2,0".
		// An empty or missing attribute gives all zeros; fewer than four parts throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		String trafficInfo = row.getAttribute("abrw");
		if (trafficInfo.isEmpty()) {
			abort = 0;
			block = 0;
			running = 0;
			waiting = 0;
		}
		else {
			String[] traffic = trafficInfo.split(",");
		abort = Integer.parseInt(traffic[0]);
		block = Integer.parseInt(traffic[1]);
		running = Integer.parseInt(traffic[2]);
		waiting = Integer.parseInt(traffic[3]);
		}
	}

	/**
	 * Returns the number of individual objects (run members) that exist if the activation is aborted
	 * or not yet started.
	 * 
	 * @return the abort count
	 */
	public int getAbortCount() {
		return this.abort;
	}

	/**
	 * Returns the number of individual objects (run members) that exist when the default
	 * waits until successful processing.
	 * 
	 * @return the block count
	 */
	public int getBlockCount() {
		return this.block;
	}

	/**
	 * Returns the number of individual objects (run members) that exist if the activation is currently being processed.
	 * 
	 * @return the running count
	 */
	public int getRunningCount() {
		return running;
	}

	/**
	 * Returns the number of individual objects (run members) that exist if the activation has already been successfully processed,
	 * but the user must acknowledge the successful processing.
	 * 
	 * @return the waiting count
	 */

	public int getWaitingCount() {
		return waiting;
	}
}
