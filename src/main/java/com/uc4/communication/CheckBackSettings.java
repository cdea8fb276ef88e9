/*
 * Holds 32 yes/no options, one per server action. They are loaded from the first CHECKBACK element
 * of an XMLDocument, can be changed one at a time or all at once, and are written back under a new
 * CHECKBACK element. The constructor and store share one fixed mapping from field to XML element
 * name, so a flag read under one name must be written under the same name for the settings to
 * round-trip. Adding a flag means changing the field list, the constructor, select, store and the
 * expected child count of 33 together.
 */
package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Only code in this package can create instances, since the constructor is package-private.
 * Outside code gets them already loaded and edits them through the setters, clear or selectAll.
 */
public class CheckBackSettings {
	
	
	/**
	 * Each field maps to one XML element whose name often differs from the field name, for example
	 * deleteLink to removeobject and unregisterTask to deleteentry; the constructor and store fix
	 * this mapping.
	 */
	private boolean deleteObject;
	private boolean deleteForecast;
	private boolean deleteLink;
	private boolean executeObject;
	private boolean versionControl;
	private boolean cancelTask;
	private boolean quitTask;
	private boolean printObject;
	private boolean terminateAgent;
	private boolean terminateServer;
	private boolean shutdownUC4;
	private boolean disconnectAgent;
	private boolean disconnectUser;
	private boolean unregisterTask;
	private boolean deactivateTask;
	private boolean modifyTask;
	private boolean suspendTask;
	private boolean resumeTask;
	private boolean suspendTaskRecursive;
	private boolean resumeTaskRecursive;
	private boolean suspendClient;
	private boolean resumeClient;
	private boolean ignoreSync;
	private boolean changeLogging;
	private boolean ilmSwitchout;
	private boolean ilmDrop;
	private boolean rollbacktask;
	private boolean suspendQueue;
	private boolean resumeQueue;
	private boolean checkDownloadSize;
	private boolean checkInactiveTask;
	private boolean deleteResource;


	/**
	 * Takes the first CHECKBACK element in document order and ignores any later ones. The expected
	 * 33 matches the shape that store writes: one ask child plus the 32 flag elements under it,
	 * since checkChildElementCount adds direct children to grandchildren. That check only runs
	 * when the attributes are in internal test mode; otherwise a changed layout passes without
	 * error.
	 */
	CheckBackSettings(XMLDocument doc, ConnectionAttributes info) {
		Element checkBack = (Element)doc.getElementsByTagName("CHECKBACK").item(0);
		info.checkChildElementCount(doc, checkBack, 33);
		// Each flag comes from the element of the given name below checkBack. Names are
		// case-sensitive, so checkInactiveTask and deleteStoreItem keep their mixed case here and
		// in store.
		deleteObject    = doc.getBooleanValue(checkBack, "deleteobject");
		deleteForecast  = doc.getBooleanValue(checkBack, "deleteforecast");
		deleteLink      = doc.getBooleanValue(checkBack, "removeobject");
		executeObject   = doc.getBooleanValue(checkBack, "executeobject");
		// versionControl is read from getversion_control, which carries a get prefix and an
		// underscore unlike most names here.
		versionControl  = doc.getBooleanValue(checkBack, "getversion_control");
		cancelTask      = doc.getBooleanValue(checkBack, "canceltask");
		quitTask        = doc.getBooleanValue(checkBack, "quittask");
		rollbacktask	= doc.getBooleanValue(checkBack, "rollbacktask");
		printObject     = doc.getBooleanValue(checkBack, "printobject");
		// The agent flags use host in their element names: terminateAgent reads terminate_host and
		// disconnectAgent reads disconnect_host.
		terminateAgent  = doc.getBooleanValue(checkBack, "terminate_host");
		terminateServer = doc.getBooleanValue(checkBack, "terminate_server");
		shutdownUC4     = doc.getBooleanValue(checkBack, "shutdown_uc4");
		disconnectAgent = doc.getBooleanValue(checkBack, "disconnect_host");
		disconnectUser  = doc.getBooleanValue(checkBack, "disconnect_user");
		unregisterTask  = doc.getBooleanValue(checkBack, "deleteentry");
		deactivateTask  = doc.getBooleanValue(checkBack, "deacttask");
		modifyTask      = doc.getBooleanValue(checkBack, "modifytask");
		// Suspend and resume map to stop and go names: stoptask and gotask, their _all forms for
		// the recursive variants, and sysstatestop and sysstatego for the client.
		suspendTask     = doc.getBooleanValue(checkBack, "stoptask");
		resumeTask      = doc.getBooleanValue(checkBack, "gotask");
		suspendTaskRecursive = doc.getBooleanValue(checkBack, "stoptask_all");
		resumeTaskRecursive = doc.getBooleanValue(checkBack, "gotask_all");
		suspendClient   = doc.getBooleanValue(checkBack, "sysstatestop");
		resumeClient    = doc.getBooleanValue(checkBack, "sysstatego");
		ignoreSync      = doc.getBooleanValue(checkBack, "ignoresync");
		changeLogging   = doc.getBooleanValue(checkBack, "changelogging");
		ilmSwitchout    = doc.getBooleanValue(checkBack, "ilm_switchout");
		ilmDrop         = doc.getBooleanValue(checkBack, "ilm_drop");
		// The queue flags map to getqueueswitch for suspend and setqueueswitch for resume, not to
		// names containing suspend or resume.
		suspendQueue    = doc.getBooleanValue(checkBack, "getqueueswitch");
		resumeQueue     = doc.getBooleanValue(checkBack, "setqueueswitch");
		checkDownloadSize   = doc.getBooleanValue(checkBack, "checkdownloadsize");
		checkInactiveTask   = doc.getBooleanValue(checkBack, "checkInactiveTask");
		deleteResource = doc.getBooleanValue(checkBack, "deleteStoreItem");
	}

