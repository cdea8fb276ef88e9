/*
 * Encodes and decodes a record made of a fixed block of ints, fixed-width strings and nested
 * Infotext and Timestamp values, followed by three arrays and a restart byte block that sit after
 * the fixed part. write saves the position of each distance slot while writing the fixed block,
 * then calls putDistance on a slot just before emitting that slot's data. read consumes the fixed
 * block in order, stops early for message versions below 2 or 4, and then jumps to each variable
 * section by its stored distance. size adds the fixed bytes to the nested and variable-length
 * parts.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;
import java.util.ArrayList;
import java.util.List;

public class Exstaj implements Message {
  public static final String NAME = "EXSTAJ";

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 4;
  }

  @Override
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    out.putString(processid, 10);
    out.putString(status, 1);
    // One byte is skipped after the one-character status, and read skips the same byte at the same
    // place, so any change to this layout must be made on both sides.
    out.skip(1);
    out.putInt(retcode);
    out.putInt(cputime);
    out.putInt(kerneltime);
    out.putInt(usertime);
    out.putInt(iocount);
    out.putInt(cnt);
    infotextAlt.write(out);
    endzeit.write(out);
    out.putString(progname, 255);
    out.skip(1);
    out.putInt(stepcount);
    // Each distance slot's position is saved before its placeholder value is written, so
    // putDistance can be applied to it after the fixed block, when its section begins.
    int steplistDistOffset = out.position();
    out.putInt(steplistDist);
    out.putInt(restartLen);
    int restartDistOffset = out.position();
    out.putInt(restartDist);
    startzeit.write(out);
    out.putInt(remoteStatus);
    out.putString(remoteInsert, 100);
    int statusvDistOffset = out.position();
    out.putInt(statusvDist);
    out.putInt(statusvEntries);
    out.putInt(outfileCount);
    int outfileDistOffset = out.position();
    out.putInt(outfileDist);
    // The variable sections are written in the order steplist, restart bytes, statusv, outfiles,
    // and each one is preceded by putDistance on its own saved slot.
    out.putDistance(steplistDistOffset);
    // The loop writes steplist.length entries, but read uses the separately written stepcount, so
    // the two must agree for a round trip to return the same entries; the statusv and outfiles
    // loops depend on statusvEntries and outfileCount in the same way.
    for (int i = 0; i < steplist.length; i++) {
      steplist[i].write(out);
    }
    out.putDistance(restartDistOffset);
    // Exactly restartLen bytes of restartinfo are written, matching the restartLen that read
    // passes to getBinary.
    out.putBinary(restartinfo, restartLen);
    out.putDistance(statusvDistOffset);
    for (int i = 0; i < statusv.length; i++) {
      statusv[i].write(out);
    }
    out.putDistance(outfileDistOffset);
    for (int i = 0; i < outfiles.length; i++) {
      outfiles[i].write(out);
    }
  }

  private int ahIdnr;
  private String processid;
  private String status;
  private int retcode;
  private int cputime;
  private int kerneltime;
  private int usertime;
  private int iocount;
  private int cnt;
  private Infotext infotextAlt = new Infotext();
  private Timestamp endzeit = new Timestamp();
  private String progname;
  private int stepcount;
  private int steplistDist;
  private int restartLen;
  private int restartDist;
  private Timestamp startzeit = new Timestamp();
  private int remoteStatus;
  private String remoteInsert;
  private int statusvDist;
  private int statusvEntries;
  private int outfileCount;
  private int outfileDist;
  private Steplist[] steplist = new Steplist[0];
  private byte[] restartinfo;
  private StatusValue[] statusv = new StatusValue[0];
  private Outfile[] outfiles = new Outfile[0];

  public int getAhIdnr() {
    return ahIdnr;
  }

  public String getProcessid() {
    return processid;
  }

  public String getStatus() {
    return status;
  }

  public int getRetcode() {
    return retcode;
  }

  public int getCputime() {
    return cputime;
  }

  public int getKerneltime() {
    return kerneltime;
  }

  public int getUsertime() {
    return usertime;
  }

  public int getIocount() {
    return iocount;
  }

  public int getCnt() {
    return cnt;
  }

  public Infotext getInfotextAlt() {
    return infotextAlt;
  }

  public Timestamp getEndzeit() {
    return endzeit;
  }

  public String getProgname() {
    return progname;
  }

  public int getStepcount() {
    return stepcount;
  }

  public int getSteplistDist() {
    return steplistDist;
  }

  public int getRestartLen() {
    return restartLen;
  }

  public int getRestartDist() {
    return restartDist;
  }

  public Timestamp getStartzeit() {
    return startzeit;
  }

  public int getRemoteStatus() {
    return remoteStatus;
  }

  public String getRemoteInsert() {
    return remoteInsert;
  }

  public int getStatusvDist() {
    return statusvDist;
  }

  public int getStatusvEntries() {
    return statusvEntries;
  }

  public int getOutfileCount() {
    return outfileCount;
  }

  public int getOutfileDist() {
    return outfileDist;
  }

  public Steplist[] getSteplist() {
    return steplist;
  }

  public byte[] getRestartinfo() {
    return restartinfo;
  }

  public StatusValue[] getStatusv() {
    return statusv;
  }

  public Outfile[] getOutfiles() {
    return outfiles;
  }

  public void setAhIdnr(int ahIdnr) {
    this.ahIdnr = ahIdnr;
  }

  public void setProcessid(String processid) {
    this.processid = processid;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setRetcode(int retcode) {
    this.retcode = retcode;
  }

  public void setCputime(int cputime) {
    this.cputime = cputime;
  }

  public void setKerneltime(int kerneltime) {
    this.kerneltime = kerneltime;
  }

  public void setUsertime(int usertime) {
    this.usertime = usertime;
  }

  public void setIocount(int iocount) {
    this.iocount = iocount;
  }

  public void setCnt(int cnt) {
    this.cnt = cnt;
  }

  public void setInfotextAlt(Infotext infotextAlt) {
    this.infotextAlt = infotextAlt;
  }

  public void setEndzeit(Timestamp endzeit) {
    this.endzeit = endzeit;
  }

  public void setProgname(String progname) {
    this.progname = progname;
  }

  public void setStepcount(int stepcount) {
    this.stepcount = stepcount;
  }

  public void setSteplistDist(int steplistDist) {
    this.steplistDist = steplistDist;
  }

  public void setRestartLen(int restartLen) {
    this.restartLen = restartLen;
  }

  public void setRestartDist(int restartDist) {
    this.restartDist = restartDist;
  }

  public void setStartzeit(Timestamp startzeit) {
    this.startzeit = startzeit;
  }

  public void setRemoteStatus(int remoteStatus) {
    this.remoteStatus = remoteStatus;
  }

  public void setRemoteInsert(String remoteInsert) {
    this.remoteInsert = remoteInsert;
  }

  public void setStatusvDist(int statusvDist) {
    this.statusvDist = statusvDist;
  }

  public void setStatusvEntries(int statusvEntries) {
    this.statusvEntries = statusvEntries;
  }

  public void setOutfileCount(int outfileCount) {
    this.outfileCount = outfileCount;
  }

  public void setOutfileDist(int outfileDist) {
    this.outfileDist = outfileDist;
  }

  public void setSteplist(Steplist[] steplist) {
    this.steplist = steplist;
  }

  public void setRestartinfo(byte[] restartinfo) {
    this.restartinfo = restartinfo;
  }

  public void setStatusv(StatusValue[] statusv) {
    this.statusv = statusv;
  }

  public void setOutfiles(Outfile[] outfiles) {
    this.outfiles = outfiles;
  }

  @Override
  public void read(MessageBuffer in) {
    // This overload reads as version 1, so it returns right after startzeit, and remoteStatus,
    // remoteInsert, the later distances and the arrays keep whatever values they already held.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    processid = in.getString(10);
    status = in.getString(1);
    in.skip(1);
    retcode = in.getInt();
    cputime = in.getInt();
    kerneltime = in.getInt();
    usertime = in.getInt();
    iocount = in.getInt();
    cnt = in.getInt();
    infotextAlt.read(messageVersion, in);
    endzeit.read(messageVersion, in);
    progname = in.getString(255);
    in.skip(1);
    stepcount = in.getInt();
    steplistDist = in.getInt();
    restartLen = in.getInt();
    restartDist = in.getInt();
    startzeit.read(messageVersion, in);
    // Versions below 2 end after startzeit, while versions 2 and 3 also read remoteStatus and then
    // stop at the next check. For example, messageVersion 3 fills remoteStatus but leaves
    // remoteInsert, the statusv and outfile fields and all three arrays unchanged.
    if (messageVersion < 2) {
      return;
    }
    remoteStatus = in.getInt();
    if (messageVersion < 4) {
      return;
    }
    remoteInsert = in.getString(100);
    statusvDist = in.getInt();
    statusvEntries = in.getInt();
    outfileCount = in.getInt();
    outfileDist = in.getInt();
    // Each array is read by moving to its distance measured from the start of the buffer, and each
    // jump is followed by resetPosition before the next section is located.
    in.setPositionRelativeToStart(steplistDist);
    List<Steplist> steplistItems = new ArrayList<Steplist>();
    // checkedCount rejects a negative stepcount with IllegalArgumentException, and a count of 0
    // yields an empty steplist array.
    for (int i = 0, n = checkedCount(stepcount); i < n; i++) {
      Steplist item = new Steplist();
      item.read(messageVersion, in);
      steplistItems.add(item);
    }
    steplist = steplistItems.toArray(new Steplist[0]);
    in.resetPosition();
    // restartinfo is fetched directly by its distance and restartLen through getBinary, so no
    // position change is made around it.
    restartinfo = in.getBinary(restartDist, restartLen);
    in.setPositionRelativeToStart(statusvDist);
    List<StatusValue> statusvItems = new ArrayList<StatusValue>();
    for (int i = 0, n = checkedCount(statusvEntries); i < n; i++) {
      StatusValue item = new StatusValue();
      item.read(messageVersion, in);
      statusvItems.add(item);
    }
    statusv = statusvItems.toArray(new StatusValue[0]);
    in.resetPosition();
    in.setPositionRelativeToStart(outfileDist);
    List<Outfile> outfileItems = new ArrayList<Outfile>();
    for (int i = 0, n = checkedCount(outfileCount); i < n; i++) {
      Outfile item = new Outfile();
      item.read(messageVersion, in);
      outfileItems.add(item);
    }
    outfiles = outfileItems.toArray(new Outfile[0]);
    in.resetPosition();
  }

  /**
   * Validates the counts used as loop bounds in read: a negative value throws, and zero or any
   * positive value is returned unchanged.
   */
  private static int checkedCount(int count) {
    if (count < 0) {
      throw new IllegalArgumentException("Negative element count: " + count);
    }
    return count;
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
    // 432 is the fixed block as write emits it: 4+10+1+1 for ahIdnr, processid, status and
    // padding, 24 for six ints, 255+1 for progname and padding, 16 for four ints, 4 for
    // remoteStatus, 100 for remoteInsert and 16 for the last four ints.
    return 432 + infotextAlt.size() + endzeit.size() + startzeit.size() + sizeOfSteplist()
      + restartLen + sizeOfStatusv() + sizeOfOutfiles();
  }

  /**
   * Sums the sizes of the first stepcount entries, so steplist must hold at least stepcount
   * elements or indexing throws ArrayIndexOutOfBoundsException; the two helpers below depend on
   * statusvEntries and outfileCount in the same way.
   */
  private int sizeOfSteplist() {
    int size = 0;
    for (int i = 0; i < stepcount; i++) {
      size += steplist[i].size();
    }
    return size;
  }

  private int sizeOfStatusv() {
    int size = 0;
    for (int i = 0; i < statusvEntries; i++) {
      size += statusv[i].size();
    }
    return size;
  }

  private int sizeOfOutfiles() {
    int size = 0;
    for (int i = 0; i < outfileCount; i++) {
      size += outfiles[i].size();
    }
    return size;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("processid", processid);
    dumper.dump("status", status);
    dumper.dump("retcode", retcode);
    dumper.dump("cputime", cputime);
    dumper.dump("kerneltime", kerneltime);
    dumper.dump("usertime", usertime);
    dumper.dump("iocount", iocount);
    dumper.dump("cnt", cnt);
    dumper.dump("infotextAlt", infotextAlt);
    dumper.dump("endzeit", endzeit);
    dumper.dump("progname", progname);
    dumper.dump("stepcount", stepcount);
    dumper.dump("steplistDist", steplistDist);
    dumper.dump("restartLen", restartLen);
    dumper.dump("restartDist", restartDist);
    dumper.dump("startzeit", startzeit);
    dumper.dump("remoteStatus", remoteStatus);
    dumper.dump("remoteInsert", remoteInsert);
    dumper.dump("statusvDist", statusvDist);
    dumper.dump("statusvEntries", statusvEntries);
    dumper.dump("outfileCount", outfileCount);
    dumper.dump("outfileDist", outfileDist);
    dumper.dump("steplist", steplist);
    dumper.dump("restartinfo", restartinfo);
    dumper.dump("statusv", statusv);
    dumper.dump("outfiles", outfiles);
  }
}
