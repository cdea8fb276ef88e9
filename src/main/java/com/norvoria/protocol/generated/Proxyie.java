/*
 * Serializes and parses a fixed 216-byte header (a 200-character string, a 1-character string, 7
 * padding bytes and two ints) followed by a byte block located through the second int. write and
 * read visit the fields in the same order, so the offsets line up. read obtains the block through
 * getBinary(dist, len). write gives putDistance the position of the dist slot and then appends len
 * content bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Proxyie implements Message {
	public static final String NAME = "PROXYIE";
	private String segment; // 200
	private String version; // 1
	private int len;
	private int dist;
	private byte[] content; // dist[len]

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
		out.putString(segment, 200); // 0
		out.putString(version, 1); // 200
		out.skip(7); // 201
		out.putInt(len); // 208
		// Captured before dist is written, so putDistance receives the offset of the dist slot
		// itself rather than the position after it.
		int p212 = out.position();
		out.putInt(dist); // 212

		out.putDistance(p212); // dist
		out.putBinary(content, len); // dist
	}

	public String getSegment() {
		return segment;
	}

	public String getVersion() {
		return version;
	}

	public int getLen() {
		return len;
	}

	public int getDist() {
		return dist;
	}

	public byte[] getContent() {
		return content;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		segment = in.getString(200);
		version = in.getString(1);
		in.skip(7);
		len = in.getInt();
		dist = in.getInt();
		content = in.getBinary(dist, len);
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
		// 216 is 200 + 1 + 7 + 4 + 4; with len 10 the result is 226.
		return 216 + len; // deadcell + len
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("segment", segment);
		dumper.dump("version", version);
		dumper.dump("len", len);
		dumper.dump("dist", dist);
		dumper.dump("content", content);
	}
}
