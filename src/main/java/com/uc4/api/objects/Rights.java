package com.uc4.api.objects;

/**
 * The access rights of a user or user group, one flag per kind of access.
 */
public interface Rights {

	/**
	 * @return true if the right to read is granted
	 */
	boolean isRead();

	/**
	 * Grants or withdraws the right to read.
	 */
	void setRead(boolean value);

	/**
	 * @return true if the right to write is granted
	 */
	boolean isWrite();

	/**
	 * Grants or withdraws the right to write.
	 */
	void setWrite(boolean value);

	/**
	 * @return true if the right to execute is granted
	 */
	boolean isExecute();

	/**
	 * Grants or withdraws the right to execute.
	 */
	void setExecute(boolean value);

	/**
	 * @return true if the right to delete is granted
	 */
	boolean isDelete();

	/**
	 * Grants or withdraws the right to delete.
	 */
	void setDelete(boolean value);

	/**
	 * @return true if the right to cancel is granted
	 */
	boolean isCancel();

	/**
	 * Grants or withdraws the right to cancel.
	 */
	void setCancel(boolean value);

	/**
	 * @return true if the right to view statistics is granted
	 */
	boolean isStatistics();

	/**
	 * Grants or withdraws the right to view statistics.
	 */
	void setStatistics(boolean value);

	/**
	 * @return true if the right to view reports is granted
	 */
	boolean isReport();

	/**
	 * Grants or withdraws the right to view reports.
	 */
	void setReport(boolean value);

	/**
	 * @return true if the right to modify at runtime is granted
	 */
	boolean isModifyAtRuntime();

	/**
	 * Grants or withdraws the right to modify at runtime.
	 */
	void setModifyAtRuntime(boolean value);

	/**
	 * @return true if the right to define service levels is granted
	 */
	boolean isDefineSLA();

	/**
	 * Grants or withdraws the right to define service levels.
	 */
	void setDefineSLA(boolean value);
}
