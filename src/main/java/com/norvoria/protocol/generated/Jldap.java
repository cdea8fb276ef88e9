/*
 * Serializes a message of fixed-width text fields, one integer and a variable-length binary block
 * to and from a MessageBuffer. write and read share one field order and width list, so they must
 * be changed together. The binary block is located through kpassDist and kpassLen. write captures
 * the offset of the kpassDist slot and calls putDistance right before the bytes, and read hands
 * both values to getBinary. size adds 3392 fixed bytes to kpassLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * This class contains the definition of message "JLDAP".
 */
@SuppressWarnings({"PMD.AvoidProtectedMethodInConstructor",
                   "PMD.AvoidUsingShortType",
                   "PMD.BeanMembersShouldSerialize",
                   "PMD.CompareObjectsWithEquals",
                   "PMD.CyclomaticComplexity",
                   "PMD.ExcessiveImports",
                   "PMD.ExcessiveParameterList",
                   "PMD.FinalFieldCouldBeStatic",
                   "PMD.LongVariable",
                   "PMD.NPathComplexity",
                   "PMD.ShortVariable",
                   "PMD.UselessParentheses",
                   "PMD.LocalVariableCouldBeFinal"})
public class Jldap implements Message {

	// Wire name of the message, returned by getMessageName.
	public static final String NAME = "JLDAP";

    /**
	 * Attribute definition for "SERVER"
	 */
	private String server;

	/**
	 * Attribute definition for "USERNAME"
	 */
	private String username;

	/**
	 * Attribute definition for "PASS"
	 */
	private String pass;

	/**
	 * Attribute definition for "USERNAME_"
	 */
	private String username2;

	/**
	 * Attribute definition for "SN"
	 */
	private String sn;

	/**
	 * Attribute definition for "GN"
	 */
	private String gn;

	/**
	 * Attribute definition for "CN"
	 */
	private String cn;

	/**
	 * Attribute definition for "DN"
	 */
	private String dn;

	/**
	 * Attribute definition for "TLS"
	 */
	private String tls;

	/**
	 * Attribute definition for "MAIL"
	 */
	private String mail;

	/**
	 * Attribute definition for "AUTH_METHOD"
	 */
	private int authMethod;

	/**
	 * Attribute definition for "KPASS"
	 */
	private String kpass;

	/**
	 * Attribute definition for "SEARCHBASE"
	 */
	private String searchbase;

	/**
	 * Attribute definition for "kpassDist"
	 */
	private int kpassDist;

	/**
	 * Attribute definition for "kpassLen"
	 */
	private int kpassLen;

	/**
	 * Attribute definition for "KPASSWORD"
	 */
	private byte [] kpassPassword;

	@Override
	public String getMessageName() {
		return NAME;
	}

	public int version() {
		return 1;
	}

	public void write(MessageBuffer out) {
		out.putString(server, 1024);
		out.putString(username, 256);
		out.putString(pass, 128);
		out.putString(username2, 256);
		out.putString(sn, 128);
		out.putString(gn, 128);
		out.putString(cn, 128);
		out.putString(dn, 128);
		// tls is one byte. mail's 50 bytes and the skipped byte then move the offset from 2177
		// through 2227 to 2228, a four-byte boundary for authMethod.
		out.putString(tls, 1);
		out.putString(mail, 50);
		out.skip(1);
		out.putInt(authMethod);
		out.putString(kpass, 128);
		out.putString(searchbase, 1024);
		// The offset of the kpassDist slot is taken before the slot is written, so putDistance can
		// refer back to it after kpassLen.
		int xkpassDistPos = out.position();
		out.putInt(kpassDist);
		out.putInt(kpassLen);
		// Called after kpassLen, so the current position is where the binary block begins.
		out.putDistance(xkpassDistPos);
		// kpassLen bytes are written from kpassPassword, so kpassLen must match the intended block
		// length before write and size.
		out.putBinary(kpassPassword, kpassLen);
	}

	public String getServer() {
		return server;
	}

	public String getUsername() {
		return username;
	}

	public String getPass() {
		return pass;
	}

	public String getUsername2() {
		return username2;
	}

	public String getSn() {
		return sn;
	}

	public String getGn() {
		return gn;
	}

