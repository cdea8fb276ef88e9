/*
 * Fixed 272-byte reply record: an id number, a return code, four pad bytes, a message number and a
 * 256-character insert text. write and read use the same order, so the layout must be changed in
 * both places.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Fscanqu implements Message {
	public static final String NAME = "FSCANQU";
	
	private int ahIdnr;
	private int retcode;
	private int msgnr;
	private String msgInsert;
	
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
		out.putInt(ahIdnr);
		out.putInt(retcode);
		// Pad between retcode and msgnr; read skips the same four bytes so msgnr sits at the same
		// offset on both sides.
		out.skip(4);
		out.putInt(msgnr);
		out.putString(msgInsert, 256);
	}
	
	public int getAhIdnr() {
		return this.ahIdnr;
	}
	
	public int getRetcode() {
		return this.retcode;
	}
	
	public int getMsgnr() {
		return this.msgnr;
	}
	
	public String getMsgInsert() {
		return this.msgInsert;
	}
	
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}
	
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	
	public void setMsgnr(int msgnr) {
		this.msgnr = msgnr;
	}
	
	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}
	
	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		retcode = in.getInt();
		in.skip(4);
		msgnr = in.getInt();
		msgInsert = in.getString(256);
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
		// Three ints and the gap give 4+4+4+4, plus 256 for msgInsert, giving 272; this must track
		// any layout change.
		return 272;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("retcode", retcode);
		dumper.dump("msgnr", msgnr);
		dumper.dump("msgInsert", msgInsert);
	}
}
