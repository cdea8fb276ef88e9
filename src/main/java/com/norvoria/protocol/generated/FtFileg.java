/*
 * One variable-length entry of two strings, path and filename. write passes 255 to putNTString,
 * while getNTString reads them back without a length, so the entry's extent comes from the data
 * itself.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FtFileg implements Message {
	public static final String NAME = "FT_FILEG";
	
	private String path;
	private String filename;
	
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
		out.putNTString(path, 255);
		out.putNTString(filename, 255);
	}
	
	public String getPath() {
		return this.path;
	}
	
	public String getFilename() {
		return this.filename;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		path = in.getNTString();
		filename = in.getNTString();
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
		// Counts each string's length plus one byte, so path "a/b" and filename "x.txt" give
		// 3+1+5+1 = 10; both fields must be non-null or length() throws NullPointerException.
		return path.length() + 1 + filename.length() + 1 + 0;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("path", path);
		dumper.dump("filename", filename);
	}
}
