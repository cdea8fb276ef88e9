/*
 * Encodes and decodes a fixed-layout record of ids, a type code, a 64-bit value, flags, eight
 * fixed-width filter strings and a host name, followed by one variable-length string whose byte
 * count travels in filter2Len. write and read(int, MessageBuffer) must visit fields and padding in
 * the same order, since nothing in the stream marks field boundaries. The fixed part totals 2096
 * bytes and size() adds filter2Len, so the length field has to match filter2 before writing. dump
 * lists every field, including both trailing integers, in wire order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Acljava implements Message {

	public static final String NAME = "ACLJAVA";
	
	private int opcode;	//  size: 4 bytes (signed int to make java happy)
	private int usrIdnr;	//  size: 4 bytes (signed int to make java happy)
	private String sourceOtype;	//  size: 8 bytes 
	private int sourceOhidnr;	//  size: 4 bytes (signed int to make java happy)
	private int targetOhidnr;	//  size: 4 bytes (signed int to make java happy)
	private long function;	//  size: 8 bytes
	private int client;	//  size: 4 bytes (signed int to make java happy)
	private Byte log;	//  size: 1 byte  (signed byte to make java happy)
	private String filter0;	//  size: 8 bytes 
	private String filter1;	//  size: 8 bytes 
	private String filter3;	//  size: 200 bytes 
	private String filter4;	//  size: 200 bytes 
	private String filter5;	//  size: 200 bytes 
	private String filter6;	//  size: 200 bytes 
	private String filter7;	//  size: 512 bytes 
	private String filter8;	//  size: 512 bytes 
	private int filter9;	//  size: 4 bytes (signed int to make java happy)
	private String hostName;	//  size: 200 bytes 
	private int filter2Dist;	//  size: 4 bytes (signed int to make java happy)
	private int filter2Len;	//  size: 4 bytes (signed int to make java happy)
	/**
	 * Has no fixed width: it is written with width filter2Len and read using both filter2Dist and
	 * filter2Len.
	 */
	private String filter2;	

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putInt( opcode );
		
		out.putInt( usrIdnr );
		
		out.putString( sourceOtype, 8 );
		
		out.putInt( sourceOhidnr );
		
		out.putInt( targetOhidnr );
		
		out.putLong( function );
		
		out.putInt( client );
		
		out.putByte( log );
		
		// Padding after the 1-byte log: the offset goes from 37 to 40, so filter0 starts on a
		// 4-byte boundary; read skips the same 3 bytes.
		out.skip( 3 );

		out.putString( filter0, 8 );
		
		out.putString( filter1, 8 );
		
		out.putString( filter3, 200 );
		
		out.putString( filter4, 200 );
		
		out.putString( filter5, 200 );
		
		out.putString( filter6, 200 );
		
		out.putString( filter7, 512 );
		
		out.putString( filter8, 512 );
		
		out.putInt( filter9 );
		
		// The running offset is 1884 here, and these 4 bytes bring it to 1888, a multiple of 8;
		// read skips the same amount before hostName.
		out.skip( 4 );

		out.putString( hostName, 200 );
		
		// Captures the buffer position just before filter2Dist is written, 2088 bytes after this
		// record's first byte; it is handed to putDistance once the length integer has also been
		// written.
		int filter2DistOffset = out.position();

		out.putInt( filter2Dist );
		
		out.putInt( filter2Len );
		
		// Runs after both integers and before the filter2 bytes, so the buffer position at this
		// call is where filter2 begins; moving it after putString would shift that position by
		// filter2Len.
		out.putDistance( filter2DistOffset );

		// Writes exactly filter2Len bytes, so filter2Len must agree with the value size() uses;
		// for filter2Len 10 the record is 2096 + 10 = 2106 bytes.
		out.putString( filter2, filter2Len );
		
	}

	
	public int getOpcode() {
		return opcode;
	}

	
	public int getUsrIdnr() {
		return usrIdnr;
	}

	
	public String getSourceOtype() {
		return sourceOtype;
	}

	
	public int getSourceOhidnr() {
		return sourceOhidnr;
	}

	
	public int getTargetOhidnr() {
		return targetOhidnr;
	}

	
	public long getFunction() {
		return function;
	}

	
	public int getClient() {
		return client;
	}

	
	public Byte getLog() {
		return log;
	}

	
	public String getFilter0() {
		return filter0;
	}

	
	public String getFilter1() {
		return filter1;
	}

	
	public String getFilter3() {
		return filter3;
	}

	
	public String getFilter4() {
		return filter4;
	}

	
	public String getFilter5() {
		return filter5;
	}

	
	public String getFilter6() {
		return filter6;
	}

	
	public String getFilter7() {
		return filter7;
	}

	
	public String getFilter8() {
		return filter8;
	}

	
	public int getFilter9() {
		return filter9;
	}

	
	public String getHostName() {
		return hostName;
	}

	
	public int getFilter2Dist() {
		return filter2Dist;
	}

	
	public int getFilter2Len() {
		return filter2Len;
	}

	
	public String getFilter2() {
		return filter2;
	}

	
	public void setOpcode( int opcode ) {
		this.opcode = opcode;
	}

	
	public void setUsrIdnr( int usrIdnr ) {
		this.usrIdnr = usrIdnr;
	}

	
	public void setSourceOtype( String sourceOtype ) {
		this.sourceOtype = sourceOtype;
	}

	
	public void setSourceOhidnr( int sourceOhidnr ) {
		this.sourceOhidnr = sourceOhidnr;
	}

	
	public void setTargetOhidnr( int targetOhidnr ) {
		this.targetOhidnr = targetOhidnr;
	}

	
	public void setFunction( long function ) {
		this.function = function;
	}

	
	public void setClient( int client ) {
		this.client = client;
	}

	
	public void setLog( Byte log ) {
		this.log = log;
	}

	
	public void setFilter0( String filter0 ) {
		this.filter0 = filter0;
	}

	
	public void setFilter1( String filter1 ) {
		this.filter1 = filter1;
	}

	
	public void setFilter3( String filter3 ) {
		this.filter3 = filter3;
	}

	
	public void setFilter4( String filter4 ) {
		this.filter4 = filter4;
	}

	
	public void setFilter5( String filter5 ) {
		this.filter5 = filter5;
	}

	
	public void setFilter6( String filter6 ) {
		this.filter6 = filter6;
	}

	
	public void setFilter7( String filter7 ) {
		this.filter7 = filter7;
	}

	
	public void setFilter8( String filter8 ) {
		this.filter8 = filter8;
	}

	
	public void setFilter9( int filter9 ) {
		this.filter9 = filter9;
	}

	
	public void setHostName( String hostName ) {
		this.hostName = hostName;
	}

	
	public void setFilter2Dist( int filter2Dist ) {
		this.filter2Dist = filter2Dist;
	}

	
	public void setFilter2Len( int filter2Len ) {
		this.filter2Len = filter2Len;
	}

	
	public void setFilter2( String filter2 ) {
		this.filter2 = filter2;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		opcode = in.getInt();
		
		usrIdnr = in.getInt();
		
		sourceOtype = in.getString(8);
		
		sourceOhidnr = in.getInt();
		
		targetOhidnr = in.getInt();
		
		function = in.getLong();
		
		client = in.getInt();
		
		log = in.getByte();

		
		// Skips the 3 padding bytes write leaves after log, keeping filter0 at offset 40.
		in.skip(3);

		
		
		filter0 = in.getString(8);
		
		filter1 = in.getString(8);
		
		filter3 = in.getString(200);
		
		filter4 = in.getString(200);
		
		filter5 = in.getString(200);
		
		filter6 = in.getString(200);
		
		filter7 = in.getString(512);
		
		filter8 = in.getString(512);
		
		filter9 = in.getInt();

		
		in.skip(4);

		
		
		hostName = in.getString(200);

		
		filter2Dist = in.getInt();
		
		filter2Len = in.getInt();

		// Unlike the fixed-width reads, this one is given both the distance and the length just
		// read, so filter2Dist and filter2Len must be read before the string.
		filter2 = in.getString(filter2Dist, filter2Len);

		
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
		
		// Fixed part: 40 bytes of header fields and padding, 16 for filter0 and filter1, 800 for
		// filter3 to filter6, 1024 for filter7 and filter8, 8 for filter9 and its padding, 200 for
		// hostName and 8 for the two integers, summing to 2096.
		return 2096 + filter2Len;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("opcode", opcode);
		
		dumper.dump("usrIdnr", usrIdnr);
		
		dumper.dump("sourceOtype", sourceOtype);
		
		dumper.dump("sourceOhidnr", sourceOhidnr);
		
		dumper.dump("targetOhidnr", targetOhidnr);
		
		dumper.dump("function", function);
		
		dumper.dump("client", client);
		
		dumper.dump("log", log);
		
		dumper.dump("filter0", filter0);
		
		dumper.dump("filter1", filter1);
		
		dumper.dump("filter3", filter3);
		
		dumper.dump("filter4", filter4);
		
		dumper.dump("filter5", filter5);
		
		dumper.dump("filter6", filter6);
		
		dumper.dump("filter7", filter7);
		
		dumper.dump("filter8", filter8);
		
		dumper.dump("filter9", filter9);
		
		dumper.dump("hostName", hostName);
		
		dumper.dump("filter2Dist", filter2Dist);
		
		dumper.dump("filter2Len", filter2Len);

		dumper.dump("filter2", filter2);
				
	}

}
