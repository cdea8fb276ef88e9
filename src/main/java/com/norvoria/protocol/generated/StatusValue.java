/*
 * Carries one name, value and type triple, laid out as two null-terminated strings followed by a
 * one-character type. read, write and size must keep the same field order, since the one-byte type
 * comes only after both terminated strings.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * contains the job´s information
 * for the direct status request.
 */

public class StatusValue implements Message {

	public static final String NAME = "STATUS_VALUE";

	private String name;

	private String value;

	/**
	 * possible types are:
	 * 
	 * INF - Information
	 * STA - Status
	 * VAL - Values
	 * VAR - Variable
	 */
	private String type;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * possible types are:
	 * 
	 * INF - Information
	 * STA - Status
	 * VAL - Values
	 * VAR - Variable
	 */
	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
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
		name = in.getNTString();
		value = in.getNTString();
		type = in.getString(1);
	}

	@Override
	public void write(MessageBuffer out) {
		// The limits of 200 and 1024 are passed only on write; read passes no limit and takes each
		// string up to its terminator.
		out.putNTString(name, 200);
		out.putNTString(value, 1024);
		out.putString(type, 1);
	}

	@Override
	public int size() {
		// Counts each string's length plus one terminator byte, and one byte for type: name "JOB"
		// and value "OK" give 4 + 3 + 1 = 8. Name and value must be set before this is called, or
		// length() throws.
		return name.length() + 1
			+ value.length() + 1
			+ 1;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("name", name);
		dumper.dump("value", value);
		dumper.dump("type", type);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		return "null";
	}

}
