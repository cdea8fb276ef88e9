package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * <table border="1" summary="Structure of the EXREQDBE message">
 *    <tr class="title"><td colspan="3">com.norvoria.protocol.generated.Exreqdbe&nbsp;<i>-&nbsp;EXREQDBE</i></td></tr>
 *    <tr class="header"><td>Field</td><td>Offset</td><td>Type / Length</td></tr>
 *<em>
           BEGIN VERSION 1
         </em>
 *     <tr><td class="normal">ahIdnr</td><td class="normal">4</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">logininfo</td><td class="normal">8</td><td class="normal">CHAR / 200</td></tr>
 *     <tr><td class="normal">passw</td><td class="normal">208</td><td class="normal">BINARY / 63 (signed)</td></tr>
 *     <tr><td class="normal">dbserver</td><td class="normal">271</td><td class="normal">CHAR / 200</td></tr>
 *     <tr><td class="normal">dbname</td><td class="normal">471</td><td class="normal">CHAR / 200</td></tr>
 *     <tr><td class="normal">dbfile</td><td class="normal">671</td><td class="normal">CHAR / 200</td></tr>
 *     <tr><td class="normal">padding</td><td class="normal">871</td><td class="normal">PAD / 5</td></tr>
 *     <tr><td class="normal">sqlDist</td><td class="normal">876</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">sqlLen</td><td class="normal">880</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">pwdDist</td><td class="normal">884</td><td class="normal">INTEGER / 4</td></tr>
 *     <tr><td class="normal">pwdLen</td><td class="normal">888</td><td class="normal">INTEGER / 4</td></tr>
 *<em>
           TABLE FIELD

           BEGIN TABLE = sql
         </em>
 *     <tr><td class="normal">sql</td><td class="normal"><i>(sqlDist)</i></td><td class="normal">CHAR / <i>(sqlLen)</i></td></tr>
 *<em>
           END TABLE
         </em>
 *<em>
           TABLE FIELD

           BEGIN TABLE = password
         </em>
 *     <tr><td class="normal">password</td><td class="normal"><i>(pwdDist)</i></td><td class="normal">BINARY / <i>(pwdLen)</i> (signed)</td></tr>
 *<em>
           END TABLE
           END VERSION 1
         </em>
 *  </table>
 */
public class Exreqdbe implements Message {
  /**
   * Message class for EXREQDBE: fixed fields up to offset 892, then an sql string and a password
   * blob placed by distance and length fields.
   */
  public static final String NAME = "EXREQDBE";

  private int ahIdnr;
  private String logininfo;
  private byte[] passw;
  private String dbserver;
  private String dbname;
  private String dbfile;
  private int sqlDist;
  private int sqlLen;
  private int pwdDist;
  private int pwdLen;
  private String sql;
  private byte[] password;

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
    // 880 covers ahIdnr (4), four 200-byte strings (800), passw (63), pad 5 and sqlDist (4), as
    // 4+800+63+5+4 = 876 short of sqlLen; the + 8 adds sqlLen and pwdDist, pwdLen is in the 880
    // count. Variable parts add sqlLen + pwdLen bytes.
    return 880 + 8 + sqlLen + pwdLen;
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
  public void write(MessageBuffer out) {
    out.putInt(ahIdnr);
    out.putString(logininfo, 200);
    // passw is written with the fixed 63 bytes that read takes, to keep dbserver at offset 271.
    out.putBinary(passw, 63);
    out.putString(dbserver, 200);
    out.putString(dbname, 200);
    out.putString(dbfile, 200);
    // Five pad bytes move sqlDist from 871 to the 4-byte boundary at 876.
    out.skip(5);
    int sqlDistOffset = out.position();
    out.putInt(sqlDist);
    out.putInt(sqlLen);
    int pwdDistOffset = out.position();
    out.putInt(pwdDist);
    out.putInt(pwdLen);
    // sql directly follows the header and password follows sql; both distances are patched as the
    // data is placed.
    out.putDistance(sqlDistOffset);
    // sqlLen and pwdLen set the written lengths, so they must match sql and password before write.
    out.putString(sql, sqlLen);
    out.putDistance(pwdDistOffset);
    out.putBinary(password, pwdLen);
  }

