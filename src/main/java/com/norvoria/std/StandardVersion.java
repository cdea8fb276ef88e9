package com.norvoria.std;

/**
 * Name, version and description shown by help and --version, and the lowest engine version the
 * program works with.
 */
public class StandardVersion {

	private String Name = "Run Command";
	private String Version = "1.0.0";
	/**
	 * Static, unlike the other fields, so getDescription works without an instance.
	 */
	private static String Description = "Displays the list of clients and the permissions of all agents.";
	/**
	 * Must keep three numeric parts, as VersionUtils.isCompatible reads exactly three.
	 */
	private String MinAEVersion = "11.1.0";

	public StandardVersion() {
	}

	public String getName() {
		return Name;
	}

	public String getVersion() {
		return Version;
	}

	public static String getDescription() {
		return Description;
	}

	public String getMinAEVersion() {
		return MinAEVersion;
	}
}
