/*
 * Encodes one filter entry as an int column, a null-terminated filter string and four skipped
 * bytes, and read takes them back in the same order. Exdbque holds arrays of these entries and
 * writes, reads and sizes each one in turn.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exdbfilter implements Message {
	
	public static final String NAME = "EXDBFILTER";

	private int column;
	
	private String filter;
	
	@Override
	public String getMessageName() {
		return "EXDBFILTER"; 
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
		out.putInt(this.column);
		out.putNTString(this.filter, 1024);
		// These four bytes are skipped on write and again by skip(4) in read, so both sides stay
		// aligned; size() counts them too.
		out.skip(4);
	}
	
	public int getColumn() {
		return column;
	}
	
	public String getFilter() {
		return filter;
	}
	
	public void setColumn(final int column) {
		this.column = column;
	}
	
	public void setFilter(final String filter) {
		this.filter = filter;
	}
	
	@Override
	public void read(final MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(final int messageVersion, final MessageBuffer in) {
		// messageVersion is not used; every version reads the same layout.
		this.column = in.getInt();
		this.filter = in.getNTString();
		in.skip(4);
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
		// Eight is the int column plus the four skipped bytes; a filter of "a>1" gives 8 + 3 + 1 =
		// 12, and a null filter throws.
		return 8 + filter.length() + 1;
	}
	
	/**
	 * Dumps the content of message to given MessageDumper.
	 * 
	 */
	@Override
	public void dump(final MessageDumper dumper) {
		dumper.dump("column", column);
		dumper.dump("filter", filter);
	}

}
