package com.uc4.api;

import com.norvoria.server.api.data.ClientQueueList;
import com.uc4.api.objects.CustomAttributeFilter;
import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The selection of tasks for {@link com.uc4.communication.requests.TaskList} and
 * {@link com.uc4.communication.requests.ActivityList}. The object types come from
 * {@link ObjectTypeFilter}; this class adds the name, status, host, platform, user, archive key,
 * queue, custom attribute and activation time criteria.
 * <p>
 * A new filter selects every task: all object types and platforms, "*" for the name, host, user
 * and archive key filters, the default status ranges, and no time frame.
 */
public class TaskFilter extends ObjectTypeFilter {

	/**
	 * The unit of the "last n units" time frame.
	 */
	public enum TimeUnit {
		MINUTES, HOURS, DAYS
	}

	/**
	 * Which activation times are selected.
	 */
	public enum TimeFrame {
		/** No restriction. */
		ALL,
		/** Activated before {@link TaskFilter#getTimestampTo()}. */
		BEFORE,
		/** Activated after {@link TaskFilter#getTimestampFrom()}. */
		AFTER,
		/** Activated between the two timestamps. */
		BETWEEN,
		/** Activated in the last {@link TaskFilter#getLastTimeCnt()} time units. */
		LAST,
		/** Activated in the last 7 days. */
		LAST7DAYS,
		/** Activated in the last 24 hours. */
		LAST24HOURS,
		/** Activated in the last hour. */
		LASTHOUR
	}

	/**
	 * The host attribute types of the platforms, in the spelling the platform list of the request
	 * uses.
	 */
	private static final List<String> PLATFORMS = Collections.unmodifiableList(Arrays.asList("BS2000", "CIT",
			"GCOS8", "JMX", "MAIL", "MPE", "MVS", "NSK", "OA", "OS400", "PS", "R3", "SIEBEL", "SQL", "UNIX", "VMS",
			"WINDOWS"));

	/**
	 * 0 in either run ID means no restriction on it.
	 */
	private int topRunID;
	private int parentRunID;

	private String objectName = "*";
	private boolean excludeObjectName;
	private String periodDescription = "*";
	private boolean excludePeriodDescription;

	/**
	 * Codes and ranges, comma separated. Ranges may overlap, as 1560-1564 lies inside 1300-1599.
	 */
	private String status = "1300-1599,1560-1564,1600-1799,1800-1899,1900-1999";
	/**
	 * Kept as text because setMessageNumber converts the int. "0" means no message filter, and
	 * messageInsert belongs to the number set here.
	 */
	private String messageNumber = "0";
	private String messageInsert = "";

	private String host = "*";
	private boolean excludeHost;
	/**
	 * A mutable copy of PLATFORMS: every platform starts selected, and setPlatform can remove some
	 * without touching the constant list.
	 */
	private Set<String> hostAttrTypes = new HashSet<>(PLATFORMS);

	private String user = "*";
	private boolean excludeUser;

	private String archiveKey1 = "*";
	private String archiveKey2 = "*";
	/**
	 * Both keys must match by default. With both keys at "*" the relation makes no difference.
	 */
	private boolean archiveKeyAndRelation = true;
	private boolean excludeArchiveKey1;
	private boolean excludeArchiveKey2;

	/**
	 * Tasks of both the base and the target version are selected until one is turned off.
	 */
	private boolean zduBaseSelect = true;
	private boolean zduTargetSelect = true;

	/**
	 * An empty list selects all queues. getClientQueues hands out this same instance, so changes
	 * made there count here.
	 */
	private ClientQueueList clientQueues = new ClientQueueList();
	private List<CustomAttributeFilter> customAttrFilters = new ArrayList<>();

	private TimeFrame timeFrame = TimeFrame.ALL;
	/**
	 * Both timestamps are set at construction, so the getters return a value before any frame is
	 * chosen. ALL ignores them.
	 */
	private DateTime timestampFrom = DateTime.now();
	private DateTime timestampTo = DateTime.now();
	/**
	 * Stays 0 with MINUTES until setTimeFrameLast. setTimeFrame(LAST) alone uses whatever count
	 * and unit are stored.
	 */
	private int lastTimeCnt;
	private TimeUnit timeUnit = TimeUnit.MINUTES;

	/**
	 * Creates a filter that selects every task.
	 */
	public TaskFilter() {
	}

	// Run IDs

	public int getTopRunID() {
		return topRunID;
	}

