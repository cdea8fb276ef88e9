/*
 * Holds three 16-bit values and moves them to and from a MessageBuffer in the fixed order hh, mm,
 * ss, giving a 6-byte record with no padding. write and read(int, MessageBuffer) must keep that
 * same order, size() reports the 2 + 2 + 2 total, and dump emits the values under their field
 * names.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AbsTime implements Message {

	public static final String NAME = "ABS_TIME";
	
	private short hh;	//  size: 2 bytes   (signed short to make java happy)
	private short mm;	//  size: 2 bytes   (signed short to make java happy)
	private short ss;	//  size: 2 bytes   (signed short to make java happy)

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putShort( hh );
		
		out.putShort( mm );
		
		out.putShort( ss );
		
	}

	
	public short getHh() {
		return hh;
	}

	
	public short getMm() {
		return mm;
	}

	
	public short getSs() {
		return ss;
	}

	
	public void setHh( short hh ) {
		this.hh = hh;
	}

	
	public void setMm( short mm ) {
		this.mm = mm;
	}

	
	public void setSs( short ss ) {
		this.ss = ss;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		// Delegates with version 1, the value version() reports; the version-aware overload reads
		// the same three shorts whatever version it is given.
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		hh = in.getShort();
		
		mm = in.getShort();
		
		ss = in.getShort();
		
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
		
		return 6;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("hh", hh);
		
		dumper.dump("mm", mm);
		
		dumper.dump("ss", ss);
		
	}

}
