/*
 * Holds the ATTR_JOBF attribute block of a file transfer object. The constructor copies the
 * children of the first ATTR_JOBF element into fields. Setters validate their input and mark the
 * object dirty, and store writes the whole block back as a new ATTR_JOBF element under a request.
 * Store emits anything only if this object's dirty flag or the MaxParallel part's own flag is set,
 * so an object that is loaded and left unchanged adds nothing to the request.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the ATTR_JOBF part of the data block
 */
public class FileTransferAttributes {

	private UC4ObjectName queue;
	private UC4ObjectName startType;
	private String intAccount;
	private int priority;
	private MaxParallel maxParallel;
	private boolean attributeDialog;
	private boolean generateAtRuntime;
	private UC4TimezoneName timezone;
	private DeactivateCondition deactivate;
	private int consumption;
	/**
	 * Every setter sets this flag, and only the end of the constructor clears it; store reads it
	 * but never resets it.
	 */
	private boolean dirty;
	private ExtendedReports extendedReports;

	public DeactivateCondition getDeactivate() {
		return deactivate;
	}

	public void setDeactivate(DeactivateCondition deactivate) {
		this.deactivate = deactivate;
		dirty = true;
	}

	public String getIntAccount() {
		return intAccount;
	}

	public int getConsumption() {
		return consumption;
	}

	public void setConsumption(int consumption) {
		// The accepted range is 0 to 100000 inclusive. The constructor reads Consumption straight
		// into the field, so loaded values skip this check.
		if (consumption < 0 || consumption > 100000) {
			throw new IllegalArgumentException("Consumption out of range (0-100000):" + consumption);
		}
		this.consumption = consumption;
		dirty = true;
	}

	public UC4ObjectName getStartType() {
		return startType;
	}

	public void setIntAccount(String intAccount) {
		// The limit is 16 characters, and a null argument fails with NullPointerException from
		// length(). Because the constructor calls this setter, a loaded IntAccount longer than 16
		// characters makes construction throw.
		if (intAccount.length() > 16) {
			throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		}

		this.intAccount = intAccount;
		dirty = true;
	}

	public void setStartType(UC4ObjectName startType) {
		this.startType = startType;
		dirty = true;
	}

	public boolean isAttributeDialog() {
		return attributeDialog;
	}

	public boolean isGenerateAtRuntime() {
		return generateAtRuntime;
	}

	public void setAttributeDialog(boolean value) {
		this.attributeDialog = value;
		dirty = true;
	}

	public MaxParallel maxParallel() {
		return maxParallel;
	}

	public void setGenerateAtRuntime(boolean value) {
		this.generateAtRuntime = value;
		dirty = true;
	}

	/**
	 * @return Job priority within the queue
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Set job priority within the queue
	 * 
	 * @param priority
	 *            Job priority within the queue
	 */
	public void setPriority(int priority) {
		// For example, 255 is stored, while 256 or -1 throws. Like consumption, UC4Priority is
		// loaded by the constructor without this check.
		if (priority < 0 || priority > 255) {
			throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
		}
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Returns the correct Timezone of the Job
	 */
	public UC4TimezoneName getTimezone() {
		return timezone;
	}

	/**
	 * Returns the associated queue
	 */
	public UC4ObjectName getQueue() {
		return queue;
	}

	/**
	 * Sets the associated queue
	 */
	public void setQueue(UC4ObjectName queue) {
		// The queue is rejected when the name's isEmpty() reports true. The constructor assigns
		// queue directly, so a loaded empty queue is kept.
		if (queue.isEmpty()) {
			throw new IllegalArgumentException("Queue must not be empty");
		}
		this.queue = queue;
		dirty = true;
	}

	/**
	 * Sets the correct Timezone of the JOB
	 */
	public void setTimezone(UC4TimezoneName timezone) {
		this.timezone = timezone;
		dirty = true;
	}

	protected FileTransferAttributes(XMLDocument doc) {
		// Only the first ATTR_JOBF element in the document is read.
		Element attrJobs = (Element) doc.getElementsByTagName("ATTR_JOBF").item(0);
		queue = new UC4ObjectName(doc.getNodeValue(attrJobs, "Queue"));
		setStartType(new UC4ObjectName(doc.getNodeValue(attrJobs, "StartType")));
		setIntAccount(doc.getNodeValue(attrJobs, "IntAccount"));
		deactivate = new DeactivateCondition(doc, attrJobs);
		attributeDialog = doc.getBooleanValue(attrJobs, "AttDialog");
		generateAtRuntime = doc.getBooleanValue(attrJobs, "ActAtRun");
		priority = doc.getNodeValueInt(attrJobs, "UC4Priority");
		maxParallel = new MaxParallel(doc, attrJobs);
		setTimezone(new UC4TimezoneName(doc.getNodeValue(attrJobs, "TZ")));
		consumption = doc.getNodeValueInt(attrJobs, "Consumption");
		extendedReports = ExtendedReports.load(doc, attrJobs);
		// This reset is needed because setStartType, setIntAccount and setTimezone above each set
		// dirty; without it every loaded object would be written back by store.
		dirty = false;
	}

	protected void store(XMLDocument doc, Element request) {
		// Only this object's flag and maxParallel's own flag are checked. When either is set, the
		// whole block is written, not just the changed values.
		if (!dirty && !maxParallel.isDirty()) { return; }
		// A fresh element is appended on each call that passes the check, and dirty stays set, so
		// calling store twice on the same request adds two ATTR_JOBF elements.
		Element attrjobs = doc.createElement("ATTR_JOBF");
		request.appendChild(attrjobs);
		doc.appendTextChild(attrjobs, "Queue", queue.getName());
		doc.appendTextChild(attrjobs, "StartType", startType.getName());
		doc.appendTextChild(attrjobs, "IntAccount", intAccount);
		deactivate.store(doc, attrjobs);
		doc.appendTextChild(attrjobs, "AttDialog", attributeDialog);
		doc.appendTextChild(attrjobs, "ActAtRun", generateAtRuntime);
		doc.appendTextChild(attrjobs, "UC4Priority", Integer.toString(priority));
		maxParallel.store(doc, attrjobs);
		doc.appendTextChild(attrjobs, "TZ", timezone.getName());
		extendedReports.store(doc, attrjobs);
		doc.appendTextChild(attrjobs, "Consumption", consumption);
	}

	/**
	 * get the extended reports attributes
	 */
	public ExtendedReports getExtendedReports() {
		return extendedReports;
	}

	/**
	 * set the extended reports attributes
	 */
	public void setExtendedReports(ExtendedReports extendedReports) {
		// Null is refused here because store calls extendedReports.store without a null check.
		if (extendedReports == null) { throw new IllegalArgumentException("Extended Reports cannot be set to null"); }
		this.extendedReports = extendedReports;
		dirty = true;
	}

}
