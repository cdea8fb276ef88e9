/*
 * Builds an "apitasklist" request by copying settings from this object and its TaskFilter into one
 * ActivityFilter, then turns the server's "list" of "row" elements into Task objects that can be
 * iterated. The ActivityFilter is created in the constructor and shared: setZduVersion writes to
 * it right away, and createRequestObject fills in the rest when the request is sent. Setters must
 * be called before the request is built, and the results are only available once handleContent has
 * run. Date criteria are applied in two passes: the TaskFilter's time frame comes first, and a
 * DateRange set on this object then overrides it.
 */
package com.uc4.communication.requests;

import com.norvoria.server.api.data.ActivityFilter;
import com.norvoria.server.api.data.CustomAttributeValues;
import com.uc4.api.DateTime;
import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.api.objects.CustomAttributeFilter;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Requests a list of tasks and their properties from the Automic server. The tasks are selected by a {@code TaskFilter} and the
 * additional settings of this request, such as the {@code DateRange} in which to search for tasks. You can iterate over the tasks that
 * matched your filter and query them for information.
 * 
 * <p>
 * If you omit defining a filter, all existing tasks will be queried. You should do this with care - on large production systems this could
 * result in significant performance loss and difficulties in handling the returned data.
 * </p>
 * 
 * @see com.uc4.api.TaskFilter
 */
public class TaskList extends JWPRequest implements Iterable<Task> {

	/**
	 * The ordinal of each constant is sent as the time frame (NONE=0, ACTIVATION=1, START=2,
	 * END=3, RUNNING=4), so reordering the constants changes the values sent to the server.
	 */
	public enum DateRange {
		NONE, ACTIVATION, START, END, RUNNING
	}
	private ActivityList.GroupingType groupingType = ActivityList.GroupingType.QUEUES;
	/**
	 * Empty until a response is handled, so iterator() and size() give no tasks and 0 before that.
	 */
	private List<Task> tasks = Collections.emptyList();
	private boolean limitReached;
	private TaskFilter taskFilter;
	private int client;
	private ActivityFilter activityFilter;

	private boolean includeHistoricalData;
	private boolean treeMode;
	private List<Integer> expandRunIds = new ArrayList<>();

	/**
	 * With NONE, setDateFilter adds nothing and only the TaskFilter's time frame applies.
	 */
	private DateRange dateSelection = DateRange.NONE;
	private DateTime from;
	private DateTime to;

	private int amount;
	private TaskFilter.TimeUnit unit;

	/**
	 * Chooses which date fields setDateFilter reads: amount and unit when true, from and to when
	 * false.
	 */
	private boolean last;

	private String sourceDestHost;

	private String alias;

	private boolean commentFlag;

	private boolean modifyFlag;
	private int runID;
	private List<Integer> runIDs;
	private int msgNumber;
	private String msgInsert;
	private boolean excludeHost;

	private String host;
	private String remoteContextName;
	private String remoteContextValue;
	private String cauVersion;
	/**
	 * Stays 0 unless setMaxRows succeeds, and it is passed on as the maximum result count.
	 */
	private int maxRows;
	private Set<String> syncObjectNames;
	
	public void setCauVersion(String cauVersion) {
		this.cauVersion = cauVersion;
	}
	
	public void setZduVersion(String zduVersion) {
		// createRequestObject overwrites this with "B" or "T" when the TaskFilter selects exactly
		// one ZDU side; otherwise this value is kept.
		activityFilter.setZduVersion(zduVersion);
	}

	public void includeHistoricalData(){
		this.includeHistoricalData = true;
	}
	
	public void setMaxRows(int maxRows) {
		// Inclusive range 1 to 20000: 20000 is accepted, while 0 or 20001 throws and keeps the
		// previous value.
		if (maxRows > 0 && maxRows <= 20000) {
			this.maxRows = maxRows;
		} else {
			throw new IllegalArgumentException("Max rows limit out of range (1-20000):" + maxRows);
		}
	}

	public void setSourceDestHost(String sourceDestHost) {
		// "*" leaves the stored host unchanged rather than storing a wildcard; a null argument
		// throws NullPointerException.
		if (sourceDestHost.equals("*")) {
			return;
		}
		this.sourceDestHost = sourceDestHost.toUpperCase();
	}

