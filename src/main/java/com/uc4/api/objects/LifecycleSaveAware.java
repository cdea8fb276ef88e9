/*
 * Declares one no-argument callback, afterSaveObject, for implementing classes.
 */
package com.uc4.api.objects;

public interface LifecycleSaveAware {
	void afterSaveObject();
}
