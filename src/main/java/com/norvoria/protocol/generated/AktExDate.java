/*
 * Combines two nested records, a Timestamp and a TimediffStr, by delegating write, read, size and
 * dump to them in that order, so this message's bytes are lastAlive's followed directly by
 * timediff's, with no padding of its own. Both fields start as fresh instances, so read fills them
 * in place, and they must not be set to null before write, read or size dereference them.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExDate implements Message {

	public static final String NAME = "AKT_EX_DATE";
	
	private Timestamp lastAlive = new Timestamp();
	private TimediffStr timediff = new TimediffStr();

	
	@Override
	public String getMessageName() {
		return NAME;
	};


	public int version() {
		return 1;
	}


	@Override
	public void write(MessageBuffer out) {

		
		lastAlive.write( out );
		
		timediff.write( out );
		
	}

	
	public Timestamp getLastAlive() {
		return lastAlive;
	}

	
	public TimediffStr getTimediff() {
		return timediff;
	}

	
	public void setLastAlive( Timestamp lastAlive ) {
		this.lastAlive = lastAlive;
	}

	
	public void setTimediff( TimediffStr timediff ) {
		this.timediff = timediff;
	}

	
	@Override
	public void read(MessageBuffer in) {
		
		this.read(1, in);
		
	}
	
	@Override
	public void read(int messageVersion, MessageBuffer in) {

		
		
		// Passes messageVersion through, so a versioned read reaches both nested records.
		lastAlive.read( messageVersion, in );
		
		timediff.read( messageVersion, in );
		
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
		
		return lastAlive.size() + timediff.size() + 0;							
	
	}	


	@Override
	public void dump(MessageDumper dumper) {
		
		dumper.dump("lastAlive", lastAlive);
		
		dumper.dump("timediff", timediff);
		
	}

}