	public String getSourceDestHost() {
		return sourceDestHost;
	}

	public void setAlias(String alias) {
		this.alias = alias.toUpperCase();
	}

	public String getAlias() {
		return alias;
	}

	public void setCommentFlag(boolean commentFlag) {
		this.commentFlag = commentFlag;
	}

	public boolean getCommentFlag() {
		return commentFlag;
	}

	public void setModifyFlag(boolean modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	
	public void setGroupingType(ActivityList.GroupingType groupingType) {
		this.groupingType = groupingType;
	}
	
	public void setSyncObjectNames(Set<String> syncObjectNames) {
		this.syncObjectNames = syncObjectNames;
	}

	public boolean getModifyFlag() {
		return modifyFlag;
	}

	public void setRunID(int runID) {
		// setRunID and setRunIDs each clear the other, and createRequestObject sends the list only
		// when it is non-empty, otherwise the single ID.
		this.runIDs = null;
		this.runID = runID;
	}

	public void setRunIDs(List<Integer> runIDs) {
		this.runID = 0;
		this.runIDs = runIDs;
	}

	public int getRunID() {
		return runID;
	}

	public List<Integer> getRunIDs() {
		return runIDs;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public String getMsgInsert() {
		return msgInsert;
	}

	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}

	public int getMsgNumber() {
		return msgNumber;
	}

	public void setExcludeHost(boolean excludeHost) {
		this.excludeHost = excludeHost;
	}

	public boolean isExcludeHost() {
		return excludeHost;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}
	
	public void setRemoteContextName(String remoteContextName) {
		this.remoteContextName = remoteContextName;
	}
	
	public void setRemoteContextValue(String remoteContextValue) {
		this.remoteContextValue = remoteContextValue;
	}

	/**
	 * Configures the task list selection by date and time:
	 * 
	 * @param type
	 *            Whether to filter on activation time, start time, end time, or running time
	 * @param from
	 *            The start of the time interval on which to filter
	 * @param to
	 *            The end of the time interval on which to filter
	 */
	public void setDateSelectionRange(DateRange type, DateTime from, DateTime to) {
		// A null type becomes NONE, in which case from and to are stored but never sent.
		dateSelection = getValidType(type);
		// An empty DateTime throws IllegalArgumentException; a null one throws
		// NullPointerException.
		checkDate(from);
		checkDate(to);
		this.from = from;
		this.to = to;
		this.last = false;
	}

	/**
	 * Configures the task list selection by date and time:
	 * 
	 * @param type
	 *            Whether to filter on activation time, start time, end time, or running time
	 * @param amount
	 *            The number of minutes, hours or days (depending on the unit) defining the start of the time interval until now
	 * @param unit
	 *            The unit in which to measure the interval (minutes, hours, days)
	 */
	public void setDateSelectionLast(DateRange type, int amount, TaskFilter.TimeUnit unit) {
		// Only unit is validated; amount is stored as given and subtracted from the current time
		// later.
		if (unit == null) {
			throw new IllegalArgumentException("Unit is null");
		}
		dateSelection = getValidType(type);
		this.amount = amount;
		this.unit = unit;
		this.last = true;
	}

	private static void checkDate(DateTime dateTime) {
		if (dateTime.isEmpty()) {
			throw new IllegalArgumentException("DateTime parameter is empty");
		}
	}

	private static DateRange getValidType(DateRange type) {
		if (type == null) {
			return DateRange.NONE;
		}
		return type;
	}

	/**
	 * A null filter is replaced by a default TaskFilter. Field names are deduplicated in
	 * first-seen order, so ("A","B","A") becomes [A, B]; with no names, no selected fields are
	 * set.
	 */
	public TaskList(TaskFilter taskFilter, String... selectedFields) {
		if (taskFilter == null) {
			this.taskFilter = new TaskFilter();
		} else {
			this.taskFilter = taskFilter;
		}
		
		activityFilter = new ActivityFilter();
		
		if (selectedFields.length > 0) {
			LinkedHashSet<String> selected = new LinkedHashSet<String>();
			for (String s : selectedFields) {
				selected.add(s);
			}
			activityFilter.setSelectedFields(selected);
		}
	}

	@Override
	protected String requestName() {
		return "apitasklist";
	}

	@Override
	protected Object createRequestObject(ConnectionAttributes sessionInfo){

		// Asking for historical data requires the statistics privilege check to pass before
		// anything is built.
		if(includeHistoricalData){
			checkSelStatisticsPrivilege(sessionInfo);
		}

		activityFilter.setPostEvntSelection(taskFilter.isTypePostEVNT());
		activityFilter.setIncludeHistoricalData(includeHistoricalData);
		activityFilter.setMaxResults(maxRows);
		activityFilter.setObjectTypeSet(taskFilter.getOtypes());
		activityFilter.setObjectName(taskFilter.getObjectName());
		activityFilter.setExcludeObjectName(taskFilter.isExcludeObjectName());
		activityFilter.setPeriodDescription(taskFilter.getPeriodDescription());
		activityFilter.setExcludePeriodDescription(taskFilter.isExcludePeriodDescription());
		if (syncObjectNames != null && !syncObjectNames.isEmpty()) {
			activityFilter.setSyncObjectNames(syncObjectNames);
		}
		final String defaultStatus = "1300-1599,1560-1564,1600-1799,1800-1899,1900-1999";
		// The status goes out only when its string differs exactly from this default, so the same
		// ranges in another order would still be sent.
		if(!defaultStatus.equals(taskFilter.getStatus())){
			activityFilter.setStatus(taskFilter.getStatus());
		}
		// A non-zero message number set here wins. Otherwise the TaskFilter's message number text
		// is parsed, and a non-numeric value throws NumberFormatException.
		activityFilter.setMsgNumber(msgNumber != 0 ? msgNumber : Integer.parseInt(taskFilter.getMessageNumber()));
		activityFilter.setMsgInsert(msgInsert != null ? msgInsert : taskFilter.getMessageInsert());
		activityFilter.setHost(host != null ? host : taskFilter.getHost());

		if(!taskFilter.shouldHostAttrTypeEmpty()){
			activityFilter.setHostAttrSet(taskFilter.getHostAttrTypes());
		}
		
		// The host and its exclude flag are taken as a pair: with setHost("X") and
		// setExcludeHost(true), X is excluded whatever the TaskFilter says; with no host set, both
		// come from the TaskFilter.
		activityFilter.setExcludeHost(host != null ? excludeHost : taskFilter.isExcludeHost());
		activityFilter.setUser(taskFilter.getUser());
		activityFilter.setExcludeUser(taskFilter.isExcludeUser());
		activityFilter.setArchiveKey1(taskFilter.getArchiveKey1());
		activityFilter.setExcludeArchiveKey1(taskFilter.isExcludeArchiveKey1());
		activityFilter.setArchiveKey2(taskFilter.getArchiveKey2());
		activityFilter.setExcludeArchiveKey2(taskFilter.isExcludeArchiveKey2());
		activityFilter.setArchiveKeyAndRelation(taskFilter.isArchiveKeyAndRelation());
		// This order matters: setOldActivationFilter writes the TaskFilter's time frame and
		// timestamps, and setDateFilter then overwrites them whenever dateSelection is not NONE.
		setOldActivationFilter(activityFilter, sessionInfo);
		setDateFilter(activityFilter, sessionInfo);
		activityFilter.setParentRunId(taskFilter.getParentRunID());
		activityFilter.setTopRunId(taskFilter.getTopRunID());
		activityFilter.setTreeMode(isTreeMode());
		activityFilter.setExpandRunIds(getExpandedRunIds());
		activityFilter.setGroupingType(groupingType.getType());
		activityFilter.setClientQueues(taskFilter.getClientQueues());
		activityFilter.setClient(client);
		setCustomAttributeFilter();
		activityFilter.setSourceDestHost(sourceDestHost);
		activityFilter.setAlias(alias);

		if (runIDs != null && !runIDs.isEmpty()) {
			activityFilter.setRunIDs(runIDs);
		} else {
			activityFilter.setRunID(runID);
		}

		// The server filter takes these flags as 1 or 0, not as booleans.
		activityFilter.setCommentFlag(commentFlag ? 1 : 0);
		activityFilter.setModifyFlag(modifyFlag ? 1 : 0);

		activityFilter.setRemoteContextName(remoteContextName);
		activityFilter.setRemoteContextValue(remoteContextValue);
		activityFilter.setCauVersion(cauVersion);

		// Selecting both sides or neither sends no ZDU value from the TaskFilter, leaving any
		// value given to setZduVersion.
		if (taskFilter.isZduBaseSelect() && !taskFilter.isZduTargetSelect()) {
			activityFilter.setZduVersion("B");
		} else if (taskFilter.isZduTargetSelect() && !taskFilter.isZduBaseSelect()) {
			activityFilter.setZduVersion("T");
		}
		return activityFilter;
	}

	private void setDateFilter(ActivityFilter activityFilter, ConnectionAttributes sessionInfo) {

		if (dateSelection == DateRange.NONE) {
			return;
		}

		// For example, START sends time frame 2.
		activityFilter.setTimeFrame(dateSelection.ordinal());

		TimeZone tz = sessionInfo.getSessionTimeZone();
			
		// Relative selection starts at "now minus amount" in the session time zone and sends 0 as
		// the end, as the other open-ended cases do.
		if (this.last) {
			DateTime now = DateTime.now(tz);
			calculateFromTime(now, amount, unit);

			activityFilter.setTimestampFrom(now.getTimeInMillis());
			activityFilter.setTimestampTo(0);
		} else {
			// The session time zone is applied before converting to milliseconds, so the same
			// wall-clock time gives different instants in different sessions.
			from.setTimezone(tz);
			to.setTimezone(tz);
			
			activityFilter.setTimestampFrom(from.getTimeInMillis());
			activityFilter.setTimestampTo(to.getTimeInMillis());
		}
	}

	/**
	 * Every bounded case is marked as an activation-time selection, and 0 is sent for an open
	 * bound; only ALL sends NONE with both bounds 0.
	 */
	private void setOldActivationFilter(ActivityFilter activityFilter, ConnectionAttributes sessionInfo){
		
		TimeZone tz = sessionInfo.getSessionTimeZone();
		DateTime fromDate = taskFilter.getTimestampFrom();
		fromDate.setTimezone(tz);
		DateTime toDate = taskFilter.getTimestampTo();
		toDate.setTimezone(tz);
		DateTime now = DateTime.now(tz);
		
		// A time frame matching no case leaves the filter's timestamps and time frame as they
		// were; a null value throws NullPointerException.
		switch(taskFilter.getTimeFrame()){
			case AFTER:
				activityFilter.setTimestampFrom(fromDate.getTimeInMillis());
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
			case BEFORE:
				activityFilter.setTimestampFrom(0);
				activityFilter.setTimestampTo(toDate.getTimeInMillis());
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;	
			case ALL:
				activityFilter.setTimestampFrom(0);
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.NONE.ordinal());
				break;
			case BETWEEN:
				activityFilter.setTimestampFrom(fromDate.getTimeInMillis());
				activityFilter.setTimestampTo(toDate.getTimeInMillis());
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
			case LAST:
				int lastAmount = taskFilter.getLastTimeCnt();
				calculateFromTime(now, lastAmount, taskFilter.getTimeUnit());
				activityFilter.setTimestampFrom(now.getTimeInMillis());
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
			case LAST24HOURS:
				// 1440 minutes is 24 hours, so the window starts one day before the current time.
				now.addMinutes(-1440);
				activityFilter.setTimestampFrom(now.getTimeInMillis());
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
			case LAST7DAYS:
				now.addDays(-7);
				activityFilter.setTimestampFrom(now.getTimeInMillis());
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
			case LASTHOUR:
				now.addMinutes(-60);
				activityFilter.setTimestampFrom(now.getTimeInMillis());
				activityFilter.setTimestampTo(0);
				activityFilter.setTimeFrame(DateRange.ACTIVATION.ordinal());
				break;
		}
	}
	
