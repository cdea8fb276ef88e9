/*
 * Holds a session id and moves it to and from a MessageBuffer as 8 bytes: the int followed by 4
 * skipped filler bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(usrdel) Resultsatz des User-Resource-Pool
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>sessionId</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>unid00</td></tr>
<tr><td>filler1</td><td><a href="types/Filler.html">Filler</a></td><td>4</td><td>dzt leer</td></tr>
</table>
</pre>
*/
public class UserDel implements Message {
	public static final String NAME = "USER_DEL"; // (usrdel) Resultsatz des User-Resource-Pool
	
	private int sessionId;
	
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
		// The skip keeps the written record 8 bytes long, matching read and size, even though only
		// sessionId carries data.
		out.skip(4); //filler1 (discarded)
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void read(MessageBuffer in) {
		// Reads with version 1, the only version this class reports; the version plays no part in
		// this layout.
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		sessionId = in.getInt();
		in.skip(4); //filler1 (discarded)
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
		// Always 8, whatever sessionId holds; no part of the layout varies.
		int myLength = 0;
	
		myLength += 4;
	
		myLength += 4; //filler1 (discarded)
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		// Only sessionId is dumped; the filler has no field.
		dumper.dump("sessionId", sessionId);
	}
}
