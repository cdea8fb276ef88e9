/*
 * Encodes and decodes an 8-byte record: a 32-bit integer, a one-character flag string and 3
 * padding bytes. write and read(int, MessageBuffer) follow that same order, and size() returns the
 * fixed 4 + 1 + 3 total.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExLic implements Message {

	public static final String NAME = "AKT_EX_LIC";
	
	private int lnr;	//  size: 4 bytes (signed int to make java happy)
	private String notbetriebFlag;	//  size: 1 bytes 

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putInt( lnr );
		
		out.putString( notbetriebFlag, 1 );
		
		// Pads from offset 5 to 8 so the record length is a multiple of 4; read skips the same 3
		// bytes.
		out.skip( 3 );
		
	}

	
	public int getLnr() {
		return lnr;
	}

	
	public String getNotbetriebFlag() {
		return notbetriebFlag;
	}

	
	public void setLnr( int lnr ) {
		this.lnr = lnr;
	}

	
	public void setNotbetriebFlag( String notbetriebFlag ) {
		this.notbetriebFlag = notbetriebFlag;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		// Decodes as version 1, matching version(); the overload ignores the number.
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		lnr = in.getInt();

		
		notbetriebFlag = in.getString(1);

		
		in.skip(3);
		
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
		
		return 8;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("lnr", lnr);
		
		dumper.dump("notbetriebFlag", notbetriebFlag);
		
	}

}
