/*
 * EV_S3EVT is a shell around one SubEvS3evt: encoding, decoding, sizing and dumping all go to it,
 * and it adds no bytes of its own.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class EvS3evt implements Message {
	public static final String NAME = "EV_S3EVT";

	/**
	 * Pre-built so read can populate it in place; a null here breaks every forwarding method.
	 */
	private SubEvS3evt evS3evt = new SubEvS3evt();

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
		evS3evt.write(out);
	}

	public SubEvS3evt getEvS3evt() {
		return evS3evt;
	}

	public void setEvS3evt(SubEvS3evt evS3evt) {
		this.evS3evt = evS3evt;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		evS3evt.read(messageVersion, in);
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
		return evS3evt.size() + 0;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("evS3evt", evS3evt);
	}
}
