/*
 * Holds six shorts and one int under TIMESTAMP2, version 1, and copies them to and from a
 * MessageBuffer. The field layout matches Timestamp's, but the message name differs, and nothing
 * in either class converts one into the other. write and read walk jjjj, mo, tt, hh, mi, ss and ns
 * in the same order. Values are stored without checks, and a short setter needs an explicit cast
 * from an int.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Timestamp2 implements Message {
    public static final String NAME = "TIMESTAMP2";



    private short jjjj;

    private short mo;

    private short tt;

    private short hh;

    private short mi;

    private short ss;

    private int ns;

    public Timestamp2() {
    }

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
        out.putShort(jjjj);
        out.putShort(mo);
        out.putShort(tt);
        out.putShort(hh);
        out.putShort(mi);
        out.putShort(ss);
        // 6 × 2 + 4 = 16, the value size() returns, with no padding written.
        out.putInt(ns);
    }


    public short getJjjj(){
        return jjjj;
    }

    public short getMo(){
        return mo;
    }

    public short getTt(){
        return tt;
    }

    public short getHh(){
        return hh;
    }

    public short getMi(){
        return mi;
    }

    public short getSs(){
        return ss;
    }

    public int getNs(){
        return ns;
    }

    public void setJjjj( short jjjj){
        this.jjjj = jjjj;
    }
    public void setMo( short mo){
        this.mo = mo;
    }
    public void setTt( short tt){
        this.tt = tt;
    }
    public void setHh( short hh){
        this.hh = hh;
    }
    public void setMi( short mi){
        this.mi = mi;
    }
    public void setSs( short ss){
        this.ss = ss;
    }
    public void setNs( int ns){
        this.ns = ns;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // The order mirrors write, and swapping two reads would put one field's bytes into another
        // field.
        jjjj = in.getShort();
        mo = in.getShort();
        tt = in.getShort();
        hh = in.getShort();
        mi = in.getShort();
        ss = in.getShort();
        ns = in.getInt();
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
        return 16;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Dumps in the same order as the wire layout.
        dumper.dump("jjjj", jjjj);
        dumper.dump("mo", mo);
        dumper.dump("tt", tt);
        dumper.dump("hh", hh);
        dumper.dump("mi", mi);
        dumper.dump("ss", ss);
        dumper.dump("ns", ns);
    }
}
