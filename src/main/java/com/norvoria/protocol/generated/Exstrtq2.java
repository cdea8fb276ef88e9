/*
 * Maps one EXSTRTQ2 message between Java fields and a MessageBuffer. The message has a fixed part
 * of strings, ints, shorts and nested time and version structures, then variable blocks for code
 * bytes, an IP list and three tables of Conntab1, Valuetab and Vartab entries. The fixed part
 * describes each variable block with a distance field and a length or entry count. write emits the
 * fixed part, remembers where each distance field sits, and hands that position to putDistance
 * just before writing the block. read follows the same fixed order and reads the variable blocks
 * only for message version 2 and above.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exstrtq2 implements Message
{
    public static final String NAME = "EXSTRTQ2";
    /**
     * Always written and read 32 characters wide; size counts the same 32.
     */
    private String systemName;
    /**
     * The nested structures start as fresh objects because read fills them in place with their own
     * read call. Replacing one with null through its setter makes write, read, size or dump throw
     * NullPointerException.
     */
    private Vers version = new Vers();
    private String repType;
    /**
     * Header slot paired with codeLen. read uses it to locate the code bytes. write copies the
     * stored value into the header and records the slot's position for putDistance.
     */
    private int codeDist;
    /**
     * Byte count of the code block; write and size use this value, not code.length, so it must be
     * kept in step with code.
     */
    private int codeLen;
    private int ipDist;
    private int ipLen;
    private int conntabDist;
    /**
     * Number of Conntab1 entries: read allocates exactly this many, and sizeOfConntab sums exactly
     * this many.
     */
    private int conntabEntrs;
    private int valuetabDist;
    private int valuetabEntrs;
    private String charset;
    private String useEvent;
    private String anonymousJob;
    private String anonymousFt;
    private String logToDb;
    private String encComp;
    private String anonymousFe;
    private int ahIdnr;
    private int jobCheck;
    private int keepAlive;
    private int reconnect;
    private int report;
    private int blksize;
    private int cmdTimeout;
    private String component;
    private Timestamp compTimeStamp = new Timestamp();
    private int perfcounter;
    private int maxFileCount;
    private int checkInterval;
    private short ftRstLife;
    private short rbRtTime;
    private AbsTime2 rbRtCheck = new AbsTime2();
    private AbsTime ftRstCheck = new AbsTime();
    private short ftStatTimer;
    private short ftRstTimer;
    private short ftConTimeout;
    private short ftReportTime;
    private String ftUseMd5;
    private String feVersion;
    private String token;
    private int settingsDist;
    private int settingsEntries;
    private Timestamp2 msgTimestamp = new Timestamp2();
    private int chglogIntvl;
    private int chglogSize;
    /**
     * Stays null until a version 2 read or setCode fills it.
     */
    private byte[] code;
    private String ipList;
    /**
     * Empty arrays let write, size and dump run before any table is set, and they stay empty after
     * a version 1 read.
     */
    private Conntab1[] conntab = new Conntab1[0];
    private Valuetab[] valuetab = new Valuetab[0];
    private Vartab[] settings = new Vartab[0];


    @Override
    public String getMessageName()
    {
        return "EXSTRTQ2";
    }

    @Override
    public int version()
    {
        return 2;
    }

    /**
     * Writes every field, including chglogIntvl, chglogSize and the variable blocks, whatever
     * version the message was read with. Size gives the total this method writes.
     */
    @Override
    public void write(MessageBuffer out)
    {
        out.putString(this.systemName, 32);
        this.version.write(out);
        out.putString(this.repType, 8);
        // Remembers where the codeDist slot starts, before writing it, so putDistance can be
        // pointed back at this slot once the code block is reached. The other three recorded
        // offsets work the same way.
        final int codeDistOffset = out.position();
        out.putInt(this.codeDist);
        out.putInt(this.codeLen);
        final int ipDistOffset = out.position();
        out.putInt(this.ipDist);
        out.putInt(this.ipLen);
        final int conntabDistOffset = out.position();
        out.putInt(this.conntabDist);
        out.putInt(this.conntabEntrs);
        final int valuetabDistOffset = out.position();
        out.putInt(this.valuetabDist);
        out.putInt(this.valuetabEntrs);
        out.putString(this.charset, 30);
        out.putString(this.useEvent, 1);
        out.putString(this.anonymousJob, 1);
        out.putString(this.anonymousFt, 1);
        out.putString(this.logToDb, 1);
        out.putString(this.encComp, 1);
        out.putString(this.anonymousFe, 1);
        out.putInt(this.ahIdnr);
        out.putInt(this.jobCheck);
        out.putInt(this.keepAlive);
        out.putInt(this.reconnect);
        out.putInt(this.report);
        out.putInt(this.blksize);
        out.putInt(this.cmdTimeout);
        out.putString(this.component, 200);
        this.compTimeStamp.write(out);
        out.putInt(this.perfcounter);
        out.putInt(this.maxFileCount);
        out.putInt(this.checkInterval);
        out.putShort(this.ftRstLife);
        out.putShort(this.rbRtTime);
        this.rbRtCheck.write(out);
        this.ftRstCheck.write(out);
        out.putShort(this.ftStatTimer);
        out.putShort(this.ftRstTimer);
        out.putShort(this.ftConTimeout);
        out.putShort(this.ftReportTime);
        out.putString(this.ftUseMd5, 1);
        out.putString(this.feVersion, 1);
        // Six bytes with no field behind them; read skips the same six and size adds 6, so all
        // three must change together.
        out.skip(6);
        out.putString(this.token, 128);
        final int settingsDistOffset = out.position();
        out.putInt(this.settingsDist);
        out.putInt(this.settingsEntries);
        this.msgTimestamp.write(out);
        out.putInt(this.chglogIntvl);
        out.putInt(this.chglogSize);
        // The variable blocks follow the fixed part in a fixed order: code, IP list, conntab,
        // valuetab, settings. putDistance receives the recorded slot position just before its
        // block is written.
        out.putDistance(codeDistOffset);
        // Writes codeLen bytes of code, so a codeLen that differs from code.length does not match
        // the array handed in.
        out.putBinary(code, this.codeLen);
        out.putDistance(ipDistOffset);
        out.putString(this.ipList, this.ipLen);
        out.putDistance(conntabDistOffset);

        // Loops over the array length, not conntabEntrs, so every element set through setConntab
        // is written.
        for (int i = 0; i < this.conntab.length; i++)
            this.conntab[i].write(out);

        out.putDistance(valuetabDistOffset);

        for (int i = 0; i < this.valuetab.length; i++)
            this.valuetab[i].write(out);

        out.putDistance(settingsDistOffset);

        // Settings come last, after the valuetab block, each Vartab writing itself.
        for (int i = 0; i < this.settings.length; i++)
            this.settings[i].write(out);

    }


    public String getSystemName()
    {
        return this.systemName;
    }

    public Vers getVersion()
    {
        return this.version;
    }

    public String getRepType()
    {
        return this.repType;
    }

    public int getCodeDist()
    {
        return this.codeDist;
    }

    public int getCodeLen()
    {
        return this.codeLen;
    }

    public int getIpDist()
    {
        return this.ipDist;
    }

    public int getIpLen()
    {
        return this.ipLen;
    }

    public int getConntabDist()
    {
        return this.conntabDist;
    }

    public int getConntabEntrs()
    {
        return this.conntabEntrs;
    }

    public int getValuetabDist()
    {
        return this.valuetabDist;
    }

    public int getValuetabEntrs()
    {
        return this.valuetabEntrs;
    }

    public String getCharset()
    {
        return this.charset;
    }

    public String getUseEvent()
    {
        return this.useEvent;
    }

    public String getAnonymousJob()
    {
        return this.anonymousJob;
    }

    public String getAnonymousFt()
    {
        return this.anonymousFt;
    }

    public String getLogToDb()
    {
        return this.logToDb;
    }

    public String getEncComp()
    {
        return this.encComp;
    }

    public String getAnonymousFe()
    {
        return this.anonymousFe;
    }

    public int getAhIdnr()
    {
        return this.ahIdnr;
    }

    public int getJobCheck()
    {
        return this.jobCheck;
    }

    public int getKeepAlive()
    {
        return this.keepAlive;
    }

    public int getReconnect()
    {
        return this.reconnect;
    }

    public int getReport()
    {
        return this.report;
    }

    public int getBlksize()
    {
        return this.blksize;
    }

    public int getCmdTimeout()
    {
        return this.cmdTimeout;
    }

    public String getComponent()
    {
        return this.component;
    }

    public Timestamp getCompTimeStamp()
    {
        return this.compTimeStamp;
    }

    public int getPerfcounter()
    {
        return this.perfcounter;
    }

    public int getMaxFileCount()
    {
        return this.maxFileCount;
    }

    public int getCheckInterval()
    {
        return this.checkInterval;
    }

    public short getFtRstLife()
    {
        return this.ftRstLife;
    }

    public short getRbRtTime()
    {
        return this.rbRtTime;
    }

    public AbsTime2 getRbRtCheck()
    {
        return this.rbRtCheck;
    }

    public AbsTime getFtRstCheck()
    {
        return this.ftRstCheck;
    }

    public short getFtStatTimer()
    {
        return this.ftStatTimer;
    }

    public short getFtRstTimer()
    {
        return this.ftRstTimer;
    }

    public short getFtConTimeout()
    {
        return this.ftConTimeout;
    }

    public short getFtReportTime()
    {
        return this.ftReportTime;
    }

    public String getFtUseMd5()
    {
        return this.ftUseMd5;
    }

    public String getFeVersion()
    {
        return this.feVersion;
    }

    public String getToken()
    {
        return this.token;
    }

    public int getSettingsDist()
    {
        return this.settingsDist;
    }

    public int getSettingsEntries()
    {
        return this.settingsEntries;
    }

    public Timestamp2 getMsgTimestamp()
    {
        return this.msgTimestamp;
    }

    public int getChglogIntvl()
    {
        return this.chglogIntvl;
    }

    public int getChglogSize()
    {
        return this.chglogSize;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in the next write and
     * dump.
     */
    public byte[] getCode()
    {
        return this.code;
    }

    public String getIpList()
    {
        return this.ipList;
    }

    public Conntab1[] getConntab()
    {
        return this.conntab;
    }

    public Valuetab[] getValuetab()
    {
        return this.valuetab;
    }

    public Vartab[] getSettings()
    {
        return this.settings;
    }

    public void setSystemName(String systemName)
    {
        this.systemName = systemName;
    }

    public void setVersion(Vers version)
    {
        this.version = version;
    }

    public void setRepType(String repType)
    {
        this.repType = repType;
    }

    public void setCodeDist(int codeDist)
    {
        this.codeDist = codeDist;
    }

    /**
     * Does not touch code; set both so the written block and size agree.
     */
    public void setCodeLen(int codeLen)
    {
        this.codeLen = codeLen;
    }

    public void setIpDist(int ipDist)
    {
        this.ipDist = ipDist;
    }

    public void setIpLen(int ipLen)
    {
        this.ipLen = ipLen;
    }

    public void setConntabDist(int conntabDist)
    {
        this.conntabDist = conntabDist;
    }

    public void setConntabEntrs(int conntabEntrs)
    {
        this.conntabEntrs = conntabEntrs;
    }

    public void setValuetabDist(int valuetabDist)
    {
        this.valuetabDist = valuetabDist;
    }

    public void setValuetabEntrs(int valuetabEntrs)
    {
        this.valuetabEntrs = valuetabEntrs;
    }

    public void setCharset(String charset)
    {
        this.charset = charset;
    }

    public void setUseEvent(String useEvent)
    {
        this.useEvent = useEvent;
    }

    public void setAnonymousJob(String anonymousJob)
    {
        this.anonymousJob = anonymousJob;
    }

    public void setAnonymousFt(String anonymousFt)
    {
        this.anonymousFt = anonymousFt;
    }

    public void setLogToDb(String logToDb)
    {
        this.logToDb = logToDb;
    }

    public void setEncComp(String encComp)
    {
        this.encComp = encComp;
    }

    public void setAnonymousFe(String anonymousFe)
    {
        this.anonymousFe = anonymousFe;
    }

    public void setAhIdnr(int ahIdnr)
    {
        this.ahIdnr = ahIdnr;
    }

    public void setJobCheck(int jobCheck)
    {
        this.jobCheck = jobCheck;
    }

    public void setKeepAlive(int keepAlive)
    {
        this.keepAlive = keepAlive;
    }

    public void setReconnect(int reconnect)
    {
        this.reconnect = reconnect;
    }

    public void setReport(int report)
    {
        this.report = report;
    }

    public void setBlksize(int blksize)
    {
        this.blksize = blksize;
    }

    public void setCmdTimeout(int cmdTimeout)
    {
        this.cmdTimeout = cmdTimeout;
    }

    public void setComponent(String component)
    {
        this.component = component;
    }

    public void setCompTimeStamp(Timestamp compTimeStamp)
    {
        this.compTimeStamp = compTimeStamp;
    }

    public void setPerfcounter(int perfcounter)
    {
        this.perfcounter = perfcounter;
    }

    public void setMaxFileCount(int maxFileCount)
    {
        this.maxFileCount = maxFileCount;
    }

    public void setCheckInterval(int checkInterval)
    {
        this.checkInterval = checkInterval;
    }

    public void setFtRstLife(short ftRstLife)
    {
        this.ftRstLife = ftRstLife;
    }

    public void setRbRtTime(short rbRtTime)
    {
        this.rbRtTime = rbRtTime;
    }

    public void setRbRtCheck(AbsTime2 rbRtCheck)
    {
        this.rbRtCheck = rbRtCheck;
    }

    public void setFtRstCheck(AbsTime ftRstCheck)
    {
        this.ftRstCheck = ftRstCheck;
    }

    public void setFtStatTimer(short ftStatTimer)
    {
        this.ftStatTimer = ftStatTimer;
    }

    public void setFtRstTimer(short ftRstTimer)
    {
        this.ftRstTimer = ftRstTimer;
    }

    public void setFtConTimeout(short ftConTimeout)
    {
        this.ftConTimeout = ftConTimeout;
    }

    public void setFtReportTime(short ftReportTime)
    {
        this.ftReportTime = ftReportTime;
    }

    public void setFtUseMd5(String ftUseMd5)
    {
        this.ftUseMd5 = ftUseMd5;
    }

    public void setFeVersion(String feVersion)
    {
        this.feVersion = feVersion;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setSettingsDist(int settingsDist)
    {
        this.settingsDist = settingsDist;
    }

    public void setSettingsEntries(int settingsEntries)
    {
        this.settingsEntries = settingsEntries;
    }

    public void setMsgTimestamp(Timestamp2 msgTimestamp)
    {
        this.msgTimestamp = msgTimestamp;
    }

    public void setChglogIntvl(int chglogIntvl)
    {
        this.chglogIntvl = chglogIntvl;
    }

    public void setChglogSize(int chglogSize)
    {
        this.chglogSize = chglogSize;
    }

    /**
     * Leaves codeLen unchanged; call setCodeLen with the new length too.
     */
    public void setCode(byte[] code)
    {
        this.code = code;
    }

    public void setIpList(String ipList)
    {
        this.ipList = ipList;
    }

    /**
     * conntabEntrs is not updated here. Size loops to that count, so a count larger than the array
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setConntab(Conntab1[] conntab)
    {
        this.conntab = conntab;
    }

    public void setValuetab(Valuetab[] valuetab)
    {
        this.valuetab = valuetab;
    }

    /**
     * As with the other tables, settingsEntries must be set separately to match.
     */
    public void setSettings(Vartab[] settings)
    {
        this.settings = settings;
    }




    /**
     * Reads with message version 1, so parsing stops after msgTimestamp and the version 2 fields
     * keep their current values.
     */
    @Override
    public void read(MessageBuffer in)
    {
        this.read(1, in);
    }


    /**
     * Reads the fixed part in exactly the order write emits it; nested structures receive
     * messageVersion so they can choose their own layout.
     */
    @Override
    public void read(int messageVersion, MessageBuffer in)
    {
        this.systemName = in.getString(32);
        this.version.read(messageVersion, in);
        this.repType = in.getString(8);
        this.codeDist = in.getInt();
        this.codeLen = in.getInt();
        this.ipDist = in.getInt();
        this.ipLen = in.getInt();
        this.conntabDist = in.getInt();
        this.conntabEntrs = in.getInt();
        this.valuetabDist = in.getInt();
        this.valuetabEntrs = in.getInt();
        this.charset = in.getString(30);
        this.useEvent = in.getString(1);
        this.anonymousJob = in.getString(1);
        this.anonymousFt = in.getString(1);
        this.logToDb = in.getString(1);
        this.encComp = in.getString(1);
        this.anonymousFe = in.getString(1);
        this.ahIdnr = in.getInt();
        this.jobCheck = in.getInt();
        this.keepAlive = in.getInt();
        this.reconnect = in.getInt();
        this.report = in.getInt();
        this.blksize = in.getInt();
        this.cmdTimeout = in.getInt();
        this.component = in.getString(200);
        this.compTimeStamp.read(messageVersion, in);
        this.perfcounter = in.getInt();
        this.maxFileCount = in.getInt();
        this.checkInterval = in.getInt();
        this.ftRstLife = in.getShort();
        this.rbRtTime = in.getShort();
        this.rbRtCheck.read(messageVersion, in);
        this.ftRstCheck.read(messageVersion, in);
        this.ftStatTimer = in.getShort();
        this.ftRstTimer = in.getShort();
        this.ftConTimeout = in.getShort();
        this.ftReportTime = in.getShort();
        this.ftUseMd5 = in.getString(1);
        this.feVersion = in.getString(1);
        // Skips the six unused bytes that write leaves with skip(6).
        in.skip(6);
        this.token = in.getString(128);
        this.settingsDist = in.getInt();
        this.settingsEntries = in.getInt();
        this.msgTimestamp.read(messageVersion, in);
        // Below version 2 the method returns here, leaving chglogIntvl, chglogSize, code, ipList
        // and the three tables as they were: zero, null and empty on a fresh object.
        if (messageVersion < 2)
            return;
        this.chglogIntvl = in.getInt();
        this.chglogSize = in.getInt();
        // Code bytes and the IP list are fetched by passing their distance and length to the
        // buffer. The three tables instead move the read position to their distance and read
        // entries one after another.
        this.code = in.getBinary(this.codeDist, this.codeLen);
        this.ipList = in.getString(this.ipDist, this.ipLen);
        in.setPositionRelativeToStart(this.conntabDist);
        // An entry count of zero gives an empty array and skips the loop. A negative count makes
        // the array creation throw NegativeArraySizeException.
        this.conntab = new Conntab1[conntabEntrs];

        for (int i = 0; i < this.conntab.length; i++)
        {
            this.conntab[i] = new Conntab1();
            this.conntab[i].read(messageVersion, in);
        }

        // resetPosition is called after each table, before the next jump. Each table is located
        // only through its own distance field.
        in.resetPosition();
        in.setPositionRelativeToStart(this.valuetabDist);
        this.valuetab = new Valuetab[valuetabEntrs];

        for (int i = 0; i < this.valuetab.length; i++)
        {
            this.valuetab[i] = new Valuetab();
            this.valuetab[i].read(messageVersion, in);
        }

        in.resetPosition();
        in.setPositionRelativeToStart(this.settingsDist);
        this.settings = new Vartab[settingsEntries];

        for (int i = 0; i < this.settings.length; i++)
        {
            this.settings[i] = new Vartab();
            this.settings[i].read(messageVersion, in);
        }

        in.resetPosition();
    }


    @Override
    public boolean isPrimary()
    {
        return false;
    }


    @Override
    public String routine()
    {
        // Returns the four-character string "null", not a null reference.
        return "null";
    }


    /**
     * The literals add up the fixed scalar fields: 32 + 8 + 32 + 30 + 6 + 28 + 200 + 12 + 4 + 8 +
     * 2 + 6 + 128 + 8 + 8 = 512 bytes. This counts ints as 4 bytes, shorts as 2 and each string by
     * its width. Nested structures, codeLen, ipLen and the three tables are added on top.
     */
    @Override
    public int size()
    {
        return this.version.size() + this.compTimeStamp.size() +  this.rbRtCheck.size() +  this.ftRstCheck.size() +  this.msgTimestamp.size() + this.codeLen +  this.ipLen + sizeOfConntab() + sizeOfValuetab() + sizeOfSettings() + 32 + 8 + 8 * 4 + 30 + 6 * 1 + 7 * 4 + 200 + 3 * 4 + 2 * 2 + 4 * 2 + 2 * 1 + 6 + 128 + 2 * 4 + 2 * 4;
    }

    /**
     * Sums the first conntabEntrs elements, relying on that count not exceeding conntab.length;
     * the two sibling helpers follow the same rule with their own counts.
     */
    private int sizeOfConntab()
    {
        int size = 0;

        for (int i = 0; i < this.conntabEntrs; i++)
            size += this.conntab[i].size();

        return size;
    }

    private int sizeOfValuetab()
    {
        int size = 0;

        for (int i = 0; i < this.valuetabEntrs; i++)
            size += this.valuetab[i].size();

        return size;
    }

    private int sizeOfSettings()
    {
        int size = 0;

        for (int i = 0; i < this.settingsEntries; i++)
            size += this.settings[i].size();

        return size;
    }


    /**
     * Dumps fields in write order. write never updates the distance fields, so the values shown
     * are those last read or set.
     */
    @Override
    public void dump(MessageDumper dumper)
    {
        dumper.dump("systemName", this.systemName);
        dumper.dump("version", this.version);
        dumper.dump("repType", this.repType);
        dumper.dump("codeDist", this.codeDist);
        dumper.dump("codeLen", this.codeLen);
        dumper.dump("ipDist", this.ipDist);
        dumper.dump("ipLen", this.ipLen);
        dumper.dump("conntabDist", this.conntabDist);
        dumper.dump("conntabEntrs", this.conntabEntrs);
        dumper.dump("valuetabDist", this.valuetabDist);
        dumper.dump("valuetabEntrs", this.valuetabEntrs);
        dumper.dump("charset", this.charset);
        dumper.dump("useEvent", this.useEvent);
        dumper.dump("anonymousJob", this.anonymousJob);
        dumper.dump("anonymousFt", this.anonymousFt);
        dumper.dump("logToDb", this.logToDb);
        dumper.dump("encComp", this.encComp);
        dumper.dump("anonymousFe", this.anonymousFe);
        dumper.dump("ahIdnr", this.ahIdnr);
        dumper.dump("jobCheck", this.jobCheck);
        dumper.dump("keepAlive", this.keepAlive);
        dumper.dump("reconnect", this.reconnect);
        dumper.dump("report", this.report);
        dumper.dump("blksize", this.blksize);
        dumper.dump("cmdTimeout", this.cmdTimeout);
        dumper.dump("component", this.component);
        dumper.dump("compTimeStamp", this.compTimeStamp);
        dumper.dump("perfcounter", this.perfcounter);
        dumper.dump("maxFileCount", this.maxFileCount);
        dumper.dump("checkInterval", this.checkInterval);
        dumper.dump("ftRstLife", this.ftRstLife);
        dumper.dump("rbRtTime", this.rbRtTime);
        dumper.dump("rbRtCheck", this.rbRtCheck);
        dumper.dump("ftRstCheck", this.ftRstCheck);
        dumper.dump("ftStatTimer", this.ftStatTimer);
        dumper.dump("ftRstTimer", this.ftRstTimer);
        dumper.dump("ftConTimeout", this.ftConTimeout);
        dumper.dump("ftReportTime", this.ftReportTime);
        dumper.dump("ftUseMd5", this.ftUseMd5);
        dumper.dump("feVersion", this.feVersion);
        dumper.dump("token", this.token);
        dumper.dump("settingsDist", this.settingsDist);
        dumper.dump("settingsEntries", this.settingsEntries);
        dumper.dump("msgTimestamp", this.msgTimestamp);
        dumper.dump("chglogIntvl", this.chglogIntvl);
        dumper.dump("chglogSize", this.chglogSize);
        dumper.dump("code", this.code);
        dumper.dump("ipList", this.ipList);
        dumper.dump("conntab", this.conntab);
        dumper.dump("valuetab", this.valuetab);
        dumper.dump("settings", this.settings);
    }
}
