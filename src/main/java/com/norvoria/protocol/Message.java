package com.norvoria.protocol;

/**
 * A native message or one of its sub-structures, written to and read from a {@link MessageBuffer}.
 * Implementations need a public no-arg constructor, because received messages are created by name.
 */
public interface Message {

	/**
	 * @return the name of the message on the wire, e.g. "BIN_DATA"
	 */
	String getMessageName();

	/**
	 * @return the layout version that {@link #write(MessageBuffer)} produces
	 */
	int version();

	/**
	 * Writes all fields at the current position, exactly {@link #size()} bytes.
	 */
	void write(MessageBuffer out);

	/**
	 * Reads the fields of layout version 1 at the current position.
	 */
	void read(MessageBuffer in);

	/**
	 * Reads the fields at the current position. Fields added after messageVersion are not read.
	 */
	void read(int messageVersion, MessageBuffer in);

	/**
	 * @return <code>true</code> for a top-level message, <code>false</code> for a sub-structure
	 */
	boolean isPrimary();

	/**
	 * @return the routine that handles the message on the server, or the text "null"
	 */
	String routine();

	/**
	 * @return the number of bytes {@link #write(MessageBuffer)} puts, padding included
	 */
	int size();

	/**
	 * Hands every field with its name to the dumper.
	 */
	void dump(MessageDumper dumper);
}
