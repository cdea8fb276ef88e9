package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXINFO message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exinfo&nbsp;<i>-&nbsp;EXINFO</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">srvtime</td><td class="normal">4</td><td class="normal"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *     <tr><td class="normal">extime</td><td class="normal">16</td><td class="normal"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *     <tr><td class="normal">ping1</td><td class="normal">28</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">ping2</td><td class="normal">32</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">ftcount</td><td class="normal">36</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">jobcount</td><td class="normal">40</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">connectcount</td><td class="normal">44</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">cputime</td><td class="normal">48</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">iocount</td><td class="normal">52</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">sysflag</td><td class="normal">56</td><td class="normal">BYTE / 1</td></tr>
 *     <tr><td class="normal">padding</td><td class="normal">57</td><td class="normal">PAD / 3</td></tr>
 *     <tr><td class="normal">pcount</td><td class="normal">60</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr>
 *       <td class="empty">lastCheck</td><td class="empty">TimeMeta</td><td class="empty"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *     <tr><td class="normal">msgNr</td><td class="normal">76</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">msgInsert</td><td class="normal">80</td><td class="normal">CHAR / 1024</td></tr>
 *     <tr><td class="normal">padding</td><td class="normal">1104</td><td class="normal">PAD / 4</td></tr>
 *<em>
           END VERSION 1;
           BEGIN VERSION 2
         </em>
 *     <tr><td class="normal">hardware</td><td class="normal">1108</td><td class="normal">CHAR / 32</td></tr>
 *     <tr><td class="normal">software</td><td class="normal">1140</td><td class="normal">CHAR / 32</td></tr>
 *     <tr><td class="normal">swVersion</td><td class="normal">1172</td><td class="normal">CHAR / 32</td></tr>
 *<em>
           END VERSION 2
         </em>
 *  </table>
 */
public class Exinfo implements Message {
  /**
   * Message class for EXINFO; fields are written and read in the exact order of the layout table,
   * so reordering any statement here shifts every later offset.
   */
  public static final String NAME = "EXINFO";

