package com.norvoria.cli;

import com.norvoria.AECredentials;

/**
 * Result of the standard command line: the credentials and whether the engine version check is
 * skipped.
 */
public class AuthOptionsHolder {

	/**
	 * Null when the tool's own help was asked for, so check it before connecting.
	 */
	private AECredentials Creds;
	private boolean SkipVersion;

	public AuthOptionsHolder(AECredentials creds, boolean skipVersion) {
		this.Creds = creds;
		this.SkipVersion = skipVersion;
	}

	public AECredentials getCreds() {
		return Creds;
	}

	public boolean getSkipVersion() {
		return SkipVersion;
	}
}
