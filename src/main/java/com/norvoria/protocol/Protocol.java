package com.norvoria.protocol;

import java.nio.ByteBuffer;

/**
 * Creates the buffers native messages are written into.
 */
public final class Protocol {

	private Protocol() {
	}

	/**
	 * @param len the exact length of the message body
	 * @return a buffer over a heap array of exactly len bytes, at position 0 with start offset 0
	 */
	public static MessageBuffer createWithoutHeader(int len) {
		// No room for a header is reserved. ByteBuffer.allocate zeroes the array, so skipped
		// padding is sent as zeros.
		return new MessageBuffer(ByteBuffer.allocate(len));
	}
}
