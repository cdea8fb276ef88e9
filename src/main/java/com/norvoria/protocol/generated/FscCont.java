/*
 * Fixed 520-byte entry of two 256-character text fields and a one-character type, followed by
 * seven pad bytes. read and write share the same order and widths, and Fscan reads these entries
 * back to back in its cont section.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FscCont implements Message {
	public static final String NAME = "FSC_CONT";
	
	private String filename;
	private String chars;
	private String type;
	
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
		out.putString(filename, 256);
		out.putString(chars, 256);
		out.putString(type, 1);
		// Seven pad bytes bring the total to 256+256+1+7 = 520, the constant size() returns; read
		// skips the same amount.
		out.skip(7);
	}
	
	public String getFilename() {
		return this.filename;
	}
	
	public String getChars() {
		return this.chars;
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public void setChars(String chars) {
		this.chars = chars;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		filename = in.getString(256);
		chars = in.getString(256);
		type = in.getString(1);
		in.skip(7);
	}
	
	@Override
	public boolean isPrimary() {
		return false;
	}
	
	@Override
	public String routine() {
		// Returns the four-letter text "null", not a null reference.
		return "null";
	}
	
	@Override
	public int size() {
		return 520;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("filename", filename);
		dumper.dump("chars", chars);
		dumper.dump("type", type);
	}
}
