package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;

/**
Represents a file transfer object.
 */
public class FileTransfer extends UC4Object implements LifecycleSaveAware {

	private XHeader header;
	private SyncList syncList;
	private Runtime runtime;
	private ObjectValues values;
	private Process process;
	private FileTransferAttributes attributes;
	private FileTransferSettings settings;
	private PostProcess postProcess;
	private OutputScan outputScan;
	private Rollback rollback;


	/**
	 * Returns the settings for this file transfer definition.
	 * 
	 * @return the settings for this file transfer definition
	 * @see FileTransferSettings
	 */
	
	public FileTransferSettings settings() {
		return settings;
	}
	
	/**
	 * Checked before saving: include-subdirectories needs wildcards, and transfer-folder-structure
	 * needs both of those options.
	 */
	@Override
	public void validate() throws InvalidObjectException {
		if (settings.isIncludeSubDirectories() && !settings.isWildcards()){
			throw new InvalidObjectException("The option \"Include sub-directories\" is only available if \"Use wildcards\" is set!");
		}
		if (settings.isTransferFolderStructure() && !(settings.isIncludeSubDirectories() && settings.isWildcards())){
			throw new InvalidObjectException("The option \"Transfere complete folder structure\" is only available if \"Include sub-directories\" and \"Use wildcards\" are set!");
		}
	} 	
	
	/**
	 * Returns the attributes of this file transfer definition.
	 * 
	 * @return the attributes of this file transfer definition
	 * @see FileTransferAttributes
	 */
	
	public FileTransferAttributes attributes() {
		return attributes;
	}
	
	/**
	 * Returns the header of this task.
	 * 
	 * @return the header of this task
	 * @see XHeader
	 */
	public XHeader header() {
		return header;
	}

	/**
	 * Returns the list of synchronizations for this task.
	 * 
	 * @return the list of synchronizations for this task
	 * @see SyncList
	 */
	public SyncList syncs() {
		return syncList;
	}

 	/**
 	 * Creates every part from the same document, with each part reading its own section.
 	 */
 	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		runtime = new Runtime(doc);
		values = new ObjectValues(doc);
		process = new Process(doc);
		postProcess = new PostProcess(doc);
		attributes = new FileTransferAttributes(doc);
		settings = new FileTransferSettings(doc);
		outputScan = new OutputScan(doc);
		rollback = new Rollback(doc);
}

	/**
	 * Returns the runtime settings for this task.
	 * 
	 * @return the runtime settings for this task
	 * @see Runtime
	 */
	public Runtime runtime() {
		return runtime;
	}

	public void setPostProcess(String postScript) {
		postProcess.setText(postScript);
	}

	public String getPostProcess() {
		return postProcess.getText();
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
	 * Returns the job definition for this task.
	 * 
	 * @return the job definition for this task
	 */
	public String getProcess() {
		return process.getText();
	}

	/**
	 * Sets the job definition for this task.
	 * 
	 * @param script
	 *            the job definition for this task
	 */
	public void setProcess(String script) {
		process.setText(script);
	}

	/**
	 * Returns the output settings of this task.
	 * 
	 * @return the output settings of this task
	 * @see OutputScan
	 */
	public OutputScan outputScan() {
		return outputScan;
	}

	/**
	 * The parts are stored in the same order they were loaded, with each writing its own elements
	 * under the object element.
	 */
	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);
		process.store(doc, objectElement);
		postProcess.store(doc, objectElement);
		attributes.store(doc, objectElement);
		settings.store(doc, objectElement);
		outputScan.store(doc, objectElement);
		rollback.store(doc, objectElement);
	}

	public Rollback rollback() {
		return rollback;
	}

	@Override
	public boolean isExecutable() {
		return true;
	} 
	
	/**
	 * Only values needs cleanup after a save; the null check covers an object whose content was
	 * never loaded.
	 */
	@Override
	public void afterSaveObject() {
		if (values!=null) {
			values.cleanAfterSave();
		}
	}
}
