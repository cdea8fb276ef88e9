/*
 * Models a request with an identifier, a password distance and length, a single inline Exdbque,
 * and a password byte run placed after the query. write emits the three ints and the query, then
 * links the distance slot and writes pwdLen bytes. read consumes the same header and query in
 * sequence, then fetches the password by its distance and length without seeking.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exrqdbf2 implements Message {

    public static final String NAME = "EXRQDBF2";

    private int ahIdnr;
    private int pwdDist;
    private int pwdLen;

    /**
     * Created eagerly, because read and write call into it directly without checking for null.
     */
    private Exdbque query = new Exdbque();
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
    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        // Records the slot's position so putDistance can be called after the query, when the
        // password bytes are about to start.
        int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        query.write(out);
        out.putDistance(pwdDistOffset);
        // Writes pwdLen bytes, so pwdLen must not exceed password's length.
        out.putBinary(password, pwdLen);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getPwdDist() {
        return pwdDist;
    }

    public int getPwdLen() {
        return pwdLen;
    }

    public Exdbque getQuery() {
        return query;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }

    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }

    public void setQuery(Exdbque query) {
        this.query = query;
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
        pwdDist = in.getInt();
        pwdLen = in.getInt();
        query.read(messageVersion, in);
        // Fetched by distance and length after the query has been read, instead of moving to the
        // password block.
        password = in.getBinary(pwdDist, pwdLen);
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
        // The 12 is three ints; for example, a 40-byte query with an 8-byte password gives 40 + 8
        // + 12 = 60.
        return query.size() + pwdLen + 12;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("pwdDist", pwdDist);
        dumper.dump("pwdLen", pwdLen);
        dumper.dump("query", query);
        dumper.dump("password", password);
    }

}
