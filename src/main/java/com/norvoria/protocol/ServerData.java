package com.norvoria.protocol;

/**
 * What the server tells about itself in its first message (native field 65). The record is text in
 * fixed-width fields, each blank padded:
 * <table border="1">
 * <caption>Record fields</caption>
 * <tr><th>length</th><th>field</th></tr>
 * <tr><td>32</td><td>server version, e.g. "12.2.0+hf.1.build.10401"</td></tr>
 * <tr><td>8</td><td>server type, "CP" or "JCP"</td></tr>
 * <tr><td>32</td><td>server name</td></tr>
 * <tr><td>32</td><td>system name</td></tr>
 * <tr><td>4</td><td>load number (count), decimal digits</td></tr>
 * <tr><td>4</td><td>number n of known CPs, decimal digits</td></tr>
 * <tr><td>n x 64</td><td>the known CPs, "host:port" each</td></tr>
 * </table>
 * The record is 112 + n x 64 bytes long.
 */
public class ServerData {

	private String serverVersion;
	private String serverType;
	private String serverName;
	private String systemName;
	private int count;
	private String[] knownCPs;

	/**
	 * Reads the record at the current position, exactly its bytes.
	 *
	 * @throws NumberFormatException if count or the number of known CPs are no decimal numbers
	 */
	public void read(MessageBuffer in) {
		// Order and widths must follow the record: 32 + 8 + 32 + 32 + 4 + 4 = 112 bytes before the
		// CPs.
		serverVersion = in.getString(32);
		serverType = in.getString(8);
		serverName = in.getString(32);
		systemName = in.getString(32);
		// getString removes only trailing blanks. A right-aligned " 12" keeps its leading blank,
		// which parseInt rejects, so trim is needed.
		count = Integer.parseInt(in.getString(4).trim());
		int cps = Integer.parseInt(in.getString(4).trim());
		// With zero or a negative number no CP bytes are read, and knownCPs stays null rather than
		// empty.
		if (cps > 0) {
			knownCPs = new String[cps];
			for (int i = 0; i < cps; i++) {
				knownCPs[i] = in.getString(64);
			}
		}
	}

	public String getServerVersion() {
		return serverVersion;
	}

	public String getServerType() {
		return serverType;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSystemName() {
		return systemName;
	}

	/**
	 * @return the load number of the server; lower is less loaded
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return the other CPs as "host:port", or null when the server names none
	 */
	public String[] getKnownCPs() {
		return knownCPs;
	}
}
