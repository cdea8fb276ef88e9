/*
 * Carries three 16-bit values in the fixed order abs2Hh, abs2Mm, abs2Ss, the same 6-byte layout as
 * AbsTime under a different message name and dump labels. write and read(int, MessageBuffer) walk
 * the fields in that order, so reordering one side alone shifts every later value; size() returns
 * the 2 + 2 + 2 total.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AbsTime2 implements Message {

	public static final String NAME = "ABS_TIME2";
	
	private short abs2Hh;	//  size: 2 bytes   (signed short to make java happy)
	private short abs2Mm;	//  size: 2 bytes   (signed short to make java happy)
	private short abs2Ss;	//  size: 2 bytes   (signed short to make java happy)

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putShort( abs2Hh );
		
		out.putShort( abs2Mm );
		
		out.putShort( abs2Ss );
		
	}

	
	public short getAbs2Hh() {
		return abs2Hh;
	}

	
	public short getAbs2Mm() {
		return abs2Mm;
	}

	
	public short getAbs2Ss() {
		return abs2Ss;
	}

	
	public void setAbs2Hh( short abs2Hh ) {
		this.abs2Hh = abs2Hh;
	}

	
	public void setAbs2Mm( short abs2Mm ) {
		this.abs2Mm = abs2Mm;
	}

	
	public void setAbs2Ss( short abs2Ss ) {
		this.abs2Ss = abs2Ss;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		// Reads as version 1, matching version(); the overload does not consult messageVersion, so
		// every version decodes the same 6 bytes.
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		abs2Hh = in.getShort();
		
		abs2Mm = in.getShort();
		
		abs2Ss = in.getShort();
		
	}

	
	@Override
	public boolean isPrimary() {
		return false;		
		
	}

	
	@Override
	public String routine() { 
		
		// Returns the four-character text "null", not a null reference.
		return "null";
		
	}


	@Override
	public int size() {
		
		return 6;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("abs2Hh", abs2Hh);
		
		dumper.dump("abs2Mm", abs2Mm);
		
		dumper.dump("abs2Ss", abs2Ss);
		
	}

}
