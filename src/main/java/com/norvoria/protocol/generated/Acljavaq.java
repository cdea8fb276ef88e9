/*
 * Encodes and decodes a 520-byte record of two integers followed by a 512-byte fixed-width text,
 * in the order retcode, msgnr, msgtxt for both write and read(int, MessageBuffer). size() returns
 * the constant 4 + 4 + 512, which holds only while the width passed to putString and getString
 * stays 512.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Acljavaq implements Message {

	public static final String NAME = "ACLJAVAQ";
	
	private int retcode;	//  size: 4 bytes (signed int to make java happy)
	private int msgnr;	//  size: 4 bytes (signed int to make java happy)
	private String msgtxt;	//  size: 512 bytes 

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putInt( retcode );
		
		out.putInt( msgnr );
		
		out.putString( msgtxt, 512 );
		
	}

	
	public int getRetcode() {
		return retcode;
	}

	
	public int getMsgnr() {
		return msgnr;
	}

	
	public String getMsgtxt() {
		return msgtxt;
	}

	
	public void setRetcode( int retcode ) {
		this.retcode = retcode;
	}

	
	public void setMsgnr( int msgnr ) {
		this.msgnr = msgnr;
	}

	
	public void setMsgtxt( String msgtxt ) {
		this.msgtxt = msgtxt;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		// Decodes as version 1, the value version() returns; the overload ignores the version
		// number.
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		retcode = in.getInt();
		
		msgnr = in.getInt();
		
		msgtxt = in.getString(512);
		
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
		
		return 520;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("retcode", retcode);
		
		dumper.dump("msgnr", msgnr);
		
		dumper.dump("msgtxt", msgtxt);
		
	}

}
