package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Rollback settings.
 */
public class Rollback {
	private boolean enabled;
	/**
	 * Every setter sets this flag, and loading never does. store() writes the ROLLBACK element
	 * only when the flag is set, so settings that were loaded but left unchanged are not written
	 * back.
	 */
	private boolean dirty;

	private UC4ObjectName backupObject;
	private UC4ObjectName rollbackObject;
	private String backupDirectory;
	private boolean deleteBeforeRestore;
	private boolean includeSubdirectories;

	/**
	 * Returns true, if rollback is enabled for this object, otherwise false.
	 *
	 * @return true, if rollback is enabled.
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables or disables rollback support for this object.
	 *
	 * @param enabled
	 *            true, if rollback should be enabled for this object.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		this.dirty = true;
	}

	/**
	 * Returns the backup object.
	 *
	 * @return the backup object
	 */
	public UC4ObjectName getBackupObject() {
		return backupObject;
	}

	/**
	 * Sets the object used to create a backup. A null value is stored as an empty name.
	 *
	 * @param backupObject
	 *            the name of the backup object.
	 */
	public void setBackupObject(UC4ObjectName backupObject) {
		// A null is replaced by an empty name, so store() can call getName() on the value.
		if (backupObject == null) {
			this.backupObject = new UC4ObjectName("");
		} else {
			this.backupObject = backupObject;
		}
		this.dirty = true;
	}

	/**
	 * Returns the rollback object.
	 *
	 * @return the rollback object.
	 */
	public UC4ObjectName getRollbackObject() {
		return rollbackObject;
	}

	/**
	 * Sets the rollback object. A null value is stored as an empty name.
	 *
	 * @param rollbackObject
	 *            the rollback object
	 */
	public void setRollbackObject(UC4ObjectName rollbackObject) {
		// A null is replaced by an empty name, so store() can call getName() on the value.
		if (rollbackObject == null) {
			this.rollbackObject = new UC4ObjectName("");
		} else {
			this.rollbackObject = rollbackObject;
		}
		this.dirty = true;
	}

	/**
	 * Returns the directory where the backups are stored.
	 *
	 * @return the backup directory.
	 */
	public String getBackupDirectory() {
		return backupDirectory;
	}

	/**
	 * Sets the directory where the backups are stored.
	 *
	 * @param backupDir
	 *            the backup directory.
	 */
	public void setBackupDirectory(String backupDir) {
		String dir = backupDir;
		if (dir == null) {
			dir = "";
		}
		// The limit is 255 characters, checked after null is turned into "". A 256-character path
		// throws IllegalArgumentException and leaves the old value and the dirty flag unchanged.
		if (dir.length() > 255) {
			throw new IllegalArgumentException("Backup directory is too long (255):" + dir.length());
		}
		this.backupDirectory = dir;
		this.dirty = true;
	}

	/**
	 * If true, all objects will be removed from the directory before restoring a version.
	 *
	 * @see #setDeleteBeforeRestore(boolean)
	 *
	 * @return if true, restore removes all files from the backup directory first.
	 */
	public boolean isDeleteBeforeRestore() {
		return deleteBeforeRestore;
	}

	/**
	 * Sets whether all objects are deleted from the backup directory before restoring a version.
	 *
	 * @param deleteBeforeRestore
	 *            the deletion flag.
	 */
	public void setDeleteBeforeRestore(boolean deleteBeforeRestore) {
		this.deleteBeforeRestore = deleteBeforeRestore;
		this.dirty = true;
	}

	/**
	 * If true, subdirectories will be included in the backup.
	 *
	 * @return if true, subdirectories will be included in backup and rollback.
	 */
	public boolean isIncludeSubdirectories() {
		return includeSubdirectories;
	}

	/**
	 * If <b>includeSubdirectories</b> is true, files in subdirectories will be included into the backup.
	 *
	 * @see #setDeleteBeforeRestore(boolean)
	 *
	 * @param includeSubdirectories
	 *            the inclusion flag.
	 */
	public void setIncludeSubdirectories(boolean includeSubdirectories) {
		this.includeSubdirectories = includeSubdirectories;
		this.dirty = true;
	}

	/**
	 * Without a ROLLBACK element, every field keeps its Java default: the flags are false and the
	 * names and directory are null until a setter runs.
	 */
	protected Rollback(XMLDocument doc) {
		Element rollback = (Element) doc.getElementsByTagName("ROLLBACK").item(0);
		if (rollback == null) {
			// no rollback settings present in the document
			return;
		}
		// Loading does not mark the settings dirty.
		enabled = doc.getBooleanValue(rollback, "RollbackFlag");
		backupObject = new UC4ObjectName(doc.getNodeValue(rollback, "CBackupObj"));
		rollbackObject = new UC4ObjectName(doc.getNodeValue(rollback, "CRollbackObj"));
		backupDirectory = doc.getNodeValue(rollback, "FBackupPath");
		deleteBeforeRestore = doc.getBooleanValue(rollback, "FDeleteBefore");
		includeSubdirectories = doc.getBooleanValue(rollback, "FInclSubDirs");

	}

	/**
	 * This writes nothing unless a setter has run since construction.
	 */
	protected void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			// Nothing is changed, so there is no need to add the rollback element.
			return;
		}
		Element rollback = doc.createElement("ROLLBACK");
		objectElement.appendChild(rollback);
		doc.appendTextChild(rollback, "RollbackFlag", enabled);
		doc.appendTextChild(rollback, "CBackupObj", backupObject == null ? "" : backupObject.getName());
		doc.appendTextChild(rollback, "CRollbackObj", rollbackObject == null ? "" : rollbackObject.getName());
		doc.appendTextChild(rollback, "FBackupPath", backupDirectory);
		doc.appendTextChild(rollback, "FDeleteBefore", deleteBeforeRestore);
		doc.appendTextChild(rollback, "FInclSubDirs", includeSubdirectories);
	}

}
