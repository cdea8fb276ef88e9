package com.norvoria;

/**
 * What is needed to open a connection and log in to one client. The ports are a comma-separated
 * list, e.g. "2217,2218"; they are tried in that order.
 */
public class AECredentials {

	/**
	 * Ports stays the raw comma-separated text. It is split and parsed only when ConnectionManager
	 * opens the connection.
	 */
	private String Host;
	private String Ports;
	private int Client;
	private String Department;
	private String Login;
	private String Password;
	private char Language;

	/**
	 * Values are stored as given, with no checks. ProcessStandardCLI validates the ports and the
	 * client before it builds one.
	 */
	public AECredentials(String host, String ports, int client, String department, String login, String password, char language) {
		this.Host = host;
		this.Ports = ports;
		this.Client = client;
		this.Department = department;
		this.Login = login;
		this.Password = password;
		this.Language = language;
	}

	public String getHost() {
		return Host;
	}

	public String getPorts() {
		return Ports;
	}

	public int getClient() {
		return Client;
	}

	public String getDepartment() {
		return Department;
	}

	public String getLogin() {
		return Login;
	}

	public String getPassword() {
		return Password;
	}

	public char getLanguage() {
		return Language;
	}
}
