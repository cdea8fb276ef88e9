/*
 * Encodes and decodes the EXSTART payload as a fixed-layout header followed by a variable tail
 * that holds the vartab entries and then inicontent. write emits the header in a set order and
 * remembers where the vardist and inidist integers sit. It patches each through putDistance just
 * before emitting the tail part that integer locates. read consumes the same header in the same
 * order, then moves to vardist to read varanz entries and fetches inicontent using inidist and
 * inilen. size adds up the same widths, and dump lists every field in wire order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;
import java.util.ArrayList;
import java.util.List;

/**
 * Payload class for the 'EXSTART' message.
 */
public class Exstart implements Message {
  /**
   * Name of the message definition.
   */
  public static final String NAME = "EXSTART";

  /**
   * Fixed-width text field: its byte width comes from the matching putString and getString calls,
   * 32 bytes for host, hw, sw and swVers.
   */
  private String host;

  private String hw;

  private String sw;

  private String swVers;

  private String licClass;

  private String version;

  private String starttype;

  private String processid;

  private String daylight;

  /**
   * Encoded as a 4-byte integer, like every int field in this block.
   */
  private int ahIdnr;

  private String repType;

  private int service;

  /**
   * Sub-blocks are created up front so read can fill them in place, and write, size and dump meet
   * no null unless a setter stores one.
   */
  private Timestamp starttime = new Timestamp();

  private Timestamp acttime = new Timestamp();

  private ZeitzoneStr zeitzone = new ZeitzoneStr();

  private String ipadr;

  private int ipport;

  private String codename;

  private String jclvar;

  /**
   * Count of vartab entries: read rejects a negative value and uses it as the loop bound, and
   * sizeOfVartab visits the first varanz slots of vartab.
   */
  private int varanz;

  /**
   * Offset of the first vartab entry; read moves there relative to the buffer start, and write
   * replaces the encoded value through putDistance.
   */
  private int vardist;

  private int cpuCount;

  private int erpUser1;

  private int erpUser2;

  private int erpUser3;

  private int erpUser4;

  private int erpUser5;

  private Ds ds = new Ds();

  /**
   * Byte length of inicontent, used as that string's encoded width and as the amount size adds for
   * it.
   */
  private int inilen;

  /**
   * Offset of inicontent, handled like vardist: given to getString on read and filled by
   * putDistance on write.
   */
  private int inidist;

  private SubExstart1 components = new SubExstart1();

  private String patchlevel;

  private String vorabversi;

  private String connId;

  /**
   * Starts empty so write and dump work before setVartab; read replaces it with a new array of
   * exactly varanz entries.
   */
  private Vartab[] vartab = new Vartab[0];

  private String inicontent;

  public Exstart() {
  }

  /**
   * Returns the name of the block.
   */
  @Override
  public String getMessageName() {
    return NAME;
  }

  /**
   * Returns the block version.
   */
  @Override
  public int version() {
    // Fixed at 1, the same version the one-argument read passes on.
    return 1;
  }

  /**
   * Writes the block to the given message buffer.
   */
  @Override
  public void write(final MessageBuffer out) {
    // The order and widths here must match read and size, since the layout carries no tags; moving
    // or resizing one field shifts every later offset.
    out.putString(host, 32);
    out.putString(hw, 32);
    out.putString(sw, 32);
    out.putString(swVers, 32);
    out.putString(licClass, 1);
    out.putString(version, 5);
    out.putString(starttype, 1);
    out.putString(processid, 10);
    out.putString(daylight, 1);
    // Two padding bytes: the strings before them end at byte 146, so ahIdnr starts at byte 148.
    out.skip(2);
    out.putInt(ahIdnr);
    out.putString(repType, 8);
    out.putInt(service);
    // Each sub-block writes its own bytes, so the offsets of all later fields depend on the
    // sub-block sizes.
    starttime.write(out);
    acttime.write(out);
    zeitzone.write(out);
    out.putString(ipadr, 64);
    out.putInt(ipport);
    out.putString(codename, 200);
    out.putString(jclvar, 32);
    out.putInt(varanz);
    // save position to come back later and put vardist
    int vardistOffset = out.position();
    // The current vardist value goes into these four bytes, but the putDistance call on
    // vardistOffset fills the slot again before vartab, so the caller need not compute it.
    out.putInt(vardist);
    out.putInt(cpuCount);
    out.putInt(erpUser1);
    out.putInt(erpUser2);
    out.putInt(erpUser3);
    out.putInt(erpUser4);
    out.putInt(erpUser5);
    ds.write(out);
    out.putInt(inilen);
    // save position to come back later and put inidist
    int inidistOffset = out.position();
    // Reserved the same way as vardist; inidistOffset points at these four bytes for the
    // putDistance call before inicontent.
    out.putInt(inidist);
    components.write(out);
    out.putString(patchlevel, 3);
    out.putString(vorabversi, 3);
    // Two padding bytes after patchlevel and vorabversi, matched by skip(2) in read and size += 2.
    out.skip(2);
    out.putString(connId, 32);

    // fill in vardist, then write vartab
    out.putDistance(vardistOffset);
    // Writes every element of vartab regardless of varanz, so varanz must equal vartab.length for
    // read to find the same number of entries; a null element throws NullPointerException.
    for (int i = 0; i < vartab.length; i++) {
      vartab[i].write(out);
    }

    // fill in inidist, then write inicontent
    out.putDistance(inidistOffset);
    // Written in a field of exactly inilen bytes, the same width read passes to getString and size
    // adds.
    out.putString(inicontent, inilen);
  }

