/*
 * Wraps one SubEvS2evt as EV_S2EVT, delegating write, read, size and dump to it and contributing
 * no bytes itself.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS2evt implements Message {
	public static final String NAME = "EV_S2EVT";

	/**
	 * Initialized so read has an object to fill; replacing it with null breaks each delegating
	 * method.
	 */
	private SubEvS2evt evS2evt = new SubEvS2evt();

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
		evS2evt.write(out);
	}

	public SubEvS2evt getEvS2evt() {
		return evS2evt;
	}

	public void setEvS2evt(SubEvS2evt evS2evt) {
		this.evS2evt = evS2evt;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		evS2evt.read(messageVersion, in);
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
		return evS2evt.size() + 0;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("evS2evt", evS2evt);
	}
}