	/**
	 * Moves the given DateTime backwards in place. For example, amount 3 with HOURS subtracts 180
	 * minutes; a null or unmatched unit leaves it unchanged.
	 */
	private static void calculateFromTime(DateTime timestamp, int amount, TaskFilter.TimeUnit unit) {

		if (TaskFilter.TimeUnit.MINUTES.equals(unit)) {
			timestamp.addMinutes(-amount);
		}

		if (TaskFilter.TimeUnit.HOURS.equals(unit)) {
			timestamp.addMinutes(-amount * 60);
		}

		if (TaskFilter.TimeUnit.DAYS.equals(unit)) {
			timestamp.addDays(-amount);
		}
	}

	/**
	 * A new list is built on every call, so building the request again replaces the custom
	 * attributes instead of adding to them.
	 */
	private void setCustomAttributeFilter() {
		List<CustomAttributeValues> customAttributes = new ArrayList<CustomAttributeValues>();
		Iterator<CustomAttributeFilter> itCaf = taskFilter.customAttributeFilterIterator();

		while (itCaf.hasNext()) {
			CustomAttributeFilter caFilter = itCaf.next();
			CustomAttributeValues caValues = new CustomAttributeValues();
			caValues.setName(caFilter.getCustomAttribute().getName());
			caValues.setFilter(caFilter.getFilter());
			caValues.setValues(getValuesAsList(caFilter.selectedValuesIterator()));
			caValues.setExclude(caFilter.isExclude());
			customAttributes.add(caValues);
		}
		activityFilter.setCustomAttributes(customAttributes);
	}

