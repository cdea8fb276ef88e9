/*
 * Converts two fixed-width 32-character strings to and from a MessageBuffer and reports them to a
 * MessageDumper. write and the versioned read handle the fields in the same order with no padding.
 * The parameterless read delegates with version 1, which is not inspected.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class WpEnd implements Message {
	public static final String NAME = "WP_END";

	private String wpName;

	private String nodeName;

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
		out.putString(wpName, 32);
		out.putString(nodeName, 32);
	}

	public String getWpName() {
		return wpName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setWpName(String wpName) {
		this.wpName = wpName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		wpName = in.getString(32);
		nodeName = in.getString(32);
	}

	@Override
	public boolean isPrimary() {
		// Returns true and routine names UCMAIN_R, whereas Vers and the list messages return false
		// and the text null.
		return true;
	}

	@Override
	public String routine() {
		return "UCMAIN_R";
	}

	@Override
	public int size() {
		// Two 32-character fields: 32+32 = 64 bytes.
		return 64;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("wpName", wpName);
		dumper.dump("nodeName", nodeName);
	}

}
