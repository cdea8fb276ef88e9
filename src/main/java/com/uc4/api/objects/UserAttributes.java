package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.C1;
import com.uc4.util.C2;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * User attribute header data.
 */
public class UserAttributes {
	/**
	 * Written only by the setters and never cleared here, so store sends nothing until a setter
	 * has run.
	 */
	private boolean   active ;
	private boolean   locked  ;
	private String   firstName ;
	private String   lastName;
	private String   email1;
	private String   email2;
	private String   password; 
	private UC4ObjectName  defaultLogin;
	private boolean   passwordNeverExpires ;
	private boolean   ignoreSSO ;
	private boolean   passwordMustChange ;
	private boolean   lDAPConnection ;
	private UC4TimezoneName   timezone ;
	private Time   validTimeFrom;
	private  Time		validTimeTo;
	private boolean		validTime;
	private CalendarCondition calenderCheck;
	private int		multiLogon ;
	private int		minRefresh ;
	private  String   dstngshdName;
	private boolean dirty;
	
	/**
	 * Reads the nested USER element of the first USER element. If either is absent the cast yields
	 * null and the next access throws NullPointerException. The password is never read, so it
	 * stays null until setPassword is called.
	 */
	protected  UserAttributes(XMLDocument doc) {
		Element outerUser = (Element) doc.getElementsByTagName( "USER").item(0);
		Element user =        (Element) outerUser.getElementsByTagName( "USER").item(0);
		active = doc.getBooleanValue(user, "Active");
		locked = doc.getBooleanValue(user, "Locked");
		firstName = doc.getNodeValue(user, "FirstName");
		lastName= doc.getNodeValue(user, "LastName");
		email1 = doc.getNodeValue(user, "EMail1");
		email2 = doc.getNodeValue(user, "EMail2");
		defaultLogin = new UC4ObjectName(doc.getNodeValue(user, "Login"));
		passwordNeverExpires = doc.getBooleanValue(user, "PwdNeverExpire");
		ignoreSSO = doc.getBooleanValue(user, "IgnoreSSO");
		passwordMustChange = doc.getBooleanValue(user, "PwdMustChange");
		lDAPConnection = doc.getBooleanValue(user, "Ldap");
		timezone = new UC4TimezoneName(doc.getNodeValue(user, "CboTimeZone"));
		validTimeFrom = new Time(doc.getNodeValue(user, "ValidTimeFrom"));
		validTimeTo = new Time(doc.getNodeValue(user, "ValidTimeTo"));
		validTime = doc.getBooleanValue(user, "ValidTime");
		calenderCheck = new CalendarCondition(new UC4ObjectName(doc.getNodeValue(user, "CaleName")), doc.getNodeValue(user, "CaleKeyName"));
		multiLogon = doc.getNodeValueInt(user, "MultiLogon");
		minRefresh = doc.getNodeValueInt(user, "EHRefresh");
		dstngshdName = doc.getNodeValue(user, "DstngshdName");
		
	}

