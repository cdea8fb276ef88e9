/*
 * Converts a fixed-layout message of three short numbers and two 256-character strings to and from
 * a MessageBuffer, and passes each field by name to a MessageDumper. write and the versioned read
 * handle the fields in the same order, and both end by skipping two bytes. Any layout change must
 * therefore be made in both methods and in size. The parameterless read delegates with version 1,
 * and the version argument does not change this layout.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Vers implements Message {
	public static final String NAME = "VERS";

	private short major;

	private short minor;

	private short patch;

	private String releaseId;

	private String remoteId;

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
		out.putShort(major);
		out.putShort(minor);
		out.putShort(patch);
		out.putString(releaseId, 256);
		out.putString(remoteId, 256);
		// Two padding bytes close the record, and read skips the same two bytes.
		out.skip(2);
	}

	public short getMajor() {
		return major;
	}

	public short getMinor() {
		return minor;
	}

	public short getPatch() {
		return patch;
	}

	public String getReleaseId() {
		return releaseId;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public void setMajor(short major) {
		this.major = major;
	}

	public void setMinor(short minor) {
		this.minor = minor;
	}

	public void setPatch(short patch) {
		this.patch = patch;
	}

	public void setReleaseId(String releaseId) {
		this.releaseId = releaseId;
	}

	public void setRemoteId(String remoteId) {
		this.remoteId = remoteId;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		major = in.getShort();
		minor = in.getShort();
		patch = in.getShort();
		releaseId = in.getString(256);
		remoteId = in.getString(256);
		in.skip(2);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		// Returns the four-letter text null, not a null reference.
		return "null";
	}

	@Override
	public int size() {
		// Fixed length: 2+2+2 for the shorts, 256+256 for the strings and 2 for padding gives 520
		// bytes.
		return 520;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("major", major);
		dumper.dump("minor", minor);
		dumper.dump("patch", patch);
		dumper.dump("releaseId", releaseId);
		dumper.dump("remoteId", remoteId);
	}

}
