package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Wrapper class for Windows host attributes
 */
public class AttributesWin implements IHostAttributes {

	////////////////////////////////////////////////////////////////////////////////////////////
	// Constants
	////////////////////////////////////////////////////////////////////////////////////////////
	private static final int TYPE_BAT = 1;		
	private static final int TYPE_COM = 2;
	private static final int TYPE_INTERPRETER = 3;
	
	private static final int VIEW_STANDARD = 1;	
	private static final int VIEW_MAXIMIZED = 2;
	private static final int VIEW_MINIMIZED = 3;		

	private static final int JOB_OBJECT_DEFAULT = 1;
	private static final int JOB_OBJECT_YES = 2;
	private static final int JOB_OBJECT_NO = 3;

	////////////////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////////////////
	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	private boolean isGeneratedByScript;
	private int type;
	private int view;
	private int jobObject;
	private String workingDirectory;
	private String command;
	private boolean logOnAsBatch;
	private boolean showAtDesktop;
	private boolean dirty;
		
	////////////////////////////////////////////////////////////////////////////////////////////
	// interface IHostAttributes
	////////////////////////////////////////////////////////////////////////////////////////////

	/** {@inheritDoc} */
	public int fieldCount() {
		// Matches the 17 child elements that store writes: 4 output flags, 3 type flags, 3 view
		// flags, 3 job-object flags, the working directory, the command, and the two log-on and
		// desktop flags.
		return 17;
	}

