package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the host attributes for the host type siebel
 * field count: 9
 */

public class AttributesSiebel implements IHostAttributes{
    
    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;

    private String gatewayServer; 
    private String enterpriseServer; 
    private String siebelServer; 
    private String language; 
    private boolean compression; 
    private boolean encryption;
    
    private boolean dirty;

    /**
     * Nine fields: three report flags, four strings and two switches.
     */
    public int fieldCount(){
        return 9;
    }
    
	/**
	 * Every field is read from hostAttr, and dirty is cleared so store stays a no-op until a
	 * setter is called.
	 */
	public void load(XMLDocument doc, Element hostAttr) {
        reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
        reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
        
        gatewayServer = doc.getNodeValue(hostAttr, "GatewaySrv");
        enterpriseServer = doc.getNodeValue(hostAttr, "EnterprSrv");
        siebelServer = doc.getNodeValue(hostAttr, "SiebelSrvs");
        language = doc.getNodeValue(hostAttr, "Language");
        compression = doc.getBooleanValue(hostAttr, "Compression");
        encryption = doc.getBooleanValue(hostAttr, "Encryption");
        dirty = false;
	}

	public String name() {
		return "ATTR_SIEBEL";
	}
	
	/**
	 * Skipped entirely while no setter has run since load. Children are written in the same order
	 * load reads them.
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
        
        doc.appendTextChild(hostAttr, "GatewaySrv", gatewayServer);
        doc.appendTextChild(hostAttr, "EnterprSrv", enterpriseServer);
        doc.appendTextChild(hostAttr, "SiebelSrvs", siebelServer);
        doc.appendTextChild(hostAttr, "Language", language);
        doc.appendTextChild(hostAttr, "Compression", compression);
        doc.appendTextChild(hostAttr, "Encryption", encryption);
	}

	/**
	 * @return Returns the encryption.
	 */
	public boolean isEncryption() {
		return encryption;
	}

	/**
	 * @param encryption The encryption to set.
	 */
	public void setEncryption(boolean encryption) {
		this.encryption = encryption;
		dirty = true;
	}

	/**
	 * @return Returns the compression.
	 */
	public boolean isCompression() {
		return compression;
	}

	/**
	 * @param compression The compression to set.
	 */
	public void setCompression(boolean compression) {
		this.compression = compression;
		dirty = true;
	}

	/**
	 * @return Returns the language.
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language The language to set.
	 * @throws IllegalArgumentException when language has more than 3 characters
	 */
	public void setLanguage(String language) {
		// Up to three characters are accepted; an empty string passes.
		if(language.length() > 3){
			throw new IllegalArgumentException("Language too long (3):"+language.length());
		}
		this.language = language;
		dirty = true;
	}

	/**
	 * @return Returns the siebelServer.
	 */
	public String getSiebelServer() {
		return siebelServer;
	}

	/**
	 * @param siebelServer The siebelServer to set.
	 * @throws IllegalArgumentException when siebelServer has more than 128 char
	 */
	public void setSiebelServer(String siebelServer) {
		// The limit is 128 characters for each of the three server names.
		if(siebelServer.length() > 128){
			throw new IllegalArgumentException("Siebel Server too long (128):"+siebelServer.length());
		}
		this.siebelServer = siebelServer;
		dirty = true;
	}

	/**
	 * @return Returns the enterpriseServer.
	 */
	public String getEnterpriseServer() {
		return enterpriseServer;
	}

	/**
	 * @param enterpriseServer The enterpriseServer to set.
	 * @throws IllegalArgumentException when enterpriseServer has more than 128 char
	 */
	public void setEnterpriseServer(String enterpriseServer) {
		if(enterpriseServer.length() > 128){
			throw new IllegalArgumentException("Enterprise Server too long (128):"+enterpriseServer.length());
		}
		this.enterpriseServer = enterpriseServer;
		dirty = true;
	}

	/**
	 * @return Returns the gatewayServer.
	 */
	public String getGatewayServer() {
		return gatewayServer;
	}

	/**
	 * @param gatewayServer The gatewayServer to set.
	 * @throws IllegalArgumentException when gatewayServer has more than 128 char
	 */
	public void setGatewayServer(String gatewayServer) {
		if(gatewayServer.length() > 128){
			throw new IllegalArgumentException("Gateway Server too long (128):"+gatewayServer.length());
		}
		this.gatewayServer = gatewayServer;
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