	/**
	 * Writes nothing unless some setter ran since loading. When it writes, every field is sent,
	 * not only the changed ones.
	 */
	protected void store(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		if (!dirty)
		{
			return;
		}
		
		Element user = doc.createElement("USER");
		objectElement.appendChild(user);
		
		user.setAttribute("client", sessionInfo.getClient());
		// The LDAP flag goes out twice: as the "1"/"0" attribute here and as the Ldap element
		// below.
		user.setAttribute("ldap", lDAPConnection ? "1" : "0");
		doc.appendTextChild(user, "Active", active);
		doc.appendTextChild(user, "Locked", locked);
		doc.appendTextChild(user, "FirstName", firstName);
		doc.appendTextChild(user, "LastName", lastName);
		doc.appendTextChild(user, "EMail1", email1);
		doc.appendTextChild(user, "EMail2", email2);

		// PwdChange is true only after setPassword. Without it, Pw and Pw1 are sent as empty
		// strings.
		doc.appendTextChild(user, "PwdChange", password != null);
		// Pw and Pw1 both carry the same password, each encrypted through a fresh cipher instance.
		doc.appendTextChild(user, "Pw", password != null ? encrypt(password, sessionInfo) : "");
		doc.appendTextChild(user, "Pw1", password != null ? encrypt(password, sessionInfo) : "");
		doc.appendTextChild(user, "Login", defaultLogin.getName());
		doc.appendTextChild(user, "PwdNeverExpire", passwordNeverExpires);
		doc.appendTextChild(user, "IgnoreSSO", ignoreSSO);
		doc.appendTextChild(user, "PwdMustChange", passwordMustChange);
		doc.appendTextChild(user, "Ldap", lDAPConnection );
		
		
		doc.appendTextChild(user, "CboTimeZone", timezone.getName());
		doc.appendTextChild(user, "ValidTimeFrom", validTimeFrom.toString());
		doc.appendTextChild(user, "ValidTimeTo", validTimeTo.toString());			
		doc.appendTextChild(user, "ValidTime", validTime);
		doc.appendTextChild(user, "CaleName", calenderCheck.getName().getName());
		doc.appendTextChild(user, "CaleKeyName", calenderCheck.getKeywordAsString());
		doc.appendTextChild(user, "MultiLogon", multiLogon );
		
		doc.appendTextChild(user, "EHRefresh", minRefresh);
		// The error count is always sent as 0, whatever the server held before.
		doc.appendTextChild(user, "ErrorCnt", "0");
		doc.appendTextChild(user, "DstngshdName",  dstngshdName);
		
	}

	/**
	 * Set password.
	 * 
	 * @param pass New password (up to 32 characters)
	 * @throws IllegalArgumentException If length of password greater than 32 characters. 
	 */
	public void setPassword(String pass) {
		
		// A null password throws NullPointerException here, so once set, the password cannot be
		// taken back to "unchanged". The 32 limit matches the width that encrypt fills to.
		if (pass.length() > 32)
		{
			throw  new IllegalArgumentException("Password too long (32):" + pass.length());
		}
		this.password = pass; 
		dirty = true;
	}
	
	/**
	 * The key joins the user id and the session id of the storing connection, each passed through
	 * C2.set8ByteString. The ciphertext is therefore tied to that session. The password is filled
	 * with spaces to 32 characters before RC4 runs, e.g. "abc" plus 29 spaces.
	 */
	private static String encrypt(String pass, ConnectionAttributes sessionInfo) {
		String key =  C2.set8ByteString(sessionInfo.getUserIdnr()) + C2.set8ByteString(sessionInfo.getSessionId());
		C1 passwordCrypter = C1.getRC4Instance(key);
		String raw = C2.fillString(pass, " ", 32);
		return passwordCrypter.encrypt(raw, true);
	}

	/**
	 * Returns if the user is active.
	 * 
	 * @return True if active.  Otherwise false.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * Set if the user is active. 
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		this.active = active;
		dirty = true;
	}
	
	/**
	 * Returns if the user is locked.
	 * 
	 * @return True if locked.  Otherwise false.
	 */
	public boolean isLocked() {
		return locked;
	}
	/**
	 * Set if the user is locked.
	 * 
	 * @param locked
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
		dirty = true;
	}
	
	/**
	 * The first name of the user.
	 * 
	 * @return First name.
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * Set the first name of the user.
	 * Maximum length is 20 characters.
	 * 
	 * @param firstName the first name.
	 * @throws IllegalArgumentException If length of firstName greater than 20 characters.
	 */
	public void setFirstName(String firstName) {
		// A null name throws NullPointerException from length(); the email setters behave the same
		// way.
		if (firstName.length() > 20)
		{
			throw new IllegalArgumentException("First name too long (20):" + firstName.length());
		}
		this.firstName = firstName;
		dirty = true;
	}
	
	/**
	 * Get last name of the user.
	 * @return Last name.
	 */
	public String getLastName() {
		return lastName;
	}
	/**
	 * Set the last name of the user.
	 * Maximum length is 20 characters.
	 * 
	 * @param lastName the last name.
	 * @throws IllegalArgumentException If length of lastName greater than 20 characters.
	 */
	public void setLastName(String lastName) {
		if (lastName.length() > 20)
		{
			throw new IllegalArgumentException("Last name too long (20):" + lastName.length());
		}
		this.lastName = lastName;
		dirty = true;
	}

