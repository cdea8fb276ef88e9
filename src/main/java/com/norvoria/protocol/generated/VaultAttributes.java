/*
 * Holds one key and value pair and moves it through a MessageBuffer as two NT strings, key first.
 * write passes widths 200 and 1024 to putNTString, read calls getNTString twice with no width, and
 * size adds each string's length plus one.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
Vault-Attributes (xpavdB)
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>key</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>200</td><td>Vault-Attribute</td></tr>
<tr><td>value</td><td><a href="types/DbtNTString.html">DbtNTString</a></td><td>1024</td><td>Vault-Attribut-Value, always Mime64 encoded</td></tr>
</table>
</pre>
*/
public class VaultAttributes implements Message {
	public static final String NAME = "VAULT_ATTRIBUTES"; // Vault-Attributes (xpavdB)
	
	private String key;
	private String value;
	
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
		out.putNTString(key, 200);
		out.putNTString(value, 1024);
	}

	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		// key must come before value, matching write, because the reads take no offset.
		key = in.getNTString();
		value = in.getNTString();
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
		// Calls length() on both fields, so neither may be null; key "mode" and value "ab" give 5
		// + 3 = 8.
		int myLength = 0;
	
		myLength += key.length();
		myLength += 1;
	
		myLength += value.length();
		myLength += 1;
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("key", key);
		dumper.dump("value", value);
	}
}
