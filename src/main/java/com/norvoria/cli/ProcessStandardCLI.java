package com.norvoria.cli;

import com.norvoria.AECredentials;
import com.norvoria.parsers.ExtendedParser;
import com.norvoria.std.StandardMessages;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.SystemExitHandler;
import com.norvoria.std.utils.consistencyUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the standard options of every tool (cli/AuthParameters) into credentials. Each value comes
 * from the first of: its command-line option, the connection of the XML connection file (only when
 * -X or -N is given), the connection config file (-F, default connection.config in the working
 * directory). Options of the tool itself are left alone.
 * <p>
 * The connection config file holds one KEY=VALUE per line with the keys of AuthParameters
 * (AE_IP_ADR, AE_PRIMARY_PORT, AE_CLIENT, AE_LOGIN, AE_DEPT, AE_PASSWORD, ...); blank lines,
 * lines starting with '#' or ';' and [section] lines are skipped, and spaces around keys and values
 * are dropped. The XML connection file holds connection elements, each with a name attribute and
 * one child element per key:
 * <pre>
 * &lt;connections&gt;
 *   &lt;connection name="PROD"&gt;&lt;AE_IP_ADR&gt;host&lt;/AE_IP_ADR&gt;&lt;AE_PRIMARY_PORT&gt;2217,2218&lt;/AE_PRIMARY_PORT&gt;&lt;/connection&gt;
 * &lt;/connections&gt;
 * </pre>
 * -N picks the connection by name; without it the first one is used.
 * <p>
 * Help, --version and every error end the program through SystemExitHandler with a code of
 * StdCodes; when SystemExitOK is false the program goes on and the call returns null instead.
 */
public class ProcessStandardCLI {

	/**
	 * Trace level from --debug: 0 none, 1 messages sent, 2 messages received, 3 all. Set again by
	 * every call, 0 when the option is absent.
	 */
	public static int DEBUG = 0;

	/**
	 * Passed to SystemExitHandler: false keeps the JVM running where the program would end.
	 */
	public static boolean SystemExitOK = true;

	public static String DEFAULT_CONFIG_FILENAME = "connection.config";
	public static String DEFAULT_XML_FILENAME = "uc4config.xml";
	/**
	 * Message language of the session.
	 */
	public static char LANGUAGE = 'E';

