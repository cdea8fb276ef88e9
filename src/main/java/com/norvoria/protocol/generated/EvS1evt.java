/*
 * EV_S1EVT is a thin shell around one SubEvS1evt, forwarding encoding, decoding, sizing and
 * dumping to it and adding no bytes of its own.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS1evt implements Message {
	public static final String NAME = "EV_S1EVT";

	/**
	 * Pre-built so read can populate it directly; a null here breaks every forwarding method.
	 */
	private SubEvS1evt evS1evt = new SubEvS1evt();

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
		evS1evt.write(out);
	}

	public SubEvS1evt getEvS1evt() {
		return evS1evt;
	}

	public void setEvS1evt(SubEvS1evt evS1evt) {
		this.evS1evt = evS1evt;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		evS1evt.read(messageVersion, in);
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
		return evS1evt.size() + 0;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("evS1evt", evS1evt);
	}
}
