/*
 * Converts two short values to and from a MessageBuffer in a fixed 4-byte layout with no padding,
 * and reports them to a MessageDumper. The parameterless read delegates to the versioned read with
 * version 1, which this layout does not inspect.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ZeitzoneStr implements Message {
	public static final String NAME = "ZEITZONE_STR";

	private short zzHh;

	private short zzMi;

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
		out.putShort(zzHh);
		out.putShort(zzMi);
	}

	public short getZzHh() {
		return zzHh;
	}

	public short getZzMi() {
		return zzMi;
	}

	public void setZzHh(short zzHh) {
		this.zzHh = zzHh;
	}

	public void setZzMi(short zzMi) {
		this.zzMi = zzMi;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		zzHh = in.getShort();
		zzMi = in.getShort();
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
		// Two shorts give 2+2 = 4 bytes, matching write and read.
		return 4;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("zzHh", zzHh);
		dumper.dump("zzMi", zzMi);
	}

}