  /**
   * @return ahIdnr
   */
  public int getAhIdnr() { return ahIdnr; }

  /**
   * @return logininfo
   */
  public String getLogininfo() { return logininfo; }

  /**
   * @return passw
   */
  public byte[] getPassw() { return passw; }

  /**
   * @return dbserver
   */
  public String getDbserver() { return dbserver; }

  /**
   * @return dbname
   */
  public String getDbname() { return dbname; }

  /**
   * @return dbfile
   */
  public String getDbfile() { return dbfile; }

  /**
   * @return sqlDist
   */
  public int getSqlDist() { return sqlDist; }

  /**
   * @return sqlLen
   */
  public int getSqlLen() { return sqlLen; }

  /**
   * @return pwdDist
   */
  public int getPwdDist() { return pwdDist; }

  /**
   * @return pwdLen
   */
  public int getPwdLen() { return pwdLen; }

  /**
   * @return sql
   */
  public String getSql() { return sql; }

  /**
   * @return password
   */
  public byte[] getPassword() { return password; }

  /**
   * @param ahIdnr ahIdnr
   */
  public void setAhIdnr(int ahIdnr) { this.ahIdnr = ahIdnr; }

  /**
   * @param logininfo logininfo
   */
  public void setLogininfo(String logininfo) { this.logininfo = logininfo; }

  /**
   * @param passw passw
   */
  public void setPassw(byte[] passw) { this.passw = passw; }

  /**
   * @param dbserver dbserver
   */
  public void setDbserver(String dbserver) { this.dbserver = dbserver; }

  /**
   * @param dbname dbname
   */
  public void setDbname(String dbname) { this.dbname = dbname; }

  /**
   * @param dbfile dbfile
   */
  public void setDbfile(String dbfile) { this.dbfile = dbfile; }

  /**
   * @param sqlDist sqlDist
   */
  public void setSqlDist(int sqlDist) { this.sqlDist = sqlDist; }

  /**
   * @param sqlLen sqlLen
   */
  public void setSqlLen(int sqlLen) { this.sqlLen = sqlLen; }

  /**
   * @param pwdDist pwdDist
   */
  public void setPwdDist(int pwdDist) { this.pwdDist = pwdDist; }

  /**
   * @param pwdLen pwdLen
   */
  public void setPwdLen(int pwdLen) { this.pwdLen = pwdLen; }

  /**
   * @param sql sql
   */
  public void setSql(String sql) { this.sql = sql; }

  /**
   * @param password password
   */
  public void setPassword(byte[] password) { this.password = password; }

  @Override
  public void read(MessageBuffer in) {
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    ahIdnr = in.getInt();
    logininfo = in.getString(200);
    passw = in.getBinary(63);
    dbserver = in.getString(200);
    dbname = in.getString(200);
    dbfile = in.getString(200);
    in.skip(5);
    sqlDist = in.getInt();
    sqlLen = in.getInt();
    pwdDist = in.getInt();
    pwdLen = in.getInt();
    // The variable parts are read by absolute distance and length rather than sequentially.
    sql = in.getString(sqlDist, sqlLen);
    password = in.getBinary(pwdDist, pwdLen);
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("ahIdnr", ahIdnr);
    dumper.dump("logininfo", logininfo);
    dumper.dump("passw", passw);
    dumper.dump("dbserver", dbserver);
    dumper.dump("dbname", dbname);
    dumper.dump("dbfile", dbfile);
    dumper.dump("sqlDist", sqlDist);
    dumper.dump("sqlLen", sqlLen);
    dumper.dump("pwdDist", pwdDist);
    dumper.dump("pwdLen", pwdLen);
    dumper.dump("sql", sql);
    dumper.dump("password", password);
  }
}
