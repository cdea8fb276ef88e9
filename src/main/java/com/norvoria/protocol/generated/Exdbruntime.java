/*
 * Carries one int, millis, written and read as a single int, with a fixed size of four bytes; it
 * reports itself as not primary.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exdbruntime implements Message {
	
	public static final String NAME = "EXDBRUNTIME";
	
	private int millis;
	
	@Override
	public String getMessageName() {
		return "EXDBRUNTIME"; 
	}

	/**
	 * Returns version of Automic message.
	 * 
	 */
	@Override
	public int version() {
		return 1;
	}
	
	/**
	 * Write message data to buffer.
	 *
	 */
	@Override
	public void write(final MessageBuffer out) {
		out.putInt(this.millis);
	}
	
	public int getMillis() {
		return millis;
	}
	
	public void setMillis(final int millis) {
		this.millis = millis;
	}
	
	@Override
	public void read(final MessageBuffer in) {
		// Delegates with version 1; the versioned read ignores messageVersion, so both forms read
		// the same single int.
		read(1, in);
	}
	
	@Override
	public void read(final int messageVersion, final MessageBuffer in) {
		this.millis = in.getInt();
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
		// Four bytes, matching the single putInt in write and getInt in read.
		return 4;
	}
	
	/**
	 * Dumps the content of message to given MessageDumper.
	 * 
	 */
	@Override
	public void dump(final MessageDumper dumper) {
		dumper.dump("millis", millis);
	}

}
