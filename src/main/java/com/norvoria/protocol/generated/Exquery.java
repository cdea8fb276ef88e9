package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXQUERY message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exquery&nbsp;<i>-&nbsp;EXQUERY</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">srvtime</td><td class="normal">4</td><td class="normal"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *     <tr><td class="normal">ping1</td><td class="normal">16</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">ping2</td><td class="normal">20</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">connection</td><td class="normal">24</td><td class="normal">CHAR / 200</td></tr>
 *     <tr>
 *       <td class="empty">connectionTs</td><td class="empty">TimeMeta</td><td class="empty"><a href="../../../com/norvoria/protocol/generated/Timestamp.html">Timestamp</a> / 12</td></tr>
 *<em>
           END VERSION 1
         </em>
 *  </table>
 */
public class Exquery implements Message {
  /**
   * Message class for EXQUERY: one timestamp, two ints, a 200-byte connection string and a second
   * timestamp, in this order.
   */
  public static final String NAME = "EXQUERY";

  private Timestamp srvtime = new Timestamp();
  private int ping1;
  private int ping2;
  private String connection;
  private Timestamp connectionTs = new Timestamp();

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    return 1;
  }

  @Override
  public int size() {
    // 208 is ping1 and ping2 (8) plus the 200-byte connection field; both timestamps add their own
    // size.
    return 208 + srvtime.size() + connectionTs.size();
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
    out.putInt(ping1);
    out.putInt(ping2);
    out.putString(connection, 200);
    connectionTs.write(out);
  }

  /**
   * @return srvtime
   */
  public Timestamp getSrvtime() { return srvtime; }

  /**
   * @return ping1
   */
  public int getPing1() { return ping1; }

  /**
   * @return ping2
   */
  public int getPing2() { return ping2; }

  /**
   * @return connection
   */
  public String getConnection() { return connection; }

  /**
   * @return connectionTs
   */
  public Timestamp getConnectionTs() { return connectionTs; }

  /**
   * @param srvtime srvtime
   */
  public void setSrvtime(Timestamp srvtime) { this.srvtime = srvtime; }

  /**
   * @param ping1 ping1
   */
  public void setPing1(int ping1) { this.ping1 = ping1; }

  /**
   * @param ping2 ping2
   */
  public void setPing2(int ping2) { this.ping2 = ping2; }

  /**
   * @param connection connection
   */
  public void setConnection(String connection) { this.connection = connection; }

  /**
   * @param connectionTs connectionTs
   */
  public void setConnectionTs(Timestamp connectionTs) { this.connectionTs = connectionTs; }

  @Override
  public void read(MessageBuffer in) {
    // The one-argument read always decodes as version 1, which is the only version this message
    // has.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    srvtime.read(messageVersion, in);
    ping1 = in.getInt();
    ping2 = in.getInt();
    connection = in.getString(200);
    connectionTs.read(messageVersion, in);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("srvtime", srvtime);
    dumper.dump("ping1", ping1);
    dumper.dump("ping2", ping2);
    dumper.dump("connection", connection);
    dumper.dump("connectionTs", connectionTs);
  }
}
