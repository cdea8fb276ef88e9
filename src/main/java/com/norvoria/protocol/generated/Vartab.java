/*
 * Holds a variable name and its content, and moves them through a MessageBuffer as two NT strings,
 * varname then varinhalt. write gives putNTString the widths 200 and 255, read takes both with
 * getNTString and no width, and size counts each string's length plus one.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(dbakey) JOBINF INSERTVAR und IMP EX VARTAB
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>varname</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>200</td><td>variablen-name</td></tr>
<tr><td>varinhalt</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>255</td><td>variablen-inhalt</td></tr>
</table>
</pre>
*/
public class Vartab implements Message {
	public static final String NAME = "VARTAB"; // (dbakey) JOBINF INSERTVAR und IMP EX VARTAB
	
	private String varname;
	private String varinhalt;
	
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
		out.putNTString(varname, 200);
		out.putNTString(varinhalt, 255);
	}

	public String getVarname() {
		return varname;
	}
	public String getVarinhalt() {
		return varinhalt;
	}

	public void setVarname(String varname) {
		this.varname = varname;
	}
	public void setVarinhalt(String varinhalt) {
		this.varinhalt = varinhalt;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		// Must follow write's order, since neither call receives a width or an offset.
		varname = in.getNTString();
		varinhalt = in.getNTString();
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
		// Throws NullPointerException if either string is null. For varname "A1" and varinhalt
		// "on" the size is 3 + 3 = 6.
		int myLength = 0;
	
		myLength += varname.length();
		myLength += 1;
	
		myLength += varinhalt.length();
		myLength += 1;
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("varname", varname);
		dumper.dump("varinhalt", varinhalt);
	}
}
