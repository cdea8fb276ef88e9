package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.UC4UserName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.C2;
import com.uc4.util.HexUtil;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Starts a new UC4 session.
 * This request should be used first. All subsequent requests cannot be used
 * until this request is sent and handled.
 *
 */
public class CreateSession extends XMLRequest {

    /**
     * Password will be 32 chars, if it's smaller it gets padded.
     */
    private static final int PASSWORD_BYTE_LENGTH = 32;

    /**
     * The SECRET-TYPE 'PW'
     */
    private static final String SECRET_TYPE_PASSWORD = "PW";
    /**
     * The SECRET-TYPE 'TK'
     */
    private static final String SECRET_TYPE_AE_TOKEN = "TK";
    /**
     * The SECRET-TYPE 'ET'
     */
    private static final String SECRET_TYPE_EXIT_TOKEN = "ET";

    private boolean loginSuccessful;
    private String encoding;
    private String sessionID;
    private String userIdnr;
    private String systemName;
    private String token;
    /**
     * Static, so a client type or OS set through one instance applies to every later login in this
     * JVM.
     */
    private static String type = "A";
    private static String os = ""; //$NON-NLS-1$
    private String insert;
    private String text;
    private boolean changePassword;
    private String userName;
    private String userObject;
    private String kicks = "";

    /**
     * @param messageBox The MessageBox returned when the request finished
     */
    public CreateSession(MessageBox messageBox) {
        super.setMessageBox(messageBox);
    }

    /**
     * The default constructor, CreateSession without a MessageBox
     */
    public CreateSession() {
    }

    /**
     * Sets a custom client-type for the login.
     *
     * @param type  The custom client-type name
     */
    protected synchronized void setClientType(String type) {
        CreateSession.type = type;
    }