  public String getHost() {
    return host;
  }

  public String getHw() {
    return hw;
  }

  public String getSw() {
    return sw;
  }

  public String getSwVers() {
    return swVers;
  }

  public String getLicClass() {
    return licClass;
  }

  public String getVersion() {
    return version;
  }

  public String getStarttype() {
    return starttype;
  }

  public String getProcessid() {
    return processid;
  }

  public String getDaylight() {
    return daylight;
  }

  public int getAhIdnr() {
    return ahIdnr;
  }

  public String getRepType() {
    return repType;
  }

  public int getService() {
    return service;
  }

  /**
   * Returns the held Timestamp itself, so changes made to it alter what write later encodes.
   */
  public Timestamp getStarttime() {
    return starttime;
  }

  public Timestamp getActtime() {
    return acttime;
  }

  public ZeitzoneStr getZeitzone() {
    return zeitzone;
  }

  public String getIpadr() {
    return ipadr;
  }

  public int getIpport() {
    return ipport;
  }

  public String getCodename() {
    return codename;
  }

  public String getJclvar() {
    return jclvar;
  }

  public int getVaranz() {
    return varanz;
  }

  public int getVardist() {
    return vardist;
  }

  public int getCpuCount() {
    return cpuCount;
  }

  public int getErpUser1() {
    return erpUser1;
  }

  public int getErpUser2() {
    return erpUser2;
  }

  public int getErpUser3() {
    return erpUser3;
  }

  public int getErpUser4() {
    return erpUser4;
  }

  public int getErpUser5() {
    return erpUser5;
  }

  public Ds getDs() {
    return ds;
  }

  public int getInilen() {
    return inilen;
  }

  public int getInidist() {
    return inidist;
  }

  public SubExstart1 getComponents() {
    return components;
  }

  public String getPatchlevel() {
    return patchlevel;
  }

  public String getVorabversi() {
    return vorabversi;
  }

  public String getConnId() {
    return connId;
  }

  /**
   * Returns the internal array, not a copy; replacing its elements changes later write, size and
   * dump output.
   */
  public Vartab[] getVartab() {
    return vartab;
  }

  public String getInicontent() {
    return inicontent;
  }

  public void setHost(final String host) {
    this.host = host;
  }

  public void setHw(final String hw) {
    this.hw = hw;
  }

  public void setSw(final String sw) {
    this.sw = sw;
  }

  public void setSwVers(final String swVers) {
    this.swVers = swVers;
  }

