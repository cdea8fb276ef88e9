/*
 * Carries the server's name, system name and type, fixed at construction, together with a coding
 * schema and a system timestamp that callers fill in later through setters; the class only stores
 * and returns these values.
 */
package com.uc4.keymgr;

/**
 * The server data and logon values the default key is built from.
 */
public class LogonParameter
{
	private final String m_ServerName;
	private final String m_SystemName;
	private final String m_ServerTyp;
	/**
	 * Null until setM_CodingSchema is called, as the timestamp below is null until
	 * setM_SystemTimestamp is called.
	 */
	private String m_CodingSchema;
	private String m_SystemTimestamp;

	public LogonParameter(String serverName, String systemName, String serverVersion, String serverType)
	{
		m_ServerName = serverName;
		m_SystemName = systemName;
		m_ServerTyp = serverType;
	}

	public String getM_ServerName()
	{
		return m_ServerName;
	}

	public String getM_SystemName()
	{
		return m_SystemName;
	}

	public String getM_ServerTyp()
	{
		return m_ServerTyp;
	}

	public String getM_CodingSchema()
	{
		return m_CodingSchema;
	}

	public void setM_CodingSchema(String codingSchema)
	{
		m_CodingSchema = codingSchema;
	}

	public String getM_SystemTimestamp()
	{
		return m_SystemTimestamp;
	}

	public void setM_SystemTimestamp(String systemTimestamp)
	{
		m_SystemTimestamp = systemTimestamp;
	}
}
