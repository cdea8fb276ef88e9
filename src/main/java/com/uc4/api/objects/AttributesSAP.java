/*
 * Holds the ATTR_R3 host attributes of an SAP job and converts them to and from XML. load fills
 * every field from child elements of the given element and clears the dirty flag. For the Java job
 * type it also reads a separate ATTR_R3_FORM section into an OCVPanel. Each setter sets dirty, and
 * store writes nothing unless some setter has run since the last load. Most setters first call
 * requireABAP or requireJava, which check sapJobType. sapJobType has no setter, so the job type
 * comes only from load.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Simple Property-like class for the SAP host attributes (ATTR_R3)
 *
 */
public class AttributesSAP implements IHostAttributes {

	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;

	private String language;
	private String jobName;
	/**
	 * Single-character codes such as this one hold a space when their XML element is empty, so a
	 * space means "not set".
	 */
	private char jobClass;
	private String targetSystem;
	private boolean deleteJob;
	private boolean noDeleteOnError;
	private boolean asap;

	private String sapRecipent;
	private char sapAddressType;
	private boolean express;
	private boolean copy;
	private boolean blindCopy;
	private boolean noForwarding;
	private boolean noPrint;
	/**
	 * false right after load and true after any setter call; store uses it to skip writing
	 * unchanged attributes.
	 */
	private boolean dirty;
	private char deliver;
	private char statusByMail;

	/**
	 * Holds one of the JOB_TYPE_ constants (0 ABAP, 1 PI, 2 Java) and decides which setters are
	 * allowed and whether the OCV section is loaded and saved.
	 */
	private int sapJobType;
	private boolean agentLog;
	private boolean applicationLog;
	private boolean spoolDirectory;
	private boolean stepList;
	private boolean statistics;
	private boolean javaStatistics;
	private boolean useLoginObject;
	/**
	 * Only filled when the job type is Java; stays null for other types, or when the document has
	 * no sap1 element.
	 */
	private OCVPanel ocvPanel;
	
	/**
	 * Raw text of the jobtype element inside sap1, kept only so saveOCV can write it back; it is
	 * separate from sapJobType.
	 */
	private String jobType;

	private static final int JOB_TYPE_ABAP = 0;
	private static final int JOB_TYPE_PI = 1;
	private static final int JOB_TYPE_JAVA = 2;

	/**
	 * @see com.uc4.api.objects.IHostAttributes#fieldCount()
	 */
	public int fieldCount() {
		// Returned as a literal, not computed from the fields this class reads or writes.
		return 29;
	}

	/**
	 * @see com.uc4.api.objects.IHostAttributes#load(com.uc4.util.XMLDocument,
	 *      org.w3c.dom.Element)
	 */
	public void load(XMLDocument doc, Element hostAttr) {
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");

		language = doc.getNodeValue(hostAttr, "Language");
		jobName = doc.getNodeValue(hostAttr, "JobName");
		// For a one-character field, load keeps the first character of the text, for example "A"
		// gives 'A', and an empty text gives a space.
		String tmp = doc.getNodeValue(hostAttr, "JobClass");

		if (tmp.length() > 0) {
			jobClass = tmp.charAt(0);
		} else {
			jobClass = ' ';
		}

		targetSystem = doc.getNodeValue(hostAttr, "TargetSystem");
		deleteJob = doc.getBooleanValue(hostAttr, "DeleteJob");
		noDeleteOnError = doc.getBooleanValue(hostAttr, "NoDelOnErr");
		asap = doc.getBooleanValue(hostAttr, "AsSoon");

		sapRecipent = doc.getNodeValue(hostAttr, "SAP_Recipent");
		tmp = doc.getNodeValue(hostAttr, "SAP_AddressType");
		if (tmp.length() == 0) {
			sapAddressType = ' ';
		} else {
			sapAddressType = tmp.charAt(0);
		}
		express = doc.getBooleanValue(hostAttr, "SAP_Express");
		copy = doc.getBooleanValue(hostAttr, "SAP_Copy");
		blindCopy = doc.getBooleanValue(hostAttr, "SAP_BlindCopy");
		noPrint = doc.getBooleanValue(hostAttr, "SAP_NoPrint");

		tmp = doc.getNodeValue(hostAttr, "SAP_Deliver");
		if (tmp.length() == 0) {
			deliver = ' ';
		} else {
			deliver = tmp.charAt(0);
		}

		tmp = doc.getNodeValue(hostAttr, "SAP_StatusByMail");
		if (tmp.length() == 0) {
			statusByMail = ' ';
		} else {
			statusByMail = tmp.charAt(0);
		}
		// JOB_TYPE_ABAP is passed as the fallback value, so the ABAP setters are the ones usable
		// when no type can be read.
		sapJobType = doc.getNodeValueInt(hostAttr, "SAP_JobType", JOB_TYPE_ABAP);

		agentLog = doc.getBooleanValue(hostAttr, "OptReportPLOG");
		applicationLog = doc.getBooleanValue(hostAttr, "OptReportSAPL");
		stepList = doc.getBooleanValue(hostAttr, "OptReportSSTP");
		statistics = doc.getBooleanValue(hostAttr, "OptReportSSTC");
		spoolDirectory = doc.getBooleanValue(hostAttr, "OptReportSSPL");
		javaStatistics = doc.getBooleanValue(hostAttr, "OptReportSSJJI");
		noForwarding = doc.getBooleanValue(hostAttr, "SAP_NoForward");
		useLoginObject = doc.getBooleanValue(hostAttr, "UseLoginObject");
		// Cleared after all fields are read, so a store right after load writes nothing until a
		// setter changes a value.
		dirty = false;
		// Must run after sapJobType is read above, because isTypeJava depends on it.
		if (isTypeJava()) {
			ocvPanel = loadOCV(doc);
		}
	}

