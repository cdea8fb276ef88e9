/*
 * Carries one set of trace-host settings and moves them between fields and a MessageBuffer as a
 * fixed block followed by two variable-length strings, trigger and zwangInfo. write emits the
 * fixed block and notes where the two distance slots lie, then writes each string after handing
 * its slot to putDistance. read takes the fixed block in the same order and fetches each string by
 * its stored distance and length. Reading with a version below 2 stops after filler2 and leaves
 * every later field untouched. size adds the fixed widths to triggerLen and zwangInfoLen, and dump
 * lists every field except filler2.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
<pre>
(tracehost) Logfile management und and-parameters
<br/><table border="1">
<tr><th>Attribute name</th><th>type</th><th>length</th><th>remark</th></tr>
<tr><td>host</td><td><a href="types/DbtString.html">DbtString</a></td><td>32</td><td>(log) hostname</td></tr>
<tr><td>flags</td><td><a href="types/DbtString.html">DbtString</a></td><td>16</td><td>traceflag from req-msg</td></tr>
<tr><td>maxTask</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>maximum of simultaneous processes</td></tr>
<tr><td>keepAlive</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>db-keep-alive-time in minutes</td></tr>
<tr><td>maxReport</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>maximum of simultaneous trace report processes</td></tr>
<tr><td>logMb</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>max megabytes per log file</td></tr>
<tr><td>logDays</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>log interval in days</td></tr>
<tr><td>minEnvtInt</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>minimum interval environment request in seconds</td></tr>
<tr><td>resApiUsers</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>maximum of simultaneous resource API users</td></tr>
<tr><td>lastUse</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>number of days after which a not used resource is lock to be removed</td></tr>
<tr><td>maxFt</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>maximum number of FT Sessions in a Domain per Task</td></tr>
<tr><td>filler2</td><td><a href="types/Filler.html">Filler</a></td><td>4</td><td></td></tr>
<tr><td>maxSize</td><td><a href="types/integer4.html">int</a></td><td>4</td><td></td></tr>
<tr><td>triggerType</td><td><a href="types/DbtString.html">DbtString</a></td><td>1</td><td></td></tr>
<tr><td>memTrace</td><td><a href="types/DbtString.html">DbtString</a></td><td>1</td><td></td></tr>
<tr><td>dumpMemory</td><td><a href="types/DbtString.html">DbtString</a></td><td>1</td><td></td></tr>
<tr><td>forceTrace</td><td><a href="types/DbtString.html">DbtString</a></td><td>1</td><td></td></tr>
<tr><td>triggerLen</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Die Länge des Trigger-Strings + 1</td></tr>
<tr><td>triggerDist</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>offset zum Trigger-String vom Anfang der Struktur</td></tr>
<tr><td>zwangInfoMsgnr</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>msgnr for forced trace</td></tr>
<tr><td>zwangInfoLen</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>Die Länge des Zwangsableitungsinfo-Strings + 1</td></tr>
<tr><td>zwangInfoDist</td><td><a href="types/integer4.html">int</a></td><td>4</td><td>offset zum Zwangsableitungsinfo-String vom Anfang der Struktur</td></tr>
<tr><td>additionalInfo</td><td><a href="types/Variable.html">Variable</a></td><td>triggerLen</td><td>variabler TrgString, mit 0 te abgeschlossen</td></tr>
<tr><td>additionalInfo</td><td><a href="types/Variable.html">Variable</a></td><td>zwangInfoLen</td><td>variabler ZwangsString</td></tr>
</table>
</pre>
*/
public class Trcset implements Message {
	public static final String NAME = "TRCSET"; // (tracehost) Logfile management und and-parameters
	
	private String host;
	private String flags;
	private int maxTask;
	private int keepAlive;
	private int maxReport;
	private int logMb;
	private int logDays;
	private int minEnvtInt;
	private int resApiUsers;
	private int lastUse;
	private int maxFt;
	private int maxSize;
	private String triggerType;
	private String memTrace;
	private String dumpMemory;
	private String forceTrace;
	/**
	 * Byte count that write and size use for trigger; on read it comes from the buffer before
	 * trigger itself is read.
	 */
	private int triggerLen;
	/**
	 * On read, getString receives it as the place where trigger starts; on write this field's
	 * value goes into the slot, and that slot is then handed to putDistance.
	 */
	private int triggerDist;
	private int zwangInfoMsgnr;
	/**
	 * Plays the same role for zwangInfo that triggerLen plays for trigger.
	 */
	private int zwangInfoLen;
	private int zwangInfoDist;
	/**
	 * Neither trigger nor zwangInfo has a place in the fixed block; on write both follow it, in
	 * this order.
	 */
	private String trigger;
	private String zwangInfo;
	
