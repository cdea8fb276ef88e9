/*
 * Serializes and parses one EXSTARTQ message: a fixed part of strings, ints, shorts, padding and
 * three nested time records, then four variable-length sections (a binary code block, an IP list
 * string and two tables of entries). The fixed part holds a distance slot plus a length or entry
 * count for each variable section. write saves the buffer position of each distance slot and, once
 * the fixed part and token are out, passes those positions to putDistance just before emitting the
 * matching section. read mirrors the fixed layout field by field, then uses the stored distances
 * to fetch the code, IP list and both tables. size adds the same pieces back up, so the length and
 * count fields and the arrays must agree before a write.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable holders; the nested records start as fresh objects so read can fill them
 * in place, and the tables start empty rather than null.
 */
public class Exstartq implements Message {

    public static final String NAME = "EXSTARTQ";

    private String systemName;
    private String srvVersion;
    private String useEvent;
    private String anonymousJob;
    private String anonymousFt;
    private String repType;
    private int ahIdnr;
    private int jobCheck;
    private int keepAlive;
    private int reconnect;
    private int report;
    private int blksize;
    /**
     * On read, codeDist says where the code bytes are fetched from and codeLen how many; on write
     * and in size, codeLen rather than code.length decides the byte count, so set it whenever code
     * changes.
     */
    private int codeDist;
    private int codeLen;
    private String charset;
    private String encComp;
    private String logToDb;
    private int ipDist;
    private int ipLen;
    private String component;
    /**
     * Created eagerly because read fills it in place; setting it to null through the setter makes
     * write, read and size throw NullPointerException.
     */
    private Timestamp compTimeStamp = new Timestamp();
    private int conntabDist;
    /**
     * read builds exactly this many Conntab1 entries, size() sums the first conntabEntrs elements,
     * and write emits every element of conntab, so this count must equal conntab.length.
     */
    private int conntabEntrs;
    private int valuetabDist;
    private int valuetabEntrs;
    private int perfcounter;
    private int maxFileCount;
    private int checkInterval;
    private short ftRstLife;
    private AbsTime ftRstCheck = new AbsTime();
    private short ftStatTimer;
    private short ftRstTimer;
    private short ftConTimeout;
    private String ftUseMd5;
    private short ftReportTime;
    private short rbRtTime;
    private int cmdTimeout;
    private AbsTime2 rbRtCheck = new AbsTime2();
    private String token;
    private byte[] code;
    private String ipList;
    /**
     * Empty by default, so a fresh message writes no table entries; write walks the whole array
     * regardless of conntabEntrs.
     */
    private Conntab1[] conntab = {};
    private Valuetab[] valuetab = {};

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
        // Order and widths here must stay in step with read(int, MessageBuffer) and with the
        // constant in size(): at 4 bytes per int and 2 per short, these fixed fields, the padding
        // and the token add up to 728 bytes.
        out.putString(this.systemName, 32);
        out.putString(this.srvVersion, 5);
        out.putString(this.useEvent, 1);
        out.putString(this.anonymousJob, 1);
        out.putString(this.anonymousFt, 1);
        out.putString(this.repType, 8);
        out.putInt(this.ahIdnr);
        out.putInt(this.jobCheck);
        out.putInt(this.keepAlive);
        out.putInt(this.reconnect);
        out.putInt(this.report);
        out.putInt(this.blksize);
        // The slot position is taken before the value is written so the later putDistance call can
        // refer back to it; ipDist, conntabDist and valuetabDist are handled the same way.
        int codeDistOffset = out.position();
        out.putInt(this.codeDist);
        out.putInt(this.codeLen);
        out.putString(this.charset, 30);
        // Reserved gap of 230 bytes; read skips the same amount, and the later skips of 2, 1 and 2
        // bytes must be mirrored there too.
        out.skip(230);
        out.putString(this.encComp, 1);
        out.putString(this.logToDb, 1);
        out.skip(2);
        int ipDistOffset = out.position();
        out.putInt(this.ipDist);
        out.putInt(this.ipLen);
        out.putString(this.component, 200);
        this.compTimeStamp.write(out);
        int conntabDistOffset = out.position();
        out.putInt(this.conntabDist);
        out.putInt(this.conntabEntrs);
        int valuetabDistOffset = out.position();
        out.putInt(this.valuetabDist);
        out.putInt(this.valuetabEntrs);
        out.putInt(this.perfcounter);
        out.putInt(this.maxFileCount);
        out.putInt(this.checkInterval);
        out.putShort(this.ftRstLife);
        this.ftRstCheck.write(out);
        out.putShort(this.ftStatTimer);
        out.putShort(this.ftRstTimer);
        out.putShort(this.ftConTimeout);
        out.putString(this.ftUseMd5, 1);
        out.skip(1);
        out.putShort(this.ftReportTime);
        out.putShort(this.rbRtTime);
        out.putInt(this.cmdTimeout);
        this.rbRtCheck.write(out);
        out.skip(2);
        out.putString(this.token, 128);
        // The variable sections start only after the fixed part and token are complete, each
        // preceded by putDistance with its saved slot position, in slot order: code, IP list,
        // conntab, valuetab.
        out.putDistance(codeDistOffset);
        // With codeLen 16, 16 bytes are requested even if code holds a different number, since
        // codeLen is never recomputed from the array.
        out.putBinary(this.code, this.codeLen);
        out.putDistance(ipDistOffset);
        out.putString(this.ipList, this.ipLen);
        out.putDistance(conntabDistOffset);
        // Entries are written back to back with no count prefix; the count already went out in
        // conntabEntrs.
        for (int i = 0; i < this.conntab.length; i++) {
            this.conntab[i].write(out);
        }
        out.putDistance(valuetabDistOffset);
        for (int i = 0; i < this.valuetab.length; i++) {
            this.valuetab[i].write(out);
        }
    }

    public String getSystemName() {
        return this.systemName;
    }

    public String getSrvVersion() {
        return this.srvVersion;
    }

    public String getUseEvent() {
        return this.useEvent;
    }

    public String getAnonymousJob() {
        return this.anonymousJob;
    }

    public String getAnonymousFt() {
        return this.anonymousFt;
    }

    public String getRepType() {
        return this.repType;
    }

    public int getAhIdnr() {
        return this.ahIdnr;
    }

    public int getJobCheck() {
        return this.jobCheck;
    }

    public int getKeepAlive() {
        return this.keepAlive;
    }

    public int getReconnect() {
        return this.reconnect;
    }

    public int getReport() {
        return this.report;
    }

    public int getBlksize() {
        return this.blksize;
    }

    public int getCodeDist() {
        return this.codeDist;
    }

    public int getCodeLen() {
        return this.codeLen;
    }

    public String getCharset() {
        return this.charset;
    }

    public String getEncComp() {
        return this.encComp;
    }

    public String getLogToDb() {
        return this.logToDb;
    }

    public int getIpDist() {
        return this.ipDist;
    }

    public int getIpLen() {
        return this.ipLen;
    }

    public String getComponent() {
        return this.component;
    }

    public Timestamp getCompTimeStamp() {
        return this.compTimeStamp;
    }

    public int getConntabDist() {
        return this.conntabDist;
    }

    public int getConntabEntrs() {
        return this.conntabEntrs;
    }

    public int getValuetabDist() {
        return this.valuetabDist;
    }

    public int getValuetabEntrs() {
        return this.valuetabEntrs;
    }

    public int getPerfcounter() {
        return this.perfcounter;
    }

    public int getMaxFileCount() {
        return this.maxFileCount;
    }

    public int getCheckInterval() {
        return this.checkInterval;
    }

    public short getFtRstLife() {
        return this.ftRstLife;
    }

    public AbsTime getFtRstCheck() {
        return this.ftRstCheck;
    }

    public short getFtStatTimer() {
        return this.ftStatTimer;
    }

    public short getFtRstTimer() {
        return this.ftRstTimer;
    }

    public short getFtConTimeout() {
        return this.ftConTimeout;
    }

    public String getFtUseMd5() {
        return this.ftUseMd5;
    }

    public short getFtReportTime() {
        return this.ftReportTime;
    }

    public short getRbRtTime() {
        return this.rbRtTime;
    }

    public int getCmdTimeout() {
        return this.cmdTimeout;
    }

    public AbsTime2 getRbRtCheck() {
        return this.rbRtCheck;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in later writes.
     */
    public byte[] getCode() {
        return this.code;
    }

    public String getIpList() {
        return this.ipList;
    }

    public Conntab1[] getConntab() {
        return this.conntab;
    }

    public Valuetab[] getValuetab() {
        return this.valuetab;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSrvVersion(String srvVersion) {
        this.srvVersion = srvVersion;
    }

    public void setUseEvent(String useEvent) {
        this.useEvent = useEvent;
    }

    public void setAnonymousJob(String anonymousJob) {
        this.anonymousJob = anonymousJob;
    }

    public void setAnonymousFt(String anonymousFt) {
        this.anonymousFt = anonymousFt;
    }

    public void setRepType(String repType) {
        this.repType = repType;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setJobCheck(int jobCheck) {
        this.jobCheck = jobCheck;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void setReconnect(int reconnect) {
        this.reconnect = reconnect;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public void setBlksize(int blksize) {
        this.blksize = blksize;
    }

    public void setCodeDist(int codeDist) {
        this.codeDist = codeDist;
    }

    /**
     * Only sets the count used by write and size; it neither resizes nor checks code.
     */
    public void setCodeLen(int codeLen) {
        this.codeLen = codeLen;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setEncComp(String encComp) {
        this.encComp = encComp;
    }

    public void setLogToDb(String logToDb) {
        this.logToDb = logToDb;
    }

    public void setIpDist(int ipDist) {
        this.ipDist = ipDist;
    }

    public void setIpLen(int ipLen) {
        this.ipLen = ipLen;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setCompTimeStamp(Timestamp compTimeStamp) {
        this.compTimeStamp = compTimeStamp;
    }

    public void setConntabDist(int conntabDist) {
        this.conntabDist = conntabDist;
    }

    public void setConntabEntrs(int conntabEntrs) {
        this.conntabEntrs = conntabEntrs;
    }

    public void setValuetabDist(int valuetabDist) {
        this.valuetabDist = valuetabDist;
    }

    public void setValuetabEntrs(int valuetabEntrs) {
        this.valuetabEntrs = valuetabEntrs;
    }

    public void setPerfcounter(int perfcounter) {
        this.perfcounter = perfcounter;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public void setCheckInterval(int checkInterval) {
        this.checkInterval = checkInterval;
    }

    public void setFtRstLife(short ftRstLife) {
        this.ftRstLife = ftRstLife;
    }

    public void setFtRstCheck(AbsTime ftRstCheck) {
        this.ftRstCheck = ftRstCheck;
    }

    public void setFtStatTimer(short ftStatTimer) {
        this.ftStatTimer = ftStatTimer;
    }

    public void setFtRstTimer(short ftRstTimer) {
        this.ftRstTimer = ftRstTimer;
    }

    public void setFtConTimeout(short ftConTimeout) {
        this.ftConTimeout = ftConTimeout;
    }

    public void setFtUseMd5(String ftUseMd5) {
        this.ftUseMd5 = ftUseMd5;
    }

    public void setFtReportTime(short ftReportTime) {
        this.ftReportTime = ftReportTime;
    }

    public void setRbRtTime(short rbRtTime) {
        this.rbRtTime = rbRtTime;
    }

    public void setCmdTimeout(int cmdTimeout) {
        this.cmdTimeout = cmdTimeout;
    }

    public void setRbRtCheck(AbsTime2 rbRtCheck) {
        this.rbRtCheck = rbRtCheck;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }

    public void setIpList(String ipList) {
        this.ipList = ipList;
    }

    /**
     * Leaves conntabEntrs untouched; update that count alongside, or size() and the written count
     * disagree with the array.
     */
    public void setConntab(Conntab1[] conntab) {
        this.conntab = conntab;
    }

    public void setValuetab(Valuetab[] valuetab) {
        this.valuetab = valuetab;
    }

    @Override
    public void read(MessageBuffer in) {
        // Parses as version 1, the value version() reports.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // The fixed part is read in exactly the order and widths write uses, padding skips
        // included, so every later field lines up with its slot.
        this.systemName = in.getString(32);
        this.srvVersion = in.getString(5);
        this.useEvent = in.getString(1);
        this.anonymousJob = in.getString(1);
        this.anonymousFt = in.getString(1);
        this.repType = in.getString(8);
        this.ahIdnr = in.getInt();
        this.jobCheck = in.getInt();
        this.keepAlive = in.getInt();
        this.reconnect = in.getInt();
        this.report = in.getInt();
        this.blksize = in.getInt();
        this.codeDist = in.getInt();
        this.codeLen = in.getInt();
        this.charset = in.getString(30);
        in.skip(230);
        this.encComp = in.getString(1);
        this.logToDb = in.getString(1);
        in.skip(2);
        this.ipDist = in.getInt();
        this.ipLen = in.getInt();
        this.component = in.getString(200);
        // Nested records are filled in place with the same message version rather than replaced.
        this.compTimeStamp.read(messageVersion, in);
        this.conntabDist = in.getInt();
        this.conntabEntrs = in.getInt();
        this.valuetabDist = in.getInt();
        this.valuetabEntrs = in.getInt();
        this.perfcounter = in.getInt();
        this.maxFileCount = in.getInt();
        this.checkInterval = in.getInt();
        this.ftRstLife = in.getShort();
        this.ftRstCheck.read(messageVersion, in);
        this.ftStatTimer = in.getShort();
        this.ftRstTimer = in.getShort();
        this.ftConTimeout = in.getShort();
        this.ftUseMd5 = in.getString(1);
        in.skip(1);
        this.ftReportTime = in.getShort();
        this.rbRtTime = in.getShort();
        this.cmdTimeout = in.getInt();
        this.rbRtCheck.read(messageVersion, in);
        in.skip(2);
        this.token = in.getString(128);
        // Lengths and counts come straight from the input, so they are checked before any of them
        // sizes a fetch or a loop; a negative one stops parsing with IllegalArgumentException
        // after the fixed fields have already been assigned.
        requireNonNegative("codeLen", this.codeLen);
        requireNonNegative("ipLen", this.ipLen);
        requireNonNegative("conntabEntrs", this.conntabEntrs);
        requireNonNegative("valuetabEntrs", this.valuetabEntrs);
        // Both are fetched by distance and length rather than from the current position; for
        // example codeDist 728 with codeLen 4 asks for 4 bytes at distance 728.
        this.code = in.getBinary(this.codeDist, this.codeLen);
        this.ipList = in.getString(this.ipDist, this.ipLen);
        // Table entries are read one after another from the position given by the distance,
        // measured from the message start; each entry reads its own fields, so the count alone
        // decides how far the cursor moves.
        in.setPositionRelativeToStart(this.conntabDist);
        List<Conntab1> conntabList = new ArrayList<>();
        for (int i = 0; i < this.conntabEntrs; i++) {
            Conntab1 entry = new Conntab1();
            entry.read(messageVersion, in);
            conntabList.add(entry);
        }
        this.conntab = conntabList.toArray(new Conntab1[0]);
        // Each table jump is paired with resetPosition before the next jump; keep the pair
        // together when adding or reordering tables.
        in.resetPosition();
        in.setPositionRelativeToStart(this.valuetabDist);
        List<Valuetab> valuetabList = new ArrayList<>();
        for (int i = 0; i < this.valuetabEntrs; i++) {
            Valuetab entry = new Valuetab();
            entry.read(messageVersion, in);
            valuetabList.add(entry);
        }
        this.valuetab = valuetabList.toArray(new Valuetab[0]);
        in.resetPosition();
    }

    /**
     * Zero passes, giving an empty code block, IP list or table.
     */
    private static void requireNonNegative(String field, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(field + " must not be negative: " + value);
        }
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
        // 728 covers every fixed-width field and padding byte of write; nested records report
        // their own sizes and codeLen and ipLen stand for the variable blocks. If the three nested
        // records report 12, 8 and 8, with codeLen 10, ipLen 20 and empty tables, the result is
        // 728 + 28 + 30 = 786.
        return
             this.compTimeStamp.size()
        + this.ftRstCheck.size()
        + this.rbRtCheck.size()
        + this.codeLen
        + this.ipLen
        + sizeOfConntab()
        + sizeOfValuetab()
        + 728;
    }

    /**
     * Sums the first conntabEntrs elements, so it throws ArrayIndexOutOfBoundsException when the
     * count exceeds the array length and skips extra elements when the count is smaller.
     */
    private int sizeOfConntab() {
        int size = 0;
        for (int i = 0; i < this.conntabEntrs; i++) {
            size += this.conntab[i].size();
        }
        return size;
    }

    private int sizeOfValuetab() {
        int size = 0;
        for (int i = 0; i < this.valuetabEntrs; i++) {
            size += this.valuetab[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Emits every field in wire order except the padding gaps, including the raw code bytes
        // and both tables.
        dumper.dump("systemName", this.systemName);
        dumper.dump("srvVersion", this.srvVersion);
        dumper.dump("useEvent", this.useEvent);
        dumper.dump("anonymousJob", this.anonymousJob);
        dumper.dump("anonymousFt", this.anonymousFt);
        dumper.dump("repType", this.repType);
        dumper.dump("ahIdnr", this.ahIdnr);
        dumper.dump("jobCheck", this.jobCheck);
        dumper.dump("keepAlive", this.keepAlive);
        dumper.dump("reconnect", this.reconnect);
        dumper.dump("report", this.report);
        dumper.dump("blksize", this.blksize);
        dumper.dump("codeDist", this.codeDist);
        dumper.dump("codeLen", this.codeLen);
        dumper.dump("charset", this.charset);
        dumper.dump("encComp", this.encComp);
        dumper.dump("logToDb", this.logToDb);
        dumper.dump("ipDist", this.ipDist);
        dumper.dump("ipLen", this.ipLen);
        dumper.dump("component", this.component);
        dumper.dump("compTimeStamp", this.compTimeStamp);
        dumper.dump("conntabDist", this.conntabDist);
        dumper.dump("conntabEntrs", this.conntabEntrs);
        dumper.dump("valuetabDist", this.valuetabDist);
        dumper.dump("valuetabEntrs", this.valuetabEntrs);
        dumper.dump("perfcounter", this.perfcounter);
        dumper.dump("maxFileCount", this.maxFileCount);
        dumper.dump("checkInterval", this.checkInterval);
        dumper.dump("ftRstLife", this.ftRstLife);
        dumper.dump("ftRstCheck", this.ftRstCheck);
        dumper.dump("ftStatTimer", this.ftStatTimer);
        dumper.dump("ftRstTimer", this.ftRstTimer);
        dumper.dump("ftConTimeout", this.ftConTimeout);
        dumper.dump("ftUseMd5", this.ftUseMd5);
        dumper.dump("ftReportTime", this.ftReportTime);
        dumper.dump("rbRtTime", this.rbRtTime);
        dumper.dump("cmdTimeout", this.cmdTimeout);
        dumper.dump("rbRtCheck", this.rbRtCheck);
        dumper.dump("token", this.token);
        dumper.dump("code", this.code);
        dumper.dump("ipList", this.ipList);
        dumper.dump("conntab", this.conntab);
        dumper.dump("valuetab", this.valuetab);
    }
}
