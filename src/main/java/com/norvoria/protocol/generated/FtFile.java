/*
 * Encodes and decodes a list of path and filename entries: an id number and an entry count, then
 * each FtFileg written back to back. read creates fileanz entries in sequence, and each entry
 * consumes its own variable-length strings, so there is no distance table.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FtFile implements Message {
	public static final String NAME = "FT_FILE";
	
	private int ahIdnr;
	private int fileanz;
	/**
	 * Starts empty so a fresh object sizes to 8; fileanz must match this array's length, since
	 * write loops over the array while read and sizeOfFiles loop over fileanz.
	 */
	private FtFileg[] files = new FtFileg[0];
	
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
		out.putInt(fileanz);
		for (int i = 0; i < files.length; i++) {
			files[i].write(out);
		}
	}
	
	public int getAhIdnr() {
		return this.ahIdnr;
	}
	
	public int getFileanz() {
		return this.fileanz;
	}
	
	public FtFileg[] getFiles() {
		return this.files;
	}
	
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}
	
	public void setFileanz(int fileanz) {
		this.fileanz = fileanz;
	}
	
	public void setFiles(FtFileg[] files) {
		this.files = files;
	}
	
	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		fileanz = in.getInt();
		List<FtFileg> fileList = new ArrayList<FtFileg>();
		for (int i = 0; i < fileanz; i++) {
			FtFileg file = new FtFileg();
			file.read(messageVersion, in);
			fileList.add(file);
		}
		files = fileList.toArray(new FtFileg[fileList.size()]);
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
		// 8 covers ahIdnr and fileanz; two entries, each with a one-character path and filename,
		// add 4+4, giving 16.
		return sizeOfFiles() + 8;
	}
	private int sizeOfFiles() {
		int size = 0;
		for (int i = 0; i < fileanz; i++) {
			size += files[i].size();
		}
		return size;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("fileanz", fileanz);
		dumper.dump("files", files);
	}
}