	@Override
	public String getMessageName() {
		return NAME;
	}

	@Override
	public int version() {
		// read uses this number only as a threshold: any version of 2 or more reads the full
		// layout, while the one-argument read passes 1.
		return 2;
	}

	@Override
	public void write(MessageBuffer out) {
		out.putString(host, 32);
		out.putString(flags, 16);
		out.putInt(maxTask);
		out.putInt(keepAlive);
		out.putInt(maxReport);
		out.putInt(logMb);
		out.putInt(logDays);
		out.putInt(minEnvtInt);
		out.putInt(resApiUsers);
		out.putInt(lastUse);
		out.putInt(maxFt);
		// filler2 has no field; skipping 4 bytes keeps maxSize at byte 88 of the block (32 + 16 +
		// nine ints of 4 + 4), the same place read expects it.
		out.skip(4); //filler2 (discarded)
		out.putInt(maxSize);
		out.putString(triggerType, 1);
		out.putString(memTrace, 1);
		out.putString(dumpMemory, 1);
		out.putString(forceTrace, 1);
		out.putInt(triggerLen);
		// Captures the buffer position of the triggerDist slot before writing it, so the slot can
		// be handed to putDistance once the trigger bytes are about to start.
		int triggerDistOffset = out.position();
		out.putInt(triggerDist);
		out.putInt(zwangInfoMsgnr);
		out.putInt(zwangInfoLen);
		// Same capture for zwangInfoDist; both positions must be taken before their putInt call,
		// because afterwards the position has moved on by 4 bytes.
		int zwangInfoDistOffset = out.position();
		out.putInt(zwangInfoDist);

		//add the blob parameters
		out.putDistance(triggerDistOffset);
		// trigger is written with exactly triggerLen bytes, directly after putDistance received
		// the triggerDist slot at this position; size counts the same triggerLen, so the two must
		// agree.
		out.putString(trigger, triggerLen);

		//add the blob parameters
		out.putDistance(zwangInfoDistOffset);
		// zwangInfo follows the trigger bytes, so its putDistance call comes only after those
		// triggerLen bytes are written.
		out.putString(zwangInfo, zwangInfoLen);

	}

	public String getHost() {
		return host;
	}
	public String getFlags() {
		return flags;
	}
	public int getMaxTask() {
		return maxTask;
	}
	public int getKeepAlive() {
		return keepAlive;
	}
	public int getMaxReport() {
		return maxReport;
	}
	public int getLogMb() {
		return logMb;
	}
	public int getLogDays() {
		return logDays;
	}
	public int getMinEnvtInt() {
		return minEnvtInt;
	}
	public int getResApiUsers() {
		return resApiUsers;
	}
	public int getLastUse() {
		return lastUse;
	}
	public int getMaxFt() {
		return maxFt;
	}
	public int getMaxSize() {
		return maxSize;
	}
	public String getTriggerType() {
		return triggerType;
	}
	public String getMemTrace() {
		return memTrace;
	}
	public String getDumpMemory() {
		return dumpMemory;
	}
	public String getForceTrace() {
		return forceTrace;
	}
	public int getTriggerLen() {
		return triggerLen;
	}
	public int getTriggerDist() {
		return triggerDist;
	}
	public int getZwangInfoMsgnr() {
		return zwangInfoMsgnr;
	}
	public int getZwangInfoLen() {
		return zwangInfoLen;
	}
	public int getZwangInfoDist() {
		return zwangInfoDist;
	}
	public String getTrigger() {
		return trigger;
	}
	public String getZwangInfo() {
		return zwangInfo;
	}

