/*
 * Holds a name, a value and an isencrypted string, and moves them through a MessageBuffer as three
 * NT strings in that order. write passes a width for each to putNTString, while read calls
 * getNTString with no width. size counts each string's length plus one byte.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(impexp) JOBINF LOADTAB und PRINT TAB 
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>name</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>200</td><td>variable name</td></tr>
<tr><td>value</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>1024</td><td>variable value</td></tr>
<tr><td>isencrypted</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>2</td><td>if not empty value is encrypted</td></tr>
</table>
</pre>
*/
public class Valuetab implements Message {
	public static final String NAME = "VALUETAB"; // (impexp) JOBINF LOADTAB und PRINT TAB 
	
	private String name;
	private String value;
	private String isencrypted;
	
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
		// The widths 200, 1024 and 2 are given only on write; read passes none.
		out.putNTString(name, 200);
		out.putNTString(value, 1024);
		out.putNTString(isencrypted, 2);
	}

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	public String getIsencrypted() {
		return isencrypted;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setIsencrypted(String isencrypted) {
		this.isencrypted = isencrypted;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		// Strings are read in write order, each by getNTString with no width or offset, so the
		// order name, value, isencrypted must match write.
		name = in.getNTString();
		value = in.getNTString();
		isencrypted = in.getNTString();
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
		// Needs all three fields non-null, since length() is called on each. With name "PATH",
		// value "x" and isencrypted "Y" the result is 5 + 2 + 2 = 9.
		int myLength = 0;
	
		myLength += name.length();
		myLength += 1;
	
		myLength += value.length();
		myLength += 1;
	
		myLength += isencrypted.length();
		myLength += 1;
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("name", name);
		dumper.dump("value", value);
		dumper.dump("isencrypted", isencrypted);
	}
}
