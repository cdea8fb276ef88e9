/*
 * Encodes and decodes a 28-byte record of single-byte settings, three held as signed Byte values
 * and the rest as one-character fixed-width strings, with padding at two points. write and
 * read(int, MessageBuffer) interleave putByte/getByte and putString/getString(1) in exactly the
 * same sequence, so a field's Java type decides which buffer call handles its byte. size() returns
 * 28, the 21 data bytes plus 7 padding bytes. dump lists the fields in wire order but not the
 * padding.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExByte implements Message {

	public static final String NAME = "AKT_EX_BYTE";
	
	/**
	 * Stored as a boxed Byte rather than a one-character String, so it is sent with putByte and
	 * read with getByte; chglogFlag and hostSuspended follow the same rule.
	 */
	private Byte compressMethod;	//  size: 1 byte  (signed byte to make java happy)
	/**
	 * Each one-character flag field is written with putString(..., 1) and read with getString(1),
	 * taking exactly one byte in the record.
	 */
	private String comp1;	//  size: 1 bytes 
	private String comp2;	//  size: 1 bytes 
	private String comp3;	//  size: 1 bytes 
	private String anonymousJob;	//  size: 1 bytes 
	private String anonymousFt;	//  size: 1 bytes 
	private String gss;	//  size: 1 bytes 
	private String logToDb;	//  size: 1 bytes 
	private String ftVersion2;	//  size: 1 bytes 
	private String useThreads;	//  size: 1 bytes 
	private String dbService;	//  size: 1 bytes 
	private String blockOnLostFlag;	//  size: 1 bytes 
	private String aliveFlag;	//  size: 1 bytes 
	private String waitFlag;	//  size: 1 bytes 
	private Byte chglogFlag;	//  size: 1 byte  (signed byte to make java happy)
	private String connFlag;	//  size: 1 bytes 
	private String applAliveFlag;	//  size: 1 bytes 
	private String exendFlag;	//  size: 1 bytes 
	private String anonymousFe;	//  size: 1 bytes 
	private Byte hostSuspended;	//  size: 1 byte  (signed byte to make java happy)
	private String newLogswitch;	//  size: 1 bytes 

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		out.putByte( compressMethod );
		
		out.putString( comp1, 1 );
		
		out.putString( comp2, 1 );
		
		out.putString( comp3, 1 );
		
		out.putString( anonymousJob, 1 );
		
		out.putString( anonymousFt, 1 );
		
		out.putString( gss, 1 );
		
		out.putString( logToDb, 1 );
		
		out.putString( ftVersion2, 1 );
		
		out.putString( useThreads, 1 );
		
		out.putString( dbService, 1 );
		
		// Padding after the first eleven data bytes (compressMethod plus ten flags): offset 11
		// plus 5 reaches 16, where blockOnLostFlag begins; read skips the same 5.
		out.skip( 5 );

		out.putString( blockOnLostFlag, 1 );
		
		out.putString( aliveFlag, 1 );
		
		out.putString( waitFlag, 1 );
		
		// Byte-typed, so it goes through putByte at offset 19 between the one-character strings;
		// read must call getByte at the same point.
		out.putByte( chglogFlag );
		
		out.putString( connFlag, 1 );
		
		out.putString( applAliveFlag, 1 );
		
		out.putString( exendFlag, 1 );
		
		out.putString( anonymousFe, 1 );
		
		// Written at offset 24, after the four one-character flags that began at offset 20.
		out.putByte( hostSuspended );
		
		out.putString( newLogswitch, 1 );
		
		// Trailing padding: newLogswitch ends at offset 26, and 2 more bytes bring the record to
		// the 28 that size() reports.
		out.skip( 2 );
		
	}

	
	public Byte getCompressMethod() {
		return compressMethod;
	}

	
	public String getComp1() {
		return comp1;
	}

	
	public String getComp2() {
		return comp2;
	}

	
	public String getComp3() {
		return comp3;
	}

	
	public String getAnonymousJob() {
		return anonymousJob;
	}

	
	public String getAnonymousFt() {
		return anonymousFt;
	}

	
	public String getGss() {
		return gss;
	}

	
	public String getLogToDb() {
		return logToDb;
	}

	
	public String getFtVersion2() {
		return ftVersion2;
	}

	
	public String getUseThreads() {
		return useThreads;
	}

	
	public String getDbService() {
		return dbService;
	}

	
	public String getBlockOnLostFlag() {
		return blockOnLostFlag;
	}

	
	public String getAliveFlag() {
		return aliveFlag;
	}

	
	public String getWaitFlag() {
		return waitFlag;
	}

	
	public Byte getChglogFlag() {
		return chglogFlag;
	}

	
	public String getConnFlag() {
		return connFlag;
	}

	
	public String getApplAliveFlag() {
		return applAliveFlag;
	}

	
	public String getExendFlag() {
		return exendFlag;
	}

	
	public String getAnonymousFe() {
		return anonymousFe;
	}

	
	public Byte getHostSuspended() {
		return hostSuspended;
	}

	
	public String getNewLogswitch() {
		return newLogswitch;
	}

	
	public void setCompressMethod( Byte compressMethod ) {
		this.compressMethod = compressMethod;
	}

	
	public void setComp1( String comp1 ) {
		this.comp1 = comp1;
	}

	
	public void setComp2( String comp2 ) {
		this.comp2 = comp2;
	}

	
	public void setComp3( String comp3 ) {
		this.comp3 = comp3;
	}

	
	public void setAnonymousJob( String anonymousJob ) {
		this.anonymousJob = anonymousJob;
	}

	
	public void setAnonymousFt( String anonymousFt ) {
		this.anonymousFt = anonymousFt;
	}

	
	public void setGss( String gss ) {
		this.gss = gss;
	}

	
	public void setLogToDb( String logToDb ) {
		this.logToDb = logToDb;
	}

	
	public void setFtVersion2( String ftVersion2 ) {
		this.ftVersion2 = ftVersion2;
	}

	
	public void setUseThreads( String useThreads ) {
		this.useThreads = useThreads;
	}

	
	public void setDbService( String dbService ) {
		this.dbService = dbService;
	}

	
	public void setBlockOnLostFlag( String blockOnLostFlag ) {
		this.blockOnLostFlag = blockOnLostFlag;
	}

	
	public void setAliveFlag( String aliveFlag ) {
		this.aliveFlag = aliveFlag;
	}

	
	public void setWaitFlag( String waitFlag ) {
		this.waitFlag = waitFlag;
	}

	
	public void setChglogFlag( Byte chglogFlag ) {
		this.chglogFlag = chglogFlag;
	}

	
	public void setConnFlag( String connFlag ) {
		this.connFlag = connFlag;
	}

	
	public void setApplAliveFlag( String applAliveFlag ) {
		this.applAliveFlag = applAliveFlag;
	}

	
	public void setExendFlag( String exendFlag ) {
		this.exendFlag = exendFlag;
	}

	
	public void setAnonymousFe( String anonymousFe ) {
		this.anonymousFe = anonymousFe;
	}

	
	public void setHostSuspended( Byte hostSuspended ) {
		this.hostSuspended = hostSuspended;
	}

	
	public void setNewLogswitch( String newLogswitch ) {
		this.newLogswitch = newLogswitch;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		// First byte of the record, read as a signed Byte to mirror putByte in write.
		compressMethod = in.getByte();

		
		comp1 = in.getString(1);
		
		comp2 = in.getString(1);
		
		comp3 = in.getString(1);
		
		anonymousJob = in.getString(1);
		
		anonymousFt = in.getString(1);
		
		gss = in.getString(1);
		
		logToDb = in.getString(1);
		
		ftVersion2 = in.getString(1);
		
		useThreads = in.getString(1);
		
		dbService = in.getString(1);

		
		// Skips offsets 11 to 15, the padding write emits after dbService.
		in.skip(5);

		
		
		blockOnLostFlag = in.getString(1);
		
		aliveFlag = in.getString(1);
		
		waitFlag = in.getString(1);

		// getByte here, not getString(1), because write emits this field with putByte.
		chglogFlag = in.getByte();

		connFlag = in.getString(1);
		
		applAliveFlag = in.getString(1);
		
		exendFlag = in.getString(1);
		
		anonymousFe = in.getString(1);

		// Offset 24, again a Byte read to mirror putByte.
		hostSuspended = in.getByte();

		newLogswitch = in.getString(1);

		
		// Consumes the 2 trailing padding bytes so a read advances the buffer by exactly size()
		// bytes.
		in.skip(2);
		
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
		
		// 21 data bytes plus the 5 and 2 padding bytes; the constant has to change if a field or
		// padding run is added.
		return 28;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("compressMethod", compressMethod);
		
		dumper.dump("comp1", comp1);
		
		dumper.dump("comp2", comp2);
		
		dumper.dump("comp3", comp3);
		
		dumper.dump("anonymousJob", anonymousJob);
		
		dumper.dump("anonymousFt", anonymousFt);
		
		dumper.dump("gss", gss);
		
		dumper.dump("logToDb", logToDb);
		
		dumper.dump("ftVersion2", ftVersion2);
		
		dumper.dump("useThreads", useThreads);
		
		dumper.dump("dbService", dbService);
		
		dumper.dump("blockOnLostFlag", blockOnLostFlag);
		
		dumper.dump("aliveFlag", aliveFlag);
		
		dumper.dump("waitFlag", waitFlag);
		
		dumper.dump("chglogFlag", chglogFlag);
		
		dumper.dump("connFlag", connFlag);
		
		dumper.dump("applAliveFlag", applAliveFlag);
		
		dumper.dump("exendFlag", exendFlag);
		
		dumper.dump("anonymousFe", anonymousFe);
		
		dumper.dump("hostSuspended", hostSuspended);
		
		dumper.dump("newLogswitch", newLogswitch);
		
	}

}