	private static List<String> getValuesAsList(Iterator<String> it){
		List<String> list = new ArrayList<String>();

		while(it.hasNext()){
			list.add(it.next());
		}

		return list;
	}

	/**
	 * Sets the client for the request.
	 * 
	 * @param client
	 *            The new client number.
	 */
	public void setClient(int client) {
		checkClient(client);
		this.client = client;
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session){

		// Reset first, so a response without a "list" element leaves an empty result and
		// limitReached false instead of the previous run's data.
		tasks = Collections.emptyList();
		limitReached = false;
	
		Element listElement = (Element) doc.getElementsByTagName("list").item(0);
		if(listElement == null){
			return;
		}
		
		// Only the exact text "true" counts; a missing attribute reads as an empty string and
		// gives false.
		limitReached = listElement.getAttribute("limitReached").equals("true");
	
		// Collects the "row" elements nested at any depth under the list, in document order, and
		// each becomes one Task.
		NodeList rows = listElement.getElementsByTagName("row");
		int len = rows.getLength();
		tasks = new ArrayList<Task>(len);
		for(int i = 0; i < len; ++i){
			Element row = (Element) rows.item(i);
			tasks.add(new Task(row, session));
		}
	}

	/**
	 * 
	 * @return A tasks iterator
	 */
	@Override
	public Iterator<Task> iterator(){
		return tasks.iterator();
	}
	