	public void setHost(String host) {
		this.host = host;
	}
	public void setFlags(String flags) {
		this.flags = flags;
	}
	public void setMaxTask(int maxTask) {
		this.maxTask = maxTask;
	}
	public void setKeepAlive(int keepAlive) {
		this.keepAlive = keepAlive;
	}
	public void setMaxReport(int maxReport) {
		this.maxReport = maxReport;
	}
	public void setLogMb(int logMb) {
		this.logMb = logMb;
	}
	public void setLogDays(int logDays) {
		this.logDays = logDays;
	}
	public void setMinEnvtInt(int minEnvtInt) {
		this.minEnvtInt = minEnvtInt;
	}
	public void setResApiUsers(int resApiUsers) {
		this.resApiUsers = resApiUsers;
	}
	public void setLastUse(int lastUse) {
		this.lastUse = lastUse;
	}
	public void setMaxFt(int maxFt) {
		this.maxFt = maxFt;
	}
	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}
	public void setMemTrace(String memTrace) {
		this.memTrace = memTrace;
	}
	public void setDumpMemory(String dumpMemory) {
		this.dumpMemory = dumpMemory;
	}
	public void setForceTrace(String forceTrace) {
		this.forceTrace = forceTrace;
	}
	public void setTriggerLen(int triggerLen) {
		this.triggerLen = triggerLen;
	}
	public void setTriggerDist(int triggerDist) {
		this.triggerDist = triggerDist;
	}
	public void setZwangInfoMsgnr(int zwangInfoMsgnr) {
		this.zwangInfoMsgnr = zwangInfoMsgnr;
	}
	public void setZwangInfoLen(int zwangInfoLen) {
		this.zwangInfoLen = zwangInfoLen;
	}
	public void setZwangInfoDist(int zwangInfoDist) {
		this.zwangInfoDist = zwangInfoDist;
	}
	public void setTrigger(String trigger) {
		this.trigger = trigger;
	}
	public void setZwangInfo(String zwangInfo) {
		this.zwangInfo = zwangInfo;
	}

	@Override
	public void read(MessageBuffer in) {
		// Without a version the layout is read as version 1, so the call ends after filler2 and
		// maxSize through zwangInfo keep whatever they held before.
		read(1,in);
	}

	@Override
	public void read(int messageVersion, MessageBuffer in) {
	
		host = in.getString(32);
		flags = in.getString(16);
		maxTask = in.getInt();
		keepAlive = in.getInt();
		maxReport = in.getInt();
		logMb = in.getInt();
		logDays = in.getInt();
		minEnvtInt = in.getInt();
		resApiUsers = in.getInt();
		lastUse = in.getInt();
		maxFt = in.getInt();
		in.skip(4); //filler2 (discarded)
		// The version 1 layout ends after the first 88 bytes (host, flags, nine ints, filler2);
		// everything from maxSize on belongs to version 2.
		if (messageVersion < 2) {
			return;
		}
		maxSize = in.getInt();
		triggerType = in.getString(1);
		memTrace = in.getString(1);
		dumpMemory = in.getString(1);
		forceTrace = in.getString(1);
		triggerLen = in.getInt();
		triggerDist = in.getInt();
		zwangInfoMsgnr = in.getInt();
		zwangInfoLen = in.getInt();
		zwangInfoDist = in.getInt();
		
	
		
		// trigger is not taken from the current read position: getString receives the distance and
		// length just read, so triggerDist and triggerLen must be read first.
		trigger = in.getString(triggerDist, triggerLen);

		
	
		
		// zwangInfo is fetched the same way, by zwangInfoDist and zwangInfoLen.
		zwangInfo = in.getString(zwangInfoDist, zwangInfoLen);

		
	}

	@Override
	public boolean isPrimary() {
		return true;
	}

	@Override
	public String routine() {
		// Returns the four-character text null, not a null reference.
		return "null";
	}
	@Override
	public int size() {
		// Always counts the full version-2 layout: 116 fixed bytes plus triggerLen plus
		// zwangInfoLen. With triggerLen 6 and zwangInfoLen 3 the result is 125.
		int myLength = 0;
	
		myLength += 32;
	
		myLength += 16;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4; //filler2 (discarded)
	
		myLength += 4;
	
		myLength += 1;
	
		myLength += 1;
	
		myLength += 1;
	
		myLength += 1;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
	
		myLength += 4;
		
		// The two variable parts add their declared lengths, not the lengths of the strings held
		// in trigger and zwangInfo.
		myLength += triggerLen;
		
		myLength += zwangInfoLen;
		
		return myLength;
	}
	
	@Override
	public void dump(MessageDumper dumper) {
		// Dumps the fields in write order but leaves out filler2, which has no field.
		dumper.dump("host", host);
		dumper.dump("flags", flags);
		dumper.dump("maxTask", maxTask);
		dumper.dump("keepAlive", keepAlive);
		dumper.dump("maxReport", maxReport);
		dumper.dump("logMb", logMb);
		dumper.dump("logDays", logDays);
		dumper.dump("minEnvtInt", minEnvtInt);
		dumper.dump("resApiUsers", resApiUsers);
		dumper.dump("lastUse", lastUse);
		dumper.dump("maxFt", maxFt);
		dumper.dump("maxSize", maxSize);
		dumper.dump("triggerType", triggerType);
		dumper.dump("memTrace", memTrace);
		dumper.dump("dumpMemory", dumpMemory);
		dumper.dump("forceTrace", forceTrace);
		dumper.dump("triggerLen", triggerLen);
		dumper.dump("triggerDist", triggerDist);
		dumper.dump("zwangInfoMsgnr", zwangInfoMsgnr);
		dumper.dump("zwangInfoLen", zwangInfoLen);
		dumper.dump("zwangInfoDist", zwangInfoDist);
		dumper.dump("trigger", trigger);
		dumper.dump("zwangInfo", zwangInfo);
	}
}