	public String getCn() {
		return cn;
	}

	public String getDn() {
		return dn;
	}

	public String getTls() {
		return tls;
	}

	public String getMail() {
		return mail;
	}

	public int getAuthMethod() {
		return authMethod;
	}

	public String getKpass() {
		return kpass;
	}

	public String getSearchbase() {
		return searchbase;
	}

	public int getKpassDist() {
		return kpassDist;
	}

	public int getKpassLen() {
		return kpassLen;
	}

	// Returns the held array, not a copy, so changes to its contents reach the next write.
	public byte[] getKpassPassword() {
		return kpassPassword;
	}

	public void setServer(String xserver) {
		this.server = xserver;
	}

	public void setUsername(String xusername) {
		this.username = xusername;
	}

	public void setPass(String xpass) {
		this.pass = xpass;
	}

	public void setUsername2(String xusername2) {
		this.username2 = xusername2;
	}

	public void setSn(String xsn) {
		this.sn = xsn;
	}

	public void setGn(String xgn) {
		this.gn = xgn;
	}

	public void setCn(String xcn) {
		this.cn = xcn;
	}

	public void setDn(String xdn) {
		this.dn = xdn;
	}

	public void setTls(String xtls) {
		this.tls = xtls;
	}

	public void setMail(String xmail) {
		this.mail = xmail;
	}

	public void setAuthMethod(int xauthMethod) {
		this.authMethod = xauthMethod;
	}

	public void setKpass(String xkpass) {
		this.kpass = xkpass;
	}

	public void setSearchbase(String xsearchbase) {
		this.searchbase = xsearchbase;
	}

	public void setKpassDist(int xkpassDist) {
		this.kpassDist = xkpassDist;
	}

	public void setKpassLen(int xkpassLen) {
		this.kpassLen = xkpassLen;
	}

	public void setKpassPassword(byte [] xkpassPassword) {
		this.kpassPassword = xkpassPassword;
	}

	public void read(MessageBuffer in) {
		read(1, in);
	}

	// Reads the fixed fields in write's order. The binary block comes last and depends on the
	// kpassDist and kpassLen read just before it.
	public void read(int messageVersion, MessageBuffer in) {
		server = in.getString(1024);
		username = in.getString(256);
		pass = in.getString(128);
		username2 = in.getString(256);
		sn = in.getString(128);
		gn = in.getString(128);
		cn = in.getString(128);
		dn = in.getString(128);
		tls = in.getString(1);
		mail = in.getString(50);
		in.skip(1);
		authMethod = in.getInt();
		kpass = in.getString(128);
		searchbase = in.getString(1024);
		kpassDist = in.getInt();
		kpassLen = in.getInt();
		// Fetches the block by distance and length rather than from the current position.
		kpassPassword = in.getBinary(kpassDist, kpassLen);
	}

	/**
	 * Indicates if this message is primary.
	 */
	public boolean isPrimary() {
		return false;
	}

	/**
	 * Returns the name of the routine which receives this message.
	 */
	public String routine() {
		return "null";
	}

	/**
	 * Returns the size of the buffer in bytes.
	 */
	public int size() {
		int result = 0;
		// 3392 fixed bytes: text slots of 1024, 256, 128, 256, four of 128, 1, 50, 128 and 1024
		// (3379), one padding byte and three four-byte ints. For example, kpassLen 32 gives 3424.
		result += 3392;
		result += kpassLen;
		return result;
	}

	public void dump(MessageDumper dumper) {
		dumper.dump("server", server);
		dumper.dump("username", username);
		dumper.dump("pass", pass);
		dumper.dump("username2", username2);
		dumper.dump("sn", sn);
		dumper.dump("gn", gn);
		dumper.dump("cn", cn);
		dumper.dump("dn", dn);
		dumper.dump("tls", tls);
		dumper.dump("mail", mail);
		dumper.dump("authMethod", authMethod);
		dumper.dump("kpass", kpass);
		dumper.dump("searchbase", searchbase);
		dumper.dump("kpassDist", kpassDist);
		dumper.dump("kpassLen", kpassLen);
		// The binary block is passed to the dumper like the other fields, in wire order.
		dumper.dump("kpassPassword", kpassPassword);
	}
}