	public OCVPanel ocvValues() {
		return ocvPanel;
	}

	/**
	 * @see com.uc4.api.objects.IHostAttributes#name()
	 */
	public String name() {
		return "ATTR_R3";
	}

	/**
	 * @see com.uc4.api.objects.IHostAttributes#store(com.uc4.util.XMLDocument,
	 *      org.w3c.dom.Element)
	 */
	public void store(XMLDocument doc, Element objectElement) {
		// Unchanged attributes produce no ATTR_R3 element at all, not an empty one.
		if (!dirty) {
			return;
		}
		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);

		doc.appendTextChild(hostAttr, "Language", language);
		doc.appendTextChild(hostAttr, "JobName", jobName);
		doc.appendTextChild(hostAttr, "JobClass", Character.toString(jobClass));
		doc.appendTextChild(hostAttr, "TargetSystem", targetSystem);
		doc.appendTextChild(hostAttr, "DeleteJob", deleteJob);
		doc.appendTextChild(hostAttr, "NoDelOnErr", noDeleteOnError);
		doc.appendTextChild(hostAttr, "AsSoon", asap);
		// Immediately is always written as the inverse of asap; load reads only AsSoon, so the two
		// cannot disagree.
		doc.appendTextChild(hostAttr, "Immediately", !asap);

		doc.appendTextChild(hostAttr, "SAP_Recipent", sapRecipent);
		doc.appendTextChild(hostAttr, "SAP_AddressType", Character.toString(sapAddressType));
		doc.appendTextChild(hostAttr, "SAP_Express", express);
		doc.appendTextChild(hostAttr, "SAP_Copy", copy);
		doc.appendTextChild(hostAttr, "SAP_BlindCopy", blindCopy);
		doc.appendTextChild(hostAttr, "SAP_NoForward", noForwarding);
		doc.appendTextChild(hostAttr, "SAP_NoPrint", noPrint);
		doc.appendTextChild(hostAttr, "SAP_Deliver", Character.toString(deliver));
		doc.appendTextChild(hostAttr, "SAP_StatusByMail", Character.toString(statusByMail));
		doc.appendTextChild(hostAttr, "OptReportPLOG", agentLog);
		doc.appendTextChild(hostAttr, "OptReportSAPL", applicationLog);
		doc.appendTextChild(hostAttr, "OptReportSSTP", stepList);
		doc.appendTextChild(hostAttr, "OptReportSSTC", statistics);
		doc.appendTextChild(hostAttr, "OptReportSSPL", spoolDirectory);
		doc.appendTextChild(hostAttr, "OptReportSSJJI", javaStatistics);
		doc.appendTextChild(hostAttr, "UseLoginObject", useLoginObject);