  public void setLicClass(final String licClass) {
    this.licClass = licClass;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  public void setStarttype(final String starttype) {
    this.starttype = starttype;
  }

  public void setProcessid(final String processid) {
    this.processid = processid;
  }

  public void setDaylight(final String daylight) {
    this.daylight = daylight;
  }

  public void setAhIdnr(final int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }

  public void setRepType(final String repType) {
    this.repType = repType;
  }

  public void setService(final int service) {
    this.service = service;
  }

  /**
   * Stores the reference as given; a null here makes the next write, read or size call throw
   * NullPointerException when it reaches starttime.
   */
  public void setStarttime(final Timestamp starttime) {
    this.starttime = starttime;
  }

  public void setActtime(final Timestamp acttime) {
    this.acttime = acttime;
  }

  public void setZeitzone(final ZeitzoneStr zeitzone) {
    this.zeitzone = zeitzone;
  }

  public void setIpadr(final String ipadr) {
    this.ipadr = ipadr;
  }

  public void setIpport(final int ipport) {
    this.ipport = ipport;
  }

  public void setCodename(final String codename) {
    this.codename = codename;
  }

  public void setJclvar(final String jclvar) {
    this.jclvar = jclvar;
  }

  public void setVaranz(final int varanz) {
    this.varanz = varanz;
  }

  public void setVardist(final int vardist) {
    this.vardist = vardist;
  }

  public void setCpuCount(final int cpuCount) {
    this.cpuCount = cpuCount;
  }

  public void setErpUser1(final int erpUser1) {
    this.erpUser1 = erpUser1;
  }

  public void setErpUser2(final int erpUser2) {
    this.erpUser2 = erpUser2;
  }

  public void setErpUser3(final int erpUser3) {
    this.erpUser3 = erpUser3;
  }

  public void setErpUser4(final int erpUser4) {
    this.erpUser4 = erpUser4;
  }

  public void setErpUser5(final int erpUser5) {
    this.erpUser5 = erpUser5;
  }

  public void setDs(final Ds ds) {
    this.ds = ds;
  }

  public void setInilen(final int inilen) {
    this.inilen = inilen;
  }

  public void setInidist(final int inidist) {
    this.inidist = inidist;
  }

  public void setComponents(final SubExstart1 components) {
    this.components = components;
  }

  public void setPatchlevel(final String patchlevel) {
    this.patchlevel = patchlevel;
  }

  public void setVorabversi(final String vorabversi) {
    this.vorabversi = vorabversi;
  }

  public void setConnId(final String connId) {
    this.connId = connId;
  }

  /**
   * Leaves varanz unchanged; size visits the first varanz slots of this array, so varanz must not
   * exceed its length.
   */
  public void setVartab(final Vartab[] vartab) {
    this.vartab = vartab;
  }

  public void setInicontent(final String inicontent) {
    this.inicontent = inicontent;
  }

  /**
   * Fills the fields of the block by reading from the given message buffer.
   */
  @Override
  public void read(final MessageBuffer in) {
    // Reads with layout version 1, the value version() reports for this block.
    read(1, in);
  }

  /**
   * Fills the fields of the block by reading from the given message buffer.
   */
  @Override
  public void read(final int version, final MessageBuffer in) {
    // Consumes fields in exactly the order write emits them, passing the given version on to each
    // sub-block's read.
    host = in.getString(32);
    hw = in.getString(32);
    sw = in.getString(32);
    swVers = in.getString(32);
    licClass = in.getString(1);
    this.version = in.getString(5);
    starttype = in.getString(1);
    processid = in.getString(10);
    daylight = in.getString(1);
    // Discards the two padding bytes written before ahIdnr.
    in.skip(2);
    ahIdnr = in.getInt();
    repType = in.getString(8);
    service = in.getInt();
    starttime.read(version, in);
    acttime.read(version, in);
    zeitzone.read(version, in);
    ipadr = in.getString(64);
    ipport = in.getInt();
    codename = in.getString(200);
    jclvar = in.getString(32);
    varanz = in.getInt();
    // Kept as decoded; it is the offset used below to find the vartab entries.
    vardist = in.getInt();
    cpuCount = in.getInt();
    erpUser1 = in.getInt();
    erpUser2 = in.getInt();
    erpUser3 = in.getInt();
    erpUser4 = in.getInt();
    erpUser5 = in.getInt();
    ds.read(version, in);
    inilen = in.getInt();
    inidist = in.getInt();
    components.read(version, in);
    patchlevel = in.getString(3);
    vorabversi = in.getString(3);
    in.skip(2);
    connId = in.getString(32);

    // go to vardist
    in.setPositionRelativeToStart(vardist);
    // Checked after the whole header is read and before any entry is created; a value of -1 raises
    // IllegalArgumentException with the message "varanz: -1".
    if (varanz < 0) {
      throw new IllegalArgumentException("varanz: " + varanz);
    }
    // Collects entries in a list and then converts them to an array; with varanz 0 the result is
    // an empty array that replaces any earlier vartab.
    List<Vartab> entries = new ArrayList<Vartab>();
    for (int i = 0; i < varanz; i++) {
      Vartab entry = new Vartab();
      entry.read(version, in);
      entries.add(entry);
    }
    vartab = entries.toArray(new Vartab[0]);

    // go to offset distance for inicontent
    in.resetPosition();
    // The two-argument getString receives inidist as the offset and inilen as the length of
    // inicontent.
    inicontent = in.getString(inidist, inilen);
  }

  @Override
  public boolean isPrimary() {
    // Always false for this payload.
    return false;
  }

  @Override
  public String routine() {
    // Returns the four-character text "null", not a null reference.
    return "null";
  }

  /**
   * Returns the size of the payload in bytes when being encoded.
   */
  @Override
  public int size() {
    // Sums the widths in write order. The fixed fields come to 544 bytes, and the five sub-block
    // sizes, the vartab entries and inilen are added to that; if the sub-blocks totalled 100
    // bytes, with varanz 0 and inilen 10, the result would be 654.
    int size = 0;

    size += 32;
    size += 32;
    size += 32;
    size += 32;
    size += 1;
    size += 5;
    size += 1;
    size += 10;
    size += 1;
    // Padding bytes after daylight, matching skip(2) in write and read.
    size += 2;
    size += 4;
    size += 8;
    size += 4;
    // subclass starttime
    size += starttime.size();
    // subclass acttime
    size += acttime.size();
    // subclass zeitzone
    size += zeitzone.size();
    size += 64;
    size += 4;
    size += 200;
    size += 32;
    size += 4;
    size += 4;
    size += 4;
    size += 4;
    size += 4;
    size += 4;
    size += 4;
    size += 4;
    // subclass ds
    size += ds.size();
    size += 4;
    size += 4;
    // subclass components
    size += components.size();
    size += 3;
    size += 3;
    size += 2;
    size += 32;
    // Entry sizes are counted through varanz, not vartab.length, which write uses.
    size += sizeOfVartab();
    // inicontent is counted at its declared width inilen, not at the string's own length.
    size += inilen;

    return size;
  }

  private int sizeOfVartab() {
    int size = 0;
    // Adds the size of the first varanz entries; a varanz larger than vartab.length throws
    // ArrayIndexOutOfBoundsException, and 0 or a negative varanz gives 0.
    for (int i = 0; i < varanz; i++) {
      size += vartab[i].size();
    }
    return size;
  }

  /**
   * Dumps the contents of the block to the given dumper.
   */
  @Override
  public void dump(final MessageDumper dumper) {
    // Emits each field under its Java name in wire order; sub-blocks and the vartab array are
    // handed to the dumper as whole objects.
    dumper.dump("host", host);
    dumper.dump("hw", hw);
    dumper.dump("sw", sw);
    dumper.dump("swVers", swVers);
    dumper.dump("licClass", licClass);
    dumper.dump("version", version);
    dumper.dump("starttype", starttype);
    dumper.dump("processid", processid);
    dumper.dump("daylight", daylight);
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("repType", repType);
    dumper.dump("service", service);
    dumper.dump("starttime", starttime);
    dumper.dump("acttime", acttime);
    dumper.dump("zeitzone", zeitzone);
    dumper.dump("ipadr", ipadr);
    dumper.dump("ipport", ipport);
    dumper.dump("codename", codename);
    dumper.dump("jclvar", jclvar);
    dumper.dump("varanz", varanz);
    dumper.dump("vardist", vardist);
    dumper.dump("cpuCount", cpuCount);
    dumper.dump("erpUser1", erpUser1);
    dumper.dump("erpUser2", erpUser2);
    dumper.dump("erpUser3", erpUser3);
    dumper.dump("erpUser4", erpUser4);
    dumper.dump("erpUser5", erpUser5);
    dumper.dump("ds", ds);
    dumper.dump("inilen", inilen);
    dumper.dump("inidist", inidist);
    dumper.dump("components", components);
    dumper.dump("patchlevel", patchlevel);
    dumper.dump("vorabversi", vorabversi);
    dumper.dump("connId", connId);
    dumper.dump("vartab", vartab);
    dumper.dump("inicontent", inicontent);
  }
}
