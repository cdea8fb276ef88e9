package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the host attributes for the host type sql
 * field count: 17
 */

public class AttributesSQL implements IHostAttributes{

    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;

    private String databaseServer;
    private String databaseName;
    private String accessFileName;
    private String odbcAttributes;
    
    private boolean showHeadLines;
    private boolean showNULLasEmptyString;
    private int maxRows;
    private int maxCharacters;
    private boolean removeCRLF;
    private Character separatorSubstitute;
    private Character columnSeparator;
    private boolean dirty;

    private boolean agentLog;
    private UC4ObjectName connection;

    public AttributesSQL(){
        
    }

    /**
     * The value must match the seventeen fields the XML node carries.
     */
    public int fieldCount(){
        return 17;
    }

	public void load(XMLDocument doc, Element hostAttr) {
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
		agentLog = doc.getBooleanValue(hostAttr, "OptReportPLOG");
		databaseServer = doc.getNodeValue(hostAttr, "ServerPort");
		databaseName = doc.getNodeValue(hostAttr, "DatabaseName");
		accessFileName = doc.getNodeValue(hostAttr, "DataSource");
		odbcAttributes = doc.getNodeValue(hostAttr, "Attributes");
		showHeadLines = doc.getBooleanValue(hostAttr, "ShowHeadline");
		showNULLasEmptyString = doc.getBooleanValue(hostAttr, "ShowNULL");
		maxRows = doc.getNodeValueInt(hostAttr, "MaxLines", 0);
		// A missing width falls back to 5000, but a missing row limit falls back to 0. The setters
		// accept only 0 to 9999 for both.
		maxCharacters = doc.getNodeValueInt(hostAttr, "MaxColumnWidth", 5000);
		removeCRLF = doc.getBooleanValue(hostAttr, "RemoveCRLF");
		String temp = doc.getNodeValue(hostAttr, "SeparatorSubstitute");
		// A blank or whitespace-only value falls back to a single space, so separatorSubstitute is
		// never null after load. Otherwise only the first character is kept, so "ab" yields 'a'.
		if(temp.trim().length()>0){
			separatorSubstitute = temp.charAt(0);
		}else {
			separatorSubstitute = ' ';
		}
		// Appending ";" before taking the first character makes ";" the separator when the stored
		// value is empty. For example, "" becomes ";" and yields ';', while "|" becomes "|;" and
		// yields '|'.
		temp = doc.getNodeValue(hostAttr, "ColumnSeparator") + ";";
		columnSeparator = temp.charAt(0);
		// setConnection turns a null name into an empty UC4ObjectName, so store can always call
		// connection.getName(). It also sets dirty, and that is why dirty is cleared only after
		// this call.
		setConnection(new UC4ObjectName(doc.getNodeValue(hostAttr, "Connection")));
		// Loaded values count as unchanged, so store writes nothing until a setter runs. This must
		// stay the last step, after setConnection.
		dirty = false;
	}
    
    
	/**
	 * @return Returns the databaseServer.
	 */
	public String getDatabaseServer() {
		return databaseServer;
	}
	/**
	 * @param databaseServer The databaseServer to set.
	 * @throws IllegalArgumentException if database server is to big (>100)
	 */
	public void setDatabaseServer(String databaseServer) {
		// A null argument throws NullPointerException here, and the length check applies only to
		// non-null values. The same holds for the other string setters.
		if( databaseServer.length()>100){
			throw new IllegalArgumentException("databaseServer out of range (0-100):"+databaseServer.length());
		}
		this.databaseServer = databaseServer;
		dirty = true;
	}
	/**
	 * @return Returns the databaseName.
	 */
	public String getDatabaseName() {
		return databaseName;
	}
	/**
	 * @param name The databaseName to set.
     * @throws IllegalArgumentException if databaseName is too long (>100)
	 */
	public void setDatabaseName(String name) {
		if( name.length()>100){
			throw new IllegalArgumentException("databaseName out of range (0-100):"+name.length());
		}
		this.databaseName = name;
		dirty = true;
	}

	/**
	 * @return Returns the accessFileName.
	 */
	public String getAccessFileName() {
		return accessFileName;
	}
	/**
	 * @param fileName The accessFileName to set.
	 @throws IllegalArgumentException if length > 255
	 */
	public void setAccessFileName(String fileName) {
		if( fileName.length()>255){
			throw new IllegalArgumentException("Access file name too long (255):"+fileName.length());
		}
		this.accessFileName = fileName;
		dirty = true;
	}


