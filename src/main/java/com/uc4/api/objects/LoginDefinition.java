package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.jgssapi.AES;
import com.uc4.util.C1;
import com.uc4.util.C2;
import com.uc4.util.HexUtil;
import com.uc4.util.XMLDocument;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

/**
 * A login definition for a login object.
 * <p>
 * Class is not synchronized. Use synchronized blocks for concurrency.
 */
public class LoginDefinition
{
 /**
  * Written to Vault on load and in the constructors whenever a password exists but no vault name
  * is given.
  */
 private static final String DEFAULT_VAULT = "AutomationEngine";
 private UC4HostName host; // Host name to be logged in. Empty for any host
 private String hostType; // Host type to be logged in
 private String loginInfo; // standard login
 private String encPass; // encrypted password
 private String clearPass1; // clear text password
 private String clearPass2; // clear text password
 private String clearPass3; // clear text password
 private boolean modified; // was this login changed and should be marked as manually modified
 private boolean createPass; // Recreate the encoded password from the clear text
 private String vault; // Password vault for this LoginDef.

  /**
   * A Host of "*" is held as an empty host name, and store writes an empty host back as "*", so a
   * load and store round trip keeps the wildcard.
   */
  protected LoginDefinition(Element row)
  {
    if (row.getAttribute("Host").equals("*"))
      host = new UC4HostName("");
    else
      host = new UC4HostName(row.getAttribute("Host"));

    hostType = row.getAttribute("Type");
    loginInfo = row.getAttribute("Login");
    encPass = row.getAttribute("Pass");
    vault = row.getAttribute("Vault");

    // The default vault is applied only when Pass is non-empty; a row with an empty Pass keeps its
    // empty or missing Vault.
    if ((vault == null || vault.isEmpty()) && !"".equals(encPass)) // In case Vault attribute is not provided we provide the default
      vault = DEFAULT_VAULT;
  }

  /**
   Sets the password.<br>
   Password cannot be retrieved from the server.
   @param passw Password to be set on the given login, must be non-null
   */
  public void setPassword(String passw)
  {
   setPasswords(passw, null, null);
  }

  /**
   Sets the password.<br>
   Password cannot be retrieved from the server.
   @param password1 new password, must be non-null
   @param password2 second password, optional param
   @param password3 third password, optional param
   */
  public void setPasswords(String password1, String password2, String password3)
  {
   // Only the first password is required; null second or third passwords are written as empty
   // Pw2/Pw3 attributes and as empty fields in Pass.
   if (password1 == null)
     throw new IllegalArgumentException("Password is missing");

   modified = true;
   // The clear text is kept until store, which encrypts it with that connection's user and session
   // IDs.
   createPass = true;
   clearPass1 = password1;
   clearPass2 = password2;
   clearPass3 = password3;
  }

  /**
   New login definition.
   @param host Host name for this login
   @param hostType Host type for this login
   @param loginInfo login information e.g. "system/manager" for a SAP logon
   */
  public LoginDefinition(UC4HostName host, String hostType, String loginInfo)
  {
    this(host, hostType, loginInfo, true);
  }

  /**
   New login definition.
   @param host Host name for this login
   @param hostType Host type for this login
   @param loginInfo login information e.g. "system/manager" for a SAP logon
   @param makeHostTypeUpperCase if true then the host type will be made upper case
   */
  public LoginDefinition(UC4HostName host, String hostType, String loginInfo, boolean makeHostTypeUpperCase)
  {
    setHost(host);
    setHostType(hostType, makeHostTypeUpperCase);
    setLoginInfo(loginInfo);
    setVault(DEFAULT_VAULT);
  }

  /**
   @return host name which needs login information
   */
  public UC4HostName getHost()
  {
    return host;
  }

  /**
   Set a new name
   @param host new host name.
   */
  public void setHost(UC4HostName host)
  {
    modified = true;
    this.host = host;
    // Changing the host drops the loaded encrypted password, so store writes an empty Pass unless
    // a password is set again.
    encPass = null;
  }

  /**
   @return host type needing this login information
   */
  public String getHostType()
  {
    return hostType;
  }

  /**
   Sets the host type
   @param hostType new host type
   */
  public void setHostType(String hostType)
  {
    setHostType(hostType, true);
  }

  /**
   Sets the host type
   @param hostType new host type
   @param makeUpperCase if true then the host type will be made upper case
   */
  public void setHostType(String hostType, boolean makeUpperCase)
  {
    modified = true;
    // A null host type throws NullPointerException here, not IllegalArgumentException.
    if (hostType.trim().length()==0)
      throw new IllegalArgumentException("Host type cannot be empty");
    this.hostType = (makeUpperCase) ? hostType.toUpperCase() : hostType;
    // As with setHost, the loaded encrypted password no longer applies.
    encPass = null;
  }

  /**
   Set the password vault for the LoginDefinition
   @param vault password vault name. A null or empty value is replaced by the default vault unless the password is empty.
   */
  public void setVault(String vault)
  {
    // A null encPass counts as non-empty here, so after setHost or in the constructors a null or
    // empty vault still becomes the default; only a Pass loaded as "" keeps it empty.
    modified = true;

    // In case vault is null or empty but pwd is not empty then setting the default.
    if ((vault == null || vault.isEmpty()) && !"".equals(encPass))
      this.vault = DEFAULT_VAULT;
    else
      this.vault = vault;

    if (!DEFAULT_VAULT.equals(this.vault)) // Another vault holds the password, so the local passwords are cleared
    {
      createPass = true;
      // Empty strings rather than null, so store writes encrypted empty values in Pw1 to Pw3
      // instead of empty attributes.
      clearPass1 = "";
      clearPass2 = "";
      clearPass3 = "";
    }
  }