	/**
	 * Selects the tasks below the given top run ID; 0 means no restriction.
	 * 
	 * @param topRunID
	 *            the run ID of the top workflow
	 */
	public void setTopRunID(int topRunID) {
		this.topRunID = topRunID;
	}

	public int getParentRunID() {
		return parentRunID;
	}

	/**
	 * Selects the children of the given parent run ID; 0 means no restriction.
	 * 
	 * @param parentRunID
	 *            the run ID of the parent
	 */
	public void setParentRunID(int parentRunID) {
		this.parentRunID = parentRunID;
	}

	// Object name and period description

	public String getObjectName() {
		return objectName;
	}

	/**
	 * @param objectName
	 *            the object name filter, wildcards allowed
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public boolean isExcludeObjectName() {
		return excludeObjectName;
	}

	/**
	 * @param exclude
	 *            true to select the tasks whose name does not match
	 */
	public void setExcludeObjectName(boolean exclude) {
		this.excludeObjectName = exclude;
	}

	public String getPeriodDescription() {
		return periodDescription;
	}

	/**
	 * @param periodDescription
	 *            the period description filter, wildcards allowed
	 */
	public void setPeriodDescription(String periodDescription) {
		this.periodDescription = periodDescription;
	}

	public boolean isExcludePeriodDescription() {
		return excludePeriodDescription;
	}

	/**
	 * @param exclude
	 *            true to select the tasks whose period description does not match
	 */
	public void setExcludePeriodDescription(boolean exclude) {
		this.excludePeriodDescription = exclude;
	}

	// Status and message

	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the selected status codes and ranges, comma separated, for example "1800-1899"
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the message number as text; "0" means no message filter
	 */
	public String getMessageNumber() {
		return messageNumber;
	}

	/**
	 * @param messageNumber
	 *            the message number the tasks must carry; 0 means no message filter
	 */
	public void setMessageNumber(int messageNumber) {
		// Example: 0 is stored as "0", which getMessageNumber reports as no message filter.
		this.messageNumber = Integer.toString(messageNumber);
	}

	public String getMessageInsert() {
		return messageInsert;
	}

	/**
	 * @param messageInsert
	 *            the insert of the message set by {@link #setMessageNumber(int)}
	 */
	public void setMessageInsert(String messageInsert) {
		this.messageInsert = messageInsert;
	}

	// Host and platforms

	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the agent name filter, wildcards allowed
	 */
	public void setHost(String host) {
		this.host = host;
	}

	public boolean isExcludeHost() {
		return excludeHost;
	}

	/**
	 * @param exclude
	 *            true to select the tasks whose agent does not match
	 */
	public void setExcludeHost(boolean exclude) {
		this.excludeHost = exclude;
	}

	/**
	 * Selects or unselects the tasks of a platform.
	 * 
	 * @param platform
	 *            the host attribute type: BS2000, CIT, GCOS8, JMX, MAIL, MPE, MVS, NSK, OA, OS400,
	 *            PS, R3, SIEBEL, SQL, UNIX, VMS or WINDOWS
	 * @param select
	 *            true to select
	 */
	public void setPlatform(String platform, boolean select) {
		// Names match exactly as given, case included. A name outside PLATFORMS can be added, but
		// it counts nowhere in shouldHostAttrTypeEmpty.
		if (select) {
			hostAttrTypes.add(platform);
		} else {
			hostAttrTypes.remove(platform);
		}
	}

	/**
	 * @return true while every platform is selected, so that no host attribute types need to be
	 *         sent
	 */
	public boolean shouldHostAttrTypeEmpty() {
		// containsAll rather than a size check: an extra unknown name does not count, and removing
		// any single known platform makes the types be sent.
		return hostAttrTypes.containsAll(PLATFORMS);
	}

	/**
	 * @return the host attribute types of the selected platforms
	 */
	public Set<String> getHostAttrTypes() {
		// A read-only view of the live set. Later setPlatform calls show through it, but callers
		// cannot change it.
		return Collections.unmodifiableSet(hostAttrTypes);
	}

	public boolean isPlatformBS2000() {
		return hostAttrTypes.contains("BS2000");
	}

	public boolean isPlatformCIT() {
		return hostAttrTypes.contains("CIT");
	}

	public boolean isPlatformGCOS8() {
		return hostAttrTypes.contains("GCOS8");
	}

	public boolean isPlatformJMX() {
		return hostAttrTypes.contains("JMX");
	}

