/*
 * Encodes a fixed-size record of three 200-byte strings, two ints, a Timestamp, an int and a
 * 256-byte string, followed by four skipped bytes. read takes back exactly the layout write
 * produces and passes messageVersion only to the Timestamp. size() returns that fixed length plus
 * the Timestamp's own size. Unlike the other messages in this package, it reports itself as
 * primary and names a routine.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExecSlm implements Message {
	
	public static final String NAME = "EXEC_SLM";
	
	private String objName;
	private String sloName;
	private String serviceName;
	private int serviceStatus;
	private int serviceRunid;
	/**
	 * Starts as an instance because write, read and size call it directly; a null serviceTime
	 * makes those calls throw a NullPointerException.
	 */
	private Timestamp serviceTime = new Timestamp();
	private int viloationMsg;
	private String viloationInsert;
	
	@Override
	public String getMessageName() {
		return "EXEC_SLM"; 
	}

	/**
	 * Returns version of Automic message.
	 * 
	 */
	@Override
	public int version() {
		return 1;
	}
	
	/**
	 * Write message data to buffer.
	 *
	 */
	@Override
	public void write(final MessageBuffer out) {
		// Fields go out in the same order read takes them in, so a change here must be made in
		// read and in the 872 constant of size() as well.
		out.putString(this.objName, 200);
		out.putString(this.sloName, 200);
		out.putString(this.serviceName, 200);
		out.putInt(this.serviceStatus);
		out.putInt(this.serviceRunid);
		this.serviceTime.write(out);
		out.putInt(this.viloationMsg);
		out.putString(this.viloationInsert, 256);
		// Four trailing bytes are skipped after viloationInsert, matched by skip(4) in read, and
		// they count toward size().
		out.skip(4);
	}
	
	public String getObjName() {
		return objName;
	}
	
	public String getSloName() {
		return sloName;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	
	public int getServiceStatus() {
		return serviceStatus;
	}
	
	public int getServiceRunid() {
		return serviceRunid;
	}
	
	public Timestamp getServiceTime() {
		return serviceTime;
	}
	
	public int getViloationMsg() {
		return viloationMsg;
	}
	
	public String getViloationInsert() {
		return viloationInsert;
	}
	
	public void setObjName(final String objName) {
		this.objName = objName;
	}
	
	public void setSloName(final String sloName) {
		this.sloName = sloName;
	}
	
	public void setServiceName(final String serviceName) {
		this.serviceName = serviceName;
	}
	
	public void setServiceStatus(final int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	
	public void setServiceRunid(final int serviceRunid) {
		this.serviceRunid = serviceRunid;
	}
	
	public void setServiceTime(final Timestamp serviceTime) {
		this.serviceTime = serviceTime;
	}
	
	public void setViloationMsg(final int viloationMsg) {
		this.viloationMsg = viloationMsg;
	}
	
	public void setViloationInsert(final String viloationInsert) {
		this.viloationInsert = viloationInsert;
	}
	
	@Override
	public void read(final MessageBuffer in) {
		// Delegates with messageVersion 1, which only affects the nested Timestamp read.
		read(1, in);
	}
	
	@Override
	public void read(final int messageVersion, final MessageBuffer in) {
		this.objName = in.getString(200);
		this.sloName = in.getString(200);
		this.serviceName = in.getString(200);
		this.serviceStatus = in.getInt();
		this.serviceRunid = in.getInt();
		this.serviceTime.read(messageVersion, in);
		this.viloationMsg = in.getInt();
		this.viloationInsert = in.getString(256);
		in.skip(4);
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public String routine() {
		return "UCMAIN_R"; 
	}
	
	@Override
	public int size() {
		// 872 is 3 × 200 for the three names, 4 + 4 for status and run id, 4 for viloationMsg, 256
		// for viloationInsert and 4 skipped bytes: 600 + 8 + 4 + 256 + 4 = 872.
		return 0 + serviceTime.size() + 872;
	}
	
	/**
	 * Dumps the content of message to given MessageDumper.
	 * 
	 */
	@Override
	public void dump(final MessageDumper dumper) {
		dumper.dump("objName", objName);
		dumper.dump("sloName", sloName);
		dumper.dump("serviceName", serviceName);
		dumper.dump("serviceStatus", serviceStatus);
		dumper.dump("serviceRunid", serviceRunid);
		dumper.dump("serviceTime", serviceTime);
		dumper.dump("viloationMsg", viloationMsg);
		dumper.dump("viloationInsert", viloationInsert);
	}

}
