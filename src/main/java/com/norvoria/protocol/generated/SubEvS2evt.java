/*
 * Carries two int identifiers followed by six fixed-width strings and three padding bytes, giving
 * a record of constant length. read and write walk the fields in the same order and widths, and
 * size returns the constant those widths add up to. Changing any width or the order needs the same
 * change in all three.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Object activation changed
 */

public class SubEvS2evt implements Message {

	public static final String NAME = "SUB_EV_S2EVT";

	/**
	 * database identifier of the object
	 */
	private int ahIdnr;

	/**
	 * location number of the object 
	 */
	private int lnr;

	private String channel;

	private String id;

	private String service;

	private String party;

	private String state;

	private String activationState;

	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		return 1;
	}

	/**
	 * database identifier of the object
	 */
	public int getAhIdnr() {
		return ahIdnr;
	}

	/**
	 * location number of the object 
	 */
	public int getLnr() {
		return lnr;
	}

	public String getChannel() {
		return channel;
	}

	public String getId() {
		return id;
	}

	public String getService() {
		return service;
	}

	public String getParty() {
		return party;
	}

	public String getState() {
		return state;
	}

	public String getActivationState() {
		return activationState;
	}

	/**
	 * database identifier of the object
	 */
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	/**
	 * location number of the object 
	 */
	public void setLnr(int lnr) {
		this.lnr = lnr;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setParty(String party) {
		this.party = party;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setActivationState(String activationState) {
		this.activationState = activationState;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		lnr = in.getInt();
		// Each width given here matches the putString width in write, so both sides stay at the
		// same offsets.
		channel = in.getString(255);
		id = in.getString(32);
		service = in.getString(255);
		party = in.getString(255);
		state = in.getString(32);
		activationState = in.getString(8);
		// The three skipped bytes take the record from 845 to 848 bytes, a multiple of four; write
		// skips the same three.
		in.skip(3);
	}

	@Override
	public void write(MessageBuffer out) {
		out.putInt(ahIdnr);
		out.putInt(lnr);
		out.putString(channel, 255);
		out.putString(id, 32);
		out.putString(service, 255);
		out.putString(party, 255);
		out.putString(state, 32);
		out.putString(activationState, 8);
		out.skip(3);
	}

	@Override
	public int size() {
		// The ints give 4 + 4, the strings 255 + 32 + 255 + 255 + 32 + 8, and padding 3, which
		// makes 848.
		return 848;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("lnr", lnr);
		dumper.dump("channel", channel);
		dumper.dump("id", id);
		dumper.dump("service", service);
		dumper.dump("party", party);
		dumper.dump("state", state);
		dumper.dump("activationState", activationState);
	}

	@Override
	public boolean isPrimary() {
		// Unlike SRVINFO and SRVQUERY, this message reports itself as not primary.
		return false;
	}

	@Override
	public String routine() {
		// Returns the four-letter text "null", not a null reference.
		return "null";
	}

}
