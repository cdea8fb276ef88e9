/*
 * Encodes and decodes a fixed 528-byte record: a 2-character code, 2 padding bytes, an 8-character
 * string, an int and two 256-character strings. read and write visit the fields in the same order,
 * so the offsets noted in write also hold for read.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Quitt2 implements Message {
	public static final String NAME = "QUITT2";
	private String quitt2; // 2
	private String msg; // 8
	private int msgnr;
	private String msgInsert; // 256
	private String rest; // 256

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
		out.putString(quitt2, 2); // 0
		// Padding after the 2-character code puts msg at offset 4; read skips the same 2 bytes.
		out.skip(2); // 2
		out.putString(msg, 8); // 4

		out.putInt(msgnr); // 12
		out.putString(msgInsert, 256); // 16
		out.putString(rest, 256); // 272
	}

	public String getQuitt2() {
		return quitt2;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgnr() {
		return msgnr;
	}

	public String getMsgInsert() {
		return msgInsert;
	}

	public String getRest() {
		return rest;
	}

	public void setQuitt2(String quitt2) {
		this.quitt2 = quitt2;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgnr(int msgnr) {
		this.msgnr = msgnr;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public void setRest(String rest) {
		this.rest = rest;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		quitt2 = in.getString(2);
		in.skip(2);
		msg = in.getString(8);
		msgnr = in.getInt();
		msgInsert = in.getString(256);
		rest = in.getString(256);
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
		// 528 is 2 + 2 + 8 + 4 + 256 + 256; there is no nested or variable-length part, so the
		// size is constant.
		return 528; // deadcell
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("quitt2", quitt2);
		dumper.dump("msg", msg);
		dumper.dump("msgnr", msgnr);
		dumper.dump("msgInsert", msgInsert);
		dumper.dump("rest", rest);
	}
}
