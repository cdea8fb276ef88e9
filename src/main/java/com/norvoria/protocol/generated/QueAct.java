/*
 * Encodes and decodes a 488-byte header of ints and fixed-width strings followed by a variable
 * list of QueFltr entries. The header's filtercnt and filterdist tell read how many entries to
 * parse and where they start. write records the position of the filterdist slot for putDistance,
 * then writes every element of filter after the 3 padding bytes. size adds each entry's own size
 * to the fixed 488 bytes, so the entries must be populated for it to work.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class QueAct implements Message {
	public static final String NAME = "QUE_ACT";
	private int ahIdnr;
	private String name; // 200
	private String jobreport; // 255
	private String replchildren; // 1
	private int qtypemsgnr; // 4
	private int pollingint; // 4
	private int filtercnt; // 4
	private int filterlen; // 4
	private int filterdist;
	private int ahStatus; // 4
	private String startsjobs; // 1
	//skip 3
	private QueFltr filter[] = new QueFltr[0];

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
		out.putInt(ahIdnr); // 0
		out.putString(name, 200); // 4
		out.putString(jobreport, 255); // 204
		out.putString(replchildren, 1); // 459
		out.putInt(qtypemsgnr); // 460
		out.putInt(pollingint); // 464
		out.putInt(filtercnt); // 468
		out.putInt(filterlen); // 472
		// Taking the position before filterdist is written gives putDistance the offset of that
		// slot, which ties the filter block's location to this field.
		int p476 = out.position();
		out.putInt(filterdist); // 476
		out.putInt(ahStatus); // 480
		out.putString(startsjobs, 1); // 484

		out.skip(3); // 485
		out.putDistance(p476); // filterdist*
		// The loop writes filter.length entries while filtercnt is written as set. Callers should
		// keep filtercnt equal to the array length, or a later read will parse a different count.
		for (int i_ = 0; i_ < filter.length; i_++)
			filter[i_].write(out);
	}

	public int getAhIdnr() {
		return ahIdnr;
	}

	public String getName() {
		return name;
	}

	public String getJobreport() {
		return jobreport;
	}

	public String getReplchildren() {
		return replchildren;
	}

	public int getQtypemsgnr() {
		return qtypemsgnr;
	}

	public int getPollingint() {
		return pollingint;
	}

	public int getFiltercnt() {
		return filtercnt;
	}

	public int getFilterlen() {
		return filterlen;
	}

	public int getFilterdist() {
		return filterdist;
	}

	public int getAhStatus() {
		return ahStatus;
	}

	public String getStartsjobs() {
		return startsjobs;
	}

	public QueFltr[] getFilter() {
		return filter;
	}

	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setJobreport(String jobreport) {
		this.jobreport = jobreport;
	}

	public void setReplchildren(String replchildren) {
		this.replchildren = replchildren;
	}

	public void setQtypemsgnr(int qtypemsgnr) {
		this.qtypemsgnr = qtypemsgnr;
	}

	public void setPollingint(int pollingint) {
		this.pollingint = pollingint;
	}

	public void setFiltercnt(int filtercnt) {
		this.filtercnt = filtercnt;
	}

	public void setFilterlen(int filterlen) {
		this.filterlen = filterlen;
	}

	public void setFilterdist(int filterdist) {
		this.filterdist = filterdist;
	}

	public void setAhStatus(int ahStatus) {
		this.ahStatus = ahStatus;
	}

	public void setStartsjobs(String startsjobs) {
		this.startsjobs = startsjobs;
	}

	public void setFilter(QueFltr[] filter) {
		this.filter = filter;
	}

	@Override
	public void read(MessageBuffer in) {
		read(1, in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
		ahIdnr = in.getInt();
		name = in.getString(200);
		jobreport = in.getString(255);
		replchildren = in.getString(1);
		qtypemsgnr = in.getInt();
		pollingint = in.getInt();
		filtercnt = in.getInt();
		filterlen = in.getInt();
		filterdist = in.getInt();
		ahStatus = in.getInt();
		startsjobs = in.getString(1);
		in.skip(3);

		// A negative count is rejected before any jump or allocation; zero is allowed and yields
		// an empty filter array.
		if (filtercnt < 0)
			throw new IllegalArgumentException("Invalid filter count: " + filtercnt);
		// Entries are read from filterdist through setPositionRelativeToStart, not from the
		// position reached after the 488 header bytes. resetPosition is called only after the last
		// entry is read.
		in.setPositionRelativeToStart(filterdist);
		List<QueFltr> filters = new ArrayList<QueFltr>();
		for (int i_ = 0; i_ < filtercnt; i_++) {
			QueFltr f_ = new QueFltr();
			// Each entry receives the same messageVersion, so nested parsing follows the caller's
			// version.
			f_.read(messageVersion, in);
			filters.add(f_);
		}
		filter = filters.toArray(new QueFltr[filters.size()]);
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
		// 488 is 4 + 200 + 255 + 1 + six 4-byte ints + 1 + 3 padding; two filters of 20 bytes each
		// would give 528.
		return 488 + sizeOfFilter(); // deadcell + sizeOfFilter()
	}

	private int sizeOfFilter() {
		int s = 0;
		// Indexes filter up to filtercnt, so filtercnt must not exceed filter.length or this
		// throws ArrayIndexOutOfBoundsException.
		for (int i_ = 0; i_ < filtercnt; i_++)
			s += filter[i_].size();
		return s;
	}

	@Override
	public void dump(MessageDumper dumper) {
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("name", name);
		dumper.dump("jobreport", jobreport);
		dumper.dump("replchildren", replchildren);
		dumper.dump("qtypemsgnr", qtypemsgnr);
		dumper.dump("pollingint", pollingint);
		dumper.dump("filtercnt", filtercnt);
		dumper.dump("filterlen", filterlen);
		dumper.dump("filterdist", filterdist);
		dumper.dump("ahStatus", ahStatus);
		dumper.dump("startsjobs", startsjobs);
		dumper.dump("filter", filter);
	}
}