	/** {@inheritDoc} */
	public void load(XMLDocument doc, Element hostAttr) {
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
		isGeneratedByScript = doc.getBooleanValue(hostAttr, "IsGenerated");

		// Resetting to 0 means setIfInitial starts from 0 rather than from a value left by an
		// earlier load. If no flag applies, 0 stays, and none of isTypeBAT/COM/Interpreter is
		// true.
		type = 0;
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "BAT"), TYPE_BAT, type);
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "COM"), TYPE_COM, type);
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "WinBatch"), TYPE_INTERPRETER, type);
		
		view = 0;
		// The view flags are read in the order Standard, Minimized, Maximized, which differs from
		// the order of the constants. Keep the order if setIfInitial depends on the value already
		// set.
		view = doc.setIfInitial(doc.getBooleanValue(hostAttr, "Standard"), VIEW_STANDARD, view);
		view = doc.setIfInitial(doc.getBooleanValue(hostAttr, "Minimized"), VIEW_MINIMIZED, view);
		view = doc.setIfInitial(doc.getBooleanValue(hostAttr, "Maximized"), VIEW_MAXIMIZED, view);
		
		jobObject = 0;
		jobObject = doc.setIfInitial(doc.getBooleanValue(hostAttr, "JObjDefault"), JOB_OBJECT_DEFAULT, jobObject);
		jobObject = doc.setIfInitial(doc.getBooleanValue(hostAttr, "JObjYes"), JOB_OBJECT_YES, jobObject);
		jobObject = doc.setIfInitial(doc.getBooleanValue(hostAttr, "JObjNo"), JOB_OBJECT_NO, jobObject);

		// Loaded strings bypass the 255-character checks in setWorkingDirectory and setCommand.
		workingDirectory = doc.getNodeValue(hostAttr, "WorkingDirectory");
		command = doc.getNodeValue(hostAttr, "Command");
		logOnAsBatch = doc.getBooleanValue(hostAttr, "LogOn");
		showAtDesktop = doc.getBooleanValue(hostAttr, "ShowJob");

		// The fields now match the document, so store writes nothing until a setter changes
		// something.
		dirty = false;
	}

	/** {@inheritDoc} */	
	public String name() {
		return "ATTR_WINDOWS";
	}

	/** {@inheritDoc} */	
	public void store(XMLDocument doc, Element objectElement) {
		// Attributes that have not changed produce no element at all, not an empty one.
		if (!dirty)
			return;
		
		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);
		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);
		doc.appendTextChild(hostAttr, "IsGenerated", isGeneratedByScript);
		// Each of type, view and jobObject goes out as three booleans, at most one of them true. A
		// value of 0 writes all three as false.
		doc.appendTextChild(hostAttr, "BAT", doc.compare(type, TYPE_BAT));
		doc.appendTextChild(hostAttr, "COM", doc.compare(type, TYPE_COM));
		doc.appendTextChild(hostAttr, "WinBatch", doc.compare(type, TYPE_INTERPRETER));
		doc.appendTextChild(hostAttr, "Standard", doc.compare(view, VIEW_STANDARD));
		doc.appendTextChild(hostAttr, "Minimized", doc.compare(view, VIEW_MINIMIZED));
		doc.appendTextChild(hostAttr, "Maximized", doc.compare(view, VIEW_MAXIMIZED));
		doc.appendTextChild(hostAttr, "JObjDefault", doc.compare(jobObject, JOB_OBJECT_DEFAULT));
		doc.appendTextChild(hostAttr, "JObjYes", doc.compare(jobObject, JOB_OBJECT_YES));
		doc.appendTextChild(hostAttr, "JObjNo", doc.compare(jobObject, JOB_OBJECT_NO));
		doc.appendTextChild(hostAttr, "WorkingDirectory", workingDirectory);
		doc.appendTextChild(hostAttr, "Command", command);
		doc.appendTextChild(hostAttr, "LogOn", logOnAsBatch);
		doc.appendTextChild(hostAttr, "ShowJob", showAtDesktop);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////////////////////////////////

	/** Shows a job window on the desktop */
	public boolean isShowAtDesktop() {
		return showAtDesktop;
	}

	/** Shows a job window on the desktop */	
	public void setShowAtDesktop(boolean showAtDesktop) {
		this.showAtDesktop = showAtDesktop;
		dirty = true;
	}

	/** Starts a job as a batch job*/
	public boolean isLogOnAsBatch() {
		return logOnAsBatch;
	}
	
	/** Starts a job as a batch job*/
	public void setLogOnAsBatch(boolean logOnAsBatch) {
		this.logOnAsBatch = logOnAsBatch;
		dirty = true;
	}

	/** Path and name of the command to be executed */		
	public String getCommand() {
		return command;
	}

	/**  Path and name of the command to be executed
	 * @throws IllegalArgumentException if command is more than 255 chars
	 */		
	public void setCommand(String command) {
		// A command of exactly 255 characters is accepted. A null command fails on length() with a
		// NullPointerException before anything is assigned.
		if (command.length() > 255)
			throw new IllegalArgumentException("Command too long (255):" + command.length());

		this.command = command;
		dirty = true;
	}

	/** Working directory of the command to be executed */		
	public String getWorkingDirectory() {
		return workingDirectory;
	}

	/** Working directory of the command to be executed
	 * @throws IllegalArgumentException if working directory is more than 255 chars
	 */		
	public void setWorkingDirectory(String workingDirectory) {
		// The limit is the same as for the command: up to 255 characters, and null is rejected by
		// the length() call.
		if (workingDirectory.length() > 255)
			throw new IllegalArgumentException("Working directory too long (255):" + workingDirectory.length());

		this.workingDirectory = workingDirectory;
		dirty = true;
	}

	/** Do not use a job object */
	public boolean isJobObjectNo() {
		return jobObject == JOB_OBJECT_NO;
	}

	/** Do not use a job object */
	public void setJobObjectNo() {
		// The job-object setters replace any earlier choice, because only one of default, yes and
		// no can be held at a time.
		jobObject =  JOB_OBJECT_NO;
		dirty = true;
	}

	
	/** Use a job object */
	public boolean isJobObjectYes() {
		return jobObject == JOB_OBJECT_YES;
	}

	/** Use a job object */	
	public void setJobObjectYes() {
		jobObject =  JOB_OBJECT_YES;
		dirty = true;
	}

	/** Use the default job object */
	public boolean isJobObjectDefault() {
		return jobObject == JOB_OBJECT_DEFAULT;
	}

	/** Use the agent default */
	public void setJobObjectDefault() {
		jobObject =  JOB_OBJECT_DEFAULT;
		dirty = true;
	}
	
	/** Start application maximized */
	public boolean isViewMaximized() {
		return view == VIEW_MAXIMIZED;
	}

	/** Start application maximized */	
	public void setViewMaximized() {
		// The view setters overwrite each other, so only the most recent one takes effect.
		view = VIEW_MAXIMIZED;
		dirty = true;
	}	

	/** Start application minimized */
	public boolean isViewMinimized() {
		return view == VIEW_MINIMIZED;
	}

	/** Start application minimized */	
	public void setViewMinimized() {
		view = VIEW_MINIMIZED;
		dirty = true;
	}
	
	/** Start application in standard view */
	public boolean isViewStandard() {
		return view == VIEW_STANDARD;
	}

	/** Start application in standard view */	
	public void setViewStandard() {
		view = VIEW_STANDARD;
		dirty = true;
	}

	/** Indicates that Command is started as if stated from command line */
	public boolean isTypeInterpreter() {
		return type == TYPE_INTERPRETER;
	}
	
	/** Indicates that Command is started as if stated from command line */
	public void setTypeInterpreter() {
		// The type setters are mutually exclusive. Calling one clears the others for both the
		// is-methods and store.
		type = TYPE_INTERPRETER;
		dirty = true;
	}
	
	/** Indicates that Command is started like an executable file */
	public boolean isTypeCOM() {
		return type == TYPE_COM;
	}

	/** Indicates that Command is started like an executable file */	
	public void setTypeCOM() {
		type = TYPE_COM;
		dirty = true;
	}		
	
	/** Indicates that Command is started like a batch file */
	public boolean isTypeBAT() {
		return type == TYPE_BAT;
	}

	/** Indicates that Command is started like a batch file */
	public void setTypeBAT() {
		type = TYPE_BAT;
		dirty = true;
	}	
	

	
	/** Indicates that the attributes were generated by a script. */
	public boolean isGeneratedByScript() {
		return isGeneratedByScript;
	}
	
	/** Indicates that the attributes were generated by a script. */	
	public void setGeneratedByScript(boolean isGeneratedByScript) {
		this.isGeneratedByScript = isGeneratedByScript;
		dirty = true;
	}
	
	/** All messages should be directed to the database */
	public boolean isReportDatabase() {
		return reportDatabase;
	}

	/** All messages should be directed to the database */	
	public void setReportDatabase(boolean reportDatabase) {
		this.reportDatabase = reportDatabase;
		dirty = true;
	}	

	/** Only error messages written to file are directed to the database. */
	public boolean isReportErrorOnly() {
		return reportErrorOnly;
	}

	/** Only error messages written to file are directed to the database. */	
	public void setReportErrorOnly(boolean reportErrorOnly) {
		this.reportErrorOnly = reportErrorOnly;
		dirty = true;
	}
	
	/** Output of the Windows application is directed to a file */
	public boolean isReportFile() {
		return reportFile;
	}
	
	/** Output of the Windows application is directed to a file */
	public void setReportFile(boolean reportFile) {
		this.reportFile = reportFile;
		dirty = true;
	}
}
