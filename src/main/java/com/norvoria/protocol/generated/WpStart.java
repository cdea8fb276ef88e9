/*
 * Converts a fixed 80-byte record of six fixed-width strings and a trailing int to and from a
 * MessageBuffer, and reports each field to a MessageDumper. write and the versioned read use the
 * same widths and skip the same padding gaps in the same order. A width change must therefore be
 * made in both methods and in size. The parameterless read delegates with version 1, which this
 * layout does not inspect.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class WpStart implements Message {
	public static final String NAME = "WP_START";

	private String host;

	private String type;

	private String mode;

	private String primaryName;

	private String switchPwp;

	private String mqset;

	private int repeatCount;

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
		out.putString(host, 32);
		out.putString(type, 4);
		out.putString(mode, 1);
		// After 32+4+1 = 37 bytes, three padding bytes bring the offset to 40, a multiple of 4.
		out.skip(3);
		out.putString(primaryName, 33);
		out.putString(switchPwp, 1);
		out.putString(mqset, 1);
		// After 40+33+1+1 = 75 bytes, one padding byte places repeatCount at offset 76, also a
		// multiple of 4.
		out.skip(1);
		out.putInt(repeatCount);
	}

	public String getHost() {
		return host;
	}

	public String getType() {
		return type;
	}

	public String getMode() {
		return mode;
	}

	public String getPrimaryName() {
		return primaryName;
	}

	public String getSwitchPwp() {
		return switchPwp;
	}

	public String getMqset() {
		return mqset;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPrimaryName(String primaryName) {
		this.primaryName = primaryName;
	}

	public void setSwitchPwp(String switchPwp) {
		this.switchPwp = switchPwp;
	}

	public void setMqset(String mqset) {
		this.mqset = mqset;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		host = in.getString(32);
		type = in.getString(4);
		mode = in.getString(1);
		in.skip(3);
		primaryName = in.getString(33);
		switchPwp = in.getString(1);
		mqset = in.getString(1);
		in.skip(1);
		repeatCount = in.getInt();
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public String routine() {
		return "UCMAIN_R";
	}

	@Override
	public int size() {
		// 32+4+1+3+33+1+1+1+4 = 80 bytes.
		return 80;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("host", host);
		dumper.dump("type", type);
		dumper.dump("mode", mode);
		dumper.dump("primaryName", primaryName);
		dumper.dump("switchPwp", switchPwp);
		dumper.dump("mqset", mqset);
		dumper.dump("repeatCount", repeatCount);
	}

}
