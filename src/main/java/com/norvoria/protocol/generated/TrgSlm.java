/*
 * Holds one schedule trigger record and converts it to and from a MessageBuffer as a fixed-size
 * block with no variable parts. write and read walk the same twenty fields in the same order, and
 * the three Timestamp members write and read themselves at their place in that sequence. size sums
 * the same widths, so a change to one field's width has to be made in all three methods. Reading
 * fills the existing Timestamp objects in place rather than replacing them, and dump lists every
 * field, filler included.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(stxtslm) Triggersaetze Schedulelang fuer Trigger
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>otype</td><td><a href="types/DbtString.html">DbtString</a></td><td>8</td><td>QS, HS, JS, ..</td></tr>
<tr><td>ahIdnr</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>ahidnr des Job-/Hostscripts der Otype=JS/HS</td></tr>
<tr><td>name</td><td><a href="types/DbtString.html">DbtString</a></td><td>200</td><td>Name (Alias) des Objektes</td></tr>
<tr><td>alias</td><td><a href="types/DbtString.html">DbtString</a></td><td>200</td><td>Alias des Job-/Hostscripts</td></tr>
<tr><td>starttime</td><td><a href="com/norvoria/protocol/generated/Timestamp.html">Timestamp</a></td><td>12</td><td>Anmeldung bei der API</td></tr>
<tr><td>endtime</td><td><a href="com/norvoria/protocol/generated/Timestamp.html">Timestamp</a></td><td>12</td><td>Abmeldung von der API</td></tr>
<tr><td>status</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Status-Nummer</td></tr>
<tr><td>retcode</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Retcode des Jobs (QS only)</td></tr>
<tr><td>title</td><td><a href="types/DbtString.html">DbtString</a></td><td>255</td><td>title des Jobscripts (QS only)</td></tr>
<tr><td>restart</td><td><a href="types/Byte.html">Byte</a></td><td>1</td><td>Raus wenn 0 Restart, 1 nicht moeglich (QS only)</td></tr>
<tr><td>ldate</td><td><a href="com/norvoria/protocol/generated/Timestamp.html">Timestamp</a></td><td>12</td><td>Next lastdate</td></tr>
<tr><td>archive1</td><td><a href="types/DbtString.html">DbtString</a></td><td>60</td><td>ARCHIVE1 (QS only)</td></tr>
<tr><td>archive2</td><td><a href="types/DbtString.html">DbtString</a></td><td>20</td><td>ARCHIVE2 (QS only)</td></tr>
<tr><td>queue</td><td><a href="types/DbtString.html">DbtString</a></td><td>200</td><td>QUEUE (QS only)</td></tr>
<tr><td>mrt</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>MRT (QS only)</td></tr>
<tr><td>srt</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>SRT (QS only)</td></tr>
<tr><td>ohIdnr</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>ohidnr des Host-Scripts der Otype=HS (QS only)</td></tr>
<tr><td>signal</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Unix wait(2) signal number if process should be terminated (QS only)</td></tr>
<tr><td>trgType</td><td><a href="types/DbtString.html">DbtString</a></td><td>1</td><td>Schedule type</td></tr>
<tr><td>filler</td><td><a href="types/DbtString.html">DbtString</a></td><td>3</td><td>filler position</td></tr>
</table>
</pre>
*/
public class TrgSlm implements Message {
	public static final String NAME = "TRG_SLM"; // (stxtslm) Triggersaetze Schedulelang fuer Trigger
	
