package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * This class represents a single user.
 */
public class UserListItem
{
    private UC4UserName name;
    private int client;
    private String firstName;
    private String lastName;
    private String version;
    private char language;
    private UC4TimezoneName userTimeZone;
    private UC4TimezoneName sessionTimeZone;
    private DateTime lastSession;
    private String mail1;
    private String mail2;
    private boolean isLoggedOn;
    private String cp;
    private int sessionId;
    private boolean locked;
    private boolean lDAP;
    private String archiveKey1;
    private String archiveKey2;
    private String host;
    private boolean active;
    private String remoteID;
    private String id;
    private String zduVersion;

    /**
     * Leading digits, a slash, then the rest of the text. The rest may be empty or contain further
     * slashes; for example "0/UC4" gives client 0 and user UC4.
     */
    private static final Pattern CLIENT_ID_PREFIXED_USER_NAME = Pattern.compile("^(\\d+)/(.*)$");

    /**
     * Creates a new UserListItem instance
     * @param row the XMLElement which represents a table row
     * @param session the parameters
     */
    public UserListItem(Element row, ConnectionAttributes session)
    {
        this.id = row.getAttribute("id");
        // The user name may be delivered with the client id prefixed. E.g.: 0/UC4
        String clientName = row.getAttribute("v0");
        Matcher matcher = CLIENT_ID_PREFIXED_USER_NAME.matcher(clientName);
        // Detect whether user-name has client-id-prefix ?
        if (matcher.matches())
        {
            // This runs before the try block. A prefix too large for an int throws
            // NumberFormatException out of the constructor.
            this.client = Integer.parseInt(matcher.group(1));
            try
            {
                // A purely numeric part after the slash is treated as the whole user name
                Integer.parseInt(matcher.group(2));
                // If the part after the slash is numeric, for example "12/34", the prefix is
                // discarded. The client comes from the session and the full text becomes the name.
                this.client = Integer.parseInt(session.getClient());
                this.name = new UC4UserName(clientName);
            }
            catch (NumberFormatException e)
            {
                this.name = new UC4UserName(matcher.group(2));
            }
        }
        else
        {
            // Without a prefix the session client is used, which must parse as an int.
            this.client = Integer.parseInt(session.getClient());
            this.name = new UC4UserName(clientName);
        }

        this.lastName = row.getAttribute("v1");
        this.firstName = row.getAttribute("v2");
        this.version = row.getAttribute("v3").trim();
        // Appending "E" makes an empty v4 give 'E' instead of throwing; otherwise the first
        // character of v4 is used.
        this.language = (row.getAttribute("v4") + "E").charAt(0);
        this.userTimeZone = new UC4TimezoneName(row.getAttribute("v5"));
        this.sessionTimeZone = new UC4TimezoneName(row.getAttribute("v6"));
        // The last session time is read in the session's time zone.
        this.lastSession = new DateTime(row.getAttribute("v7"), session.getSessionTimeZone());
        this.mail1 = row.getAttribute("v8");
        this.mail2 = row.getAttribute("v9");
        // The three states are case-sensitive substring tests on one icon text. Logged on requires
        // "user_act:", active means no "cross", and locked means "lock" occurs.
        this.isLoggedOn = row.getAttribute("icon").indexOf("user_act:") != -1;
        this.active = row.getAttribute("icon").indexOf("cross") == -1;
        this.locked = row.getAttribute("icon").indexOf("lock") != -1;
        this.cp = row.getAttribute("v11").trim();
        // The session id must be plain digits; empty text throws NumberFormatException.
        this.sessionId = Integer.parseInt(row.getAttribute("v12"));
        // LDAP only for the exact text "1".
        this.lDAP = row.getAttribute("v13").equals("1");
        this.archiveKey1 = row.getAttribute("v15");
        this.archiveKey2 = row.getAttribute("v16");
        this.host = row.getAttribute("v17");
        this.remoteID = row.getAttribute("v18");
        this.zduVersion = row.getAttribute("v19");
    }

    /**
     * Returns the remote ID
     * @return the remote ID
     */
    public String getRemoteID()
    {
        return this.remoteID;
    }

    /**
     * Returns the ID
     * @return the ID
     */
    public String getID()
    {
        return this.id;
    }

    /**
     * Returns the host
     * @return the host
     */
    public String getHost()
    {
        return this.host;
    }

    /**
     * Returns the archive key 1
     * @return the archive key 1
     */
    public String getArchiveKey1()
    {
        return this.archiveKey1;
    }

    /**
     * Returns the archive key 2
     * @return the archive key 2
     */
    public String getArchiveKey2()
    {
        return this.archiveKey2;
    }

    /**
     * Returns the client
     * @return the client
     */
    public int getClient()
    {
        return this.client;
    }

    /**
     * Returns whether or not the user is active
     * @return whether or not the user is active
     */
    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Returns whether or not the user uses an LDAP
     * @return whether or not the user uses an LDAP
     */
    public boolean isLDAP()
    {
        return this.lDAP;
    }

    /**
     * Returns whether or not the user is locked
     * @return whether or not the user is locked
     */
    public boolean isLocked()
    {
        return this.locked;
    }

    /**
     * Returns the CP
     * @return the CP
     */
    public String getCp()
    {
        return this.cp;
    }

    /**
     * Returns the first name of the user
     * @return the first name of the user
     */
    public String getFirstName()
    {
        return this.firstName;
    }

    /**
     * Returns whether or not the user is logged on
     * @return whether or not the user is logged on
     */
    public boolean isLoggedOn()
    {
        return this.isLoggedOn;
    }

    /**
     * Returns the language of the user
     * @return the language of the user
     */
    public char getLanguage()
    {
        return this.language;
    }

    /**
     * Returns the last session start of the user
     * @return the last session start of the user
     */
    public DateTime getLastSession()
    {
        return this.lastSession;
    }

    /**
     * Returns the mail1 address of the user
     * @return the mail1 address of the user
     */
    public String getMail1()
    {
        return this.mail1;
    }

    /**
     * Returns the mail2 address of the user
     * @return the mail2 address of the user
     */
    public String getMail2()
    {
        return this.mail2;
    }

    /**
     * Returns the user's name
     * @return the user's name
     */
    public UC4UserName getName()
    {
        return this.name;
    }

    /**
     * Returns the session id of the user
     * @return the session id of the user
     */
    public int getSessionId()
    {
        return this.sessionId;
    }

    /**
     * Returns the session time zone of the user
     * @return the session time zone of the user
     */
    public UC4TimezoneName getSessionTimeZone()
    {
        return this.sessionTimeZone;
    }

    /**
     * Returns the last name of the user
     * @return the last name of the user
     */
    public String getLastName()
    {
        return this.lastName;
    }

    /**
     * Returns the user time zone of the user
     * @return the user time zone of the user
     */
    public UC4TimezoneName getUserTimeZone()
    {
        return this.userTimeZone;
    }

    /**
     * Returns the version of the server which is known to the client
     * @return the version of the server which is known to the client
     */
    public String getVersion()
    {
        return this.version;
    }

    /**
     * Returns the ZDU version
     * @return the ZDU version
     */
    public String getZduVersion()
    {
        return this.zduVersion;
    }

    @Override
    public String toString()
    {
        // Throws NullPointerException only if the name was never set; the constructor always sets
        // it on every path.
        return this.name.getName();
    }
}
