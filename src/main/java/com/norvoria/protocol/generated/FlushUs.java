/*
 * Encodes and decodes one fixed-layout record: an eight-character id, an int, a nested Timestamp,
 * several int counters, four padding bytes and a length-prefixed byte block. write and read walk
 * the fields in the same order, so a change to one must be mirrored in the other and in size().
 * Getters and setters only hold the values between these calls.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FlushUs implements Message {
	public static final String NAME = "FLUSH_US";
	
	private String id;
	private int ind;
	/**
	 * Created up front so read can fill it in place; setting it to null makes write, read and size
	 * throw NullPointerException.
	 */
	private Timestamp ts = new Timestamp();
	private int userCnt;
	private int userApiCnt;
	private int userJavapiCnt;
	private int userJobsCnt;
	private int userHighwater;
	/**
	 * Both written as a field and passed as the count to putBinary and getBinary, so it decides
	 * how many content bytes go out and come back.
	 */
	private int len;
	private byte[] content;
	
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
		out.putString(id, 8);
		out.putInt(ind);
		ts.write(out);
		out.putInt(userCnt);
		out.putInt(userApiCnt);
		// Four bytes between userApiCnt and userJavapiCnt; read skips the same four so the later
		// ints line up on both sides.
		out.skip(4);
		out.putInt(userJavapiCnt);
		out.putInt(userJobsCnt);
		out.putInt(userHighwater);
		out.putInt(len);
		out.putBinary(content, len);
	}
	
	public String getId() {
		return this.id;
	}
	
	public int getInd() {
		return this.ind;
	}
	
	public Timestamp getTs() {
		return this.ts;
	}
	
	public int getUserCnt() {
		return this.userCnt;
	}
	
	public int getUserApiCnt() {
		return this.userApiCnt;
	}
	
	public int getUserJavapiCnt() {
		return this.userJavapiCnt;
	}
	
	public int getUserJobsCnt() {
		return this.userJobsCnt;
	}
	
	public int getUserHighwater() {
		return this.userHighwater;
	}
	
	public int getLen() {
		return this.len;
	}
	
	public byte[] getContent() {
		return this.content;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setInd(int ind) {
		this.ind = ind;
	}
	
	public void setTs(Timestamp ts) {
		this.ts = ts;
	}
	
	public void setUserCnt(int userCnt) {
		this.userCnt = userCnt;
	}
	
	public void setUserApiCnt(int userApiCnt) {
		this.userApiCnt = userApiCnt;
	}
	
	public void setUserJavapiCnt(int userJavapiCnt) {
		this.userJavapiCnt = userJavapiCnt;
	}
	
	public void setUserJobsCnt(int userJobsCnt) {
		this.userJobsCnt = userJobsCnt;
	}
	
	public void setUserHighwater(int userHighwater) {
		this.userHighwater = userHighwater;
	}
	
	public void setLen(int len) {
		this.len = len;
	}
	
	public void setContent(byte[] content) {
		this.content = content;
	}
	
	@Override
	public void read(MessageBuffer in) {
		// Uses layout version 1, the value version() reports, and passes it on to the Timestamp
		// read.
		read(1, in);
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {
		id = in.getString(8);
		ind = in.getInt();
		ts.read(messageVersion, in);
		userCnt = in.getInt();
		userApiCnt = in.getInt();
		in.skip(4);
		userJavapiCnt = in.getInt();
		userJobsCnt = in.getInt();
		userHighwater = in.getInt();
		len = in.getInt();
		content = in.getBinary(len);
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
		// 40 is 8 bytes of id plus eight 4-byte slots (seven ints and the skipped gap); if
		// ts.size() were 16 and len 10, the result would be 66.
		return ts.size() + len + 40;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("id", id);
		dumper.dump("ind", ind);
		dumper.dump("ts", ts);
		dumper.dump("userCnt", userCnt);
		dumper.dump("userApiCnt", userApiCnt);
		dumper.dump("userJavapiCnt", userJavapiCnt);
		dumper.dump("userJobsCnt", userJobsCnt);
		dumper.dump("userHighwater", userHighwater);
		dumper.dump("len", len);
		dumper.dump("content", content);
	}
}
