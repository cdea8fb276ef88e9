/*
 * Turns the standard command-line arguments into AE credentials and, unless REST mode is
 * requested, also opens an AE connection, wraps it in an ObjectBroker and checks the engine
 * version. The constructor picks the path, and callers then read the results through getBroker and
 * getCreds. When the debug level is above zero, the AE server processes and the database details
 * are printed after connecting. An incompatible engine version ends the JVM.
 */
package com.norvoria.cli;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.StandardMessages;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.VersionUtils;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.GetDatabaseInfo;
import com.uc4.communication.requests.ServerList;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class StandardInitiator {
	
	/**
	 * Set only by initiate; stays null when the constructor runs in REST mode.
	 */
	private ObjectBroker BROKER = null;
	/**
	 * Written by whichever credential pass ran last.
	 */
	private AECredentials CREDS = null;
	
	/**
	 * Processes the standard credentials; unless REST is set, also connects to the AE.
	 */
	public StandardInitiator(String[] args, String version, boolean REST) throws XPathExpressionException, 
	IOException, InstantiationException, IllegalAccessException, ParseException, ParserConfigurationException, SAXException {
		
		// With REST false, credentials are processed twice: once here with a connection, then
		// again by initiateREST, whose result overwrites CREDS while BROKER keeps the connected
		// broker.
		if(REST==false) {
			this.initiate(args, version);
		}
		
		// With REST true this is the only step, so getBroker returns null and no AE connection is
		// opened.
		this.initiateREST(args, version);
	}
	
	/**
	 * Connects to the AE client and checks the engine version against the given minimum version.
	 */
	public void initiate(String[] args, String version) throws XPathExpressionException, 
	IOException, InstantiationException, IllegalAccessException, ParseException, ParserConfigurationException, SAXException {
		
		// ----------------------------------------------------------------------------------------
		//
		// Process Credentials
		//
		// ----------------------------------------------------------------------------------------
		AuthOptionsHolder   std   = ProcessStandardCLI.processStdCredentials(args);
		// ----------------------------------------------------------------------------------------
		//
		// Establish Connection
		//
		// ----------------------------------------------------------------------------------------
		AECredentials creds = std.getCreds();
		// Stored before connecting, so CREDS is set even if connectToClient throws.
		this.CREDS = creds;
		Connection ClientConnection = null;
		new ConnectionManager();
		ClientConnection = ConnectionManager.connectToClient(creds);
		// Second argument false is passed unchanged to ObjectBroker, as in the demo entry point.
		ObjectBroker Objbroker = new ObjectBroker (ClientConnection, false);
		this.BROKER = Objbroker;
		// Enable Debug Msg
		Objbroker.common.enableDebug(ProcessStandardCLI.DEBUG);
		// DEBUG is a static level set by ProcessStandardCLI; any value above 0 prints the server
		// list and database details.
		if(ProcessStandardCLI.DEBUG > 0)  {
			
			ServerList    servList = Objbroker.automationEngine.showWPandCPList ();
			GetDatabaseInfo dbInfo = Objbroker.automationEngine.getCentralDBInfo ();
			
			Iterator<ServerListItem> it = servList.iterator();
			while (it.hasNext()) {
				ServerListItem item = it.next();
				String  HostName    = item.getHostName();
				String  IPAdr       = item.getIpAddress();
				char    Type        = item.getType();
				String  Version     = item.getVersion();
				// Only processes with a non-empty hostname and non-empty IP address are printed;
				// for example, an entry with an empty IP address is skipped.
				if(!HostName.equals("") && !IPAdr.equals("")) {
					StandardMessages.showDebug("| AE Processes: [Hostname: " + item.getHostName() + " | IP: " + item.getIpAddress() + " | Name: " + item.getName() + " | Port: " + item.getPort() + " | Type: " + Type + " | Version: " + Version +"]");
				}
			}
			
			String DBMSName        = dbInfo.getDbmsName();
			String DBMSVersion     = dbInfo.getDbmsVersion();
			String DBName          = dbInfo.getDbName();
			String DBDriverName    = dbInfo.getDriverName();
			String DBDriverVersion = dbInfo.getDriverVersion();
			String InitDataVers    = dbInfo.getInitialDataVersion();
			String ODBCVersion     = dbInfo.getOdbcVersion();
			StandardMessages.showDebug("| DB:  [Type: " + DBMSName + " | DBServerVersion: " +DBMSVersion+ " | DBName: " + DBName + " | DBDriver: " + DBDriverName + " | DBDriverVersion: " +DBDriverVersion + " | InitialDataVersion: "+InitDataVers+" | ODBCVersion: " + ODBCVersion + "]");

		}
		// ----------------------------------------------------------------------------------------
		//
		// Check Execution Server Version
		//
		// ----------------------------------------------------------------------------------------
		String AEVersion = Objbroker.automationEngine.getServerVersion ();
		// The check runs unless the skip flag was set; for example, with skip absent and
		// isCompatible returning false for AEVersion against the given minimum, an error is
		// printed and the process exits.
		if(std.getSkipVersion()==false &&VersionUtils.isCompatible(AEVersion, version)==false) {
			StandardMessages.showError("Incompatible Version. Minimum AE Version: " + version);
			// System.exit stops the JVM, so the constructor never goes on to initiateREST in this
			// case.
			System.exit(StdCodes.RETURNCODE_AEVERSION_ISSUE);
		}
		// ----------------------------------------------------------------------------------------
		
	}
	
	/**
	 * Processes the standard credentials only, without connecting.
	 */
	public void initiateREST(String[] args, String version) throws XPathExpressionException, 
	IOException, InstantiationException, IllegalAccessException, ParseException, ParserConfigurationException, SAXException {

		// ----------------------------------------------------------------------------------------
		//
		// Process Credentials
		//
		// ----------------------------------------------------------------------------------------
		AuthOptionsHolder   std   = ProcessStandardCLI.processStdCredentials(args);
		// Only credentials are kept here; no connection is made and BROKER is left unchanged.
		this.CREDS = std.getCreds();
		
	}
	
	/**
	 * Null unless initiate has completed its connection step.
	 */
	public ObjectBroker getBroker() {
		return BROKER;
	}
	
	/**
	 * Null only if no credential pass has completed.
	 */
	public AECredentials getCreds() {
		return CREDS;
	}
	
}
