/*
 * Converts a count-prefixed list of VaultAttributes records, found through an offset field, to and
 * from a MessageBuffer. write emits dist and elements, passes the offset where dist was written to
 * putDistance, then appends each record. read takes the header, rejects a negative count, jumps to
 * dist from the buffer start, reads elements records with the same message version, then calls
 * resetPosition.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class VltData implements Message {
	public static final String NAME = "VLT_DATA";

	private int dist;

	private int elements;

	/**
	 * Starts as an empty array, so write emits no records until a list is set.
	 */
	private VaultAttributes[] vaultAttributes = new VaultAttributes[0];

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
		int distOffset = out.position();
		out.putInt(dist);
		out.putInt(elements);
		out.putDistance(distOffset);
		// This loop counts records by array length while sizeOfVaultAttributes counts them by
		// elements, so the two values must agree.
		for (int i = 0; i < vaultAttributes.length; i++) {
			vaultAttributes[i].write(out);
		}
	}

	public int getDist() {
		return dist;
	}

	public int getElements() {
		return elements;
	}

	public VaultAttributes[] getVaultAttributes() {
		return vaultAttributes;
	}

	public void setDist(int dist) {
		this.dist = dist;
	}

	public void setElements(int elements) {
		this.elements = elements;
	}

	public void setVaultAttributes(VaultAttributes[] vaultAttributes) {
		this.vaultAttributes = vaultAttributes;
	}

	@Override
	public void read(MessageBuffer in) {

		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		dist = in.getInt();
		elements = in.getInt();
		if (elements < 0) {
			throw new IllegalArgumentException("Invalid element count: " + elements);
		}
		in.setPositionRelativeToStart(dist);
		List<VaultAttributes> items = new ArrayList<VaultAttributes>();
		for (int i = 0; i < elements; i++) {
			VaultAttributes item = new VaultAttributes();
			item.read(messageVersion, in);
			items.add(item);
		}
		vaultAttributes = items.toArray(new VaultAttributes[items.size()]);
		in.resetPosition();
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
		return sizeOfVaultAttributes() + 8;
	}

	private int sizeOfVaultAttributes() {
		int size = 0;
		// Indexes the array by elements, so elements must not exceed vaultAttributes.length. With
		// elements 0 the result is 0 and size returns 8.
		for (int i = 0; i < elements; i++) {
			size += vaultAttributes[i].size();
		}
		return size;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("dist", dist);
		dumper.dump("elements", elements);
		dumper.dump("vaultAttributes", vaultAttributes);
	}

}