	public boolean isPlatformMAIL() {
		return hostAttrTypes.contains("MAIL");
	}

	public boolean isPlatformMPE() {
		return hostAttrTypes.contains("MPE");
	}

	public boolean isPlatformMVS() {
		return hostAttrTypes.contains("MVS");
	}

	public boolean isPlatformNSK() {
		return hostAttrTypes.contains("NSK");
	}

	public boolean isPlatformOA() {
		return hostAttrTypes.contains("OA");
	}

	public boolean isPlatformOS400() {
		return hostAttrTypes.contains("OS400");
	}

	public boolean isPlatformPS() {
		return hostAttrTypes.contains("PS");
	}

	public boolean isPlatformR3() {
		return hostAttrTypes.contains("R3");
	}

	public boolean isPlatformSiebel() {
		return hostAttrTypes.contains("SIEBEL");
	}

	public boolean isPlatformSQL() {
		return hostAttrTypes.contains("SQL");
	}

	public boolean isPlatformUNIX() {
		return hostAttrTypes.contains("UNIX");
	}

	public boolean isPlatformVMS() {
		return hostAttrTypes.contains("VMS");
	}

	public boolean isPlatformWindows() {
		return hostAttrTypes.contains("WINDOWS");
	}

	// User

	public String getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user filter, wildcards allowed
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public boolean isExcludeUser() {
		return excludeUser;
	}

	/**
	 * @param exclude
	 *            true to select the tasks whose user does not match
	 */
	public void setExcludeUser(boolean exclude) {
		this.excludeUser = exclude;
	}

	// Archive keys

	public String getArchiveKey1() {
		return archiveKey1;
	}

	/**
	 * @param archiveKey1
	 *            the filter on archive key 1, wildcards allowed
	 */
	public void setArchiveKey1(String archiveKey1) {
		this.archiveKey1 = archiveKey1;
	}

	public String getArchiveKey2() {
		return archiveKey2;
	}

	/**
	 * @param archiveKey2
	 *            the filter on archive key 2, wildcards allowed
	 */
	public void setArchiveKey2(String archiveKey2) {
		this.archiveKey2 = archiveKey2;
	}

	/**
	 * @return true if both archive keys must match, false if one suffices
	 */
	public boolean isArchiveKeyAndRelation() {
		return archiveKeyAndRelation;
	}

	/**
	 * @param and
	 *            true if both archive keys must match, false if one suffices
	 */
	public void setArchiveKeyAndRelation(boolean and) {
		this.archiveKeyAndRelation = and;
	}

	public boolean isExcludeArchiveKey1() {
		return excludeArchiveKey1;
	}

	public void setExcludeArchiveKey1(boolean exclude) {
		this.excludeArchiveKey1 = exclude;
	}

	public boolean isExcludeArchiveKey2() {
		return excludeArchiveKey2;
	}

	public void setExcludeArchiveKey2(boolean exclude) {
		this.excludeArchiveKey2 = exclude;
	}

	// ZDU versions

	public boolean isZduBaseSelect() {
		return zduBaseSelect;
	}

	/**
	 * @param select
	 *            true to select the tasks of the base version
	 */
	public void setZduBaseSelect(boolean select) {
		this.zduBaseSelect = select;
	}

	public boolean isZduTargetSelect() {
		return zduTargetSelect;
	}

	/**
	 * @param select
	 *            true to select the tasks of the target version
	 */
	public void setZduTargetSelect(boolean select) {
		this.zduTargetSelect = select;
	}

	// Queues

	/**
	 * Returns the queue filter. The list is live: add queues to it with
	 * {@link ClientQueueList#addQueueFilter(String, int)}. An empty list selects all queues.
	 * 
	 * @return the queues with their clients
	 */
	public ClientQueueList getClientQueues() {
		return clientQueues;
	}

	/**
	 * @return the number of selected queues
	 */
	public int getQueueObjectCount() {
		return clientQueues.size();
	}

	/**
	 * @param index
	 *            the position in the queue filter
	 * @return the queue name at index, or null past the end
	 */
	public String getQueueObject(int index) {
		return clientQueues.get(index);
	}

	/**
	 * @param index
	 *            the position in the queue filter
	 * @return the client of the queue at index, or -1 past the end (and for the current client)
	 */
	public int getQueueClient(int index) {
		// Only indexes at or past the end become -1; all others go to the list.
		if (index >= clientQueues.size()) {
			return -1;
		}
		return clientQueues.getQueueClient(index);
	}

