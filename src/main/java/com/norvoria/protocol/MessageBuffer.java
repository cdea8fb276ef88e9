package com.norvoria.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Reads and writes the fields of native messages in a {@link ByteBuffer}, whose position is the cursor.
 * <p>
 * Numbers are big-endian. Text is coded in the charset set with {@link #setCharset(Charset)}, ISO-8859-1
 * until then. A fixed-width string is padded with blanks on write (null writes only blanks, a longer
 * value is cut); on read the trailing blanks and NULs are removed. A terminated string ends with one
 * NUL byte.
 * <p>
 * Distances count from the start offset, the position where the message header begins. A writer puts
 * the data a distance points to right where the cursor stands ({@link #putDistance(int)}), behind the
 * fields written before; a nested structure's data follows that structure's own fields. So that a
 * reader takes back exactly what was written, reads at a distance ({@link #getString(int, int)},
 * {@link #getBinary(int, int)}, {@link #setPositionRelativeToStart(int)} with {@link #resetPosition()})
 * never leave the cursor before the data they read: afterwards it stands
 * behind that data, or where it was when that is further on. The next structure in a table is then
 * read behind the data of the one before.
 * <p>
 * A read past the end of the buffer throws {@link java.nio.BufferUnderflowException}, a write past it
 * {@link java.nio.BufferOverflowException}; a skip or a distance that lands past it throws
 * {@link IllegalArgumentException}.
 */
public class MessageBuffer {

	/**
	 * Static and volatile, so one charset holds for every buffer and a change made in one thread
	 * is seen in the others.
	 */
	private static volatile Charset charset = StandardCharsets.ISO_8859_1;

	private final ByteBuffer buffer;
	private int startOffset;
	private final Deque<Integer> savedPositions = new ArrayDeque<Integer>();

	/**
	 * @param buffer the buffer to read or write from its current position on; it is set to big-endian
	 */
	public MessageBuffer(ByteBuffer buffer) {
		this.buffer = buffer;
		// The order is forced on the caller's ByteBuffer, whatever order it had before.
		this.buffer.order(ByteOrder.BIG_ENDIAN);
	}

	/**
	 * Sets the charset of all text read and written from now on, in every buffer.
	 */
	public static void setCharset(Charset cs) {
		charset = cs;
	}

	public ByteBuffer backingBuffer() {
		return buffer;
	}

	/**
	 * @return the absolute position of the cursor in the backing buffer
	 */
	public int position() {
		return buffer.position();
	}

	public boolean hasRemaining() {
		return buffer.hasRemaining();
	}

	/**
	 * Moves the cursor n bytes on, over padding; written padding keeps what the buffer held (zeros in a
	 * new buffer).
	 */
	public void skip(int n) {
		// ByteBuffer.position throws IllegalArgumentException past the limit; a negative n moves
		// the cursor back.
		buffer.position(buffer.position() + n);
	}

	/**
	 * @param absPos the absolute position that distances count from
	 */
	public void setStartOffset(int absPos) {
		startOffset = absPos;
	}

	/**
	 * Writes the distance of the cursor from the start offset into the int at slotPos, so that the
	 * data written next is found at that distance.
	 */
	public void putDistance(int slotPos) {
		// The absolute putInt leaves the cursor where it is. Example: start offset 0, cursor 120,
		// slot at 40: the int at 40 becomes 120.
		buffer.putInt(slotPos, buffer.position() - startOffset);
	}

	/**
	 * Moves the cursor to the given distance from the start offset and saves the old position for
	 * {@link #resetPosition()}. Calls nest.
	 */
	public void setPositionRelativeToStart(int dist) {
		// Pushing the old position lets nested calls unwind in reverse order through
		// resetPosition.
		savedPositions.push(buffer.position());
		buffer.position(startOffset + dist);
	}

	/**
	 * Moves the cursor back to where the last {@link #setPositionRelativeToStart(int)} found it, unless
	 * the data read since then lies further on: then the cursor stays behind that data.
	 */
	public void resetPosition() {
		// Taking the max keeps the cursor behind data read at the distance, so the next structure
		// of a table follows it. A pop with no matching push throws NoSuchElementException.
		buffer.position(Math.max(savedPositions.pop(), buffer.position()));
	}

	public byte getByte() {
		return buffer.get();
	}

	public int getUnsignedByte() {
		// The mask gives 0 to 255 instead of a negative byte.
		return buffer.get() & 0xFF;
	}

	public short getShort() {
		return buffer.getShort();
	}

	public int getUnsignedShort() {
		return buffer.getShort() & 0xFFFF;
	}

	public int getInt() {
		return buffer.getInt();
	}

	public long getLong() {
		return buffer.getLong();
	}

	/**
	 * Reads a fixed-width string of len bytes.
	 *
	 * @return the text without trailing blanks and NULs
	 */
	public String getString(int len) {
		return decode(getBinary(len));
	}

	/**
	 * Reads a fixed-width string of len bytes at the given distance from the start offset. The cursor
	 * moves behind the string if that is further on.
	 *
	 * @return the text without trailing blanks and NULs
	 */
	public String getString(int dist, int len) {
		return decode(getBinary(dist, len));
	}

	/**
	 * Reads a string up to its NUL terminator and moves the cursor past the terminator.
	 */
	public String getNTString() {
		int start = buffer.position();
		// Scans to the first zero byte. Without one the loop reaches the limit and throws
		// BufferUnderflowException.
		while (buffer.get() != 0) {
			// up to and over the terminator
		}
		// Reads through the backing array, so this needs a heap buffer. The length leaves out the
		// terminator: "AB" plus NUL starting at 10 ends at 13, and 13 - 10 - 1 = 2.
		return new String(buffer.array(), buffer.arrayOffset() + start, buffer.position() - start - 1, charset);
	}

	public byte[] getBinary(int len) {
		byte[] b = new byte[len];
		buffer.get(b);
		return b;
	}

	/**
	 * Reads len bytes at the given distance from the start offset. The cursor moves behind them if that
	 * is further on.
	 */
	public byte[] getBinary(int dist, int len) {
		int pos = buffer.position();
		buffer.position(startOffset + dist);
		byte[] b = getBinary(len);
		// Example: cursor 50, start 0, 10 bytes at distance 80: the cursor ends at 90. At distance
		// 20 it goes back to 50.
		buffer.position(Math.max(pos, buffer.position()));
		return b;
	}

	public void putByte(byte b) {
		buffer.put(b);
	}

	/**
	 * Writes the byte, or 0 for null.
	 */
	public void putByte(Byte b) {
		buffer.put(b == null ? 0 : b.byteValue());
	}

	public void putShort(short s) {
		buffer.putShort(s);
	}

	public void putInt(int i) {
		buffer.putInt(i);
	}

	public void putLong(long l) {
		buffer.putLong(l);
	}

	/**
	 * Writes s into a field of width bytes: cut when longer, padded with blanks when shorter, all
	 * blanks for null.
	 */
	public void putString(String s, int width) {
		// width counts coded bytes, not characters, so with a multi-byte charset fewer characters
		// fit.
		byte[] b = s == null ? new byte[0] : s.getBytes(charset);
		int n = Math.min(b.length, width);
		buffer.put(b, 0, n);
		for (int i = n; i < width; i++) {
			buffer.put((byte)' ');
		}
	}

	/**
	 * Writes s followed by one NUL. The value is written whole, so the field takes the coded length
	 * plus one, which is what the messages' size() counts; maxLen is the receiver's limit, which the
	 * caller keeps to.
	 */
	public void putNTString(String s, int maxLen) {
		// Unlike putString, null is not accepted here: s.getBytes throws NullPointerException.
		buffer.put(s.getBytes(charset));
		buffer.put((byte)0);
	}

	/**
	 * Writes the whole array.
	 */
	public void putBinary(byte[] b) {
		buffer.put(b);
	}

	/**
	 * Writes b into a field of len bytes: cut when longer, padded with NULs when shorter, all NULs for
	 * null.
	 */
	public void putBinary(byte[] b, int len) {
		// Null and an empty array both give len NUL bytes.
		int n = b == null ? 0 : Math.min(b.length, len);
		if (n > 0) {
			buffer.put(b, 0, n);
		}
		for (int i = n; i < len; i++) {
			buffer.put((byte)0);
		}
	}

	private static String decode(byte[] b) {
		int end = b.length;
		// Both blanks and NULs are stripped, so a field padded either way reads back alike.
		// Trailing blanks that were part of the value are lost; inner blanks stay.
		while (end > 0 && (b[end - 1] == ' ' || b[end - 1] == 0)) {
			end--;
		}
		return new String(b, 0, end, charset);
	}
}