	private String otype;
	private int ahIdnr;
	private String name;
	private String alias;
	/**
	 * The Timestamp fields start as fresh instances because read, write and size call methods on
	 * whatever object is held here; a setter that stores null makes the next such call throw a
	 * NullPointerException.
	 */
	private Timestamp starttime = new Timestamp();
	private Timestamp endtime = new Timestamp();
	private int status;
	private int retcode;
	private String title;
	/**
	 * Kept as a boxed Byte, unlike the int fields, and passed as is to putByte and dump.
	 */
	private Byte restart;
	private Timestamp ldate = new Timestamp();
	private String archive1;
	private String archive2;
	private String queue;
	private int mrt;
	private int srt;
	private int ohIdnr;
	private int signal;
	private String trgType;
	private String filler;
	
	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		// Only version 1 is reported for this layout; read does not check the version itself and
		// passes it on to the nested Timestamp reads.
		return 1;
	}

	@Override
	public void write(MessageBuffer out) {
		// Each string goes out with the fixed width that read later uses for it, 8 for otype and
		// 200 for name and alias; these widths must match the getString calls in read.
		out.putString(otype, 8);
		out.putInt(ahIdnr);
		out.putString(name, 200);
		out.putString(alias, 200);
		// Nested Timestamps write at their place in the field order, and their size() is what size
		// adds, so the byte offset of every later field depends on it.
		starttime.write(out);
		endtime.write(out);
		out.putInt(status);
		out.putInt(retcode);
		out.putString(title, 255);
		out.putByte(restart);
		ldate.write(out);
		out.putString(archive1, 60);
		out.putString(archive2, 20);
		out.putString(queue, 200);
		out.putInt(mrt);
		out.putInt(srt);
		out.putInt(ohIdnr);
		out.putInt(signal);
		out.putString(trgType, 1);
		// filler is a real String field written as 3 bytes, not a skip, so whatever it holds is
		// sent.
		out.putString(filler, 3);
	}

	public String getOtype() {
		return otype;
	}
	public int getAhIdnr() {
		return ahIdnr;
	}
	public String getName() {
		return name;
	}
	public String getAlias() {
		return alias;
	}
	/**
	 * The getters hand out the held Timestamp objects themselves, so changing one changes this
	 * message.
	 */
	public Timestamp getStarttime() {
		return starttime;
	}
	public Timestamp getEndtime() {
		return endtime;
	}
	public int getStatus() {
		return status;
	}
	public int getRetcode() {
		return retcode;
	}
	public String getTitle() {
		return title;
	}
	public Byte getRestart() {
		return restart;
	}
	public Timestamp getLdate() {
		return ldate;
	}
	public String getArchive1() {
		return archive1;
	}
	public String getArchive2() {
		return archive2;
	}
	public String getQueue() {
		return queue;
	}
	public int getMrt() {
		return mrt;
	}
	public int getSrt() {
		return srt;
	}
	public int getOhIdnr() {
		return ohIdnr;
	}
	public int getSignal() {
		return signal;
	}
	public String getTrgType() {
		return trgType;
	}
	public String getFiller() {
		return filler;
	}

	public void setOtype(String otype) {
		this.otype = otype;
	}
	public void setAhIdnr(int ahIdnr) {
		this.ahIdnr = ahIdnr;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setStarttime(Timestamp starttime) {
		this.starttime = starttime;
	}
	public void setEndtime(Timestamp endtime) {
		this.endtime = endtime;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setRestart(Byte restart) {
		this.restart = restart;
	}
	public void setLdate(Timestamp ldate) {
		this.ldate = ldate;
	}
	public void setArchive1(String archive1) {
		this.archive1 = archive1;
	}
	public void setArchive2(String archive2) {
		this.archive2 = archive2;
	}
	public void setQueue(String queue) {
		this.queue = queue;
	}
	public void setMrt(int mrt) {
		this.mrt = mrt;
	}
	public void setSrt(int srt) {
		this.srt = srt;
	}
	public void setOhIdnr(int ohIdnr) {
		this.ohIdnr = ohIdnr;
	}
	public void setSignal(int signal) {
		this.signal = signal;
	}
	public void setTrgType(String trgType) {
		this.trgType = trgType;
	}
	public void setFiller(String filler) {
		this.filler = filler;
	}

	@Override
	public void read(MessageBuffer in) {
		// The one-argument read uses version 1, which is also the only version this class reports.
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		otype = in.getString(8);
		ahIdnr = in.getInt();
		name = in.getString(200);
		alias = in.getString(200);
		// starttime, endtime and ldate are read into their existing objects with the caller's
		// messageVersion, so those objects decide what that number changes.
		starttime.read(messageVersion, in);
		endtime.read(messageVersion, in);
		status = in.getInt();
		retcode = in.getInt();
		// title is the widest string at 255 bytes and is followed directly by the single restart
		// byte, so read and write must keep that pair in step.
		title = in.getString(255);
		restart = in.getByte();
		ldate.read(messageVersion, in);
		archive1 = in.getString(60);
		archive2 = in.getString(20);
		queue = in.getString(200);
		mrt = in.getInt();
		srt = in.getInt();
		ohIdnr = in.getInt();
		signal = in.getInt();
		trgType = in.getString(1);
		filler = in.getString(3);
	}

	@Override
	public boolean isPrimary() {
		return false;
	}

	@Override
	public String routine() {
		// Returns the literal text null, as the other messages here do.
		return "null";
	}
	@Override
	public int size() {
		// Adds 976 fixed bytes (8, 4, 200, 200, 4, 4, 255, 1, 60, 20, 200, four ints of 4, 1 and
		// 3) to the sizes reported by the three Timestamp objects.
		int myLength = 0;
	
		myLength += 8;
	
		myLength += 4;
	
		myLength += 200;
	
		myLength += 200;
	
		myLength += starttime.size();
	
		myLength += endtime.size();
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 255;
	
		myLength += 1;
	
		myLength += ldate.size();
	
		myLength += 60;
	
		myLength += 20;
	
		myLength += 200;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 1;
	
		myLength += 3;
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		// Fields are dumped in wire order; Timestamp members are passed as objects for the dumper
		// to handle.
		dumper.dump("otype", otype);
		dumper.dump("ahIdnr", ahIdnr);
		dumper.dump("name", name);
		dumper.dump("alias", alias);
		dumper.dump("starttime", starttime);
		dumper.dump("endtime", endtime);
		dumper.dump("status", status);
		dumper.dump("retcode", retcode);
		dumper.dump("title", title);
		dumper.dump("restart", restart);
		dumper.dump("ldate", ldate);
		dumper.dump("archive1", archive1);
		dumper.dump("archive2", archive2);
		dumper.dump("queue", queue);
		dumper.dump("mrt", mrt);
		dumper.dump("srt", srt);
		dumper.dump("ohIdnr", ohIdnr);
		dumper.dump("signal", signal);
		dumper.dump("trgType", trgType);
		dumper.dump("filler", filler);
	}
}
