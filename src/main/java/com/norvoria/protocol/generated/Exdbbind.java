/*
 * Carries one string that write puts as a null-terminated string with a 1024 limit and read takes
 * back with getNTString. size() derives the encoded length from that string, and Exdbque reads and
 * writes arrays of these entries.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exdbbind implements Message {
	
	public static final String NAME = "EXDBBIND";
	
	private String value;
	
	@Override
	public String getMessageName() {
		return "EXDBBIND"; 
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
		out.putNTString(this.value, 1024);
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(final String value) {
		this.value = value;
	}
	
	@Override
	public void read(final MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(final int messageVersion, final MessageBuffer in) {
		this.value = in.getNTString();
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
		// Counts each character plus one terminator; for "abc" this gives 0 + 3 + 1 = 4. A null
		// value makes value.length() throw a NullPointerException.
		return 0 + value.length() + 1;
	}
	
	/**
	 * Dumps the content of message to given MessageDumper.
	 * 
	 */
	@Override
	public void dump(final MessageDumper dumper) {
		dumper.dump("value", value);
	}

}
