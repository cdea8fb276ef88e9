/*
 * Defines the short and long command-line option names and the connection config-file key names
 * for AE and REST connection settings, and registers the options on an Apache Commons CLI Options
 * object. Callers create the Options, pass it to addAuthOptions, and parse their arguments against
 * it afterwards. The fields are public, static and non-final, so any code can reassign a name
 * before the options are registered.
 */
package com.norvoria.cli;

import org.apache.commons.cli.Options;

public class AuthParameters {
	
	/**
	 * Single-letter short names; each is paired with the long name on the next line and both are
	 * passed together to addOption.
	 */
	public static String SHORTOPT_HOSTNAME               = "H";
	public static String LONGOPT_HOSTNAME                = "hostname";
	public static String SHORTOPT_PORT                   = "P";
	public static String LONGOPT_PORT                    = "port";
	public static String SHORTOPT_FILENAME               = "F";
	public static String LONGOPT_FILENAME                = "filename";
	public static String SHORTOPT_XMLFILENAME            = "X";
	public static String LONGOPT_XMLFILENAME             = "xmlfilename";
	public static String SHORTOPT_CONNECTIONNAME         = "N";
	public static String LONGOPT_CONNECTIONNAME          = "connectionname";
	public static String SHORTOPT_CLIENT                 = "C";
	public static String LONGOPT_CLIENT                  = "client";
	public static String SHORTOPT_LOGIN                  = "L";
	public static String LONGOPT_LOGIN                   = "login";
	public static String SHORTOPT_DEPT                   = "D";
	public static String LONGOPT_DEPT                    = "dept";
	public static String SHORTOPT_PASSWORD               = "W";
	public static String LONGOPT_PASSWORD                = "password";
	public static String SHORTOPT_SSO                    = "S";
	public static String LONGOPT_SSO                     = "sso";
	public static String SHORTOPT_EDDA_PORT              = "E";
	public static String LONGOPT_EDDA_PORT               = "eddaport";
	public static String SHORTOPT_ARA_PORT               = "R";
	public static String LONGOPT_ARA_PORT                = "araport";
	public static String SHORTOPT_AE_PORT                = "A";
	public static String LONGOPT_AE_PORT                 = "aeport";
	public static String SHORTOPT_IGNORE_SSL_CHECK       = "I";
	public static String LONGOPT_IGNORE_SSL_CHECK        = "ignorecert";
	public static String SHORTOPT_HTTPS                  = "T";
	public static String LONGOPT_HTTPS                   = "https";
	
	/**
	 * These four use the same word as short and long name, so on the command line they are written
	 * as a word after a dash, for example -help, rather than as one letter.
	 */
	public static String SHORTOPT_HELP          		 = "help";
	public static String LONGOPT_HELP           		 = "help";
	public static String SHORTOPT_VERSION       		 = "version";
	public static String LONGOPT_VERSION        		 = "version";
	public static String SHORTOPT_DEBUG         		 = "debug";
	public static String LONGOPT_DEBUG          		 = "debug";
	public static String SHORTOPT_SKIP           		 = "skip";
	public static String LONGOPT_SKIP            		 = "skip";
	
	/**
	 * Key names for the connection config file, one per connection setting; nothing in this class
	 * reads them.
	 */
	public static String CONFIG_HOST_PARAM_NAME   		 = "AE_IP_ADR";
	public static String CONFIG_PORT_PARAM_NAME   		 = "AE_PRIMARY_PORT";
	public static String CONFIG_CLIENT_PARAM_NAME 		 = "AE_CLIENT";
	public static String CONFIG_LOGIN_PARAM_NAME  		 = "AE_LOGIN";
	public static String CONFIG_DEPT_PARAM_NAME   		 = "AE_DEPT";
	public static String CONFIG_PASSWORD_PARAM_NAME   	 = "AE_PASSWORD";
	public static String CONFIG_AE_REST_PORT_PARAM_NAME  = "AE_REST_PORT";
	public static String CONFIG_ARA_REST_PORT_PARAM_NAME = "ARA_REST_PORT";
	public static String CONFIG_EDDA_REST_PORT_PARAM_NAME = "EDDA_REST_PORT";
	
