/*
 * Wraps a single SubEvRevnt as the EV_REVNT message: write, read, size and dump all pass straight
 * through to it, so the wire layout is entirely that object's.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvRevnt implements Message {
	public static final String NAME = "EV_REVNT";

	/**
	 * Created up front so read can fill it without a setter call; setting null makes every
	 * delegating method throw NullPointerException.
	 */
	private SubEvRevnt evRevnt = new SubEvRevnt();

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
		evRevnt.write(out);
	}

	public SubEvRevnt getEvRevnt() {
		return evRevnt;
	}

	public void setEvRevnt(SubEvRevnt evRevnt) {
		this.evRevnt = evRevnt;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		evRevnt.read(messageVersion, in);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		return "ucxedda";
	}

	@Override
	public int size() {
		return evRevnt.size() + 0;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("evRevnt", evRevnt);
	}
}