	/**
	 * 
	 * @return The number of tasks in the list
	 */
	public int size() {
		return tasks.size();
	}

	/**
	 * 
	 * @return true, if the configured limit was reached and not all matching tasks were fetched.
	 */
	public boolean isLimitReached(){
		return limitReached;
	}
	
	@Override
	protected boolean isAllowedInClientZero(){
		// Returning true lets this request run while connected to client 0.
		return true;
	}
	
	/**
	 * Determines whether the request is executed in tree mode.
	 */
	public boolean isTreeMode() {
		return treeMode;
	}

	/**
	 * Sets if the request will be executed in tree mode.
	 * 
	 * @param treeMode
	 *            Treemode selection.
	 */
	public void setTreeMode(boolean treeMode) {
		this.treeMode = treeMode;
	}

	/**
	 * Sets list of run-ids for which the tree will be expanded
	 * 
	 * @param runIds
	 *            Runid List.
	 */
	public void setExpandedRunIds(List<Integer> runIds) {
		// The list is stored as given, not copied, and createRequestObject sends it as it is at
		// that time.
		this.expandRunIds = runIds;
	}

	/**
	 * Returns list of run-ids for which the tree will expand
	 */
	public List<Integer> getExpandedRunIds() {
		return expandRunIds;
	}
}
