/*
 * Builds an "adm" setchangepassword request. Its CHANGEPASSWORD element carries the session's
 * client and system, and its CHGPW child holds the old password once and the new one twice. Each
 * password is passed through encrypt, whose key is built from the current session.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.C1;
import com.uc4.util.C2;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ChangePassword extends XMLRequest
{
	private String oldPassword;
	private String newPassword;
	
	/**
	 * Each password may be at most 32 characters long; a null password throws on length().
	 */
	public ChangePassword(String oldPassword, String newPassword)
	{
		if (oldPassword.length() > 32)
			throw new IllegalArgumentException("Old password too long (32):" + oldPassword.length());

		if (newPassword.length() > 32)
			throw new IllegalArgumentException("New password too long (32):" + newPassword.length());
		
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected String getSrc()
	{
		return "adm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "setchangepassword");
		
		Element change = doc.createElement("CHANGEPASSWORD");
		request.appendChild(change);
		change.setAttribute("client", sessionInfo.getClient());
		change.setAttribute("system", sessionInfo.getSystemName());
		change.setAttribute("src", getSrc());
		
		Element cpass = doc.createElement("CHGPW");
		change.appendChild(cpass);
		
		String old = encrypt(oldPassword, sessionInfo);
		String newPass = encrypt(newPassword, sessionInfo);
		
		doc.appendTextChild(cpass, "passwo", old);
		doc.appendTextChild(cpass, "passwn", newPass);
		// One encrypted value of the new password fills both passwn and passwc.
		doc.appendTextChild(cpass, "passwc", newPass);
	}

	/**
	 * The key joins the user idnr and the session id, each passed through C2.set8ByteString; the
	 * plain text is first run through C2.fillString with a blank and 63.
	 */
	private static String encrypt(String plain, ConnectionAttributes sessionInfo)
	{
		String key = C2.set8ByteString(sessionInfo.getUserIdnr()) + C2.set8ByteString(sessionInfo.getSessionId()); 
		C1 passwordCrypter = C1.getRC4Instance(key);
		
		String raw = C2.fillString(plain, " ", 63);		
		return passwordCrypter.encrypt(raw, true);
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

}
