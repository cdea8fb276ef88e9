/*
 * Converts a count-prefixed list of VaultAttributes records, located through an offset field, to
 * and from a MessageBuffer. write emits dist and elements, hands the offset of dist to
 * putDistance, then appends every record. read takes the header, throws on a negative count, moves
 * to dist relative to the buffer start, reads that many records with the same message version, and
 * finishes with resetPosition.
 */
package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class VltGet implements Message {
	public static final String NAME = "VLT_GET";

	private int dist;

	private int elements;

	/**
	 * Empty by default, so write appends nothing until setVaultAttributes is called.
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
		// write uses the array length here, while size uses elements, so the two must be kept
		// equal.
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
		// elements must not exceed the array length. If elements is 2 and each record reports 12
		// bytes, this returns 24 and size returns 32.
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
