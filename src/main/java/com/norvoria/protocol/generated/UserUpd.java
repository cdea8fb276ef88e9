/*
 * Carries a session id, an object id and the same Vers and AktUser pair as UserAdd, moved to and
 * from a MessageBuffer in one fixed order. Where UserAdd skips 4 filler bytes, this layout stores
 * ohIdnr, so in both the nested objects start at byte 8. The nested objects write, read and size
 * themselves, and read fills the instances already held.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(usrupd) UPDUSER-Structure with user-data (xupdusr)
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>sessionId</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>SessionID</td></tr>
<tr><td>ohIdnr</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Objecthead.idnr, Resource needs schedule parameters</td></tr>
<tr><td>wpVersion</td><td><a href="com/norvoria/protocol/generated/Vers.html">Vers</a></td><td>4</td><td>Version RK_VBASE</td></tr>
<tr><td>userData</td><td><a href="com/norvoria/protocol/generated/AktUser.html">AktUser</a></td><td>8</td><td>user stuff</td></tr>
</table>
</pre>
*/
public class UserUpd implements Message {
	public static final String NAME = "USER_UPD"; // (usrupd) UPDUSER-Structure with user-data (xupdusr)
	
	private int sessionId;
	private int ohIdnr;
	/**
	 * Created up front because read, write and size call methods on these objects; storing null
	 * through a setter makes those calls throw.
	 */
	private Vers wpVersion = new Vers();
	private AktUser userData = new AktUser();
	
	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	@Override
	public void write(MessageBuffer out) {
		out.putInt(sessionId);
		out.putInt(ohIdnr);
		wpVersion.write(out);
		userData.write(out);
	}

	public int getSessionId() {
		return sessionId;
	}
	public int getOhIdnr() {
		return ohIdnr;
	}
	public Vers getWpVersion() {
		return wpVersion;
	}
	public AktUser getUserData() {
		// Returns the held AktUser itself, so edits to it change this message.
		return userData;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	public void setOhIdnr(int ohIdnr) {
		this.ohIdnr = ohIdnr;
	}
	public void setWpVersion(Vers wpVersion) {
		this.wpVersion = wpVersion;
	}
	public void setUserData(AktUser userData) {
		this.userData = userData;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		sessionId = in.getInt();
		ohIdnr = in.getInt();
		// The caller's messageVersion goes on to Vers and AktUser unchanged.
		wpVersion.read(messageVersion, in);
		userData.read(messageVersion, in);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		return "null";
	}
	@Override
	public int size() {
		// Sums 4 + 4 for the two ints with the sizes the nested objects report.
		int myLength = 0;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += wpVersion.size();
	
		myLength += userData.size();
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("sessionId", sessionId);
		dumper.dump("ohIdnr", ohIdnr);
		dumper.dump("wpVersion", wpVersion);
		dumper.dump("userData", userData);
	}
}