	/**
	 * Sets all 32 flags to false through select.
	 */
	public void clear() {
		select(false);
	}

	/**
	 * Sets all 32 flags to true through select.
	 */
	public void selectAll() {
		select(true);
	}

	/**
	 * The chained assignment writes flag into each field from right to left, so all 32 end up
	 * equal. A field left out of this chain would keep its old value after clear or selectAll.
	 */
	private void select(boolean flag) {
		checkDownloadSize  =
		rollbacktask  =
		deleteResource   =
		resumeQueue  =
		checkInactiveTask   =
		suspendQueue   =
		ilmDrop      =
		ilmSwitchout =
		changeLogging   =
		ignoreSync      =
		resumeClient     =
		suspendClient    =
		resumeTaskRecursive  = 
		suspendTaskRecursive = 
		resumeTask       =
		suspendTask      =
		modifyTask       =
		deactivateTask   =
		unregisterTask   =
		disconnectUser   =
		disconnectAgent  =
		shutdownUC4      =
		terminateServer  =
		terminateAgent   =
		printObject      =
		quitTask         =
		cancelTask       =
		versionControl   =
		executeObject    =
		deleteLink       =
		deleteForecast   =
		deleteObject    = flag;
	}
	
	/**
	 * The object will be deleted.
	 */
	public boolean isDeleteObject() {
		return deleteObject;
	}
	/**
	 * Setters only change the in-memory value; nothing is sent anywhere until store writes the
	 * flags into a document.
	 */
	public void setDeleteObject(boolean deleteObject) {
		this.deleteObject = deleteObject;
	}
	public boolean isDeleteForecast() {
		return deleteForecast;
	}
	public void setDeleteForecast(boolean deleteForecast) {
		this.deleteForecast = deleteForecast;
	}
	public boolean isCheckInactiveTask() {
		return checkInactiveTask;
	}
	public void setCheckInactiveTask(boolean checkInactiveTask) {
		this.checkInactiveTask = checkInactiveTask;
	}
	/**
	 * Read from and written as the removeobject element.
	 */
	public boolean isDeleteLink() {
		return deleteLink;
	}
	public void setDeleteLink(boolean deleteLink) {
		this.deleteLink = deleteLink;
	}
	/**
	 * The object will be executed.
	 */
	public boolean isExecuteObject() {
		return executeObject;
	}
	public void setExecuteObject(boolean executeObject) {
		this.executeObject = executeObject;
	}
	public boolean isVersionControl() {
		return versionControl;
	}
	public void setVersionControl(boolean versionControl) {
		this.versionControl = versionControl;
	}
	public boolean isCancelTask() {
		return cancelTask;
	}
	public void setCancelTask(boolean cancelTask) {
		this.cancelTask = cancelTask;
	}
	public boolean isQuitTask() {
		return quitTask;
	}
	public void setQuitTask(boolean quitTask) {
		this.quitTask = quitTask;
	}
	public boolean isPrintObject() {
		return printObject;
	}
	public void setPrintObject(boolean printObject) {
		this.printObject = printObject;
	}
	public boolean isTerminateAgent() {
		return terminateAgent;
	}
	public void setTerminateAgent(boolean terminateAgent) {
		this.terminateAgent = terminateAgent;
	}
	public boolean isTerminateServer() {
		return terminateServer;
	}
	public void setTerminateServer(boolean terminateServer) {
		this.terminateServer = terminateServer;
	}
	public boolean isShutdownUC4() {
		return shutdownUC4;
	}
	public void setShutdownUC4(boolean shutdownUC4) {
		this.shutdownUC4 = shutdownUC4;
	}
	public boolean isDisconnectAgent() {
		return disconnectAgent;
	}
	public void setDisconnectAgent(boolean disconnectAgent) {
		this.disconnectAgent = disconnectAgent;
	}
	public boolean isDisconnectUser() {
		return disconnectUser;
	}
	public void setDisconnectUser(boolean disconnectUser) {
		this.disconnectUser = disconnectUser;
	}
	/**
	 * Read from and written as the deleteentry element.
	 */
	public boolean isUnregisterTask() {
		return unregisterTask;
	}
	public void setUnregisterTask(boolean unregisterTask) {
		this.unregisterTask = unregisterTask;
	}
	/**
	 * Define a flag that causes all marked tasks to be deactivated.
	 */
	public boolean isDeactivateTask() {
		return deactivateTask;
	}
	/**
	 * Define a flag that causes all marked tasks to be deactivated.
	 */
	public void setDeactivateTask(boolean deactivateTask) {
		this.deactivateTask = deactivateTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be modified.
	 */
	public boolean isModifyTask() {
		return modifyTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be modified.
	 */
	public void setModifyTask(boolean modifyTask) {
		this.modifyTask = modifyTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be suspended.
	 */
	public boolean isSuspendTask() {
		return suspendTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be suspended.
	 */
	public void setSuspendTask(boolean suspendTask) {
		this.suspendTask = suspendTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be resumed. 
	 */
	public boolean isResumeTask() {
		return resumeTask;
	}
	/**
	 * Set a flag, which causes all marked tasks to be resumed. 
	 */
	public void setResumeTask(boolean resumeTask) {
		this.resumeTask = resumeTask;
	}
	/**
	 * Set a flag, which causes all marked tasks and all their subordinate tasks to be suspended.
	 */
	public boolean isSuspendTaskRecursive() {
		return suspendTaskRecursive;
	}
	/**
	 * Set a flag, which causes all marked tasks and all their subordinate tasks to be suspended.
	 */
	public void setSuspendTaskRecursive(boolean suspendTaskRecursive) {
		this.suspendTaskRecursive = suspendTaskRecursive;
	}
	/**
	 * Set a flag, which causes all marked tasks and all their subordinate tasks to be released.
	 */
	public boolean isResumeTaskRecursive() {
		return resumeTaskRecursive;
	}
	/**
	 * Set a flag, which causes all marked tasks and all their subordinate tasks to be released.
	 */
	public void setResumeTaskRecursive(boolean resumeTaskRecursive) {
		this.resumeTaskRecursive = resumeTaskRecursive;
	}
	/**
	 * Read from and written as sysstatestop; the matching resumeClient uses sysstatego.
	 */
	public boolean isSuspendClient() {
		return suspendClient;
	}
	public void setSuspendClient(boolean suspendClient) {
		this.suspendClient = suspendClient;
	}
	public boolean isResumeClient() {
		return resumeClient;
	}
	public void setResumeClient(boolean resumeClient) {
		this.resumeClient = resumeClient;
	}
	public boolean isIgnoreSync() {
		return ignoreSync;
	}
	public void setIgnoreSync(boolean ignoreSync) {
		this.ignoreSync = ignoreSync;
	}
	public boolean isChangeLogging() {
		return changeLogging;
	}
	public void setChangeLogging(boolean changeLogging) {
		this.changeLogging = changeLogging;
	}
	public boolean isIlmSwitchout() {
		return ilmSwitchout;
	}
	public void setIlmSwitchout(boolean ilmSwitchout) {
		this.ilmSwitchout = ilmSwitchout;
	}
	public boolean isIlmDrop() {
		return ilmDrop;
	}
	public void setIlmDrop(boolean ilmDrop) {
		this.ilmDrop = ilmDrop;
	}
	/**
	 * Read from and written as getqueueswitch, while resumeQueue uses setqueueswitch.
	 */
	public boolean isSuspendQueue() {
		return suspendQueue;
	}
	public void setSuspendQueue(boolean suspendQueue) {
		this.suspendQueue = suspendQueue;
	}
	public boolean isResumeQueue() {
		return resumeQueue;
	}
	public boolean isRollbacktask() {
		return rollbacktask;
	}
	public void setRollbacktask(boolean rollbacktask) {
		this.rollbacktask = rollbacktask;
	}
	/**
	 * Read from and written as the deleteStoreItem element.
	 */
	public boolean isDeleteResource() {
		return deleteResource;
	}
	public void setDeleteResource(boolean value) {
		deleteResource = value;
	}

	public void setResumeQueue(boolean resumeQueue) {
		this.resumeQueue = resumeQueue;
	}
	public boolean isCheckDownloadSize() {
		return checkDownloadSize;
	}
	public void setCheckDownloadSize(boolean checkDownloadSize) {
		this.checkDownloadSize = checkDownloadSize;
	}
	/**
	 * Appends a new CHECKBACK element to parent and nests every flag under a single ask child
	 * rather than directly under CHECKBACK. Calling it twice on the same parent adds two CHECKBACK
	 * elements. Element names and order follow the constructor, including rollbacktask right after
	 * quittask.
	 */
	void store(XMLDocument doc, Element parent) {
		Element checkBack = doc.createElement("CHECKBACK");
		parent.appendChild(checkBack);
		Element ask = doc.createElement("ask");
		checkBack.appendChild(ask);
		doc.appendTextChild(ask, "deleteobject",deleteObject);
		doc.appendTextChild(ask, "deleteforecast",deleteForecast);
		doc.appendTextChild(ask, "removeobject",deleteLink);
		doc.appendTextChild(ask, "executeobject",executeObject);
		doc.appendTextChild(ask, "getversion_control",versionControl);
		doc.appendTextChild(ask, "canceltask",cancelTask);
		doc.appendTextChild(ask, "quittask",quitTask);
		doc.appendTextChild(ask, "rollbacktask", rollbacktask);
		doc.appendTextChild(ask, "printobject",printObject);
		doc.appendTextChild(ask, "terminate_host",terminateAgent);
		doc.appendTextChild(ask, "terminate_server",terminateServer);
		doc.appendTextChild(ask, "shutdown_uc4",shutdownUC4);
		doc.appendTextChild(ask, "disconnect_host",disconnectAgent);
		doc.appendTextChild(ask, "disconnect_user",disconnectUser);
		doc.appendTextChild(ask, "deleteentry",unregisterTask);
		doc.appendTextChild(ask, "deacttask",deactivateTask);
		doc.appendTextChild(ask, "modifytask",modifyTask);
		doc.appendTextChild(ask, "stoptask",suspendTask);
		doc.appendTextChild(ask, "gotask",resumeTask);
		doc.appendTextChild(ask, "stoptask_all",suspendTaskRecursive);
		doc.appendTextChild(ask, "gotask_all",resumeTaskRecursive);
		doc.appendTextChild(ask, "sysstatestop",suspendClient);
		doc.appendTextChild(ask, "sysstatego",resumeClient);
		doc.appendTextChild(ask, "ignoresync",ignoreSync);
		doc.appendTextChild(ask, "changelogging",changeLogging);
		doc.appendTextChild(ask, "ilm_switchout",ilmSwitchout);
		doc.appendTextChild(ask, "ilm_drop",ilmDrop);
		doc.appendTextChild(ask, "getqueueswitch",suspendQueue);
		doc.appendTextChild(ask, "setqueueswitch",resumeQueue);
		doc.appendTextChild(ask, "checkdownloadsize",checkDownloadSize);
		doc.appendTextChild(ask, "checkInactiveTask",checkInactiveTask);
		doc.appendTextChild(ask, "deleteStoreItem",deleteResource);
	}
	
}
