/*
 * Holds the JOBF block that describes a file transfer: source and destination host, login, code
 * table, file name and attributes, plus transfer options. The constructor parses the first JOBF
 * element, cutting host values down and marking bracketed names, and leaves dirty false. Each
 * setter sets dirty and checks a range where one applies, and store writes the full block as a new
 * JOBF element only when dirty is set. Format and the file-exists action are each held as one int
 * in memory but travel as groups of boolean child elements in the XML.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class FileTransferSettings {
	/**
	 * These are the compression choices. setCompression accepts exactly -1 to 1, and -1 is written
	 * as empty text rather than a number.
	 */
	public static final int COMPRESSION_DEFAULT = -1;
	public static final int COMPRESSION_NO = 0;
	public static final int COMPRESSION_YES = 1;

	/**
	 * These values are stored in fileExistsAction and written out as the three Ov flags;
	 * setFileExistsAction accepts only 0 to 2.
	 */
	public static final int FILE_EXISTS_OVERWRITE = 0;
	public static final int FILE_EXISTS_CANCEL = 1;
	public static final int FILE_EXISTS_APPEND = 2;

	/**
	 * These constants are private, so callers change the format only through setFormatText and
	 * setFormatBinary.
	 */
	private static final int FORMAT_TEXT = 0;
	private static final int FORMAT_BINARY = 1;

	/**
	 * The flag starts false and the constructor never sets it, since it assigns fields directly;
	 * store does not clear it.
	 */
	private boolean dirty;

	private UC4HostName sourceHost;
	private UC4HostName destinationHost;
	private UC4ObjectName sourceLogin;
	private UC4ObjectName destinationLogin;
	private String sourceFile;
	private String destinationFile;
	private UC4ObjectName sourceCodeTable;
	private UC4ObjectName destinationCodeTable;
	private int compress;
	private String sourceFileAttributes;
	private String destinationFileAttributes;
	private boolean wildcards;
	private int maxParallelTransfers;
	private boolean includeSubDirectories;
	private boolean eraseSource;
	private int format;
	private int fileExistsAction;
	private boolean keepFileAttributes;
	private boolean abortAtFirstError;
	private boolean transfereFolderStructure;

	protected FileTransferSettings(XMLDocument doc) {
		Element jobf = (Element) doc.getElementsByTagName("JOBF").item(0);

		// Host values are cut to one token by extractHostName, while store writes back only
		// getName(), so the token skipped here is not written out again.
		sourceHost = new UC4HostName(convertHost(doc.getNodeValue(jobf, "HostSrc")));
		// Code tables and logins pass through skipUC4ObjectNameValidation before becoming
		// UC4ObjectName values.
		sourceCodeTable = new UC4ObjectName(skipUC4ObjectNameValidation(doc.getNodeValue(jobf, "CodeNameSrc")));
		sourceLogin = new UC4ObjectName(skipUC4ObjectNameValidation(doc.getNodeValue(jobf, "LoginSrc")));
		// COMPRESSION_DEFAULT is passed as the default argument to the int reader; MaxParallel
		// below passes 1 the same way.
		compress = doc.getNodeValueInt(jobf, "Compress", COMPRESSION_DEFAULT);
		sourceFile = doc.getNodeValue(jobf, "FileNameSrc");
		sourceFileAttributes = doc.getNodeValue(jobf, "FileAttrSrc");
		destinationHost = new UC4HostName(convertHost(doc.getNodeValue(jobf, "HostDst")));
		destinationCodeTable = new UC4ObjectName(skipUC4ObjectNameValidation(doc.getNodeValue(jobf, "CodeNameDst")));
		destinationLogin = new UC4ObjectName(skipUC4ObjectNameValidation(doc.getNodeValue(jobf, "LoginDst")));
		destinationFile = doc.getNodeValue(jobf, "FileNameDst");
		destinationFileAttributes = doc.getNodeValue(jobf, "FileAttrDst");
		wildcards = doc.getBooleanValue(jobf, "WildCard");
		keepFileAttributes = doc.getBooleanValue(jobf, "KeepSrcAttr");
		abortAtFirstError = doc.getBooleanValue(jobf, "CancelOn1stErr");
		maxParallelTransfers = doc.getNodeValueInt(jobf, "MaxParallel", 1);
		includeSubDirectories = doc.getBooleanValue(jobf, "RepeatType");
		transfereFolderStructure = doc.getBooleanValue(jobf, "SubDirStruct");
		eraseSource = doc.getBooleanValue(jobf, "Erase");

		// Only TextTypeText is read. Any value other than true yields binary, and TextTypeBin is
		// not consulted on load.
		if (doc.getBooleanValue(jobf, "TextTypeText")) {
			format = FORMAT_TEXT;
		}
		else {
			format = FORMAT_BINARY;
		}
		// The action starts at overwrite. Each setIfInitial call receives one Ov flag, its
		// constant and the current value, and its result replaces fileExistsAction, in the order
		// cancel, overwrite, append.
		fileExistsAction = FILE_EXISTS_OVERWRITE;
		fileExistsAction = doc.setIfInitial(doc.getBooleanValue(jobf, "OvCancel"), FILE_EXISTS_CANCEL, fileExistsAction);
		fileExistsAction = doc.setIfInitial(doc.getBooleanValue(jobf, "OvOverwrite"), FILE_EXISTS_OVERWRITE, fileExistsAction);
		fileExistsAction = doc.setIfInitial(doc.getBooleanValue(jobf, "OvAppend"), FILE_EXISTS_APPEND, fileExistsAction);
	}

	private static String skipUC4ObjectNameValidation(String value) {
		// For example, "<X>" becomes "SKIP_NAME_CHECK<X>", while a value lacking either bracket,
		// such as "abc" or "<abc", is returned unchanged. A null value throws NullPointerException
		// from startsWith.
		if (value.startsWith("<") && value.endsWith(">")) { return "SKIP_NAME_CHECK" + value; }
		return value;
	}

	/**
	 * This wrapper only delegates to extractHostName.
	 */
	private static String convertHost(String host) {
		return extractHostName(host);
	}

	private static String extractHostName(String nodeValue) {
		// The first bar-separated token is skipped and the second is returned, so "A|B|C" gives
		// "B" and anything after the second token is dropped.
		StringTokenizer st = new StringTokenizer(nodeValue, "|");
		st.nextToken();
		return st.nextToken();
	}

	protected void store(XMLDocument doc, Element request) {
		// Nothing is appended unless a setter has run since construction. Once dirty, every call
		// appends a complete new JOBF element.
		if (!dirty) { return; }
		Element jobf = doc.createElement("JOBF");
		request.appendChild(jobf);
		doc.appendTextChild(jobf, "HostSrc", sourceHost.getName());
		doc.appendTextChild(jobf, "CodeNameSrc", sourceCodeTable.getName());
		doc.appendTextChild(jobf, "LoginSrc", sourceLogin.getName());
		// Default compression is sent as an empty Compress element; 0 and 1 are written as their
		// numbers.
		if (compress == COMPRESSION_DEFAULT) {
			doc.appendTextChild(jobf, "Compress", "");
		}
		else {
			doc.appendTextChild(jobf, "Compress", compress);
		}

		doc.appendTextChild(jobf, "FileNameSrc", sourceFile);
		doc.appendTextChild(jobf, "FileAttrSrc", sourceFileAttributes);
		doc.appendTextChild(jobf, "KeepSrcAttr", keepFileAttributes);
		doc.appendTextChild(jobf, "HostDst", destinationHost.getName());
		doc.appendTextChild(jobf, "CodeNameDst", destinationCodeTable.getName());
		doc.appendTextChild(jobf, "LoginDst", destinationLogin.getName());
		doc.appendTextChild(jobf, "FileNameDst", destinationFile);
		doc.appendTextChild(jobf, "FileAttrDst", destinationFileAttributes);
		doc.appendTextChild(jobf, "WildCard", wildcards);
		doc.appendTextChild(jobf, "MaxParallel", maxParallelTransfers);
		doc.appendTextChild(jobf, "RepeatType", includeSubDirectories);
		doc.appendTextChild(jobf, "SubDirStruct", transfereFolderStructure);
		doc.appendTextChild(jobf, "CancelOn1stErr", abortAtFirstError);
		doc.appendTextChild(jobf, "Erase", eraseSource);
		// Both format flags are always written, each from doc.compare of the stored format against
		// one constant.
		doc.appendTextChild(jobf, "TextTypeText", doc.compare(format, FORMAT_TEXT));
		doc.appendTextChild(jobf, "TextTypeBin", doc.compare(format, FORMAT_BINARY));
		// In the same way, one Ov flag is written per constant, each compared against the single
		// stored fileExistsAction.
		doc.appendTextChild(jobf, "OvCancel", doc.compare(fileExistsAction, FILE_EXISTS_CANCEL));
		doc.appendTextChild(jobf, "OvOverwrite", doc.compare(fileExistsAction, FILE_EXISTS_OVERWRITE));
		doc.appendTextChild(jobf, "OvAppend", doc.compare(fileExistsAction, FILE_EXISTS_APPEND));
	}

	public int getFileExistsAction() {
		return fileExistsAction;
	}

	public void setFileExistsAction(int fileExistsAction) {
		// The method accepts 0, 1 or 2 (overwrite, cancel, append); 3 or -1 throws.
		if (fileExistsAction < FILE_EXISTS_OVERWRITE || fileExistsAction > FILE_EXISTS_APPEND) { throw new IllegalArgumentException("Invalid value for fileExistsAction, use one of the defined constants in this class"); }
		this.fileExistsAction = fileExistsAction;
		dirty = true;
	}

	public boolean isKeepFileAttributes() {
		return keepFileAttributes;
	}

	public boolean isAbortAtFirstError() {
		return abortAtFirstError;
	}

	public void setAbortAtFirstError(boolean abortAtFirstError) {
		this.abortAtFirstError = abortAtFirstError;
		dirty = true;
	}

	public void setKeepFileAttributes(boolean keepFileAttributes) {
		this.keepFileAttributes = keepFileAttributes;
		dirty = true;
	}

	public boolean isFormatText() {
		return format == FORMAT_TEXT;
	}

	public boolean isFormatBinary() {
		return format == FORMAT_BINARY;
	}

	public void setFormatText() {
		this.format = FORMAT_TEXT;
		dirty = true;
	}

	public void setFormatBinary() {
		this.format = FORMAT_BINARY;
		dirty = true;
	}

	public boolean isEraseSource() {
		return eraseSource;
	}

	public void setEraseSource(boolean eraseSource) {
		this.eraseSource = eraseSource;
		dirty = true;
	}

	public boolean isIncludeSubDirectories() {
		return includeSubDirectories;
	}

	public void setIncludeSubDirectories(boolean includeSubDirectories) {
		this.includeSubDirectories = includeSubDirectories;
		dirty = true;
	}

	public int getMaxParallelTransfers() {
		return maxParallelTransfers;
	}

	public void setMaxParallelTransfers(int maxParallelTransfers) {
		// For example, 1 and 999 are accepted, while 0 or 1000 throws. Values loaded by the
		// constructor are not range-checked.
		if (maxParallelTransfers < 1 || maxParallelTransfers > 999) { throw new IllegalArgumentException("Invalid value for max parallel transfers (1-999)" + maxParallelTransfers); }
		this.maxParallelTransfers = maxParallelTransfers;
		dirty = true;
	}

	public boolean isWildcards() {
		return wildcards;
	}

	public void setWildcards(boolean wildcards) {
		this.wildcards = wildcards;
		dirty = true;
	}

	public String getDestinationFileAttributes() {
		return destinationFileAttributes;
	}

	public void setDestinationFileAttributes(String destinationFileAttributes) {
		this.destinationFileAttributes = destinationFileAttributes;
		dirty = true;
	}

	public String getSourceFileAttributes() {
		return sourceFileAttributes;
	}

	public void setSourceFileAttributes(String sourceFileAttributes) {
		// The limit is 255 characters, and a null argument throws NullPointerException from
		// length().
		if (sourceFileAttributes.length() > 255) { throw new IllegalArgumentException("File attributes too long (255)" + sourceFileAttributes.length()); }

		this.sourceFileAttributes = sourceFileAttributes;
		dirty = true;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public void setSourceFile(String sourceFile) {
		// File names are limited to 512 characters here and in setDestinationFile, and null throws
		// NullPointerException.
		if (sourceFile.length() > 512) { throw new IllegalArgumentException("File name too long (512):" + sourceFile.length()); }
		this.sourceFile = sourceFile;
		dirty = true;
	}

	public String getDestinationFile() {
		return destinationFile;
	}

	public void setDestinationFile(String destinationFile) {
		if (destinationFile.length() > 512) { throw new IllegalArgumentException("File name too long (512):" + destinationFile.length()); }
		this.destinationFile = destinationFile;
		dirty = true;
	}

	public int getCompression() {
		return compress;
	}

	public void setCompression(int compress) {
		// This range check relies on the three constants being the consecutive values -1, 0 and 1.
		if (compress < COMPRESSION_DEFAULT || compress > COMPRESSION_YES) { throw new IllegalArgumentException("Invalid compression value, use one of the constants defined in this class"); }
		this.compress = compress;
		dirty = true;
	}

	public UC4ObjectName getSourceCodeTable() {
		return sourceCodeTable;
	}

	public void setSourceCodeTable(UC4ObjectName sourceCodeTable) {
		this.sourceCodeTable = sourceCodeTable;
		dirty = true;
	}

	public UC4ObjectName getDestinationCodeTable() {
		return destinationCodeTable;
	}

	public void setDestinationCodeTable(UC4ObjectName destinationCodeTable) {
		this.destinationCodeTable = destinationCodeTable;
		dirty = true;
	}

	public UC4HostName getSourceHost() {
		return sourceHost;
	}

	public void setSourceHost(UC4HostName sourceHost) {
		this.sourceHost = sourceHost;
		dirty = true;
	}

	public UC4HostName getDestinationHost() {
		return destinationHost;
	}

	public void setDestinationHost(UC4HostName destinationHost) {
		this.destinationHost = destinationHost;
		dirty = true;
	}

	public UC4ObjectName getSourceLogin() {
		return sourceLogin;
	}

	public void setSourceLogin(UC4ObjectName sourceLogin) {
		this.sourceLogin = sourceLogin;
		dirty = true;
	}

	public UC4ObjectName getDestinationLogin() {
		return destinationLogin;
	}

	public void setDestinationLogin(UC4ObjectName destinationLogin) {
		this.destinationLogin = destinationLogin;
		dirty = true;
	}

	/**
	 * This value is backed by the SubDirStruct element, while the RepeatType element maps to
	 * includeSubDirectories.
	 */
	public boolean isTransferFolderStructure() {
		return transfereFolderStructure;
	}

	public void setTransferFolderStructure(boolean transferCompleteFolderStructure) {
		this.transfereFolderStructure = transferCompleteFolderStructure;
		dirty = true;
	}
}
