package com.uc4.api.objects;

/**
 * Container for a single backend command.
 */
public class BackendCommand {

	////////////////////////////////////////////////////////////////////////////////////////////
	// Instance variables
	////////////////////////////////////////////////////////////////////////////////////////////
	
	private String os;
	private String version;	
	private String command;
	private String columns;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////////////////////////////////////

	public BackendCommand(String os, String version, String command, String columns) {
		// Going through the setters applies the length limits when the object is constructed too.
		// A null argument throws a NullPointerException from length().
		setOS(os);
		setVersion(version);
		setCommand(command);
		setColumns(columns);
	}
	
	/** OS to which the command is linked. The name of the database can also be entered. See to wildcard characters, per default '%' for any character sequence and '_' for any character */
	public String getOS() {
		return os;
	}

	/** OS to which the command is linked. The name of the database can also be entered. See to wildcard characters, per default '%' for any character sequence and '_' for any character */	
	public void setOS(String os) {
		// Lengths up to the limit are accepted. The limits are OS 200, version 32, and command and
		// columns 1024 each.
		if (os.length() > 200)
			throw new IllegalArgumentException("OS value too long (200):" + os.length());
		this.os = os;
	}
	
	/** Version to which the command is linked as required. See to wildcard characters, per default '%' for any character sequence and '_' for any character */
	public String getVersion() {
		return version;
	}

	/** Version to which the command is linked as required. See to wildcard characters, per default '%' for any character sequence and '_' for any character */	
	public void setVersion(String version) {
		if (version.length() > 32)
			throw new IllegalArgumentException("Version value too long (32):" + version.length());
		this.version = version;
	}
	
	/** Path and name to the command which is to be executed */
	public String getCommand() {
		return command;
	}

	/** Path and name to the command which is to be executed */	
	public void setCommand(String command) {
		if (command.length() > 1024)
			throw new IllegalArgumentException("Command value too long (1024):" + command.length());
		this.command = command;
	}
	
	/** Columns definition for the command. See to wildcard characters, per default '%' for any character sequence and '_' for any character */
	public String getColumns() {
		return columns;
	}

	/** Columns definition for the command. See to wildcard characters, per default '%' for any character sequence and '_' for any character */	
	public void setColumns(String columns) {
		if (columns.length() > 1024)
			throw new IllegalArgumentException("Columns value too long (1024):" + columns.length());		
		this.columns = columns;
	}	
}
