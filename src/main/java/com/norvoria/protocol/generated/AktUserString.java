/*
 * Moves eleven text fields as one fixed-width record of 888 bytes. write and read handle the
 * fields in the same order with the same widths, so a width changed in one must change in the
 * other and in size(). Nothing here is versioned: read ignores its messageVersion argument, and
 * read(in) just forwards version 1. No field has a variable length, so no distance or length pair
 * is needed.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktUserString implements Message {
    public static final String NAME = "AKT_USER_STRING";

    private String nameDept;
    private String erpDefLogin; // ERP default login
    private String sapForms; // List of allowed output options
    private String psForms; // List of allowed Ps output options
    private String cAdr;
    private String host; // Name of client's host
    private String traceflags; // Trace indicators
    private String tzOh; // Time zone of remote machine
    private String tzSess; // Time zone of remote session
    private String r3Lang; // Logon language for R/3
    private String kicks;

    @Override
    public String getMessageName() { return "AKT_USER_STRING"; }

    @Override
    public int version() { return 1; }

    @Override
    public void write(MessageBuffer out) {
        // Widths are byte counts in the record: 200 + 200 + 64 + 64 + 32 + 32 + 16 + 8 + 8 + 2 +
        // 256 = 882 bytes of text, which with the 6 padding bytes at the end gives the 888 of
        // size().
        out.putString(nameDept, 200);
        out.putString(erpDefLogin, 200);
        out.putString(sapForms, 64);
        out.putString(psForms, 64);
        out.putString(cAdr, 32);
        out.putString(host, 32);
        out.putString(traceflags, 16);
        out.putString(tzOh, 8);
        out.putString(tzSess, 8);
        out.putString(r3Lang, 2);
        out.putString(kicks, 256);
        // The 6 trailing bytes are skipped on both write and read; leaving out either side would
        // shift every later message in the buffer by 6 bytes.
        out.skip(6);
    }

    public String getNameDept() { return nameDept; }
    public String getErpDefLogin() { return erpDefLogin; }
    public String getSapForms() { return sapForms; }
    public String getPsForms() { return psForms; }
    public String getCAdr() { return cAdr; }
    public String getHost() { return host; }
    public String getTraceflags() { return traceflags; }
    public String getTzOh() { return tzOh; }
    public String getTzSess() { return tzSess; }
    public String getR3Lang() { return r3Lang; }
    public String getKicks() { return kicks; }

    public void setNameDept(String nameDept) { this.nameDept = nameDept; }
    public void setErpDefLogin(String erpDefLogin) { this.erpDefLogin = erpDefLogin; }
    public void setSapForms(String sapForms) { this.sapForms = sapForms; }
    public void setPsForms(String psForms) { this.psForms = psForms; }
    public void setCAdr(String cAdr) { this.cAdr = cAdr; }
    public void setHost(String host) { this.host = host; }
    public void setTraceflags(String traceflags) { this.traceflags = traceflags; }
    public void setTzOh(String tzOh) { this.tzOh = tzOh; }
    public void setTzSess(String tzSess) { this.tzSess = tzSess; }
    public void setR3Lang(String r3Lang) { this.r3Lang = r3Lang; }
    public void setKicks(String kicks) { this.kicks = kicks; }

    @Override
    public void read(MessageBuffer in) { read(1, in); }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Order and widths mirror write exactly; reading any field with a width other than the one
        // it was written with misplaces all the fields after it.
        nameDept = in.getString(200);
        erpDefLogin = in.getString(200);
        sapForms = in.getString(64);
        psForms = in.getString(64);
        cAdr = in.getString(32);
        host = in.getString(32);
        traceflags = in.getString(16);
        tzOh = in.getString(8);
        tzSess = in.getString(8);
        r3Lang = in.getString(2);
        kicks = in.getString(256);
        in.skip(6);
    }

    @Override
    public boolean isPrimary() { return false; }

    /**
     * Returns the text "null", not a null reference.
     */
    @Override
    public String routine() { return "null"; }

    /**
     * Constant because every field has a fixed width; see the byte sum in write.
     */
    @Override
    public int size() { return 888; }

    @Override
    public void dump(MessageDumper dumper) {
        // Every field is dumped as it stands, with no masking.
        dumper.dump("nameDept", nameDept);
        dumper.dump("erpDefLogin", erpDefLogin);
        dumper.dump("sapForms", sapForms);
        dumper.dump("psForms", psForms);
        dumper.dump("cAdr", cAdr);
        dumper.dump("host", host);
        dumper.dump("traceflags", traceflags);
        dumper.dump("tzOh", tzOh);
        dumper.dump("tzSess", tzSess);
        dumper.dump("r3Lang", r3Lang);
        dumper.dump("kicks", kicks);
    }
}
