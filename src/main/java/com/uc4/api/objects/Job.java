package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A job object (types JOBS_*). Besides the parts every executable object has, a job carries the
 * host attributes of its platform, which are read from whichever platform section the server
 * sends (ATTR_UNIX, ATTR_WINDOWS, ATTR_R3, ...). A job type without such a section, e.g.
 * JOBS_GENERIC, has no host attributes.
 */
public class Job extends UC4Object implements LifecycleSaveAware {

	private XHeader header;
	private SyncList syncList;
	private JobAttributes attributes;
	private IHostAttributes hostAttributes;
	private Runtime runtime;
	private ObjectValues values;
	private PreProcess preProcess;
	private Process process;
	private PostProcess postProcess;
	private OutputScan outputScan;
	private Rollback rollback;

	/**
	 * Creates an empty job; its parts exist only after it was loaded.
	 */
	public Job() {
	}

	/**
	 * Creates every part from the same document, with each part reading its own section.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// Every part below reads its own section from doc. None of them depends on another part
		// having been read.
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		attributes = new JobAttributes(doc, false);
		// This can be null for a job type without a platform section.
		hostAttributes = loadHostAttributes(doc);
		runtime = new Runtime(doc);
		values = new ObjectValues(doc);
		preProcess = new PreProcess(doc);
		process = new Process(doc);
		postProcess = new PostProcess(doc);
		outputScan = new OutputScan(doc);
		rollback = new Rollback(doc);
	}

	/**
	 * Returns the host attributes of the first platform whose section is in the document, or null
	 * when there is none.
	 */
	private static IHostAttributes loadHostAttributes(XMLDocument doc) {
		// Fresh instances on each call, so no two jobs share loaded state. The array order decides
		// the result: if a document held several platform sections, the first platform listed here
		// wins.
		IHostAttributes[] platforms = {new AttributesWin(), new AttributesUnix(), new AttributesOS400(),
			new AttributesBS2000(), new AttributesVMS(), new AttributesOS390(), new AttributesJMX(),
			new AttributesPS(), new AttributesOA(), new AttributesSQL(), new AttributesMPE(),
			new AttributesGCOS8(), new AttributesNSK(), new AttributesRA(), new AttributesSAP(),
			new AttributesSiebel()};
		for (IHostAttributes platform : platforms) {
			// Only the first element with the platform's name is used.
			Element section = (Element) doc.getElementsByTagName(platform.name()).item(0);
			if (section != null) {
				platform.load(doc, section);
				return platform;
			}
		}
		return null;
	}

	/**
	 * The parts are written in the order they were loaded, each under the object element.
	 */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Requires loadContent first, because every part is null until then.
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		attributes.store(doc, objectElement);
		// A job type such as JOBS_GENERIC has no host attributes, so no platform section is
		// written for it.
		if (hostAttributes != null) {
			hostAttributes.store(doc, objectElement);
		}
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);
		preProcess.store(doc, objectElement);
		process.store(doc, objectElement);
		postProcess.store(doc, objectElement);
		outputScan.store(doc, objectElement);
		rollback.store(doc, objectElement);
	}

	/**
	 * Returns the header of this job.
	 *
	 * @return the header
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the list of synchronizations for this job.
	 *
	 * @return the list of synchronizations
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

	/**
	 * Returns the attributes of this job.
	 *
	 * @return the job attributes
	 * @see JobAttributes
	 */
	public JobAttributes attributes() {
		return attributes;
	}

	/**
	 * Returns the platform specific attributes, e.g. an {@link AttributesUnix} for a UNIX job.
	 *
	 * @return the host attributes, or null for a job type without them
	 */
	public IHostAttributes hostAttributes() {
		return hostAttributes;
	}

	/**
	 * Returns the runtime settings of this job.
	 *
	 * @return the runtime settings
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
	}

	/**
	 * Returns the object values.
	 *
	 * @return the object values
	 * @see ObjectValues
	 */
	public ObjectValues values() {
		return values;
	}

	/**
	 * Returns the output scan settings.
	 *
	 * @return the output scan settings
	 * @see OutputScan
	 */
	public OutputScan outputScan() {
		return outputScan;
	}

	/**
	 * Returns the rollback settings.
	 *
	 * @return the rollback settings
	 * @see Rollback
	 */
	public Rollback rollback() {
		return rollback;
	}

	/**
	 * Like the other script accessors, this is usable only after loading.
	 */
	public String getPreProcess() {
		return preProcess.getText();
	}

	public void setPreProcess(String script) {
		preProcess.setText(script);
	}

	/**
	 * Returns the script that runs on the host.
	 *
	 * @return the process script
	 */
	public String getProcess() {
		return process.getText();
	}

	public void setProcess(String script) {
		process.setText(script);
	}

	public String getPostProcess() {
		return postProcess.getText();
	}

	public void setPostProcess(String script) {
		postProcess.setText(script);
	}

	@Override
	public boolean isExecutable() {
		// Unlike Include, HostGroup and OutputFilter, a job can be executed.
		return true;
	}

	/**
	 * Only values needs cleanup after a save; the null check covers a job whose content was never
	 * loaded.
	 */
	@Override
	public void afterSaveObject() {
		if (values != null) {
			values.cleanAfterSave();
		}
	}
}
