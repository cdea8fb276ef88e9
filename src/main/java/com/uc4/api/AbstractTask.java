package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.StringTokenizer;

/**
 * Provides the functionality for all tasks (regardless of whether calendar or history tasks).
 */
public abstract class AbstractTask {
	protected String name;
	protected String type;
	protected int runID, parentRunID;
	protected DateTime startTime, endTime;
	protected String statusText, host, userId, archiveKey1, archiveKey2, state, stateWithinParent, platform, queue;
	protected String typeIcon, startType;
	protected String stateIcon;
	private final Message m;
	protected boolean rollback;
	private UC4UserName userName;
	private String client;
	protected String remoteStatus, runtime, periodDescription;
	protected boolean comment, monitoredTask;
	private int taskClient;
	protected String cauVersion;
	protected int returnCode;
	protected String intAccount;
	protected DateTime activationTime;
	protected int version;
	protected int statusCode;

	/**
	 * Creates an abstract task.
	 * 
	 * @param session The session to use
	 */
	protected AbstractTask(ConnectionAttributes session) {
		// The session gives the translator for status codes and the default client of the task.
		this.m = session.getTranslator();
		this.client = session.getClient();
		updateTaskClient();
	}

	/**
	 * Gets the version. {@inheritDoc}
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * Gets the cau version. {@inheritDoc}
	 */
	public String getCauVersion() {
		// Callers get an empty string, never null, when no version was set.
		if (cauVersion == null)
			return "";
		return cauVersion;
	}

	/**
	 * Gets the property MonitoredTask. {@inheritDoc}
	 */
	public boolean isMonitoredTask() {
		return monitoredTask;
	}

	/**
	 * Gets the activation time. {@inheritDoc}
	 */
	public DateTime getActivationTime() {
		return activationTime;
	}

	/**
	 * Gets whether the item has a comment. {@inheritDoc}
	 */
	public boolean hasComment() {
		return comment;
	}

	/**
	 * Gets the return code. {@inheritDoc}
	 */
	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * Gets the runtime
	 * 
	 * @return The runtime
	 */
	public String getRuntime() {
		return runtime;
	}

	/**
	 * Gets the internal account. {@inheritDoc}
	 */
	public String getIntAccount() {
		return intAccount;
	}

	/**
	 * Gets the start type. {@inheritDoc}
	 */
	public String getStartType() {
		return startType;
	}

	/**
	 * Gets the queue. {@inheritDoc}
	 */
	public String getQueue() {
		return queue;
	}

	/**
	 * Gets the platform. {@inheritDoc}
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * Gets the remote status. {@inheritDoc}
	 */
	public String getRemoteStatus() {
		return remoteStatus;
	}

	/**
	 * Gets whether this item has been rolled back. {@inheritDoc}
	 */
	public boolean isRollback() {
		return rollback;
	}

	/**
	 * Gets the archive key 1. {@inheritDoc}
	 * 
	 * @deprecated Use {@link #getArchiveKey1()} instead
	 */
	@Deprecated
	public final String getArchive1() {
		return archiveKey1;
	}

	/**
	 * Gets the archive key 2. {@inheritDoc}
	 * 
	 * @deprecated Use {@link #getArchiveKey2()} instead
	 */
	@Deprecated
	public final String getArchive2() {
		return archiveKey2;
	}

	/**
	 * Gets the archive key 1. {@inheritDoc}
	 */
	public String getArchiveKey1() {
		return archiveKey1;
	}

	/**
	 * Gets the archive key 2. {@inheritDoc}
	 */
	public String getArchiveKey2() {
		return archiveKey2;
	}

	/**
	 * Gets the host. {@inheritDoc}
	 */
	public final String getHost() {
		return host;
	}

	/**
	 * Gets the name. {@inheritDoc}
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Gets the parent run id. {@inheritDoc}
	 */
	public final int getParentRunID() {
		return parentRunID;
	}

	/**
	 * Gets the run id. {@inheritDoc}
	 */
	public final int getRunID() {
		return runID;
	}

	/**
	 * Gets the start. {@inheritDoc}
	 * 
	 * @deprecated Use {@link #getStartTime()} instead
	 */
	@Deprecated
	public final DateTime getStart() {
		return startTime;
	}

	/**
	 * Gets the start. {@inheritDoc}
	 */
	public DateTime getStartTime() {
		return startTime;
	}

	/**
	 * Gets the end. {@inheritDoc}
	 */
	public DateTime getEndTime() {
		return endTime;
	}

	/**
	 * Gets the uer id. {@inheritDoc}
	 */
	public final String getUserId() {
		return userId;
	}

	/**
	 * Gets the state. {@inheritDoc}
	 */
	public final String getStatus() {
		return state;
	}

	/**
	 * Gets the state text. {@inheritDoc}
	 */
	public String getStatusText() {
		return statusText;
	}

	/**
	 * Gets the object type. {@inheritDoc}
	 */
	public final String getType() {
		return type;
	}

	/**
	 * Gets the state icon.
	 * 
	 * @return The state icon
	 */
	public final String getStateIcon() {
		return stateIcon;
	}

	/**
	 * Gets the type icon.
	 * 
	 * @return The type icon
	 */
	public final String getTypeIcon() {
		return typeIcon;
	}

	/**
	 * Gets the user name object. {@inheritDoc}
	 */
	public final UC4UserName getUserName() {
		return userName;
	}

