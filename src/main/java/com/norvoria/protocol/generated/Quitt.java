/*
 * Serializes a record whose fixed part holds a 2-character code, 2 padding bytes, an 8-character
 * string, a nested QuittMsg2, an int and a 256-character string, followed by an offset and a
 * length that locate a byte block. write captures the offset slot's position for putDistance, then
 * appends msgLen bytes. read obtains the block through getBinary(msgDist, msgLen). size sums the
 * 280 fixed bytes, the nested QuittMsg2 and msgLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Quitt implements Message {
	public static final String NAME = "QUITT";
	private String quitt; // 2
	private String msg; // 8
	private QuittMsg2 msg2 = new QuittMsg2(); // 8
	private int msgnr;
	private String msgInsert; // 256
	private int msgDist;
	private int msgLen;
	private byte[] msgContent; // msgDist[msgLen]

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
		out.putString(quitt, 2); // 0
		// The 2 padding bytes put msg at offset 4, and read skips the same 2 before taking msg.
		out.skip(2); // 2
		out.putString(msg, 8); // 4

		msg2.write(out); // 12

		out.putInt(msgnr); // 20
		out.putString(msgInsert, 256); // 24
		// Captured before msgDist is written, so putDistance gets the offset of that slot, which
		// sits before msgLen in the layout.
		int p280 = out.position();
		out.putInt(msgDist); // 280
		out.putInt(msgLen); // 284

		out.putDistance(p280); // msgDist
		out.putBinary(msgContent, msgLen); // msgDist
	}

	public String getQuitt() {
		return quitt;
	}

	public String getMsg() {
		return msg;
	}

	public QuittMsg2 getMsg2() {
		return msg2;
	}

	public int getMsgnr() {
		return msgnr;
	}

	public String getMsgInsert() {
		return msgInsert;
	}

	public int getMsgDist() {
		return msgDist;
	}

	public int getMsgLen() {
		return msgLen;
	}

	public byte[] getMsgContent() {
		return msgContent;
	}

	public void setQuitt(String quitt) {
		this.quitt = quitt;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg2(QuittMsg2 msg2) {
		this.msg2 = msg2;
	}

	public void setMsgnr(int msgnr) {
		this.msgnr = msgnr;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public void setMsgDist(int msgDist) {
		this.msgDist = msgDist;
	}

	public void setMsgLen(int msgLen) {
		this.msgLen = msgLen;
	}

	public void setMsgContent(byte[] msgContent) {
		this.msgContent = msgContent;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		quitt = in.getString(2);
		in.skip(2);
		msg = in.getString(8);
		msg2.read(messageVersion, in);

		msgnr = in.getInt();
		msgInsert = in.getString(256);
		msgDist = in.getInt();
		msgLen = in.getInt();
		// Both msgDist and msgLen must be read first, since getBinary needs the block's offset and
		// length.
		msgContent = in.getBinary(msgDist, msgLen);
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
		// 280 is 2 + 2 + 8 + 4 + 256 + 4 + 4; with QuittMsg2's 8 bytes and msgLen 100 the result
		// is 388.
		return 280 + msg2.size() + msgLen; // deadcell + msg2.size() + msgLen
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("quitt", quitt);
		dumper.dump("msg", msg);
		dumper.dump("msg2", msg2);
		dumper.dump("msgnr", msgnr);
		dumper.dump("msgInsert", msgInsert);
		dumper.dump("msgDist", msgDist);
		dumper.dump("msgLen", msgLen);
		dumper.dump("msgContent", msgContent);
	}
}
