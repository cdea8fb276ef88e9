/*
 * Holds one EXAKTJ message and converts it to and from a MessageBuffer. The layout is a fixed
 * header of padded strings and integers, followed by a variable area with the rest text, the code
 * and jcl bytes, six tables of sub-records and the password bytes. Each variable block is located
 * by a Dist/Len or Dist/Entries pair in the header. write appends the blocks in header order and
 * hands putDistance the remembered position of each Dist field just before its block, while a
 * version 2 read jumps to each Dist. Counts and lengths are plain fields set by the caller, so
 * they must match the data before write or size is called.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exaktj implements Message {
    public static final String NAME = "EXAKTJ";

    private int ahIdnr;
    private String name;
    private String jobfile;
    private String jobreport;
    private String jobsyslst;
    private String eventfile;
    private String logininfo;
    private int maxcpu;
    private short express;
    private String jclass;
    private String prio;
    private String revision;
    private String loggtyp;
    /**
     * write first emits whatever value is stored here, and later passes this field's buffer
     * position to putDistance just before the rest text is appended; read takes it from the header
     * and uses it only at version 2.
     */
    private int restDist;
    /**
     * passw sits in a fixed 63-byte header slot followed by one pad byte, unlike password, which
     * lives in the variable area at pwdDist with pwdLen bytes.
     */
    private byte[] passw;
    private int maxRetcode;
    /**
     * write passes this as the width for rest, and size adds it directly, so it has to be set to
     * match the text rather than being derived from it.
     */
    private int restLen;
    private int codeDist;
    private int codeLen;
    private int jclDist;
    private int jclLen;
    private String component;
    /**
     * Created up front because read and write both call it directly; replacing it with null
     * through the setter makes either method throw NullPointerException.
     */
    private Timestamp compTimeStamp = new Timestamp();
    private int conntabDist;
    /**
     * Kept separately from conntab.length: write loops over the array while size loops over this
     * count, so the two must be equal; the same holds for every other Entries field and its table.
     */
    private int conntabEntries;
    private int valuetabDist;
    private int valuetabEntries;
    private int vartabDist;
    private int vartabEntries;
    private int reptabDist;
    private int reptabEntries;
    private int binpathsDist;
    private int binpathsEntries;
    private int bintabDist;
    private int bintabEntries;
    private int pwdDist;
    private int pwdLen;
    private String rest;
    private byte[] code;
    private byte[] jcl;
    /**
     * Tables start as empty arrays so that write and dump work on a message whose tables were
     * never set, and so does size as long as the Entries counts stay zero.
     */
    private Conntab1[] conntab = new Conntab1[0];
    private Valuetab[] valuetab = new Valuetab[0];
    private Vartab[] vartab = new Vartab[0];
    private Reptab[] reptab = new Reptab[0];
    private Binpaths[] binpaths = new Binpaths[0];
    private Bintab[] bintab = new Bintab[0];
    private byte[] password;

    @Override
    public String getMessageName() {
        return NAME;
    }

    /**
     * Version 2 is the full layout that write produces; read treats any version below 2 as ending
     * after jclLen.
     */
    @Override
    public int version() {
        return 2;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putString(name, 200);
        out.putString(jobfile, 255);
        // One pad byte follows each 255-byte path field; read skips the same bytes, so both sides
        // must change together.
        out.skip(1);
        out.putString(jobreport, 255);
        out.skip(1);
        out.putString(jobsyslst, 255);
        out.skip(1);
        out.putString(eventfile, 255);
        out.skip(1);
        out.putString(logininfo, 200);
        out.putInt(maxcpu);
        out.putShort(express);
        out.putString(jclass, 8);
        out.putString(prio, 5);
        out.putString(revision, 1);
        out.putString(loggtyp, 8);
        // The position of restDist is remembered so that putDistance can be pointed at it once the
        // rest text is about to be appended; every later Dist field gets the same treatment.
        int restDistOffset = out.position();
        out.putInt(restDist);
        out.putBinary(passw, 63);
        out.skip(1);
        out.putInt(maxRetcode);
        out.putInt(restLen);
        int codeDistOffset = out.position();
        out.putInt(codeDist);
        out.putInt(codeLen);
        int jclDistOffset = out.position();
        out.putInt(jclDist);
        out.putInt(jclLen);
    // Fields from component onward are the part of the header that read only decodes at version 2
    // and above.
    out.putString(component, 200);
    compTimeStamp.write(out);
    int conntabDistOffset = out.position();
    out.putInt(conntabDist);
    out.putInt(conntabEntries);
    int valuetabDistOffset = out.position();
    out.putInt(valuetabDist);
    out.putInt(valuetabEntries);
    int vartabDistOffset = out.position();
    out.putInt(vartabDist);
    out.putInt(vartabEntries);
    int reptabDistOffset = out.position();
    out.putInt(reptabDist);
    out.putInt(reptabEntries);
    int binpathsDistOffset = out.position();
    out.putInt(binpathsDist);
    out.putInt(binpathsEntries);
    int bintabDistOffset = out.position();
    out.putInt(bintabDist);
    out.putInt(bintabEntries);
    int pwdDistOffset = out.position();
    out.putInt(pwdDist);
    // The fixed header ends here; leaving out compTimeStamp, it totals 1804 bytes, the constant
    // used in size.
    out.putInt(pwdLen);
    // Variable blocks follow in the same order as their Dist fields (rest, code, jcl, the six
    // tables, then password), each preceded by putDistance on its recorded position.
    out.putDistance(restDistOffset);
    out.putString(rest, restLen);
    out.putDistance(codeDistOffset);
    // The Len fields, not the array lengths, are the widths handed to putBinary for code and jcl.
    out.putBinary(code, codeLen);
    out.putDistance(jclDistOffset);
    out.putBinary(jcl, jclLen);
    out.putDistance(conntabDistOffset);
    // Table loops go by array length rather than conntabEntries, so the count already written in
    // the header matches the elements written only when the caller keeps them equal.
    for (int i = 0; i < conntab.length; i++) {
        conntab[i].write(out);
    }
    out.putDistance(valuetabDistOffset);
    for (int i = 0; i < valuetab.length; i++) {
        valuetab[i].write(out);
    }
    out.putDistance(vartabDistOffset);
    for (int i = 0; i < vartab.length; i++) {
        vartab[i].write(out);
    }
    out.putDistance(reptabDistOffset);
    for (int i = 0; i < reptab.length; i++) {
        reptab[i].write(out);
    }
    out.putDistance(binpathsDistOffset);
    for (int i = 0; i < binpaths.length; i++) {
        binpaths[i].write(out);
    }
    out.putDistance(bintabDistOffset);
    for (int i = 0; i < bintab.length; i++) {
        bintab[i].write(out);
    }
    out.putDistance(pwdDistOffset);
    // password is written last with pwdLen as its width, at the position announced through
    // pwdDist.
    out.putBinary(password, pwdLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getName() {
        return name;
    }

    public String getJobfile() {
        return jobfile;
    }

    public String getJobreport() {
        return jobreport;
    }

    public String getJobsyslst() {
        return jobsyslst;
    }

    public String getEventfile() {
        return eventfile;
    }

    public String getLogininfo() {
        return logininfo;
    }

    public int getMaxcpu() {
        return maxcpu;
    }

    public short getExpress() {
        return express;
    }

    public String getJclass() {
        return jclass;
    }

    public String getPrio() {
        return prio;
    }

    public String getRevision() {
        return revision;
    }

    public String getLoggtyp() {
        return loggtyp;
    }

    public int getRestDist() {
        return restDist;
    }

    public byte[] getPassw() {
        return passw;
    }

    public int getMaxRetcode() {
        return maxRetcode;
    }

    public int getRestLen() {
        return restLen;
    }

    public int getCodeDist() {
        return codeDist;
    }

    public int getCodeLen() {
        return codeLen;
    }

    public int getJclDist() {
        return jclDist;
    }

    public int getJclLen() {
        return jclLen;
    }

    public String getComponent() {
        return component;
    }

    public Timestamp getCompTimeStamp() {
        return compTimeStamp;
    }

    public int getConntabDist() {
        return conntabDist;
    }

    public int getConntabEntries() {
        return conntabEntries;
    }

    public int getValuetabDist() {
        return valuetabDist;
    }

    public int getValuetabEntries() {
        return valuetabEntries;
    }

    public int getVartabDist() {
        return vartabDist;
    }

    public int getVartabEntries() {
        return vartabEntries;
    }

    public int getReptabDist() {
        return reptabDist;
    }

    public int getReptabEntries() {
        return reptabEntries;
    }

    public int getBinpathsDist() {
        return binpathsDist;
    }

    public int getBinpathsEntries() {
        return binpathsEntries;
    }

    public int getBintabDist() {
        return bintabDist;
    }

    public int getBintabEntries() {
        return bintabEntries;
    }

    public int getPwdDist() {
        return pwdDist;
    }

    public int getPwdLen() {
        return pwdLen;
    }

    public String getRest() {
        return rest;
    }

    public byte[] getCode() {
        return code;
    }

    public byte[] getJcl() {
        return jcl;
    }

    public Conntab1[] getConntab() {
        return conntab;
    }

    public Valuetab[] getValuetab() {
        return valuetab;
    }

    public Vartab[] getVartab() {
        return vartab;
    }

    public Reptab[] getReptab() {
        return reptab;
    }

    public Binpaths[] getBinpaths() {
        return binpaths;
    }

    public Bintab[] getBintab() {
        return bintab;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJobfile(String jobfile) {
        this.jobfile = jobfile;
    }

    public void setJobreport(String jobreport) {
        this.jobreport = jobreport;
    }

    public void setJobsyslst(String jobsyslst) {
        this.jobsyslst = jobsyslst;
    }

    public void setEventfile(String eventfile) {
        this.eventfile = eventfile;
    }

    public void setLogininfo(String logininfo) {
        this.logininfo = logininfo;
    }

    public void setMaxcpu(int maxcpu) {
        this.maxcpu = maxcpu;
    }

    public void setExpress(short express) {
        this.express = express;
    }

    public void setJclass(String jclass) {
        this.jclass = jclass;
    }

    public void setPrio(String prio) {
        this.prio = prio;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setLoggtyp(String loggtyp) {
        this.loggtyp = loggtyp;
    }

    public void setRestDist(int restDist) {
        this.restDist = restDist;
    }

    public void setPassw(byte[] passw) {
        this.passw = passw;
    }

    public void setMaxRetcode(int maxRetcode) {
        this.maxRetcode = maxRetcode;
    }

    public void setRestLen(int restLen) {
        this.restLen = restLen;
    }

    public void setCodeDist(int codeDist) {
        this.codeDist = codeDist;
    }

    public void setCodeLen(int codeLen) {
        this.codeLen = codeLen;
    }

    public void setJclDist(int jclDist) {
        this.jclDist = jclDist;
    }

    public void setJclLen(int jclLen) {
        this.jclLen = jclLen;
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

    public void setConntabEntries(int conntabEntries) {
        this.conntabEntries = conntabEntries;
    }

    public void setValuetabDist(int valuetabDist) {
        this.valuetabDist = valuetabDist;
    }

    public void setValuetabEntries(int valuetabEntries) {
        this.valuetabEntries = valuetabEntries;
    }

    public void setVartabDist(int vartabDist) {
        this.vartabDist = vartabDist;
    }

    public void setVartabEntries(int vartabEntries) {
        this.vartabEntries = vartabEntries;
    }

    public void setReptabDist(int reptabDist) {
        this.reptabDist = reptabDist;
    }

    public void setReptabEntries(int reptabEntries) {
        this.reptabEntries = reptabEntries;
    }

    public void setBinpathsDist(int binpathsDist) {
        this.binpathsDist = binpathsDist;
    }

    public void setBinpathsEntries(int binpathsEntries) {
        this.binpathsEntries = binpathsEntries;
    }

    public void setBintabDist(int bintabDist) {
        this.bintabDist = bintabDist;
    }

    public void setBintabEntries(int bintabEntries) {
        this.bintabEntries = bintabEntries;
    }

    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }

    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }

    public void setRest(String rest) {
        this.rest = rest;
    }

    public void setCode(byte[] code) {
        this.code = code;
    }

    public void setJcl(byte[] jcl) {
        this.jcl = jcl;
    }

    public void setConntab(Conntab1[] conntab) {
        this.conntab = conntab;
    }

    public void setValuetab(Valuetab[] valuetab) {
        this.valuetab = valuetab;
    }

    public void setVartab(Vartab[] vartab) {
        this.vartab = vartab;
    }

    public void setReptab(Reptab[] reptab) {
        this.reptab = reptab;
    }

    public void setBinpaths(Binpaths[] binpaths) {
        this.binpaths = binpaths;
    }

    public void setBintab(Bintab[] bintab) {
        this.bintab = bintab;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        name = in.getString(200);
        jobfile = in.getString(255);
        in.skip(1);
        jobreport = in.getString(255);
        in.skip(1);
        jobsyslst = in.getString(255);
        in.skip(1);
        eventfile = in.getString(255);
        in.skip(1);
        logininfo = in.getString(200);
        maxcpu = in.getInt();
        express = in.getShort();
        jclass = in.getString(8);
        prio = in.getString(5);
        revision = in.getString(1);
        loggtyp = in.getString(8);
        // Read at every version, but only used at version 2 to locate rest.
        restDist = in.getInt();
        // Consumes the fixed 63-byte passw slot; the following skip steps over its pad byte.
        passw = in.getBinary(63);
        in.skip(1);
        maxRetcode = in.getInt();
        restLen = in.getInt();
        codeDist = in.getInt();
        codeLen = in.getInt();
        jclDist = in.getInt();
        jclLen = in.getInt();
        // the remaining fields exist only from message version 2 on
        if (messageVersion < 2) {
            return;
        }
    component = in.getString(200);
    // Decodes into the existing compTimeStamp instance, passing the same message version on.
    compTimeStamp.read(messageVersion, in);
    conntabDist = in.getInt();
    conntabEntries = in.getInt();
    valuetabDist = in.getInt();
    valuetabEntries = in.getInt();
    vartabDist = in.getInt();
    vartabEntries = in.getInt();
    reptabDist = in.getInt();
    reptabEntries = in.getInt();
    binpathsDist = in.getInt();
    binpathsEntries = in.getInt();
    bintabDist = in.getInt();
    bintabEntries = in.getInt();
    pwdDist = in.getInt();
    pwdLen = in.getInt();
    // rest, code and jcl are fetched by offset and length, using the Dist and Len values just read
    // from the header.
    rest = in.getString(restDist, restLen);
    code = in.getBinary(codeDist, codeLen);
    jcl = in.getBinary(jclDist, jclLen);
    // Each table is read by moving to its Dist from the message start and reading Entries elements
    // in sequence; resetPosition is called after each table before the next move.
    in.setPositionRelativeToStart(conntabDist);
    // A zero count yields an empty array; a negative count makes the allocation throw
    // NegativeArraySizeException.
    conntab = new Conntab1[conntabEntries];
    for (int i = 0; i < conntab.length; i++) {
        conntab[i] = new Conntab1();
        // Each element is created fresh and receives the same message version as the outer read.
        conntab[i].read(messageVersion, in);
    }
    in.resetPosition();
    in.setPositionRelativeToStart(valuetabDist);
    valuetab = new Valuetab[valuetabEntries];
    for (int i = 0; i < valuetab.length; i++) {
        valuetab[i] = new Valuetab();
        valuetab[i].read(messageVersion, in);
    }
    in.resetPosition();
    in.setPositionRelativeToStart(vartabDist);
    vartab = new Vartab[vartabEntries];
    for (int i = 0; i < vartab.length; i++) {
        vartab[i] = new Vartab();
        vartab[i].read(messageVersion, in);
    }
    in.resetPosition();
    in.setPositionRelativeToStart(reptabDist);
    reptab = new Reptab[reptabEntries];
    for (int i = 0; i < reptab.length; i++) {
        reptab[i] = new Reptab();
        reptab[i].read(messageVersion, in);
    }
    in.resetPosition();
    in.setPositionRelativeToStart(binpathsDist);
    binpaths = new Binpaths[binpathsEntries];
    for (int i = 0; i < binpaths.length; i++) {
        binpaths[i] = new Binpaths();
        binpaths[i].read(messageVersion, in);
    }
    in.resetPosition();
    in.setPositionRelativeToStart(bintabDist);
    bintab = new Bintab[bintabEntries];
    for (int i = 0; i < bintab.length; i++) {
        bintab[i] = new Bintab();
        bintab[i].read(messageVersion, in);
    }
    in.resetPosition();
    // password is fetched by offset and length after the last table, so it does not depend on
    // where the table reads left the position.
    password = in.getBinary(pwdDist, pwdLen);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-letter string "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // Sums the fixed header of 1804 bytes, the timestamp size, restLen, codeLen, jclLen,
        // pwdLen and each table's element sizes. Traced through write, 1804 = 4 + 200 + four
        // 255-byte paths each with one pad byte (1024) + 200 + 4 + 2 + 8 + 5 + 1 + 8 + 4 + 63 + 1
        // + 4 + 4 + 16 + 200 + seven Dist/count pairs (56).
        return 0 
            + compTimeStamp.size() 
            + restLen 
            + codeLen 
            + jclLen 
            + sizeOfConntab()
            + sizeOfValuetab()
            + sizeOfVartab()
            + sizeOfReptab()
            + sizeOfBinpaths()
            + sizeOfBintab()
            + pwdLen
            + 1804
            ;
    }

    /**
     * Sums the sizes of the first conntabEntries elements: zero gives 0, and a count above
     * conntab.length throws ArrayIndexOutOfBoundsException. The five helpers below apply the same
     * rule to their own count and table.
     */
    private int sizeOfConntab() {
        int size = 0;
        for (int i = 0; i < conntabEntries; i++) {
            size += conntab[i].size();
        }
        return size;
    }

    private int sizeOfValuetab() {
        int size = 0;
        for (int i = 0; i < valuetabEntries; i++) {
            size += valuetab[i].size();
        }
        return size;
    }

    private int sizeOfVartab() {
        int size = 0;
        for (int i = 0; i < vartabEntries; i++) {
            size += vartab[i].size();
        }
        return size;
    }

    private int sizeOfReptab() {
        int size = 0;
        for (int i = 0; i < reptabEntries; i++) {
            size += reptab[i].size();
        }
        return size;
    }

    private int sizeOfBinpaths() {
        int size = 0;
        for (int i = 0; i < binpathsEntries; i++) {
            size += binpaths[i].size();
        }
        return size;
    }

    private int sizeOfBintab() {
        int size = 0;
        for (int i = 0; i < bintabEntries; i++) {
            size += bintab[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Each field is reported under its own name in declaration order, with Dist and Len values
        // shown as stored rather than recomputed from the data.
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("name", name);
        dumper.dump("jobfile", jobfile);
        dumper.dump("jobreport", jobreport);
        dumper.dump("jobsyslst", jobsyslst);
        dumper.dump("eventfile", eventfile);
        dumper.dump("logininfo", logininfo);
        dumper.dump("maxcpu", maxcpu);
        dumper.dump("express", express);
        dumper.dump("jclass", jclass);
        dumper.dump("prio", prio);
        dumper.dump("revision", revision);
        dumper.dump("loggtyp", loggtyp);
        dumper.dump("restDist", restDist);
        dumper.dump("passw", passw);
        dumper.dump("maxRetcode", maxRetcode);
        dumper.dump("restLen", restLen);
        dumper.dump("codeDist", codeDist);
        dumper.dump("codeLen", codeLen);
        dumper.dump("jclDist", jclDist);
        dumper.dump("jclLen", jclLen);
    // Version 2 fields are dumped unconditionally, so after a version 1 read they show their
    // earlier or default values.
    dumper.dump("component", component);
    dumper.dump("compTimeStamp", compTimeStamp);
    dumper.dump("conntabDist", conntabDist);
    dumper.dump("conntabEntries", conntabEntries);
    dumper.dump("valuetabDist", valuetabDist);
    dumper.dump("valuetabEntries", valuetabEntries);
    dumper.dump("vartabDist", vartabDist);
    dumper.dump("vartabEntries", vartabEntries);
    dumper.dump("reptabDist", reptabDist);
    dumper.dump("reptabEntries", reptabEntries);
    dumper.dump("binpathsDist", binpathsDist);
    dumper.dump("binpathsEntries", binpathsEntries);
    dumper.dump("bintabDist", bintabDist);
    dumper.dump("bintabEntries", bintabEntries);
    dumper.dump("pwdDist", pwdDist);
    dumper.dump("pwdLen", pwdLen);
    dumper.dump("rest", rest);
    dumper.dump("code", code);
    dumper.dump("jcl", jcl);
    dumper.dump("conntab", conntab);
    dumper.dump("valuetab", valuetab);
    dumper.dump("vartab", vartab);
    dumper.dump("reptab", reptab);
    dumper.dump("binpaths", binpaths);
    dumper.dump("bintab", bintab);
    dumper.dump("password", password);
    }
}