	/**
	 * Gets the task client. {@inheritDoc}
	 * 
	 * @deprecated Use {@link #getTaskClient()} instead
	 */
	@Deprecated
	public final String getClient() {
		return client;
	}

	/**
	 * Gets the task client. {@inheritDoc}
	 */
	public int getTaskClient() {
		return taskClient;
	}

	/**
	 * "<unknown/unknown>" gives an empty user name; three tokens mean the first is the client,
	 * which then replaces the session client.
	 */
	protected void setUserInfo(String user) {
		if (user.equals("<unknown/unknown>")) {
			userName = new UC4UserName("");
			return;
		}
		StringTokenizer st = new StringTokenizer(user, "/");
		if (st.countTokens() == 3) {
			client = st.nextToken();
			updateTaskClient();
		}
		// The prefix is put before the remaining tokens when building the user name.
		userName = new UC4UserName("SKIP_NAME_CHECK" + st.rest());
	}

	/**
	 * A client that is not a number leaves taskClient at its last value, 0 if never set.
	 */
	private void updateTaskClient() {
		try {
			taskClient = Integer.parseInt(client);
		} catch (NumberFormatException ex) {

		}
	}

	/**
	 * Gets the status code. {@inheritDoc}
	 */
	public int getStatusCode() {
		// A status code of 0 counts as unset, so the code is then looked up from the status text
		// through the translator within 1000 to 2000.
		if (statusCode != 0)
			return statusCode;
		return m.reverse(getStatusText(), 1000, 2000);
	}

	/**
	 * A restart count above 0 is added to the icon, e.g. status 1900 with restart 2 gives
	 * "state_ended:rs2".
	 */
	protected static String getStatusIcon(int status, int restart) {
		String statusIcon = getIconName(status);
		if (restart > 0) {
			return statusIcon + ":rs" + restart;
		}
		return statusIcon;
	}

	private static String getIconName(int status) {
		switch (status) {
		case 0:
			// Unknown
			return "state_unknown";
		case 1301:
		case 1543:
		case 1552:
		case 1553:
		case 1556:
		case 1665:
		case 1681:
		case 1682:
		case 1683:
		case 1686:
		case 1687:
		case 1711:
			// Waiting for others
			return "state_waiting_others";
		case 1510:
		case 1520:
		case 1521:
		case 1529:
		case 1530:
		case 1531:
		case 1540:
		case 1541:
		case 1704:
		case 1705:
			// Running
			return "state_running";
		case 1544:
		case 1547:
			// Inconsistent
			return "state_inconsistent";
		case 1557:
		case 1558:
			// Pending backup
			return "state_backup";
		case 1560:
			// Blocked by WJ
			return "state_jp_blocking";
		case 1561:
			// Stopped by system
			return "state_stopped_sys";
		case 1562:
			// On hold
			return "state_holded";
		case 1563:
			// Stopped by user
			return "state_stopped_man";
		case 1564:
			// Stopped by queue
			return "state_stopped_queue";
		case 1575:
			// ending
			return "state_ending";
		case 1590:
		case 1591:
		case 1592:
		case 1593:
			// Pending rollback
			return "state_rollback";
		case 1655:
			// Waiting for rollback
			return "state_waiting_rollback";
		case 1684:
			// Waiting for queue
			return "state_waiting_queue";
		case 1685:
		case 1688:
		case 1696:
			// Waiting for host
			return "state_waiting_host";
		case 1689:
		case 1694:
			// Waiting for resource
			return "state_waiting_resource";
		case 1690:
			// Waiting for ext. process
			return "state_waiting_ext";
		case 1693:
			// Waiting for MREL
			return "state_waiting_mrel";
		case 1697:
			// Waiting for synchronization
			return "state_waiting_sync";
		case 1698:
			// Waiting for time
			return "state_waiting_time";
		case 1701:
			// Sleeping
			return "state_sleeping";
		case 1703:
			// Waiting for precond
			return "state_waiting_precond";
		case 1709:
			// Waiting parallel task
			return "state_waiting_parallel_task";
		case 1710:
			// Registered
			return "state_registered";
		case 1825:
		case 1826:
			// Fault during backup
			return "state_fault_backup";
		case 1827:
		case 1828:
			// Fault during rollback
			return "state_fault_rollback";
		case 1898:
			// locked
			return "state_blocking";
		case 1900:
			// Ended
			return "state_ended";
		case 1904:
			// Ended & rollbacked
			return "state_ended_rollbacked";
		case 1913:
			// Ended 'Rollback finished'
			return "state_rollback_empty";
		case 1920:
			// Disabled calendar task
			return "state_inactive_cale";
		case 1921:
			// Disabled definition object
			return "state_inactive_def";
		case 1922:
			// Manual task
			return "state_inactive_man";
		case 1925:
			// Disabled object
			return "state_inactive_object";
		// Codes not listed fall back by range: below 1540 waiting, below 1599 running, below 1799
		// waiting, below 1900 abended, else inactive.
		default:
			if (status < 1540)
				return "state_waiting";
			else if (status < 1599)
				return "state_running";
			else if (status < 1799)
				return "state_waiting";
			else if (status < 1900)
				return "state_abended";
			else
				return "state_inactive";
		}
	}

	/**
	 * Gets the period description. {@inheritDoc}
	 */
	public final String getPeriodDescription() {
		return periodDescription;
	}

	@Override
	public String toString() {
		return "AbstractTask [name=" + name + ", type=" + type + ", runID=" + runID + "]";
	}
}