		// The OCV form is appended to objectElement as a sibling of the ATTR_R3 element, not
		// inside it.
		if (isTypeJava()) {
			saveOCV(doc, objectElement);
		}
	}

	public boolean isAgentLog() {
		return agentLog;
	}

	public void setAgentLog(boolean agentLog) {
		this.agentLog = agentLog;
		this.dirty = true;
	}

	public boolean isApplicationLog() {
		return applicationLog;
	}

	public void setApplicationLog(boolean applicationLog) {
		requireABAP();
		this.applicationLog = applicationLog;
		this.dirty = true;
	}

	public boolean isJavaStatistics() {
		return javaStatistics;
	}

	public void setJavaStatistics(boolean javaStatistics) {
		requireJava();
		this.javaStatistics = javaStatistics;
		this.dirty = true;
	}

	public boolean isSpoolDirectory() {
		return spoolDirectory;
	}

	public void setSpoolDirectory(boolean spoolDirectory) {
		requireABAP();
		this.spoolDirectory = spoolDirectory;
		this.dirty = true;
	}

	public boolean isStepList() {
		return stepList;
	}

	public void setStepList(boolean stepList) {
		requireABAP();
		this.stepList = stepList;
		this.dirty = true;
	}

	public boolean isStatistics() {
		return statistics;
	}

	public void setStatistics(boolean statistics) {
		requireABAP();
		this.statistics = statistics;
		this.dirty = true;
	}

	public boolean isNoForwarding() {
		return noForwarding;
	}

	public void setNoForwarding(boolean noForwarding) {
		requireABAP();
		this.noForwarding = noForwarding;
		this.dirty = true;
	}

	/**
	 * Guards setters that only apply to ABAP jobs; a PI or Java job (type 1 or 2) gets an
	 * IllegalArgumentException naming its type number.
	 */
	private void requireABAP() {
		if (sapJobType != JOB_TYPE_ABAP) {
			throw new IllegalArgumentException(
					"Wrong Job type: The called method requires the Job type ABAP, but the type of this Job is:"
							+ sapJobType);
		}
	}

	private void requireJava() {
		if (sapJobType != JOB_TYPE_JAVA) {
			throw new IllegalArgumentException(
					"Wrong Job type: The called method requires the Job type Java, but the type of this Job is:"
							+ sapJobType);
		}
	}

	public boolean isNoPrint() {
		return noPrint;
	}

	public void setNoPrint(boolean noPrinting) {
		requireABAP();
		this.noPrint = noPrinting;
		this.dirty = true;
	}

	public char getDeliver() {
		return deliver;
	}

	public void setDeliver(char deliver) {
		requireABAP();
		// Accepts only space, 'A', 'E' or 'N'; for example 'X' gives indexOf -1 and throws before
		// any field changes.
		if (" AEN".indexOf(deliver) == -1) {
			throw new IllegalArgumentException("Invalid value for report send status:" + deliver);
		}
		this.deliver = deliver;
		this.dirty = true;
	}

	public char getStatusByMail() {
		return statusByMail;
	}

	public void setStatusByMail(char statusByMail) {
		requireABAP();
		if (" AEN".indexOf(statusByMail) == -1) {
			throw new IllegalArgumentException("Invalid value for report status by mail:" + statusByMail);
		}
		this.statusByMail = statusByMail;
		this.dirty = true;
	}

	public boolean isBlindCopy() {
		return blindCopy;
	}

	public void setBlindCopy(boolean blindCopy) {
		requireABAP();
		this.blindCopy = blindCopy;
		this.dirty = true;
	}

	public boolean isCopy() {
		return copy;
	}

	public void setCopy(boolean copy) {
		requireABAP();
		this.copy = copy;
		this.dirty = true;
	}

	public boolean isExpress() {
		return express;
	}

	public void setExpress(boolean express) {
		requireABAP();
		this.express = express;
		this.dirty = true;
	}

	public char getSapAddressType() {
		return sapAddressType;
	}

	public void setSapAddressType(char sapAddressType) {
		requireABAP();
		// The value must be a space or one of the characters in this list; anything else throws
		// and leaves the field unchanged.
		if (" PCOBUXRAFDLHJGK9".indexOf(sapAddressType) == -1) {
			throw new IllegalArgumentException("Invalid address type ( PCOBUXRAFDLHJGK9):" + sapAddressType);
		}
		this.sapAddressType = sapAddressType;
		this.dirty = true;
	}

	public String getSapRecipent() {
		return sapRecipent;
	}

	public void setSapRecipent(String sapRecipent) {
		requireABAP();
		// A null argument fails with a NullPointerException at length(); up to 241 characters are
		// accepted.
		if (sapRecipent.length() > 241) {
			throw new IllegalArgumentException("Receiver too long (241):" + sapRecipent.length());
		}
		this.sapRecipent = sapRecipent;
		this.dirty = true;
	}

	public boolean isImmediately() {
		return !asap;
	}

	/**
	 * No separate field exists for this mode; it only clears asap, which store then writes as
	 * AsSoon false and Immediately true.
	 */
	public void setImmediately() {
		requireABAP();
		this.asap = false;
		this.dirty = true;
	}

	public boolean isAsSoonAsPossible() {
		return asap;
	}

	public void setAsSoonAsPossible() {
		requireABAP();
		this.asap = true;
		this.dirty = true;
	}

	public boolean isNoDeleteOnError() {
		return noDeleteOnError;
	}

	public void setNoDeleteOnError(boolean noDeleteOnError) {
		requireABAP();
		this.noDeleteOnError = noDeleteOnError;
		this.dirty = true;
	}

	public boolean isDeleteJob() {
		return deleteJob;
	}

	public void setDeleteJob(boolean deleteJob) {
		requireABAP();
		this.deleteJob = deleteJob;
		this.dirty = true;
	}

	public String getTargetSystem() {
		return targetSystem;
	}

	public void setTargetSystem(String targetSystem) {
		requireABAP();
		if (targetSystem.length() > 32) {
			throw new IllegalArgumentException("Target system too long (32):" + targetSystem.length());
		}
		this.targetSystem = targetSystem;
		this.dirty = true;
	}

	public char getJobClass() {
		return jobClass;
	}

	public void setJobClass(char jobClass) {
		requireABAP();
		// Allows 'A', 'B', 'C' or a space for no class.
		if ("ABC ".indexOf(jobClass) == -1) {
			throw new IllegalArgumentException("Unsupported Job class (A,B,C):" + jobClass);
		}
		this.jobClass = jobClass;
		this.dirty = true;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		requireABAP();
		if (jobName.length() > 32) {
			throw new IllegalArgumentException("Job name too long (32):" + jobName);
		}
		// The length is checked before uppercasing, and the stored name is uppercase, so "nightly"
		// is stored as "NIGHTLY".
		this.jobName = jobName.toUpperCase();
		this.dirty = true;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		// null and single-letter values are rejected before the job type is checked, so they throw
		// for every job type; an empty string passes.
		if (language == null || language.trim().length() == 1) {
			throw new IllegalArgumentException("language must be a Empty or two-letter code as defined by ISO-639");
		}

		requireABAP();
		// Text longer than two characters after trimming is cut to its first two letters in
		// uppercase, so "deu" becomes "DE"; shorter text is only uppercased, so "en" becomes "EN".
		this.language = language.trim().length() > 2 ? language.trim().toUpperCase().substring(0, 2)
				: language.toUpperCase();
		this.dirty = true;
	}

	public boolean isReportDatabase() {
		return reportDatabase;
	}

	public void setReportDatabase(boolean reportDatabase) {
		this.reportDatabase = reportDatabase;
		this.dirty = true;
	}

	public boolean isReportErrorOnly() {
		return reportErrorOnly;
	}

	public void setReportErrorOnly(boolean reportErrorOnly) {
		this.reportErrorOnly = reportErrorOnly;
		this.dirty = true;
	}

	public boolean isReportFile() {
		return reportFile;
	}

	public void setReportFile(boolean reportFile) {
		this.reportFile = reportFile;
		this.dirty = true;
	}

	public boolean isUseLoginObject() {
		return useLoginObject;
	}

	public void setUseLoginObject(boolean useLoginObject) {
		this.useLoginObject = useLoginObject;
		this.dirty = true;
	}

	public boolean isTypeABAP() {
		return sapJobType == JOB_TYPE_ABAP;
	}

	public boolean isTypePI() {
		return sapJobType == JOB_TYPE_PI;
	}

	public boolean isTypeJava() {
		return sapJobType == JOB_TYPE_JAVA;
	}
	
	private OCVPanel loadOCV(XMLDocument doc) {
		// Searches the whole document, not hostAttr, and uses only the first ATTR_R3_FORM and its
		// first sap1 element.
		Element attrForm = (Element) doc.getElementsByTagName("ATTR_R3_FORM").item(0);
		Element sap = (Element) attrForm.getElementsByTagName("sap1").item(0);

		if (sap == null) {
			return null;
		}

		Element values = (Element) sap.getElementsByTagName("values").item(0);
		// Sets the field here as well as returning it; load then assigns the same panel again.
		ocvPanel = new OCVPanel(doc, values, null);

		jobType = doc.getNodeValue(sap, "jobtype");

		return ocvPanel;
	}

	private void saveOCV(XMLDocument doc, Element objectElement) {
		// Without a loaded panel, no ATTR_R3_FORM is written even for a Java job.
		if (ocvPanel == null) {
			return;
		}

		Element attrForm = doc.createElement("ATTR_R3_FORM");
		attrForm.setAttribute("state", "2");
		objectElement.appendChild(attrForm);

		Element sap = doc.createElement("sap1");
		attrForm.appendChild(sap);
		
		// Writes back the jobtype text read by loadOCV, ahead of the values element.
		doc.appendTextChild(sap, "jobtype", jobType);

		Element values = doc.createElement("values");
		sap.appendChild(values);
		ocvPanel.save(doc, values, null);
	}

}
