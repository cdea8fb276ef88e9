/*
 * Packs fifteen one-byte values into a 16-byte block: eleven Byte fields, a one-character text
 * slot for lang, three more Byte fields and one fill byte. write, read and size follow the same
 * order. lang is written and read as a 1-byte string rather than a byte, so changing its type or
 * position means changing all three methods. dump shows every field but skips the fill.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktUserByte implements Message {

    public static final String NAME = "AKT_USER_BYTE";

    /**
     * These are boxed Byte fields, so each one starts as null rather than 0 until a setter or read
     * assigns it.
     */
    private Byte javaFlag;
    private Byte connFlag;
    private Byte askModify;
    private Byte awinCount;
    private Byte ewonly;
    private Byte unread;
    private Byte srvAdm;
    private Byte flag;
    private Byte sysmsg;
    private Byte ehKick;
    private Byte ptyp;
    /**
     * lang is the only text field here: one byte on the wire, handled through putString and
     * getString with width 1, at offset 11 between ptyp and meldopt.
     */
    private String lang;
    private Byte meldopt;
    private Byte aclmsg;
    private Byte global;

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
        // Bytes go out one per field in declaration order, javaFlag at offset 0 through ptyp at
        // offset 10.
        out.putByte(javaFlag);
        out.putByte(connFlag);
        out.putByte(askModify);
        out.putByte(awinCount);
        out.putByte(ewonly);
        out.putByte(unread);
        out.putByte(srvAdm);
        out.putByte(flag);
        out.putByte(sysmsg);
        out.putByte(ehKick);
        out.putByte(ptyp);
        // Width 1 keeps lang to a single byte so that meldopt still lands at offset 12.
        out.putString(lang, 1);
        out.putByte(meldopt);
        out.putByte(aclmsg);
        out.putByte(global);
        // One fill byte at offset 15 rounds the block up to 16 bytes, and read skips it too.
        out.skip(1);
    }

    public Byte getJavaFlag() {
        return javaFlag;
    }

    public Byte getConnFlag() {
        return connFlag;
    }

    public Byte getAskModify() {
        return askModify;
    }

    public Byte getAwinCount() {
        return awinCount;
    }

    public Byte getEwonly() {
        return ewonly;
    }

    public Byte getUnread() {
        return unread;
    }

    public Byte getSrvAdm() {
        return srvAdm;
    }

    public Byte getFlag() {
        return flag;
    }

    public Byte getSysmsg() {
        return sysmsg;
    }

    public Byte getEhKick() {
        return ehKick;
    }

    public Byte getPtyp() {
        return ptyp;
    }

    public String getLang() {
        return lang;
    }

    public Byte getMeldopt() {
        return meldopt;
    }

    public Byte getAclmsg() {
        return aclmsg;
    }

    public Byte getGlobal() {
        return global;
    }

    public void setJavaFlag(Byte javaFlag) {
        this.javaFlag = javaFlag;
    }

    public void setConnFlag(Byte connFlag) {
        this.connFlag = connFlag;
    }

    public void setAskModify(Byte askModify) {
        this.askModify = askModify;
    }

    public void setAwinCount(Byte awinCount) {
        this.awinCount = awinCount;
    }

    public void setEwonly(Byte ewonly) {
        this.ewonly = ewonly;
    }

    public void setUnread(Byte unread) {
        this.unread = unread;
    }

    public void setSrvAdm(Byte srvAdm) {
        this.srvAdm = srvAdm;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }

    public void setSysmsg(Byte sysmsg) {
        this.sysmsg = sysmsg;
    }

    public void setEhKick(Byte ehKick) {
        this.ehKick = ehKick;
    }

    public void setPtyp(Byte ptyp) {
        this.ptyp = ptyp;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMeldopt(Byte meldopt) {
        this.meldopt = meldopt;
    }

    public void setAclmsg(Byte aclmsg) {
        this.aclmsg = aclmsg;
    }

    public void setGlobal(Byte global) {
        this.global = global;
    }

    @Override
    public void read(MessageBuffer in) {
        // Delegates with version 1, matching version(); the version is not used when decoding.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Each getByte result goes into a Byte field. The order must match write, because every
        // slot is one byte wide and a swapped line would silently put a value in its neighbour's
        // field.
        javaFlag = in.getByte();
        connFlag = in.getByte();
        askModify = in.getByte();
        awinCount = in.getByte();
        ewonly = in.getByte();
        unread = in.getByte();
        srvAdm = in.getByte();
        flag = in.getByte();
        sysmsg = in.getByte();
        ehKick = in.getByte();
        ptyp = in.getByte();
        lang = in.getString(1);
        meldopt = in.getByte();
        aclmsg = in.getByte();
        global = in.getByte();
        in.skip(1);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the text "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // Fifteen 1-byte slots, lang included, plus 1 fill byte give 16.
        int size = 0;
        size += 1; // javaFlag
        size += 1; // connFlag
        size += 1; // askModify
        size += 1; // awinCount
        size += 1; // ewonly
        size += 1; // unread
        size += 1; // srvAdm
        size += 1; // flag
        size += 1; // sysmsg
        size += 1; // ehKick
        size += 1; // ptyp
        size += 1; // lang
        size += 1; // meldopt
        size += 1; // aclmsg
        size += 1; // global
        size += 1; // Fill
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Dumps all fifteen fields in wire order, leaving out the fill.
        dumper.dump("javaFlag", javaFlag);
        dumper.dump("connFlag", connFlag);
        dumper.dump("askModify", askModify);
        dumper.dump("awinCount", awinCount);
        dumper.dump("ewonly", ewonly);
        dumper.dump("unread", unread);
        dumper.dump("srvAdm", srvAdm);
        dumper.dump("flag", flag);
        dumper.dump("sysmsg", sysmsg);
        dumper.dump("ehKick", ehKick);
        dumper.dump("ptyp", ptyp);
        dumper.dump("lang", lang);
        dumper.dump("meldopt", meldopt);
        dumper.dump("aclmsg", aclmsg);
        dumper.dump("global", global);
    }


}