	/**
	 * Parses the standard options of args. Calling it again with the same args gives the same
	 * result.
	 *
	 * @return the credentials and the skip flag; no credentials when the tool's help (-h) is
	 *         asked for; null only when SystemExitOK is false and the program would have ended
	 */
	public static AuthOptionsHolder processStdCredentials(String[] args)
			throws IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException {

		// Reset first so that a level from an earlier call does not carry over when --debug is
		// absent.
		DEBUG = 0;
		Options options = new Options();
		AuthParameters.addAuthOptions(options);

		CommandLine line;
		try {
			// Only a missing option value is reported here. Any other ParseException leaves the
			// method to the caller.
			line = new ExtendedParser(true).parse(options, args);
		} catch (MissingArgumentException m) {
			StandardMessages.showError(m.getMessage());
			return exit(StdCodes.RETURNCODEPARAMERROR);
		}

		// Help and version are handled before any file is read, so they work without a connection
		// file.
		if (line.hasOption(AuthParameters.SHORTOPT_HELP)) {
			showHelp(options);
			return exit(StdCodes.RETURNCODEHELP);
		}
		if (line.hasOption(AuthParameters.SHORTOPT_VERSION)) {
			StandardVersion Version = new StandardVersion();
			System.out.println("Program: " + Version.getName() + " - " + StandardVersion.getDescription());
			System.out.println("Version: " + Version.getVersion());
			return exit(StdCodes.RETURNCODE_OK);
		}
		if (line.hasOption(AuthParameters.SHORTOPT_DEBUG)) {
			String Level = line.getOptionValue(AuthParameters.SHORTOPT_DEBUG);
			// Exactly one digit from 0 to 3 after trimming: " 2" is accepted, while "4" or "01" is
			// refused.
			if (!Level.trim().matches("[0-3]")) {
				StandardMessages.showError("Value for -" + AuthParameters.SHORTOPT_DEBUG + " should be 0, 1, 2 or 3: " + Level);
				return exit(StdCodes.RETURNCODEPARAMERROR);
			}
			DEBUG = Integer.parseInt(Level.trim());
		}

		// The tool's own help (-h) needs no connection: the credentials are left unread so the
		// tool's parser can print its help.
		if (Arrays.asList(args).contains("-" + SpecializedCLIParamProcessor.L_HELP)) {
			// The argument must match as a whole token. The skip flag is still passed on.
			return new AuthOptionsHolder(null, line.hasOption(AuthParameters.SHORTOPT_SKIP));
		}

		// Later putAll and putOption calls overwrite earlier ones, so the order below sets the
		// priority: options over the XML connection over the config file.
		HashMap<String, String> values = new HashMap<String, String>();

		// Connection config file: a missing default file is allowed, a missing named file is not.
		String FileName = line.getOptionValue(AuthParameters.SHORTOPT_FILENAME, DEFAULT_CONFIG_FILENAME);
		File ConfigFile = new File(FileName);
		// isFile is also false for a directory, which then counts as not found.
		if (ConfigFile.isFile()) {
			values.putAll(readConfigFile(ConfigFile));
		} else if (line.hasOption(AuthParameters.SHORTOPT_FILENAME)) {
			StandardMessages.showError("Connection config file not found: " + FileName);
			return exit(StdCodes.RETURNCODE_CONFIGFILE_NOTFOUND);
		}

		if (line.hasOption(AuthParameters.SHORTOPT_XMLFILENAME) || line.hasOption(AuthParameters.SHORTOPT_CONNECTIONNAME)) {
			// -N alone falls back to the default XML file name.
			String XmlName = line.getOptionValue(AuthParameters.SHORTOPT_XMLFILENAME, DEFAULT_XML_FILENAME);
			File XmlFile = new File(XmlName);
			if (!XmlFile.isFile()) {
				StandardMessages.showError("XML connection file not found: " + XmlName);
				return exit(StdCodes.RETURNCODE_CONFIGFILE_NOTFOUND);
			}
			String ConnName = line.getOptionValue(AuthParameters.SHORTOPT_CONNECTIONNAME);
			HashMap<String, String> XmlValues = readXmlConnection(XmlFile, ConnName);
			// Null only when no connection matched. A matching connection with no child elements
			// gives an empty map and passes.
			if (XmlValues == null) {
				StandardMessages.showError("Connection " + (ConnName == null ? "" : ConnName + " ") + "not found in XML connection file: " + XmlName);
				return exit(StdCodes.RETURNCODEPARAMERROR);
			}
			values.putAll(XmlValues);
		}

		// An option given with a blank value still replaces the file's value, and the check below
		// then reports it as missing.
		putOption(values, line, AuthParameters.SHORTOPT_HOSTNAME, AuthParameters.CONFIG_HOST_PARAM_NAME);
		putOption(values, line, AuthParameters.SHORTOPT_PORT, AuthParameters.CONFIG_PORT_PARAM_NAME);
		putOption(values, line, AuthParameters.SHORTOPT_CLIENT, AuthParameters.CONFIG_CLIENT_PARAM_NAME);
		putOption(values, line, AuthParameters.SHORTOPT_LOGIN, AuthParameters.CONFIG_LOGIN_PARAM_NAME);
		putOption(values, line, AuthParameters.SHORTOPT_DEPT, AuthParameters.CONFIG_DEPT_PARAM_NAME);
		putOption(values, line, AuthParameters.SHORTOPT_PASSWORD, AuthParameters.CONFIG_PASSWORD_PARAM_NAME);

		ArrayList<String> Missing = new ArrayList<String>();
		// All keys are checked before failing, so the error names every missing one at once.
		checkPresent(values, Missing, AuthParameters.SHORTOPT_HOSTNAME, AuthParameters.CONFIG_HOST_PARAM_NAME);
		checkPresent(values, Missing, AuthParameters.SHORTOPT_PORT, AuthParameters.CONFIG_PORT_PARAM_NAME);
		checkPresent(values, Missing, AuthParameters.SHORTOPT_CLIENT, AuthParameters.CONFIG_CLIENT_PARAM_NAME);
		checkPresent(values, Missing, AuthParameters.SHORTOPT_LOGIN, AuthParameters.CONFIG_LOGIN_PARAM_NAME);
		checkPresent(values, Missing, AuthParameters.SHORTOPT_DEPT, AuthParameters.CONFIG_DEPT_PARAM_NAME);
		checkPresent(values, Missing, AuthParameters.SHORTOPT_PASSWORD, AuthParameters.CONFIG_PASSWORD_PARAM_NAME);
		if (!Missing.isEmpty()) {
			StandardMessages.showError("Missing Credentials: " + String.join(", ", Missing) + ". Give them as options or in the connection config file (-"
					+ AuthParameters.SHORTOPT_FILENAME + ", default: " + DEFAULT_CONFIG_FILENAME + "). Use -" + AuthParameters.SHORTOPT_HELP + " for help.");
			return exit(StdCodes.RETURNCODECREDERROR);
		}

		String Ports = values.get(AuthParameters.CONFIG_PORT_PARAM_NAME);
		// The -1 limit keeps trailing empty entries, so "2217," is refused instead of the empty
		// part being dropped.
		for (String Port : Ports.split(",", -1)) {
			if (!consistencyUtils.isInteger(Port.trim())) {
				StandardMessages.showError("Port should be a number or a comma-separated list of numbers: " + Ports);
				return exit(StdCodes.RETURNCODEPARAMERROR);
			}
		}
		String Client = values.get(AuthParameters.CONFIG_CLIENT_PARAM_NAME);
		if (!consistencyUtils.checkIsClient(Client)) {
			StandardMessages.showError("Client should be a number between 0 and 9999: " + Client);
			return exit(StdCodes.RETURNCODEPARAMERROR);
		}

		// parseInt relies on checkIsClient having accepted Client just above.
		AECredentials creds = new AECredentials(values.get(AuthParameters.CONFIG_HOST_PARAM_NAME), Ports, Integer.parseInt(Client),
				values.get(AuthParameters.CONFIG_DEPT_PARAM_NAME), values.get(AuthParameters.CONFIG_LOGIN_PARAM_NAME),
				values.get(AuthParameters.CONFIG_PASSWORD_PARAM_NAME), LANGUAGE);
		return new AuthOptionsHolder(creds, line.hasOption(AuthParameters.SHORTOPT_SKIP));
	}

