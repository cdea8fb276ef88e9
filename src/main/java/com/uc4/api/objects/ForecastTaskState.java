package com.uc4.api.objects;

/**
 * Wraps a forecast task status number that must be one of validNumbers. Equality and hash code
 * depend only on that number.
 */
public class ForecastTaskState {

	/**
	 * The sentinel -1 is not in validNumbers, so it survives the constructor's scan only when
	 * nothing matched, and that is what triggers the exception.
	 */
	private int number = -1;

	/**
	 * This array has to be declared before the static constants below. Static initializers run in
	 * textual order, so a constant built before the array is assigned would hit a null array and
	 * fail class initialization.
	 */
	private static final int[] validNumbers = { 0, 1800, 1801, 1802, 1810, 1815, 1820, 1821, 1822, 1823, 1824, 1825, 1826, 1827, 1828,
			1829, 1830, 1850, 1851, 1853, 1854, 1856, 1860, 1900, 1902, 1903, 1904, 1905, 1910, 1911, 1912, 1913, 1919, 1920, 1921, 1922,
			1924, 1925, 1930, 1931, 1932, 1933, 1940, 1941, 1942, 1944, 1960, 1970 };

	/**
	 * 
	 * @param number
	 *            The number of the task status
	 */
	public ForecastTaskState(int number) {
		// A linear scan over the table. Every listed number is distinct, so at most one entry
		// matches.
		for (int i = 0; i < ForecastTaskState.validNumbers.length; i++) {
			if (ForecastTaskState.validNumbers[i] == number) {
				this.number = number;
			}
		}
		// An unknown number throws instead of yielding an object, so every instance holds a listed
		// value.
		if (this.number == -1) { throw new IllegalArgumentException("Forecast status value is not valid : " + number); }
	}