	/**
	 * Registers every auth option on the caller's Options; the third argument true means the
	 * option takes a value, false means a plain flag (help, version, skip, sso, ignorecert,
	 * https). The help texts promise config-file defaults, but this method only registers options
	 * and applies no defaults itself.
	 */
	public static void addAuthOptions(Options CredentialOptions) {
		
		// Host, port, client, login, dept and password all take a value; when one is absent the
		// help text points to the connection config file.
		CredentialOptions.addOption(SHORTOPT_HOSTNAME   , LONGOPT_HOSTNAME    , true , "[OPTIONAL] AE Hostname or IP - Default: see connection config file");
		CredentialOptions.addOption(SHORTOPT_PORT       , LONGOPT_PORT        , true , "[OPTIONAL] AE CP Port Number - Default: see connection config file");
		CredentialOptions.addOption(SHORTOPT_CLIENT     , LONGOPT_CLIENT      , true , "[OPTIONAL] Client Number - Default: see connection config file");
		CredentialOptions.addOption(SHORTOPT_LOGIN      , LONGOPT_LOGIN       , true , "[OPTIONAL] Login - Default: see connection config file");
		CredentialOptions.addOption(SHORTOPT_DEPT       , LONGOPT_DEPT        , true , "[OPTIONAL] Department - Default: see connection config file");
		// The text says the value may be given either in clear or encrypted.
		CredentialOptions.addOption(SHORTOPT_PASSWORD   , LONGOPT_PASSWORD    , true , "[OPTIONAL] Password in clear or encrypted form (See UCYBCRYP.exe utility for encryption of password) - Default: see connection config file");
		// The value is a level from 0 to 3 that chooses which AE messages are traced.
		CredentialOptions.addOption(SHORTOPT_DEBUG      , LONGOPT_DEBUG       , true , "[OPTIONAL] Debug Mode [0: no trace, 1: Show Msg Sent to AE, 2: Show Msg Received from AE, 3: Show All Msg].");
		
		// F/filename is registered again further down with identical text; Options keeps one entry
		// per short name, so the later call replaces this one with the same definition.
		CredentialOptions.addOption(SHORTOPT_FILENAME   , LONGOPT_FILENAME    , true , "[OPTIONAL] connection config filename - Default: connection.config");
		CredentialOptions.addOption(SHORTOPT_HELP       , LONGOPT_HELP        , false ,"[OPTIONAL] display this help");
		CredentialOptions.addOption(SHORTOPT_VERSION    , LONGOPT_VERSION     , false ,"[OPTIONAL] display version");

		// StandardInitiator reads this flag through getSkipVersion and, when it is set, skips the
		// engine version check.
		CredentialOptions.addOption(SHORTOPT_SKIP        , LONGOPT_SKIP       , false ,"[OPTIONAL] skip engine version check (NOT recommended..)");
		
		// ADDING OPTION SSO 
		CredentialOptions.addOption(SHORTOPT_SSO         , LONGOPT_SSO        , false ,"[OPTIONAL] Use Single-Sign-On Authentication.");

		// ----------------------------------------------------------------------------------------
		// Means for a Credentials File in .config / ini format
		CredentialOptions.addOption(SHORTOPT_FILENAME      , LONGOPT_FILENAME     , true , "[OPTIONAL] connection config filename - Default: connection.config");
		// ----------------------------------------------------------------------------------------	
		// Means for a Credentials XML File 
		CredentialOptions.addOption(SHORTOPT_XMLFILENAME   , LONGOPT_XMLFILENAME  , true , "[OPTIONAL] Specify a custom XML connection filename - Default uc4config.xml");
		// ----------------------------------------------------------------------------------------
		CredentialOptions.addOption(SHORTOPT_CONNECTIONNAME , LONGOPT_CONNECTIONNAME, true , "[OPTIONAL] XML connection name to use (from xml file)");
		
	    // REST API // 
	    CredentialOptions.addOption(SHORTOPT_EDDA_PORT     , LONGOPT_EDDA_PORT    , true , "[OPTIONAL] ADDA & Analytics Rest API Port Number - Default: see connection config file");
	    // The three REST port options each take a value; the https and ignorecert flags that
	    // follow only affect REST calls, according to their help text.
	    CredentialOptions.addOption(SHORTOPT_ARA_PORT      , LONGOPT_ARA_PORT     , true , "[OPTIONAL] ARA Rest API Port Number - Default: see connection config file");
	    CredentialOptions.addOption(SHORTOPT_AE_PORT       , LONGOPT_AE_PORT      , true , "[OPTIONAL] AE Rest API Port Number - Default: see connection config file");
	    CredentialOptions.addOption(SHORTOPT_IGNORE_SSL_CHECK, LONGOPT_IGNORE_SSL_CHECK , false , "[OPTIONAL] Ignore SSL Certificate when using https for Rest API Calls - Default: Cert Validity is checked.");
	    // Without this flag the help text states plain http is used for REST calls.
	    CredentialOptions.addOption(SHORTOPT_HTTPS         , LONGOPT_HTTPS        , false , "[OPTIONAL] Use https for Rest API Calls - Default: http.");
	    
	}
}
