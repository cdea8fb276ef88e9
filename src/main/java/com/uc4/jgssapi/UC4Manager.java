package com.uc4.jgssapi;

/**
 * A GSS manager of this mechanism: it gets its keys from a key manager.
 */
public interface UC4Manager
{
	/**
	 * The keys a credential of this manager is built on come from here.
	 */
	KeyManagementCalls getKmCalls();
}