	/**
	 * Get first email address
	 * @return The email address.
	 */
	public String getEmail1() {
		return email1;
	}
	
	/**
	 * Set email address.
	 * Maximum length is 50 characters.
	 * 
	 * @param email1 Email address.
	 * @throws IllegalArgumentException If length of e-mail address greater than 50 characters.
	 */
	public void setEmail1(String email1) {
		if (email1.length() > 50)
		{
			throw new IllegalArgumentException("First EMail address too long (50):" + email1.length());
		}
		this.email1 = email1;
		dirty = true;
	}

	/**
	 * Get second email address
	 * @return The email address.
	 */
	public String getEmail2() {
		return email2;
	}
	
	/**
	 * Set email address.
	 * Maximum length is 50 characters.
	 * 
	 * @param email2 Email address.
	 * @throws IllegalArgumentException If length of second e-mail address greater than 50 characters.
	 */
	public void setEmail2(String email2) {
		if (email2.length() > 50)
		{
			throw new IllegalArgumentException("Second EMail address too long (50):" + email2.length());
		}
		this.email2 = email2;
		dirty = true;
	}

	/**
	 * Get the user default login.
	 * @return Default login.
	 */
	public UC4ObjectName getDefaultLogin() {
		return defaultLogin;
	}
	
	/**
	 * Set the user default login. Can be null to reset.
	 * @param defaultLogin the default login.
	 */
	public void setDefaultLogin(UC4ObjectName defaultLogin) {
		// Null becomes an empty name so store can call getName without a null check.
		if (defaultLogin == null)
			this.defaultLogin = new UC4ObjectName("");
		else 
			this.defaultLogin = defaultLogin;
		dirty = true;
	}
	
	/**
	 * Returns true if password never expires for this user.  Otherwise false.
	 * @return True if the password never expires.
	 */
	public boolean isPasswordNeverExpires() {
		return passwordNeverExpires;
	}
	
	/**
	 * True if the password of the user never expires.
	 * Otherwise false.
	 * 
	 * @param passwordNeverExpires True if password never expires.  Otherwise false.
	 */
	public void setPasswordNeverExpires(boolean passwordNeverExpires) {
		this.passwordNeverExpires = passwordNeverExpires;
		dirty = true;
	}
	
	/**
	 * Returns ignore single sign-on 
	 * @return True if single sign-on is ignored.
	 */
	public boolean isIgnoreSSO() {
		return ignoreSSO;
	}
	
	/**
	 * Set if the user object is used for single sign-on
	 * 
	 * @param ignoreSSO False if user object is used for single sign-on. Otherwise true.
	 */
	public void setIgnoreSSO(boolean ignoreSSO) {
		this.ignoreSSO = ignoreSSO;
		dirty = true;
	}
	
	/**
	 * Returns true if password needs  to be changed for this user.  Otherwise false.
	 * @return True if a password change is required.
	 */
	public boolean isPasswordChangeRequired() {
		return passwordMustChange;
	}
	
	/**
	 * Set if password change is required for the user.
	 * 
	 * @param passwordMustChange True if password change is required. Otherwise false.
	 */
	public void setPasswordChangeRequired(boolean passwordMustChange) {
		this.passwordMustChange = passwordMustChange;
		dirty = true;
	}
	
	/**
	 * Returns true if this is an LDAP connection.  Otherwise false.
	 * @return True if this is an LDAP connection.
	 */
	public boolean isLDAPConnection() {
		return lDAPConnection;
	}
	
	/**
	 * Set if this is an LDAP connection.
	 * 
	 * @param ldapConnection True if this is an LDAP connection.  Otherwise false.
	 */
	public void setLDAPConnection(boolean ldapConnection) {
		this.lDAPConnection = ldapConnection;
		dirty = true;
	}
	
	/**
	 * Return the distinguished name.
	 * @return The distinguished name.
	 */
	public  String getDistinguishedName() {
		return dstngshdName;
	}
	
