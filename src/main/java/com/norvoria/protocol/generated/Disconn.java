/*
 * Packs an address string, an int number and an insert text into a fixed-width message. write puts
 * a 32-wide string, the int and a 1024-wide string, and read takes the same widths back in the
 * same order. It reports itself as primary, with routine UCMAIN_R.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Disconn implements Message {
    public static final String NAME = "DISCONN";

    private String cAdr;
    private int msgnr;
    private String msgInsert;

    @Override
    public String getMessageName() {
        return "DISCONN";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putString(cAdr, 32);
        out.putInt(msgnr);
        out.putString(msgInsert, 1024);
    }

    public String getCAdr() {
        return cAdr;
    }

    public int getMsgnr() {
        return msgnr;
    }

    public String getMsgInsert() {
        return msgInsert;
    }

    public void setCAdr(String cAdr) {
        this.cAdr = cAdr;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr = msgnr;
    }

    public void setMsgInsert(String msgInsert) {
        this.msgInsert = msgInsert;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // These widths and this order must equal those in write, or later fields are read from the
        // wrong offsets.
        this.cAdr = in.getString(32);
        this.msgnr = in.getInt();
        this.msgInsert = in.getString(1024);
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public String routine() {
        return "UCMAIN_R";
    }

    @Override
    public int size() {
        // Fixed at 32 + 4 + 1024 = 1060, matching write's widths with four bytes for msgnr,
        // whatever the strings' actual lengths.
        return 1060;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("cAdr", cAdr);
        dumper.dump("msgnr", msgnr);
        dumper.dump("msgInsert", msgInsert);
    }
}
