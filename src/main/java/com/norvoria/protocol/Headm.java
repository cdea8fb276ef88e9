package com.norvoria.protocol;

/**
 * The header in front of every native message in a user data field. Distances inside the message
 * count from the first byte of this header.
 * <p>
 * Layout, 20 bytes, big-endian:
 * <table border="1">
 * <caption>Header fields</caption>
 * <tr><th>offset</th><th>length</th><th>field</th></tr>
 * <tr><td>0</td><td>8</td><td>message name, blank padded, e.g. "BIN_DATA"</td></tr>
 * <tr><td>8</td><td>4</td><td>version of the message layout (int)</td></tr>
 * <tr><td>12</td><td>2</td><td>client number (short)</td></tr>
 * <tr><td>14</td><td>2</td><td>padding</td></tr>
 * <tr><td>16</td><td>4</td><td>user idnr (int)</td></tr>
 * </table>
 */
public class Headm {

	private String message;
	private int version;
	private short i2Mandant;
	private int i4UsrIdNr;

	public String getMessage() {
		return message;
	}

	public int getVersion() {
		return version;
	}

	public short getI2Mandant() {
		return i2Mandant;
	}

	public int getI4UsrIdNr() {
		return i4UsrIdNr;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setI2Mandant(short i2Mandant) {
		this.i2Mandant = i2Mandant;
	}

	public void setI4UsrIdNr(int i4UsrIdNr) {
		this.i4UsrIdNr = i4UsrIdNr;
	}

	public void write(MessageBuffer out) {
		// The name field is always 8 bytes: longer names are cut and shorter ones blank padded.
		out.putString(message, 8);
		out.putInt(version);
		out.putShort(i2Mandant);
		// These two padding bytes keep the user idnr at offset 16. read skips the same two, so
		// write and read must change together.
		out.skip(2);
		out.putInt(i4UsrIdNr);
	}

	public void read(MessageBuffer in) {
		message = in.getString(8);
		version = in.getInt();
		i2Mandant = in.getShort();
		in.skip(2);
		i4UsrIdNr = in.getInt();
	}

	/**
	 * @return the 20 bytes of the header
	 */
	public int size() {
		// 8 + 4 + 2 + 2 + 4 = 20, the bytes write puts and read takes.
		return 20;
	}
}