    /**
     * Sets the client-OS for the login.
     *
     * @param os The operating-system
     */
    protected synchronized void setOS(String os) {
        CreateSession.os = os;
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    /**
     * {@inheritDoc}
     *
     * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
     * @see ConnectionAttributes#getPassword()
     */
    @SuppressWarnings("nls")
    @Override
    protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes session) {
        req.setAttribute("name", "login");

        //
        // Append System
        //
        doc.appendTextChild(req, "system", session.getSystemName());

        //
        // Append User-Account data
        //
        doc.appendTextChild(req, "client", session.getClient());
        doc.appendTextChild(req, "name", session.getUserName());
        doc.appendTextChild(req, "department", session.getDepartment());

        String pwType = session.getPasswordType();
        // Without an explicit type it is guessed from length: exactly 128 means AE token, up to 32
        // means password, anything else exit token. Example: a 40-character secret is sent as ET.
        if (pwType == null) {
            //Guess the type based on the length
            int len = session.getPassword().length();
            if (len == 128) {
                pwType = SECRET_TYPE_AE_TOKEN;
            } else if (len <= PASSWORD_BYTE_LENGTH) {
                pwType = SECRET_TYPE_PASSWORD;
            } else {
                pwType = SECRET_TYPE_EXIT_TOKEN;
            }
        }

        String textValue;
        if (pwType.equals(SECRET_TYPE_AE_TOKEN)) {
            //Token (128)
            textValue = session.getPassword();
        } else {
            //Password or exit token: padded and encoded
            textValue = C2.fillString(session.getPassword(), " ", PASSWORD_BYTE_LENGTH);
            textValue = C2.encode(textValue, true, null);
        }
        doc.appendTextChild(req, "passw", textValue);
        doc.appendTextChild(req, "passwordType", pwType);
        doc.appendTextChild(req, "language", session.getLanguage());

        //
        // Append Client specific attributes
        //

        synchronized (this) {
            doc.appendTextChild(req, "clienttype", type);
        }

        // Servers reporting a version starting with "9" get their own version echoed back; all
        // others get the fixed client version with its parts as attributes.
        if (session.getServerVersion().startsWith("9")) {
            doc.appendTextChild(req, "clientvers", session.getServerVersion());
        } else {
            Element clientVers = doc.appendTextChild(req, "clientvers", "12.2.0+hf.1.build.10401");
            clientVers.setAttribute("major", Integer.toString(12));
            clientVers.setAttribute("minor", Integer.toString(2));
            clientVers.setAttribute("patch", Integer.toString(0));
            clientVers.setAttribute("releaseID", "+hf.1.build.10401");
            clientVers.setAttribute("remoteID", session.getRemoteID());
        }
        doc.appendTextChild(req, "os", os);
        doc.appendTextChild(req, "hostname", session.getRemoteHost());
        doc.appendTextChild(req, "color", "color:255,255,0");
        doc.appendTextChild(req, "laf", "com.uc4.plaf.uc4.UC4LookAndFeel");

        doc.appendTextChild(req, "tokenAgent", session.getTokenAgent());

        //
        // Append the kerberos ticket, if one is set; nothing further is sent then
        //
        byte[] kToken = session.getKerberosToken();
        // With a Kerberos ticket the request ends here, so the workflow runId and kicks are not
        // sent.
        if (kToken != null) {
            doc.appendTextChild(req, "kerberos", HexUtil.binToHexString(kToken));
            return;
        }
        String browserToken = session.getSpnegoToken();
        if (browserToken != null) {
            doc.appendTextChild(req, "kerberos", "SPNEGO:" + browserToken);
        }

        //
        // Append the workflow runId, if one is set
        //
        long runID = session.getWFRunID();
        // Zero means no workflow run, and the element is left out.
        if (runID != 0) {
            doc.appendTextChild(req, "runId", Long.toString(runID));
        }
        doc.appendTextChild(req, "kicks", kicks);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
     */
    @SuppressWarnings("nls")
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element msg = (Element) doc.getElementsByTagName("message").item(0);
        if (msg != null) {
            String nr = msg.getAttribute("nr");
            insert = msg.getAttribute("insert");

            //now strip the #
            if (nr.startsWith("#")) {
                nr = nr.substring(1);
            }
            // A number that does not parse leaves the welcome text null instead of failing the
            // login handling.
            try {
                text = session.getTranslator().messageWithoutType(Integer.parseInt(nr), insert);
            } catch (NumberFormatException e) {
                // do nothing
            }

            if (nr.endsWith("4000010")) {
                // For this message the first "|"-separated part of the insert is taken as the raw
                // user name.
                StringTokenizer st = new StringTokenizer(insert, "|");
                userName = st.nextToken();
            }
        }

        // Message number 3223 in the message box marks a required password change.
        changePassword = getMessageBox() != null && getMessageBox().getNumber() == 3223;

        Element t = (Element) doc.getElementsByTagName("loginret").item(0);
        // Without a loginret element the session fields stay null and the login counts as failed.
        if (t == null) {
            return; // no login result
        }
        encoding = doc.getNodeValue(t, "encoding");
        sessionID = t.getAttribute("session");
        userIdnr = t.getAttribute("useridnr");

        systemName = t.getAttribute("system");
        token = doc.getNodeValue(t, "token");
        userObject = doc.getNodeValue(t, "user");

        loginSuccessful = true;
    }

    /**
     * @return The welcome message sent by the server
     */
    public String getWelcomeMessage() {
        return text;
    }

    /**
     * @return The raw username as sent by the server
     */
    public String getUserName() {
        return userName;
    }

    /**
     * The USER object name sent by the server
     *
     * @return The name of the USER object
     */
    public UC4UserName getUserObject() {
        return new UC4UserName(userObject);
    }

    /**
     * @return The encoding of the CreateSession response
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * @return The session ID that the server has sent
     */
    public String getSessionID() {
        return sessionID;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getUserIdnr() {
        return userIdnr;
    }

    /**
     * @return The raw token sent by the server
     */
    public String getToken() {
        return token;
    }

    /**
     * Returns in case of a successfully login
     *
     * @return a boolean to indicate a successful login
     */
    public boolean isLoginSuccessful() {
        return loginSuccessful;
    }

    /**
     * @return true if password needs to be changed
     */
    public boolean isPasswordChangeRequired() {
        return changePassword;
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.Request#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.requests.XMLRequest#ignoreMessageBox()
     */
    @Override
    protected boolean ignoreMessageBox() {
        return true;
    }

    /**
     * @param kicks The user kick flags
     */
    @SuppressWarnings("nls")
    public void setKicks(String kicks) {
        // Null becomes empty because kicks is always written into the login request.
        if (kicks == null) {
            this.kicks = "";
        } else {
            this.kicks = kicks;
        }
    }
}