	/**
	 * @return Returns the showHeadLines.
	 */
	public boolean isShowHeadLines() {
		return showHeadLines;
	}
	/**
	 * @param show The showHeadLines to set.
	 */
	public void setShowHeadLines(boolean show) {
		this.showHeadLines = show;
		dirty = true;
	}
	/**
	 * @return Returns the showNULLasEmptyString.
	 */
	public boolean isShowNULLasEmptyString() {
		return showNULLasEmptyString;
	}
	/**
	 * @param show The showNULLasEmptyString to set.
	 */
	public void setShowNULLasEmptyString(boolean show) {
		this.showNULLasEmptyString = show;
		dirty = true;
	}

	/**
	 * @return Returns the maxRows.
	 */
	public int getMaxRows() {
		return maxRows;
	}
	/**
	 * @param maxLines The maxRows to set.
	 * 
	 * @throws IllegalArgumentException if value <0 or >9999
	 */
	public void setMaxRows(int maxLines) {
		if( maxLines<0 || maxLines>9999 ){
			throw new IllegalArgumentException("MaxLines out of range (0-9999):"+maxLines);
		}
		this.maxRows = maxLines;
		dirty = true;
	}
	/**
	 * @return Returns the maxCharacters.
	 */
	public int getMaxCharacters() {
		return maxCharacters;
	}
	/**
	 * @param max The maxCharacters to set.
     * @throws IllegalArgumentException if value <0 or >9999
	 */
	public void setMaxCharacters(int max) {
		if( max<0 || max>9999 ){
			throw new IllegalArgumentException("MaxCharacters out of range (0-9999):"+max);
		}
		this.maxCharacters = max;
		dirty = true;
	}
	/**
	 * @return Returns the removeCRLF.
	 */
	public boolean isRemoveCRLF() {
		return removeCRLF;
	}
	/**
	 * @param remove The removeCRLF to set.
	 */
	public void setRemoveCRLF(boolean remove) {
		this.removeCRLF = remove;
		dirty = true;
	}

	/**
	 * @return Returns the separatorSubstitute.
	 */
	public Character getSeparatorSubstitute() {
		return separatorSubstitute;
	}
	/**
	 * @param ch The separatorSubstitute to set.
	 */
	public void setSeparatorSubstitute(Character ch) {
		// Appending a space yields the first character of ch's text, which is ch itself. A null ch
		// throws NullPointerException here, before any field changes.
		ch = (ch.toString() + ' ').charAt(0);
		this.separatorSubstitute = ch.charValue();
		dirty = true;
	}
	/**
	 * @return Returns the separator.
	 */
	public Character getColumnSeparator() {
		return columnSeparator;
	}
	/**
	 * @param separator The separator to set.
	 */
	public void setColumnSeparator(Character separator) {
		// separator+";" takes the first character of the sum. A null separator becomes the text
		// "null", so the stored separator is 'n'.
		separator = (separator+";").charAt(0);
		this.columnSeparator = separator.charValue();
		dirty = true;
	}

    public String name(){
        return "ATTR_SQL";
    }

	/**
	 * Writes nothing unless a setter ran since load. A fresh instance that has never been loaded
	 * or set is also skipped. Child order follows load, except Connection, which comes last.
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
		doc.appendTextChild(hostAttr, "OptReportPLOG", agentLog);
		doc.appendTextChild(hostAttr, "ServerPort", databaseServer);
		doc.appendTextChild(hostAttr, "DatabaseName", databaseName);
		doc.appendTextChild(hostAttr, "DataSource", accessFileName);
		doc.appendTextChild(hostAttr, "Attributes", odbcAttributes);
		doc.appendTextChild(hostAttr, "ShowHeadline", showHeadLines);
		doc.appendTextChild(hostAttr, "ShowNULL", showNULLasEmptyString);
		doc.appendTextChild(hostAttr, "MaxLines", maxRows);
		doc.appendTextChild(hostAttr, "MaxColumnWidth", maxCharacters);
		doc.appendTextChild(hostAttr, "RemoveCRLF", removeCRLF);
		// This dereferences both Character fields, so load or both setters must have run first, or
		// a NullPointerException follows.
		doc.appendTextChild(hostAttr, "SeparatorSubstitute", separatorSubstitute.toString());
		doc.appendTextChild(hostAttr, "ColumnSeparator", columnSeparator.toString());
		doc.appendTextChild(hostAttr, "Connection",	connection.getName());

	}

	/**
	 * @return Returns the agentLog.
	 */
	public boolean isAgentLog() {
		return agentLog;
	}
	/**
	 * @param logging The agentLog to set.
	 */
	public void setAgentLog(boolean logging) {
		this.agentLog = logging;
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

	/**
	 * @return Returns the connection.
	 */
	public UC4ObjectName getConnection() {
		return connection;
	}
	/**
	 * @param connection The connection to set.
	 */
	public void setConnection(UC4ObjectName connection) {
		if(connection == null){
			this.connection = new UC4ObjectName("");
		}else{
			this.connection = connection;
		}
		dirty = true;
	}
}
