/*
 * Converts an 8-character type, an offset-and-length header and a variable-length info string to
 * and from a MessageBuffer. write records the offset of infoDist, writes the header, passes that
 * offset to putDistance, then writes info at width infoLen. read takes the header and fetches info
 * with getString(infoDist, infoLen).
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Wpinfo2p implements Message {
	public static final String NAME = "WPINFO2P";

	private String type;

	private int infoDist;

	private int infoLen;

	private String info;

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
		out.putString(type, 8);
		int infoDistOffset = out.position();
		out.putInt(infoDist);
		out.putInt(infoLen);
		out.putDistance(infoDistOffset);
		// infoLen sets the width written for info, so it must hold the intended length before
		// write is called.
		out.putString(info, infoLen);
	}

	public String getType() {
		return type;
	}

	public int getInfoDist() {
		return infoDist;
	}

	public int getInfoLen() {
		return infoLen;
	}

	public String getInfo() {
		return info;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setInfoDist(int infoDist) {
		this.infoDist = infoDist;
	}

	public void setInfoLen(int infoLen) {
		this.infoLen = infoLen;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		type = in.getString(8);
		infoDist = in.getInt();
		infoLen = in.getInt();
		info = in.getString(infoDist, infoLen);
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public String routine() {
		return "null";
	}

	@Override
	public int size() {
		// 8 for type plus 4 each for infoDist and infoLen gives 16. With infoLen 20, size is 36.
		return infoLen + 16;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("type", type);
		dumper.dump("infoDist", infoDist);
		dumper.dump("infoLen", infoLen);
		dumper.dump("info", info);
	}

}
