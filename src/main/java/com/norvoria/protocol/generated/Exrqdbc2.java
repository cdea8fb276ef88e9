/*
 * Models a request with three blocks placed after a 32-byte header: ExdbCell check entries, a
 * password byte run, and Exdbque query entries. Each block is located by a distance field in the
 * header; write records where each distance slot sits and calls putDistance just before emitting
 * the matching block. read parses the header, then seeks to the check block, reads the password
 * bytes by their distance and length, and seeks to the query block. Every loop here, in write,
 * read and size(), is bounded by the stored counts, so entries, pwdLen and queryEntries must match
 * the arrays they describe.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Exrqdbc2 implements Message {

    public static final String NAME = "EXRQDBC2";

    private int ahIdnr;
    private int checkDist;
    /**
     * The count of check cells; it has no prefix, unlike queryEntries, but plays the same role for
     * the check array.
     */
    private int entries;
    private int pwdDist;
    private int pwdLen;
    private int queryDist;
    private int queryEntries;

    private ExdbCell[] check = new ExdbCell[0];
    /**
     * Has no default, so write needs it set before it is called; dump reports its contents as
     * stored.
     */
    private byte[] password;
    private Exdbque[] query = new Exdbque[0];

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
        out.putInt(ahIdnr);
        int checkDistOffset = out.position();
        out.putInt(checkDist);
        out.putInt(entries);
        int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        // Four padding bytes between pwdLen and queryDist; read skips the same four, which keeps
        // queryDist at offset 24 and the header at 32.
        out.skip(4);
        int queryDistOffset = out.position();
        out.putInt(queryDist);
        out.putInt(queryEntries);
        out.putDistance(checkDistOffset);
        // Bounded by entries rather than check.length, so check must hold at least that many
        // cells.
        for (int i = 0; i < entries; i++) {
            check[i].write(out);
        }
        out.putDistance(pwdDistOffset);
        // Writes pwdLen bytes at the password block; the length comes from the field, not from
        // password.length.
        out.putBinary(password, pwdLen);
        out.putDistance(queryDistOffset);
        // The query block follows the password bytes, so its distance depends on pwdLen.
        for (int i = 0; i < queryEntries; i++) {
            query[i].write(out);
        }
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getCheckDist() {
        return checkDist;
    }

    public int getEntries() {
        return entries;
    }

    public int getPwdDist() {
        return pwdDist;
    }

    public int getPwdLen() {
        return pwdLen;
    }

    public int getQueryDist() {
        return queryDist;
    }

    public int getQueryEntries() {
        return queryEntries;
    }

    public ExdbCell[] getCheck() {
        return check;
    }

    public byte[] getPassword() {
        return password;
    }

    public Exdbque[] getQuery() {
        return query;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setCheckDist(int checkDist) {
        this.checkDist = checkDist;
    }

    public void setEntries(int entries) {
        this.entries = entries;
    }

    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }

    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }

    public void setQueryDist(int queryDist) {
        this.queryDist = queryDist;
    }

    public void setQueryEntries(int queryEntries) {
        this.queryEntries = queryEntries;
    }

    public void setCheck(ExdbCell[] check) {
        this.check = check;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public void setQuery(Exdbque[] query) {
        this.query = query;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        checkDist = in.getInt();
        entries = in.getInt();
        pwdDist = in.getInt();
        pwdLen = in.getInt();
        in.skip(4);
        queryDist = in.getInt();
        queryEntries = in.getInt();
        // The seek is relative to the message start, not to the end of the header.
        in.setPositionRelativeToStart(checkDist);
        // A negative count throws; zero gives an empty check array.
        if (entries < 0) {
            throw new IllegalStateException("Negative entry count: " + entries);
        }
        List<ExdbCell> checkList = new ArrayList<ExdbCell>();
        for (int i = 0; i < entries; i++) {
            ExdbCell entry = new ExdbCell();
            entry.read(messageVersion, in);
            checkList.add(entry);
        }
        check = checkList.toArray(new ExdbCell[0]);
        in.resetPosition();
        // Reads by an explicit distance and length instead of a seek, so it is done between the
        // reset above and the query seek below.
        password = in.getBinary(pwdDist, pwdLen);
        in.setPositionRelativeToStart(queryDist);
        // Checked the same way as entries: a negative count throws, and zero gives an empty query
        // array.
        if (queryEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + queryEntries);
        }
        List<Exdbque> queryList = new ArrayList<Exdbque>();
        for (int i = 0; i < queryEntries; i++) {
            Exdbque entry = new Exdbque();
            entry.read(messageVersion, in);
            queryList.add(entry);
        }
        query = queryList.toArray(new Exdbque[0]);
        // Leaves the buffer where the header ended, as the other blocks do.
        in.resetPosition();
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
        // The 32 is seven ints plus the 4 padding bytes; for example, two cells of 16 bytes, an
        // 8-byte password and one 40-byte query give 32 + 32 + 8 + 40 = 112.
        return sizeOfCheck() + pwdLen + sizeOfQuery() + 32;
    }

    private int sizeOfCheck() {
        int size = 0;
        // Bounded by entries, so check must hold at least that many cells or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < entries; i++) {
            size += check[i].size();
        }
        return size;
    }

    private int sizeOfQuery() {
        int size = 0;
        for (int i = 0; i < queryEntries; i++) {
            size += query[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("checkDist", checkDist);
        dumper.dump("entries", entries);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("queryDist", queryDist);
        dumper.dump("queryEntries", queryEntries);
        dumper.dump("check", check);
        dumper.dump("password", password);
        dumper.dump("query", query);
    }

}
