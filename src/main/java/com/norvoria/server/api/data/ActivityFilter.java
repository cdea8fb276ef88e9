/*
 * Holds the criteria of an activity query as plain mutable properties, so callers fill in only the
 * criteria they need and pass the object on. Unset int and long fields read as 0, booleans as
 * false and object fields as null, except expandRunIds, which starts as an empty list. Setters
 * store the given references and getters return them, so later changes to a passed set or list
 * show through the filter. Beyond storing values and toString, the only logic is that setRunID and
 * setRunIDs clear each other.
 */
package com.norvoria.server.api.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityFilter {

	private Set<String> objectTypeSet;
	private String objectName;
	private ClientQueueList clientQueues;
	/**
	 * Each exclude flag sits beside the value it names (objectName, periodDescription, host, user,
	 * archiveKey1, archiveKey2); the class stores each half of a pair independently and never
	 * checks one when setting the other.
	 */
	private boolean excludeObjectName;
	private String periodDescription;
	private boolean excludePeriodDescription;
	private String status;
	private int msgNumber; 
	private String msgInsert;
	private Set<String> hostAttrSet;
	private String host;
	private boolean excludeHost;
	private String user;
	private boolean excludeUser;
	private String archiveKey1;
	private boolean excludeArchiveKey1;
	private String archiveKey2;
	private boolean excludeArchiveKey2;
	private boolean archiveKeyAndRelation;

	/**
	 * Both bounds are long, unlike the int timeFrame; the setters accept any value for either
	 * bound and do not compare them.
	 */
	private long timestampFrom;	
	private long timestampTo;
	private int timeFrame;

	private int parentRunId;	
	private int topRunId;
	private String zduVersion;
	private int client;

	private boolean treeMode;
	private List<CustomAttributeValues> customAttributes;
	/**
	 * The only collection initialized at construction, so getExpandRunIds returns an empty list
	 * rather than null until setExpandRunIds replaces it.
	 */
	private List<Integer> expandRunIds= new ArrayList<Integer> ();
	private LinkedHashSet<String> selectedFields;
	/**
	 * Read and written only through setPostEvntSelection and getPostEvntSelection, whose names
	 * differ from the field's.
	 */
	private boolean isPostEvntTypeSelcted;
	private String sourceDestHost;
	private String alias;
	/**
	 * commentFlag and modifyFlag are ints, not booleans, so any value passed to their setters is
	 * kept unchanged.
	 */
	private int commentFlag;
	private int modifyFlag;
	private String remoteContextName;
	private String remoteContextValue;
	private boolean includeHistoricalData;
  
	/**
	 * Stays 0 until setMaxResults is called; the class gives 0 no special meaning.
	 */
	private int     maxResults;
	public void setPostEvntSelection(boolean value) {
		this.isPostEvntTypeSelcted = value;
	}
	
	public boolean getPostEvntSelection() {
		return this.isPostEvntTypeSelcted;
	}
	
	/**
	 * groupingType is declared further down, which Java allows for fields used in methods.
	 */
	public String getGroupingType() {
		return groupingType;
	}

	public void setGroupingType(String groupingType) {
		this.groupingType = groupingType;
	}

	/**
	 * runID and runIDs are kept mutually exclusive by their setters: setting one resets the other
	 * to 0 or null.
	 */
	private int runID;
	private int ohIdnr;
	private String groupingType;
	private String cauVersion;
	
	private Set<String> syncObjects;
	private List<Integer> runIDs;
	
	public String getSourceDestHost() {
		return sourceDestHost;
	}

	public void setSourceDestHost(String sourceDestHost) {
		this.sourceDestHost = sourceDestHost;
	}

	
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias =alias;
	}
	
	public int getCommentFlag() {
		return commentFlag;
	}
	
	public void setCommentFlag(int commentFlag) {
		this.commentFlag =commentFlag;
	}
	
	public void setModifyFlag(int modifyFlag) {
		this.modifyFlag = modifyFlag;
	}
	
	public int getModifyFlag() {
		return modifyFlag;
	}
	
	public void setRemoteContextName(String remoteContextName) {
		this.remoteContextName = remoteContextName;
	}

	public String getRemoteContextName() {
		return remoteContextName;
	}
	public void setRemoteContextValue(String remoteContextValue) {
		this.remoteContextValue = remoteContextValue;
	}

	public String getRemoteContextValue() {
		return remoteContextValue;
	}

	public int getOhIdnr() {
		return ohIdnr;
	}

	public void setOhIdnr(int ohIdnr) {
		this.ohIdnr = ohIdnr;
	}
	
	public int getRunID() {
		return runID;
	}

	public void setRunID(int input) {
		// With runIDs cleared, only the single id remains; e.g. setRunIDs([5, 6]) then setRunID(7)
		// leaves getRunID() 7 and getRunIDs() null.
		runIDs =null;
		this.runID = input;
	}
	
	public List<Integer> getRunIDs() {
		return runIDs;
	}

	public void setRunIDs(List<Integer> input) {
		// runID goes back to 0, so setRunID(7) then setRunIDs(list) makes getRunID() return 0; a
		// null list leaves both unset.
		runID =0;
		this.runIDs = input;
	}
	
	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}
	
	public LinkedHashSet<String> getSelectedFields() {
		// Returns the stored LinkedHashSet itself, which iterates in insertion order; adding to it
		// changes this filter.
		return selectedFields;
	}
	
	public boolean isIncludeHistoricalData() {
		return includeHistoricalData;
	}

	public void setIncludeHistoricalData(boolean isHistoricalDataRequired) {
		this.includeHistoricalData = isHistoricalDataRequired;
	}

	public void setSelectedFields(LinkedHashSet<String> selectedFields) {
		this.selectedFields = selectedFields;
	}
	public String getObjectName() {
		return objectName;
	}
	public Set<String> getObjectTypeSet() {
		return objectTypeSet;
	}
	public boolean isExcludeObjectName() {
		return excludeObjectName;
	}
	public String getPeriodDescription() {
		return periodDescription;
	}
	public boolean isExcludePeriodDescription() {
		return excludePeriodDescription;
	}
	public String getStatus() {
		return status;
	}
	public int getMsgNumber() {
		return msgNumber;
	}
	public String getMsgInsert() {
		return msgInsert;
	}
	public Set<String> getHostAttrSet() {
		return hostAttrSet;
	}
	public String getHost() {
		return host;
	}
	public boolean isExcludeHost() {
		return excludeHost;
	}
	public String getUser() {
		return user;
	}
	public boolean isExcludeUser() {
		return excludeUser;
	}
	public String getArchiveKey1() {
		return archiveKey1;
	}
	public boolean isExcludeArchiveKey1() {
		return excludeArchiveKey1;
	}
	public String getArchiveKey2() {
		return archiveKey2;
	}
	public boolean isExcludeArchiveKey2() {
		return excludeArchiveKey2;
	}
	public boolean isArchiveKeyAndRelation() {
		return archiveKeyAndRelation;
	}
	public long getTimestampFrom() {
		return timestampFrom;
	}
	public long getTimestampTo() {
		return timestampTo;
	}
	public int getTimeFrame() {
		return timeFrame;
	}
	public int getParentRunId() {
		return parentRunId;
	}
	public int getTopRunId() {
		return topRunId;
	}
	
	public int getClient() {
	  
	    return client;
	}
	
	public List<CustomAttributeValues> getCustomAttributes() {
		return customAttributes;
	}
	public void setObjectName(String filter) {
		this.objectName= filter;		
	}
	
	public void setObjectTypeSet(Set<String> objectTypeSet) {
		this.objectTypeSet = objectTypeSet;
	}

	public void setExcludeObjectName(boolean excludeObjectName) {
		this.excludeObjectName = excludeObjectName;
	}

	public void setPeriodDescription(String periodDescription) {
		this.periodDescription = periodDescription;
	}

	public void setExcludePeriodDescription(boolean excludePeriodDescription) {
		this.excludePeriodDescription = excludePeriodDescription;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public void setHostAttrSet(Set<String> hostAttrSet) {
		this.hostAttrSet = hostAttrSet;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setExcludeHost(boolean excludeHost) {
		this.excludeHost = excludeHost;
	}

	public void setUser(String string) {
		this.user = string;		
	}

	public void setExcludeUser(boolean excludeUser) {
		this.excludeUser = excludeUser;
	}

	public void setArchiveKey1(String archiveKey1) {
		this.archiveKey1 = archiveKey1;
	}

	public void setExcludeArchiveKey1(boolean excludeArchiveKey1) {
		this.excludeArchiveKey1 = excludeArchiveKey1;
	}

	public void setArchiveKey2(String archiveKey2) {
		this.archiveKey2 = archiveKey2;
	}

	public void setExcludeArchiveKey2(boolean excludeArchiveKey2) {
		this.excludeArchiveKey2 = excludeArchiveKey2;
	}

	public void setArchiveKeyAndRelation(boolean archiveKeyAndRelation) {
		this.archiveKeyAndRelation = archiveKeyAndRelation;
	}

	public void setTimestampFrom(long timestampFrom) {
		this.timestampFrom = timestampFrom;
	}

	public void setTimestampTo(long timestampTo) {
		this.timestampTo = timestampTo;
	}

	public void setTimeFrame(int timeFrame) {
		this.timeFrame = timeFrame;
	}

	public void setParentRunId(int parentRunId) {
		this.parentRunId = parentRunId;
	}

	public void setTopRunId(int topRunId) {
		this.topRunId = topRunId;
	}


	public void setClient(int client) {
		this.client = client;
	}

	public void setCustomAttributes(List<CustomAttributeValues> customAttributes) {
		this.customAttributes = customAttributes;
	}
	@Override
	public String toString() {
		return "ActivityFilter [objectTypeSet=" + objectTypeSet + ", objectName=" + objectName
				+ ", excludeObjectName=" + excludeObjectName + ", periodDescription=" + periodDescription
				+ ", excludePeriodDescription=" + excludePeriodDescription + ", status=" + status + ", msgNumber="
				+ msgNumber + ", msgInsert=" + msgInsert + ", hostAttrSet=" + hostAttrSet + ", host=" + host
				+ ", excludeHost=" + excludeHost + ", user=" + user + ", excludeUser=" + excludeUser + ", archiveKey1="
				+ archiveKey1 + ", excludeArchiveKey1=" + excludeArchiveKey1 + ", archiveKey2=" + archiveKey2
				+ ", excludeArchiveKey2=" + excludeArchiveKey2 + ", archiveKeyAndRelation=" + archiveKeyAndRelation
				+ ", timestampFrom=" + timestampFrom + ", timestampTo=" + timestampTo + ", timeFrame=" + timeFrame
				+ ", parentRunId=" + parentRunId + ", topRunId=" + topRunId + ", customAttributes="
				+ customAttributes + "]";
	}

	public boolean isTreeMode() {
		return treeMode;
	}

	public void setTreeMode(boolean treeMode) {
		this.treeMode = treeMode;
	}

	public List<Integer> getExpandRunIds() {
		return expandRunIds;
	}

	public void setExpandRunIds(List<Integer> expandRunIds) {
		// Replaces the initial empty list with the given reference, null included.
		this.expandRunIds = expandRunIds;
	}

	public ClientQueueList getClientQueues() {
		return clientQueues;
	}

	public void setClientQueues(ClientQueueList list) {
		// The reference is stored as is, so queues added to that list later with addQueueFilter
		// appear in this filter.
		this.clientQueues = list;
	}

	
	public void setCauVersion(String cauVersion) {
		this.cauVersion = cauVersion;
	}

	public String getCauVersion() {
		return cauVersion;
	}

	public String getZduVersion() {
		return zduVersion;
	}

	public void setZduVersion(String zduVersion) {
		this.zduVersion = zduVersion;
	}
	
	/**
	 * The property name differs from the field syncObjects; the getter returns the same set that
	 * was passed in.
	 */
	public void setSyncObjectNames(Set<String> sync) {
		this.syncObjects = sync;
	}
	
	public Set<String> getSyncObjectNames() {
		return this.syncObjects;
		
	}
	

}
