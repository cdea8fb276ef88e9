/*
 * Encodes a query message as a fixed-layout header followed by three sections that are located by
 * offsets: the sqlLong text, the Exdbfilter entries and the Exdbbind entries. write records the
 * buffer position of each offset field before writing it, and later passes that position to
 * putDistance just before the section it refers to, so these calls must keep their order. read
 * walks the same header, then jumps to the filter and bind sections with
 * setPositionRelativeToStart using the offsets it read, and calls resetPosition after each one.
 * size() adds a fixed header total to the Timestamp sizes, sqlLen and the size of each entry.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exdbque implements Message {
	
	public static final String NAME = "EXDBQUE";
	
	private String logininfo;
	private byte[] passw;
	private String connName;
	/**
	 * The three Timestamp fields start as instances because write, read and size call methods on
	 * them directly; setting one to null makes those calls throw a NullPointerException.
	 */
	private Timestamp connTimestamp = new Timestamp();
	private int maxrows;
	private String minNumber;
	private String maxNumber;
	private int maxLength;
	private Timestamp minTimestamp = new Timestamp();
	private Timestamp maxTimestamp = new Timestamp();
	private String upper;
	private int filterDist;
	/**
	 * filterEntries and bindEntries are separate from the array lengths: write loops over the
	 * arrays, while read and size() use these counts, so each count must equal its array's length
	 * for the three to agree.
	 */
	private int filterEntries;
	private String sql;
	private String resultformat;
	private String hasFilterMinTST;
	private String hasFilterMaxTST;
	private String hasFilterMinNum;
	private String hasFilterMaxNum;
	private String hasFilterMinDate;
	private String hasFilterMaxDate;
	private String hasFilterMaxTime;
	private String hasFilterMinTime;
	private int bindDist;
	private int bindEntries;
	private int sqlDist;
	private int sqlLen;
	private String sqlLong;
	/**
	 * Both arrays start empty, so write emits no entries until they are set; read replaces them
	 * with new arrays sized by filterEntries and bindEntries.
	 */
	private Exdbfilter[] filter = new Exdbfilter[0];
	private Exdbbind[] bind = new Exdbbind[0];
	
	@Override
	public String getMessageName() {
		return "EXDBQUE"; 
	}

	/**
	 * Returns version of Automic message.
	 * 
	 */
	@Override
	public int version() {
		return 1;
	}
	
	/**
	 * Write message data to buffer.
	 *
	 */
	@Override
	public void write(final MessageBuffer out) {
		out.putString(this.logininfo, 200);
		// passw takes 63 bytes and one byte is skipped after it; read mirrors this with
		// getBinary(63) and skip(1).
		out.putBinary(this.passw, 63);
		out.skip(1);
		out.putString(this.connName, 200);
		this.connTimestamp.write(out);
		out.putInt(this.maxrows);
		out.putString(this.minNumber, 64);
		out.putString(this.maxNumber, 64);
		out.putInt(this.maxLength);
		this.minTimestamp.write(out);
		this.maxTimestamp.write(out);
		out.putString(this.upper, 1);
		// Three bytes are skipped after the one-byte upper field, on both write and read, before
		// the offset fields begin.
		out.skip(3);
{	final int distMarker_filterDist = out.position();
		// The position taken just before this int marks the filter offset slot; that marker goes
		// to putDistance only after the sql block, right before the filter entries are written.
		out.putInt(this.filterDist);
		out.putInt(this.filterEntries);
		out.putString(this.sql, 1024);
		out.putString(this.resultformat, 1024);
		out.putString(this.hasFilterMinTST, 1);
		out.putString(this.hasFilterMaxTST, 1);
		out.putString(this.hasFilterMinNum, 1);
		out.putString(this.hasFilterMaxNum, 1);
		out.putString(this.hasFilterMinDate, 1);
		out.putString(this.hasFilterMaxDate, 1);
		out.putString(this.hasFilterMaxTime, 1);
		out.putString(this.hasFilterMinTime, 1);
		final int distMarker_bindDist = out.position();
		// distMarker_bindDist, taken just before this int, is handed to putDistance right before
		// the bind entries, the same way as the filter marker.
		out.putInt(this.bindDist);
		out.putInt(this.bindEntries);
{	final int distMarker_sqlDist = out.position();
		// The sqlDist marker is passed to putDistance right after sqlLen, so the sqlLong text
		// follows these two ints directly and is written with sqlLen as its length.
		out.putInt(this.sqlDist);
		out.putInt(this.sqlLen);
		out.putDistance(distMarker_sqlDist);
		out.putString(this.sqlLong, this.sqlLen);
}		out.putDistance(distMarker_filterDist);
		// Writes every element of filter whatever filterEntries holds; each element adds its
		// column, its text and four skipped bytes.
		for (int i=0; i< filter.length; i++) {
			filter[i].write(out);
		}
		out.putDistance(distMarker_bindDist);
		// Bind entries come last, after the putDistance call for the bind marker, each as one
		// null-terminated string.
		for (int i=0; i< bind.length; i++) {
			bind[i].write(out);
		}
}	}
	
	public String getLogininfo() {
		return logininfo;
	}
	
	public byte[] getPassw() {
		return passw;
	}
	
	public String getConnName() {
		return connName;
	}
	
	public Timestamp getConnTimestamp() {
		return connTimestamp;
	}
	
	public int getMaxrows() {
		return maxrows;
	}
	
	public String getMinNumber() {
		return minNumber;
	}
	
	public String getMaxNumber() {
		return maxNumber;
	}
	
	public int getMaxLength() {
		return maxLength;
	}
	
	public Timestamp getMinTimestamp() {
		return minTimestamp;
	}
	
	public Timestamp getMaxTimestamp() {
		return maxTimestamp;
	}
	
	public String getUpper() {
		return upper;
	}
	
	public int getFilterDist() {
		return filterDist;
	}
	
	public int getFilterEntries() {
		return filterEntries;
	}
	
	public String getSql() {
		return sql;
	}
	
	public String getResultformat() {
		return resultformat;
	}
	
	public String getHasFilterMinTST() {
		return hasFilterMinTST;
	}
	
	public String getHasFilterMaxTST() {
		return hasFilterMaxTST;
	}
	
	public String getHasFilterMinNum() {
		return hasFilterMinNum;
	}
	
	public String getHasFilterMaxNum() {
		return hasFilterMaxNum;
	}
	
	public String getHasFilterMinDate() {
		return hasFilterMinDate;
	}
	
	public String getHasFilterMaxDate() {
		return hasFilterMaxDate;
	}
	
	public String getHasFilterMaxTime() {
		return hasFilterMaxTime;
	}
	
	public String getHasFilterMinTime() {
		return hasFilterMinTime;
	}
	
	public int getBindDist() {
		return bindDist;
	}
	
	public int getBindEntries() {
		return bindEntries;
	}
	
	public int getSqlDist() {
		return sqlDist;
	}
	
	public int getSqlLen() {
		return sqlLen;
	}
	
	public String getSqlLong() {
		return sqlLong;
	}
	
	public Exdbfilter[] getFilter() {
		return filter;
	}
	
	public Exdbbind[] getBind() {
		return bind;
	}
	
	public void setLogininfo(final String logininfo) {
		this.logininfo = logininfo;
	}
	
	public void setPassw(final byte[] passw) {
		this.passw = passw;
	}
	
	public void setConnName(final String connName) {
		this.connName = connName;
	}
	
	public void setConnTimestamp(final Timestamp connTimestamp) {
		this.connTimestamp = connTimestamp;
	}
	
	public void setMaxrows(final int maxrows) {
		this.maxrows = maxrows;
	}
	
	public void setMinNumber(final String minNumber) {
		this.minNumber = minNumber;
	}
	
	public void setMaxNumber(final String maxNumber) {
		this.maxNumber = maxNumber;
	}
	
	public void setMaxLength(final int maxLength) {
		this.maxLength = maxLength;
	}
	
	public void setMinTimestamp(final Timestamp minTimestamp) {
		this.minTimestamp = minTimestamp;
	}
	
	public void setMaxTimestamp(final Timestamp maxTimestamp) {
		this.maxTimestamp = maxTimestamp;
	}
	
	public void setUpper(final String upper) {
		this.upper = upper;
	}
	
	public void setFilterDist(final int filterDist) {
		this.filterDist = filterDist;
	}
	
	public void setFilterEntries(final int filterEntries) {
		this.filterEntries = filterEntries;
	}
	
	public void setSql(final String sql) {
		this.sql = sql;
	}
	
	public void setResultformat(final String resultformat) {
		this.resultformat = resultformat;
	}
	
	public void setHasFilterMinTST(final String hasFilterMinTST) {
		this.hasFilterMinTST = hasFilterMinTST;
	}
	
	public void setHasFilterMaxTST(final String hasFilterMaxTST) {
		this.hasFilterMaxTST = hasFilterMaxTST;
	}
	
	public void setHasFilterMinNum(final String hasFilterMinNum) {
		this.hasFilterMinNum = hasFilterMinNum;
	}
	
	public void setHasFilterMaxNum(final String hasFilterMaxNum) {
		this.hasFilterMaxNum = hasFilterMaxNum;
	}
	
	public void setHasFilterMinDate(final String hasFilterMinDate) {
		this.hasFilterMinDate = hasFilterMinDate;
	}
	
	public void setHasFilterMaxDate(final String hasFilterMaxDate) {
		this.hasFilterMaxDate = hasFilterMaxDate;
	}
	
	public void setHasFilterMaxTime(final String hasFilterMaxTime) {
		this.hasFilterMaxTime = hasFilterMaxTime;
	}
	
	public void setHasFilterMinTime(final String hasFilterMinTime) {
		this.hasFilterMinTime = hasFilterMinTime;
	}
	
	public void setBindDist(final int bindDist) {
		this.bindDist = bindDist;
	}
	
	public void setBindEntries(final int bindEntries) {
		this.bindEntries = bindEntries;
	}
	
	public void setSqlDist(final int sqlDist) {
		this.sqlDist = sqlDist;
	}
	
	public void setSqlLen(final int sqlLen) {
		this.sqlLen = sqlLen;
	}
	
	public void setSqlLong(final String sqlLong) {
		this.sqlLong = sqlLong;
	}
	
	public void setFilter(final Exdbfilter[] filter) {
		this.filter = filter;
	}
	
	public void setBind(final Exdbbind[] bind) {
		this.bind = bind;
	}
	
	@Override
	public void read(final MessageBuffer in) {
		read(1, in);
	}
	
	@Override
	public void read(final int messageVersion, final MessageBuffer in) {
		// Mirrors write field by field up to bindEntries; messageVersion is only passed on to the
		// Timestamp reads and to the entries.
		this.logininfo = in.getString(200);
		this.passw = in.getBinary(63);
		in.skip(1);
		this.connName = in.getString(200);
		this.connTimestamp.read(messageVersion, in);
		this.maxrows = in.getInt();
		this.minNumber = in.getString(64);
		this.maxNumber = in.getString(64);
		this.maxLength = in.getInt();
		this.minTimestamp.read(messageVersion, in);
		this.maxTimestamp.read(messageVersion, in);
		this.upper = in.getString(1);
		in.skip(3);
		// filterDist and bindDist are kept as read and used below as offsets from the start of the
		// buffer.
		this.filterDist = in.getInt();
		this.filterEntries = in.getInt();
		this.sql = in.getString(1024);
		this.resultformat = in.getString(1024);
		this.hasFilterMinTST = in.getString(1);
		this.hasFilterMaxTST = in.getString(1);
		this.hasFilterMinNum = in.getString(1);
		this.hasFilterMaxNum = in.getString(1);
		this.hasFilterMinDate = in.getString(1);
		this.hasFilterMaxDate = in.getString(1);
		this.hasFilterMaxTime = in.getString(1);
		this.hasFilterMinTime = in.getString(1);
		this.bindDist = in.getInt();
		this.bindEntries = in.getInt();
{	this.sqlDist = in.getInt();
		this.sqlLen = in.getInt();
		// sqlLong is read with sqlDist and sqlLen as arguments, not taken sequentially after
		// sqlLen.
		this.sqlLong = in.getString(sqlDist, sqlLen);
}		in.setPositionRelativeToStart(filterDist);
		// Creates filterEntries new entries and reads each in turn from the jumped-to position;
		// zero gives an empty array and reads nothing, and a negative count makes array creation
		// throw NegativeArraySizeException.
		filter = new Exdbfilter[filterEntries];
		for (int i=0; i< filter.length; i++) {
			filter[i] = new Exdbfilter();
			filter[i].read(messageVersion, in);
		}
		// resetPosition follows each offset section, pairing with the setPositionRelativeToStart
		// call before it, and the bind section repeats the same steps with bindDist.
		in.resetPosition();
		in.setPositionRelativeToStart(bindDist);
		bind = new Exdbbind[bindEntries];
		for (int i=0; i< bind.length; i++) {
			bind[i] = new Exdbbind();
			bind[i].read(messageVersion, in);
		}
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
		// 2684 is the fixed part: 200 + 63 + 1 + 200 + 4 + 64 + 64 + 4 + 1 + 3 = 604 for the
		// header, 4 + 4 + 1024 + 1024 + 8 = 2064 for filterDist through the eight flags, and 4 × 4
		// = 16 for bindDist, bindEntries, sqlDist and sqlLen. sqlLen adds the long text, and the
		// helpers add each entry.
		return 0 + connTimestamp.size() + minTimestamp.size() + maxTimestamp.size() + sqlLen + sizeOfFilter() + sizeOfBind() + 2684;
	}
	
	/**
	 * Sums the size of the first filterEntries elements; a count larger than filter.length throws
	 * ArrayIndexOutOfBoundsException, and a null element or null filter string throws
	 * NullPointerException.
	 */
	private int sizeOfFilter() {
		int size = 0;
		for (int i=0; i<filterEntries; i++) {
			size += filter[i].size();
		}
		return size;	
	}
	/**
	 * Same as sizeOfFilter for bind, bounded by bindEntries; each entry adds its string length
	 * plus one.
	 */
	private int sizeOfBind() {
		int size = 0;
		for (int i=0; i<bindEntries; i++) {
			size += bind[i].size();
		}
		return size;	
	}
	/**
	 * Dumps the content of message to given MessageDumper.
	 * 
	 */
	@Override
	public void dump(final MessageDumper dumper) {
		dumper.dump("logininfo", logininfo);
		dumper.dump("passw", passw);
		dumper.dump("connName", connName);
		dumper.dump("connTimestamp", connTimestamp);
		dumper.dump("maxrows", maxrows);
		dumper.dump("minNumber", minNumber);
		dumper.dump("maxNumber", maxNumber);
		dumper.dump("maxLength", maxLength);
		dumper.dump("minTimestamp", minTimestamp);
		dumper.dump("maxTimestamp", maxTimestamp);
		dumper.dump("upper", upper);
		dumper.dump("filterDist", filterDist);
		dumper.dump("filterEntries", filterEntries);
		dumper.dump("sql", sql);
		dumper.dump("resultformat", resultformat);
		dumper.dump("hasFilterMinTST", hasFilterMinTST);
		dumper.dump("hasFilterMaxTST", hasFilterMaxTST);
		dumper.dump("hasFilterMinNum", hasFilterMinNum);
		dumper.dump("hasFilterMaxNum", hasFilterMaxNum);
		dumper.dump("hasFilterMinDate", hasFilterMinDate);
		dumper.dump("hasFilterMaxDate", hasFilterMaxDate);
		dumper.dump("hasFilterMaxTime", hasFilterMaxTime);
		dumper.dump("hasFilterMinTime", hasFilterMinTime);
		dumper.dump("bindDist", bindDist);
		dumper.dump("bindEntries", bindEntries);
		dumper.dump("sqlDist", sqlDist);
		dumper.dump("sqlLen", sqlLen);
		dumper.dump("sqlLong", sqlLong);
		dumper.dump("filter", filter);
		dumper.dump("bind", bind);
	}

}