  private Timestamp srvtime = new Timestamp();
  private Timestamp extime = new Timestamp();
  private int ping1;
  private int ping2;
  private int ftcount;
  private int jobcount;
  private int connectcount;
  private int cputime;
  private int iocount;
  private Byte sysflag;
  private int pcount;
  private Timestamp lastCheck = new Timestamp();
  private int msgNr;
  private String msgInsert;
  private String hardware;
  private String software;
  private String swVersion;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    // Version 2 appends hardware, software and swVersion after the version 1 block; readers of
    // version 1 stop before them.
    return 2;
  }

  @Override
  public int size() {
    // 1160 covers the fixed scalar and string fields plus padding: 7 ints (28) + sysflag 1 + pad 3
    // + pcount 4 + msgNr 4 + msgInsert 1024 + pad 4 + three 32-byte strings (96) = 1164, written
    // as 1160 + 4. The three timestamps add their own size.
    return 1160 + 4 + srvtime.size() + extime.size() + lastCheck.size();
  }

  @Override
  public boolean isPrimary() {
    return true;
  }

  @Override
  public String routine() {
    return "null";
  }

  @Override
  public void write(MessageBuffer out) {
    srvtime.write(out);
    extime.write(out);
    out.putInt(ping1);
    out.putInt(ping2);
    out.putInt(ftcount);
    out.putInt(jobcount);
    out.putInt(connectcount);
    out.putInt(cputime);
    out.putInt(iocount);
    // sysflag is a boxed Byte, so it must be set before write is called.
    out.putByte(sysflag);
    // Three pad bytes keep pcount on a 4-byte boundary at offset 60.
    out.skip(3);
    out.putInt(pcount);
    lastCheck.write(out);
    out.putInt(msgNr);
    out.putString(msgInsert, 1024);
    // Four pad bytes end the version 1 block at offset 1108, where hardware begins.
    out.skip(4);
    out.putString(hardware, 32);
    out.putString(software, 32);
    out.putString(swVersion, 32);
  }

  /**
   * @return srvtime
   */
  public Timestamp getSrvtime() { return srvtime; }

  /**
   * @return extime
   */
  public Timestamp getExtime() { return extime; }

  /**
   * @return ping1
   */
  public int getPing1() { return ping1; }

  /**
   * @return ping2
   */
  public int getPing2() { return ping2; }

  /**
   * @return ftcount
   */
  public int getFtcount() { return ftcount; }

  /**
   * @return jobcount
   */
  public int getJobcount() { return jobcount; }

  /**
   * @return connectcount
   */
  public int getConnectcount() { return connectcount; }

  /**
   * @return cputime
   */
  public int getCputime() { return cputime; }

  /**
   * @return iocount
   */
  public int getIocount() { return iocount; }

  /**
   * @return sysflag
   */
  public Byte getSysflag() { return sysflag; }

  /**
   * @return pcount
   */
  public int getPcount() { return pcount; }

  /**
   * @return lastCheck
   */
  public Timestamp getLastCheck() { return lastCheck; }

  /**
   * @return msgNr
   */
  public int getMsgNr() { return msgNr; }

  /**
   * @return msgInsert
   */
  public String getMsgInsert() { return msgInsert; }

  /**
   * @return hardware
   */
  public String getHardware() { return hardware; }

  /**
   * @return software
   */
  public String getSoftware() { return software; }

  /**
   * @return swVersion
   */
  public String getSwVersion() { return swVersion; }

  /**
   * @param srvtime srvtime
   */
  public void setSrvtime(Timestamp srvtime) { this.srvtime = srvtime; }

  /**
   * @param extime extime
   */
  public void setExtime(Timestamp extime) { this.extime = extime; }

  /**
   * @param ping1 ping1
   */
  public void setPing1(int ping1) { this.ping1 = ping1; }

  /**
   * @param ping2 ping2
   */
  public void setPing2(int ping2) { this.ping2 = ping2; }

  /**
   * @param ftcount ftcount
   */
  public void setFtcount(int ftcount) { this.ftcount = ftcount; }

  /**
   * @param jobcount jobcount
   */
  public void setJobcount(int jobcount) { this.jobcount = jobcount; }

  /**
   * @param connectcount connectcount
   */
  public void setConnectcount(int connectcount) { this.connectcount = connectcount; }

  /**
   * @param cputime cputime
   */
  public void setCputime(int cputime) { this.cputime = cputime; }

  /**
   * @param iocount iocount
   */
  public void setIocount(int iocount) { this.iocount = iocount; }

  /**
   * @param sysflag sysflag
   */
  public void setSysflag(Byte sysflag) { this.sysflag = sysflag; }

  /**
   * @param pcount pcount
   */
  public void setPcount(int pcount) { this.pcount = pcount; }

  /**
   * @param lastCheck lastCheck
   */
  public void setLastCheck(Timestamp lastCheck) { this.lastCheck = lastCheck; }

  /**
   * @param msgNr msgNr
   */
  public void setMsgNr(int msgNr) { this.msgNr = msgNr; }

  /**
   * @param msgInsert msgInsert
   */
  public void setMsgInsert(String msgInsert) { this.msgInsert = msgInsert; }

  /**
   * @param hardware hardware
   */
  public void setHardware(String hardware) { this.hardware = hardware; }

  /**
   * @param software software
   */
  public void setSoftware(String software) { this.software = software; }

  /**
   * @param swVersion swVersion
   */
  public void setSwVersion(String swVersion) { this.swVersion = swVersion; }

  @Override
  public void read(MessageBuffer in) {
    // With no version given, only the version 1 layout is read, so hardware, software and
    // swVersion stay unchanged.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    srvtime.read(messageVersion, in);
    extime.read(messageVersion, in);
    ping1 = in.getInt();
    ping2 = in.getInt();
    ftcount = in.getInt();
    jobcount = in.getInt();
    connectcount = in.getInt();
    cputime = in.getInt();
    iocount = in.getInt();
    sysflag = in.getByte();
    // Skips must match the pads in write, or every later field is read from the wrong offset.
    in.skip(3);
    pcount = in.getInt();
    lastCheck.read(messageVersion, in);
    msgNr = in.getInt();
    msgInsert = in.getString(1024);
    in.skip(4);

    // Older senders stop after the version 1 block; reading further would run past their data.
    if (messageVersion < 2)
      return;

    hardware = in.getString(32);
    software = in.getString(32);
    swVersion = in.getString(32);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("srvtime", srvtime);
    dumper.dump("extime", extime);
    dumper.dump("ping1", ping1);
    dumper.dump("ping2", ping2);
    dumper.dump("ftcount", ftcount);
    dumper.dump("jobcount", jobcount);
    dumper.dump("connectcount", connectcount);
    dumper.dump("cputime", cputime);
    dumper.dump("iocount", iocount);
    dumper.dump("sysflag", sysflag);
    dumper.dump("pcount", pcount);
    dumper.dump("lastCheck", lastCheck);
    dumper.dump("msgNr", msgNr);
    dumper.dump("msgInsert", msgInsert);
    dumper.dump("hardware", hardware);
    dumper.dump("software", software);
    dumper.dump("swVersion", swVersion);
  }
}
