package com.norvoria.protocol;

/**
 * Receives the fields of a {@link Message}, one call per field, from {@link Message#dump(MessageDumper)}.
 */
public interface MessageDumper {

	void dump(String name, int value);

	void dump(String name, short value);

	void dump(String name, long value);

	/**
	 * Boxed like MessageBuffer.putByte(Byte), which writes null as 0, so a field without a value
	 * can be dumped as null.
	 */
	void dump(String name, Byte value);

	void dump(String name, String value);

	void dump(String name, byte[] value);

	void dump(String name, Message value);

	void dump(String name, Message[] value);
}