  /**
   * @return Password vault name.
   */
  public String getVault()
  {
    return vault;
  }

  /**
   * @return login information for this host type like "system/manager" for SAP
   */
  public String getLoginInfo()
  {
    return loginInfo;
  }

  /**
   sets new login information for this host type like "system/manager" for SAP
   @param loginInfo the new login information
   */
  public void setLoginInfo(String loginInfo)
  {
    modified = true;
    // The limit counts UTF-16 chars; a null value throws NullPointerException.
    if (loginInfo.length() > 200)
      throw new IllegalArgumentException("LoginInfo too long (200):"+loginInfo.length());
    this.loginInfo = loginInfo;
  }

  /**
   Persist this
   @param doc Document holding the AE object
   @param logins logins node, the row is appended to this node
   @param sessionInfo session info to compute the password
   */
  protected void store(XMLDocument doc, Element logins, ConnectionAttributes sessionInfo)
  {
    Element row = doc.createElement("row");
    // The row is attached first and filled afterwards; every attribute below goes onto this same
    // element.
    logins.appendChild(row);

    row.setAttribute("Host", getHost().isEmpty() ? "*" : getHost().getName());
    row.setAttribute("Login", getLoginInfo());
    if (createPass)
    {
      // createPass is never reset, so every later store encrypts again from the clear text with
      // the current session's key.
      encPass = createLoginPassword(sessionInfo, clearPass1, clearPass2, clearPass3);
      setAesPw(row, "Pw1", sessionInfo, clearPass1);
      setAesPw(row, "Pw2", sessionInfo, clearPass2);
      setAesPw(row, "Pw3", sessionInfo, clearPass3);
      // Pw and Pw4 are always blanked whenever the passwords are re-encrypted.
      row.setAttribute("Pw", "");

      row.setAttribute("Pw4", "");
    }
    // A null encPass, left after a host or type change, is written as an empty attribute.
    row.setAttribute("Pass", encPass == null ? "" : encPass);
    row.setAttribute("Type", hostType);
    row.setAttribute("Mod", modified ? "1" : "0");
    row.setAttribute("Vault", vault);

  }

  /**
   * Null clear text gives an empty attribute instead of an encrypted block.
   */
  private static void setAesPw(Element row, String attributeName, ConnectionAttributes sessionInfo, String clearText)
  {
    if (clearText == null)
    {
     row.setAttribute(attributeName, "");
     return;
    }

    AES aes = new AES();
    // Both IDs must be numeric strings or parseInt throws NumberFormatException.
    int user = Integer.parseInt(sessionInfo.getUserIdnr());
    int sess = Integer.parseInt(sessionInfo.getSessionId());
    // Two 16-digit zero-padded numbers give a 32-char key, e.g. user 1234 and session 56 give
    // "0000000000001234" + "0000000000000056".
    String keyString = String.format("%016d%016d", user, sess);
    byte[] key = keyString.getBytes(StandardCharsets.ISO_8859_1);
    aes.initializeEnc(key, key.length, AES.Mode.ECB);
    byte iv[] = new byte[32];
    byte[] pw = toAESBuffer(clearText, sessionInfo.getEncoding());
    // Encrypts the buffer in place, so pw holds the cipher text afterwards.
    aes.CMNEncrypt(pw, 0, pw.length, iv);
    // Two hex digits per byte: a 32-byte buffer gives 64 upper-case characters.
    row.setAttribute(attributeName, HexUtil.binToHexString(pw).toUpperCase());

  }

  private static byte[] toAESBuffer(String text, String encoding)
  {
    // The session encoding must be a charset name Java knows, or forName throws.
    Charset set = Charset.forName(encoding);
    byte[] tmp = text.getBytes(set);

    int len = tmp.length+1; // make a \0
    // Always leaves room for the terminating zero byte: 5 bytes give 32, 31 bytes give 32+32=64,
    // and 32 bytes also give 64.
    int blocks = len / 32 + 1; // make a full block
    ByteBuffer buffer = ByteBuffer.allocate(32 * blocks);
    buffer.put(tmp);
    buffer.put((byte) 0);

    // allocate zero-fills, so the bytes after the terminator are zero.
    return buffer.array();
  }


  private static String createLoginPassword(ConnectionAttributes sessioninfo, String password1, String password2, String password3)
  {
    // Builds "p1,p2,p3," with null passwords as empty fields, e.g. "secret,,," for a single
    // password.
    StringBuilder buffer = new StringBuilder(password1);
    buffer.append(',');
    if (password2!=null) buffer.append(password2);
    buffer.append(',');
    if (password3!=null) buffer.append(password3);
    buffer.append(',');
    String key = C2.set8ByteString(sessioninfo.getUserIdnr())
            + C2.set8ByteString(sessioninfo.getSessionId())
          ;
    C1 passwordCrypter = C1.getRC4Instance(key);
    String raw = C2.fillString(buffer.toString(), " ", 63);
    return passwordCrypter.encrypt(raw, true);
  }

  /**
   * Uses only host, host type and login info, matching equals; passwords, vault and flags are
   * ignored. The setters change these fields, so an instance changes its hash while it is in a
   * hash set.
   */
  @Override
  public int hashCode()
  {
    return 31 + host.hashCode() + hostType.hashCode() + loginInfo.hashCode();
  }

  /**
   * Two definitions with the same host, type and login are equal even if their passwords or vaults
   * differ.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    LoginDefinition other = (LoginDefinition) obj;
    if (!host.equals(other.host))
      return false;
    if (!hostType.equals(other.hostType))
      return false;
    if (!loginInfo.equals(other.loginInfo))
      return false;
    return true;
  }
}