	// Custom attributes

	/**
	 * Adds a custom attribute condition. All conditions must match.
	 * 
	 * @param customAttrFilter
	 *            the condition
	 */
	public void addCustomAttributeFilter(CustomAttributeFilter customAttrFilter) {
		// Conditions are kept in call order, and duplicates are kept.
		customAttrFilters.add(customAttrFilter);
	}

	/**
	 * @return the custom attribute conditions; the iterator does not support remove
	 */
	public Iterator<CustomAttributeFilter> customAttributeFilterIterator() {
		// Wrapped so callers cannot remove conditions through the iterator. Adding a condition
		// while iterating makes the ArrayList iterator throw ConcurrentModificationException.
		return new NoRemoveIterator<>(customAttrFilters.iterator());
	}

	// Activation time frame

	public TimeFrame getTimeFrame() {
		return timeFrame;
	}

	/**
	 * @return the start of the BETWEEN and AFTER time frames; never null
	 */
	public DateTime getTimestampFrom() {
		return timestampFrom;
	}

	/**
	 * @return the end of the BETWEEN and BEFORE time frames; never null
	 */
	public DateTime getTimestampTo() {
		return timestampTo;
	}

	/**
	 * @return the number of time units of the LAST time frame
	 */
	public int getLastTimeCnt() {
		return lastTimeCnt;
	}

	/**
	 * @return the time unit of the LAST time frame
	 */
	public TimeUnit getTimeUnit() {
		return timeUnit;
	}

	/**
	 * Selects a time frame that needs no further values: ALL, LASTHOUR, LAST24HOURS or LAST7DAYS.
	 * The other frames take the timestamps or count set before.
	 * 
	 * @param timeFrame
	 *            the time frame
	 */
	public void setTimeFrame(TimeFrame timeFrame) {
		// Nothing checks that the frame has its values. BEFORE, AFTER, BETWEEN and LAST use
		// whatever timestamps and count are stored.
		this.timeFrame = timeFrame;
	}

	/**
	 * Selects the tasks activated after the given time.
	 * 
	 * @param from
	 *            the earliest activation time, not empty
	 */
	public void setTimeFrameAfter(DateTime from) {
		// The check runs before anything is stored, so an empty date throws and leaves the frame
		// and the timestamp unchanged.
		checkDate(from);
		this.timestampFrom = from;
		// Only timestampFrom changes; timestampTo keeps its old value for a later BEFORE or
		// BETWEEN.
		this.timeFrame = TimeFrame.AFTER;
	}

	/**
	 * Selects the tasks activated before the given time.
	 * 
	 * @param to
	 *            the latest activation time, not empty
	 */
	public void setTimeFrameBefore(DateTime to) {
		// The check runs before anything is stored, so an empty date throws and leaves the filter
		// unchanged.
		checkDate(to);
		// Only timestampTo changes; timestampFrom keeps its old value.
		this.timestampTo = to;
		this.timeFrame = TimeFrame.BEFORE;
	}

	/**
	 * Selects the tasks activated in the given interval.
	 * 
	 * @param from
	 *            the earliest activation time, not empty
	 * @param to
	 *            the latest activation time, not empty
	 */
	public void setTimeFrameBetween(DateTime from, DateTime to) {
		// Both are checked before either is stored, so an empty one leaves the filter unchanged.
		checkDate(from);
		checkDate(to);
		this.timestampFrom = from;
		this.timestampTo = to;
		this.timeFrame = TimeFrame.BETWEEN;
	}

	/**
	 * Selects the tasks activated in the last amount of time units, counted back from the moment
	 * the request is built.
	 * 
	 * @param amount
	 *            the number of time units
	 * @param unit
	 *            the time unit
	 */
	public void setTimeFrameLast(int amount, TimeUnit unit) {
		// A null unit throws before anything is stored, so the filter stays unchanged. amount is
		// stored as given, zero and negative values included.
		if (unit == null) {
			throw new IllegalArgumentException("Unit is null");
		}
		this.lastTimeCnt = amount;
		this.timeUnit = unit;
		this.timeFrame = TimeFrame.LAST;
	}

	private static void checkDate(DateTime dateTime) {
		// A null dateTime throws NullPointerException here, not IllegalArgumentException.
		if (dateTime.isEmpty()) {
			throw new IllegalArgumentException("DateTime parameter is empty");
		}
	}
}