	/**
	 * The null reaches the caller only where the program goes on, that is, when SystemExitOK is
	 * false.
	 */
	private static AuthOptionsHolder exit(int code) {
		SystemExitHandler.HandleSystemExit(code, SystemExitOK);
		return null;
	}

	private static void putOption(HashMap<String, String> values, CommandLine line, String option, String key) {
		if (line.hasOption(option)) {
			values.put(key, line.getOptionValue(option));
		}
	}

	private static void checkPresent(HashMap<String, String> values, ArrayList<String> missing, String option, String key) {
		// Null and whitespace-only values both count as missing.
		if (values.get(key) == null || values.get(key).trim().equals("")) {
			missing.add("-" + option + " (" + key + ")");
		}
	}

	private static void showHelp(Options options) {
		StandardVersion Version = new StandardVersion();
		System.out.println("Program: " + Version.getName() + " - " + StandardVersion.getDescription());
		System.out.println("Version: " + Version.getVersion() + "\n");
		HelpFormatter formatter = new HelpFormatter();
		formatter.printHelp(300, "java -jar Command.jar", "\n++ Standard Parameters Are: \n\n", options, "", true);
		System.out.println("\n === Notes: ===");
		System.out.println(" Connection config file (KEY=VALUE per line) keys: " + AuthParameters.CONFIG_HOST_PARAM_NAME + ", "
				+ AuthParameters.CONFIG_PORT_PARAM_NAME + ", " + AuthParameters.CONFIG_CLIENT_PARAM_NAME + ", " + AuthParameters.CONFIG_LOGIN_PARAM_NAME
				+ ", " + AuthParameters.CONFIG_DEPT_PARAM_NAME + ", " + AuthParameters.CONFIG_PASSWORD_PARAM_NAME + ", "
				+ AuthParameters.CONFIG_AE_REST_PORT_PARAM_NAME + ", " + AuthParameters.CONFIG_ARA_REST_PORT_PARAM_NAME + ", "
				+ AuthParameters.CONFIG_EDDA_REST_PORT_PARAM_NAME + ".");
		System.out.println(" Options given on the command line replace the values of the file.");
	}

	/**
	 * Reads KEY=VALUE lines; see the class comment.
	 */
	static HashMap<String, String> readConfigFile(File file) throws IOException {
		HashMap<String, String> values = new HashMap<String, String>();
		// Read as UTF-8 whatever the platform default is.
		for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String line = raw.trim();
			// A line without '=' is skipped rather than reported.
			if (line.equals("") || line.startsWith("#") || line.startsWith(";") || line.startsWith("[") || !line.contains("=")) {
				continue;
			}
			// Split at the first '=', so "AE_PASSWORD=a=b" gives the value "a=b". A repeated key
			// keeps the value of its last line.
			int eq = line.indexOf('=');
			values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
		return values;
	}

	/**
	 * The keys of the named connection (the first one when name is null), or null when there is
	 * no such connection.
	 */
	static HashMap<String, String> readXmlConnection(File file, String name)
			throws IOException, XPathExpressionException, ParserConfigurationException, SAXException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		// "//connection" matches connection elements at any depth, in document order.
		NodeList connections = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//connection", doc, XPathConstants.NODESET);
		for (int i = 0; i < connections.getLength(); i++) {
			Element conn = (Element) connections.item(i);
			// Names compare exactly and case-sensitively. With duplicate names the first one wins.
			if (name != null && !name.equals(conn.getAttribute("name"))) {
				continue;
			}
			HashMap<String, String> values = new HashMap<String, String>();
			NodeList children = conn.getChildNodes();
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				// Only element children count, so whitespace text between them is ignored. A
				// repeated child key keeps its last value.
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					values.put(child.getNodeName(), child.getTextContent().trim());
				}
			}
			return values;
		}
		return null;
	}
}