	/**
	 * The task has not yet run or does not have a reserved status.
	 */
	public static final ForecastTaskState Empty = new ForecastTaskState(0);
	/**
	 * The forecasting for a job allocated to this task ended abnormally.
	 */
	public static final ForecastTaskState ENDED_NOT_OK = new ForecastTaskState(1800);
	/**
	 * The coordination based on Also start... for a job allocated to this task
	 * was not successful.
	 */
	public static final ForecastTaskState ENDED_NOT_OK_SYNC = new ForecastTaskState(1801);
	/**
	 * The forecasting for a job allocated to this task was abnormally
	 * terminated by the scheduling environment.
	 */
	public static final ForecastTaskState ENDED_JP_ABEND = new ForecastTaskState(1802);
	/**
	 * The job for this task is not running again on the host.
	 */
	public static final ForecastTaskState ENDED_VANISHED = new ForecastTaskState(1810);
	/**
	 * Job has gotten lost (LOST).
	 */
	public static final ForecastTaskState ENDED_LOST = new ForecastTaskState(1815);
	/**
	 * A delay in the activation of the job time dependency settings for the
	 * forecasting of a job allocated to this task occurred.
	 */
	public static final ForecastTaskState FAULT_OTHER = new ForecastTaskState(1820);
	/**
	 * A job allocated to this task may not be activated because a host could
	 * not be found.
	 */
	public static final ForecastTaskState FAULT_NO_HOST = new ForecastTaskState(1821);
	/**
	 * A job allocated to this task may not be activated because the job which
	 * executes Agent Program.
	 */
	public static final ForecastTaskState FAULT_ALREADY_RUNNING = new ForecastTaskState(1822);
	/**
	 * A job allocated to this task may not be activated because the job runs in
	 * a subsequent process.
	 */
	public static final ForecastTaskState FAULT_POST_PROCESSING = new ForecastTaskState(1823);
	/**
	 * The forecasting for a job allocated to this task was cancelled by a user.
	 */
	public static final ForecastTaskState ENDED_CANCEL = new ForecastTaskState(1850);
	/**
	 * The forecasting for a job allocated to this task was cancelled by the
	 * job submitter.
	 */
	public static final ForecastTaskState ENDED_JP_CANCEL = new ForecastTaskState(1851);
	/**
	 * A job allocated to this task was cancelled by a queue.
	 */
	public static final ForecastTaskState ENDED_QUEUE_CANCEL = new ForecastTaskState(1853);
	/**
	 * A job allocated to this task was escalated
	 */
	public static final ForecastTaskState ENDED_ESCALATED = new ForecastTaskState(1856);
	/**
	 * The forecasting for a job allocated to this task ended successfully.
	 */
	public static final ForecastTaskState ENDED_OK = new ForecastTaskState(1900);
	/**
	 * A job allocated to this task was ended by a queue.
	 */
	public static final ForecastTaskState ENDED_QUEUE_END = new ForecastTaskState(1902);
	/**
	 * An empty job allocated to this task was executed successfully.
	 */
	public static final ForecastTaskState ENDED_EMPTY_JOB = new ForecastTaskState(1910);
	/**
	 * The submission of a file transfer allocated to this task was suppressed.
	 */
	public static final ForecastTaskState ENDED_TRUNCATE = new ForecastTaskState(1911);
	/**
	 * A file transfer allocated to this task could not be executed because no
	 * file could be found.
	 */
	public static final ForecastTaskState ENDED_EMPTY_NOTHING_FOUND = new ForecastTaskState(1912);
	/**
	 * The scheduling environment was a job allocated to this task by the
	 * submission calendar undefined.
	 */
	public static final ForecastTaskState ENDED_INACTIVE_CALENDAR = new ForecastTaskState(1920);
	/**
	 * The job is allocated to this task was undefined; for example by reloading
	 * the database.
	 */
	public static final ForecastTaskState ENDED_INACTIVE_UNDEFINED = new ForecastTaskState(1921);
	/**
	 * The job allocated to this task was made inactive manually.
	 */
	public static final ForecastTaskState ENDED_INACTIVE_MANUALLY = new ForecastTaskState(1922);
	/**
	 * A scheduled job allocated to this task started after the planned runtime
	 * was elapsed between -WHEN and +WHEN
	 */
	public static final ForecastTaskState ENDED_SKIPPED_WHEN = new ForecastTaskState(1930);
	/**
	 * For a job allocated to this task, the coordination based on "Also start"
	 * did not take place within the specified time frame
	 */
	public static final ForecastTaskState ENDED_SKIPPED_SYNC = new ForecastTaskState(1931);
	/**
	 * A scheduled job allocated to this task did not start within the planned
	 * runtime +WHEN.
	 */
	public static final ForecastTaskState ENDED_TIMEOUT_WHEN = new ForecastTaskState(1940);
	/**
	 * A scheduled job allocated to this task did not start within the planned
	 * runtime + 23:59:59
	 */
	public static final ForecastTaskState ENDED_TIMEOUT_EXCEED_START = new ForecastTaskState(1941);
	/**
	 * For job allocated to this task, the coordination based on "Also start" did
	 * not take place within the specified period.
	 */
	public static final ForecastTaskState ENDED_TIMEOUT_UNTIMELY = new ForecastTaskState(1942);

	public int getNumber() {
		return number;
	}

	public boolean equals(Object o) {
		if (o == null) { return false; }
		// This requires the exact same class, so an instance of a subclass is never equal to a
		// ForecastTaskState.
		if (o.getClass() != getClass()) { return false; }
		ForecastTaskState other = (ForecastTaskState) o;
		return other.number == number;
	}

	public int hashCode() {
		// Using the number itself as the hash is consistent with equals, which compares only the
		// number.
		return number;
	}

	public String toString() {
		return Integer.toString(number);
	}

	@Deprecated
	static public ForecastTaskState newForecastState(int number) {
		for (int i = 0; i < ForecastTaskState.validNumbers.length; i++) {
			if (ForecastTaskState.validNumbers[i] == number) { return new ForecastTaskState(number); }
		}

		return null;
	}
}
