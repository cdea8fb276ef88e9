package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the host attributes for the host type unix
 * field count: 9
 */

public class AttributesUnix implements IHostAttributes{

    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;

    
    private boolean typeShellScript;
    private String  shell;
    private String  shellOptions;
    private String  command;

    private boolean dirty;
    
    /**
     * Nine fields; the derived Command and fixed Priority written by store are not counted.
     */
    public int fieldCount(){
        return 9;
    }

	public void load(XMLDocument doc, Element hostAttr) {
        reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
        reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        reportFile = doc.getBooleanValue(hostAttr, "OutputFile");

        typeShellScript = doc.getBooleanValue(hostAttr, "ShellScript");
        shell = doc.getNodeValue(hostAttr, "Shell");
        shellOptions = doc.getNodeValue(hostAttr, "ShellOptions");
        command = doc.getNodeValue(hostAttr, "Com");
        dirty = false;
        
	}
	
	public String name() {
		return "ATTR_UNIX";
	}
	
	
	/**
	 * Skipped while no setter has run since load.
	 */
	public void store(XMLDocument doc, Element objectElement) {
		if( ! dirty){
			return;
		}
		
		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);

		doc.appendTextChild(hostAttr, "ShellScript", typeShellScript);
		// Command is not a stored field; it is always the inverse of ShellScript, so exactly one
		// of the two is true.
		doc.appendTextChild(hostAttr, "Command", !typeShellScript);
		// Priority is always written as "0"; load never reads it back.
		doc.appendTextChild(hostAttr, "Priority", "0");

		doc.appendTextChild(hostAttr, "Shell", shell);
		doc.appendTextChild(hostAttr, "ShellOptions", shellOptions);
		doc.appendTextChild(hostAttr, "Com", command);
	}

	/**
	 * @return Returns the command.
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * @param command The command to set.
	 * @throws IllegalArgumentException if command > 255 characters
	 */
	public void setCommand(String command) {
		if(command.length() >255){
			throw new IllegalArgumentException("Command too long (255):"+command.length());
		}
		this.command = command;
		dirty = true;
	}

	/**
	 * @return Returns the shellOptions.
	 */
	public String getShellOptions() {
		return shellOptions;
	}

	/**
	 * @param shellOptions The shellOptions to set.
	 * 
	 * @throws IllegalArgumentException if shell Options > 16 char
	 */
	public void setShellOptions(String shellOptions) {
		if(shellOptions.length() >16){
			throw new IllegalArgumentException("Shell options too long (16):"+shellOptions.length());
		}
		this.shellOptions = shellOptions;
		dirty = true;
	}

	/**
	 * @return Returns the shell.
	 */
	public String getShell() {
		return shell;
	}

	/**
	 * @param shell The shell to set.
	 * 
	 * @throws IllegalArgumentException if shell > 8 char
	 */
	public void setShell(String shell) {
		// Limits are 8 characters for shell, 16 for shell options and 255 for command.
		if(shell.length() >8){
			throw new IllegalArgumentException("Shell too long (8):"+shell.length());
		}
		this.shell = shell;
		dirty = true;
	}

	/**
	 * @return Returns the typeCommand.
	 */
	public boolean isTypeCommand() {
		// Type is a single flag, so command and shell script cannot both be set.
		return ! typeShellScript;
	}
	/**
	 * Sets the type to command.
	 */
	public void setTypeCommand() {
		this.typeShellScript = false;
		dirty = true;
	}
	/**
	 * @return Returns the typeShellScript.
	 */
	public boolean isTypeShellScript() {
		return typeShellScript;
	}
	/**
	 * Sets the type to shell script.
	 */
	public void setTypeShellScript() {
		this.typeShellScript = true;
		dirty = true;
	}
    /**
     * @return Returns the reportDatabase.
     */
    public boolean isReportDatabase() {
        return reportDatabase;
    }
    /**
     * @param reportDatabase The reportDatabase to set.
     */
    public void setReportDatabase(boolean reportDatabase) {
        this.reportDatabase = reportDatabase;
        dirty = true;
    }
    /**
     * @return Returns the reportErrorOnly.
     */
    public boolean isReportErrorOnly() {
        return reportErrorOnly;
    }
    /**
     * @param reportErrorOnly The reportErrorOnly to set.
     */
    public void setReportErrorOnly(boolean reportErrorOnly) {
        this.reportErrorOnly = reportErrorOnly;
        dirty = true;
    }
    /**
     * @return Returns the reportFile.
     */
    public boolean isReportFile() {
        return reportFile;
    }
    /**
     * @param reportFile The reportFile to set.
     */
    public void setReportFile(boolean reportFile) {
        this.reportFile = reportFile;
        dirty = true;
    }
}