	/**
	 * Set distinguished name.
	 * 
	 * @param distinguishedName The distinguished name.
	 */
	public void setDistinguishedName(String distinguishedName) {
		// Unlike the other string setters, there is no length check and null is accepted as is.
		this.dstngshdName = distinguishedName;
		dirty = true;
	}

	/**
	 * Get the user's timezone.
	 * 
	 * @return The timezone.
	 */
	public UC4TimezoneName  getTimezone() {
		return timezone;
	}
	
	/**
	 * Set the user's timezone.
	 * Use null to reset timezone.
	 * 
	 * @param timezone The timezone.
	 */
	public void setTimezone(UC4TimezoneName timezone) {
		if (timezone == null)
			this.timezone = new UC4TimezoneName("");
		else 
			this.timezone = timezone;
		dirty = true;
	}
	
	/**
	 * Get the start time of the logon time span.
	 * @return The start of the logon time span.
	 */
	public Time getValidTimeFrom() {
		return validTimeFrom;
	}
	
	/**
	 * Get the end time of the logon time span.
	 * @return The end of the logon time span.
	 */
	public Time getValidTimeTo() {
		return validTimeTo;
	}
	
	/**
	 * True if there is a logon time span specified for this user.  Otherwise false.
	 * @return True if a logon time span is set.
	 */
	public boolean hasLogonTimeSpan() {
		return validTime;
	}
	
	/**
	 * Set the logon time span
	 * 
	 * @param from Start of the time span.
	 * @param to End of the time span.
	 */
	public void setLogonTimeSpan(Time from, Time to) {
		// Missing bounds become 00:00, yet the span is still marked active even when both are
		// null.
		if (from == null)
			validTimeFrom = new Time("00:00");
		else
			validTimeFrom = from;
		if (to == null)
			validTimeTo = new Time("00:00");
		else 
			validTimeTo = to;
		validTime = true;
		dirty = true;
	}
	
	/**
	 * Disable  logon time span for this user.
	 */
	public void disableLogonTimeSpan() {
		// Bounds are reset to 00:00 rather than null because store calls toString on both.
		validTimeFrom = new Time("00:00");
		validTimeTo = new Time("00:00");
		validTime = false;
		dirty = true;
	}
	
	/**
	 * Set the calendar for this user.
	 * Can be null to reset value. 
	 * 
	 * @param cond may be null;
	 */
	public void setCalendar(CalendarCondition cond) {
		if (cond == null) {
			// Null becomes an empty calendar condition so store can read its name and keyword.
			calenderCheck = new CalendarCondition(new UC4ObjectName(""), "");
		} else {
			calenderCheck = cond;
		}
		dirty = true;
	}
	
	/**
	 * Return the calendar for this user.
	 * @return The calendar condition.
	 */
	public CalendarCondition getCalendar() {
		return calenderCheck;
	}
	
	/**
	 * Maximum number of parallel sessions of this user.
	 * @return Number of parallel sessions.
	 */
	public int getMaxParallelSessions() {
		return multiLogon;
	}
	
	/**
	 * Maximum number of parallel sessions of this user.
	 * Range is from 0 to 9999.
	 * 
	 * @param multiLogon The number of parallel session allowed for this user.
	 */
	public void setMaxParallelSessions(int multiLogon) {
		// Both ends are inclusive: 0 and 9999 are accepted.
		if (multiLogon < 0 || multiLogon > 9999)
		{
			throw new IllegalArgumentException("Max Parallel Sessions out of range (0-9999):" + multiLogon);
		}
		this.multiLogon = multiLogon;
		dirty = true;
	}
	
	/**
	 * Minimum activity refresh interval.
	 * @return The minimum refresh interval.
	 */
	public int getMinActivityRefresh() {
		return minRefresh;
	}
	
	/**
	 * Minimum activity refresh interval.
	 * Range is from 0 to 999.
	 * 
	 * @param refresh The mininimun refresh interval.
	 */
	public void setMinActivityRefresh(int refresh) {
		// Both ends are inclusive: 0 and 999 are accepted.
		if (refresh < 0 || refresh > 999)
		{
			throw new IllegalArgumentException("Min Activity Refresh out of range (0-999):" + refresh);
		}
		
		minRefresh = refresh;
		dirty = true;
	}
}
