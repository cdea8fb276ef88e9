/*
 * Carries a session id, a version part and user data, and moves them to and from a MessageBuffer
 * in one fixed order: int, 4 filler bytes, Vers, then AktUser. The two nested objects write, read
 * and size themselves. read fills the instances already held, so they must not be set to null.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(anlusr) Resultset des User-Resource-Pool
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>sessionId</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Sessiondaten.unid00</td></tr>
<tr><td>filler1</td><td><a href="types/Filler.html">Filler</a></td><td>4</td><td>dzt. leer</td></tr>
<tr><td>wpVersion</td><td><a href="com/norvoria/protocol/generated/Vers.html">Vers</a></td><td>4</td><td>Versionsteil RK_VBASE</td></tr>
<tr><td>userData</td><td><a href="com/norvoria/protocol/generated/AktUser.html">AktUser</a></td><td>8</td><td>User identification data</td></tr>
</table>
</pre>
*/
public class UserAdd implements Message {
	public static final String NAME = "USER_ADD"; // (anlusr) Resultset des User-Resource-Pool
	
	private int sessionId;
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
		// filler1 has no field; 4 bytes are skipped on both write and read, so wpVersion starts at
		// byte 8 both ways.
		out.skip(4); //filler1 (discarded)
		wpVersion.write(out);
		userData.write(out);
	}

	public int getSessionId() {
		return sessionId;
	}
	public Vers getWpVersion() {
		return wpVersion;
	}
	public AktUser getUserData() {
		return userData;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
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
		in.skip(4); //filler1 (discarded)
		// messageVersion is passed through to Vers and AktUser; this class does not check it.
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
		// Gives 8 plus the sizes of the two nested objects; the 4 skipped filler bytes count even
		// though no field holds them.
		int myLength = 0;
	
		myLength += 4;
	
		myLength += 4; //filler1 (discarded)
	
		myLength += wpVersion.size();
	
		myLength += userData.size();
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("sessionId", sessionId);
		dumper.dump("wpVersion", wpVersion);
		dumper.dump("userData", userData);
	}
}
