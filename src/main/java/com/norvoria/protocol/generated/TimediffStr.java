/*
 * Holds four ints, tdDays, tdHh, tdMi and tdSs, under TIMEDIFF_STR, version 1, and copies them to
 * and from a MessageBuffer in that order with no padding. The setters store any int as given.
 * Nothing here limits a value to a range or carries an overflow from one field into another.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class TimediffStr implements Message {
    public static final String NAME = "TIMEDIFF_STR";



    private int tdDays;

    private int tdHh;

    private int tdMi;

    private int tdSs;

    public TimediffStr() {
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
        // Four 4-byte ints make 16, the size() value, and read must keep this same order.
        out.putInt(tdDays);
        out.putInt(tdHh);
        out.putInt(tdMi);
        out.putInt(tdSs);
    }


    public int getTdDays(){
        return tdDays;
    }

    public int getTdHh(){
        return tdHh;
    }

    public int getTdMi(){
        return tdMi;
    }

    public int getTdSs(){
        return tdSs;
    }

    public void setTdDays( int tdDays){
        this.tdDays = tdDays;
    }
    public void setTdHh( int tdHh){
        this.tdHh = tdHh;
    }
    public void setTdMi( int tdMi){
        this.tdMi = tdMi;
    }
    public void setTdSs( int tdSs){
        this.tdSs = tdSs;
    }

    @Override
    public void read(MessageBuffer in) {
        // Passes messageVersion as 1, but the two-argument read ignores it.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        tdDays = in.getInt();
        tdHh = in.getInt();
        tdMi = in.getInt();
        tdSs = in.getInt();
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // "null" is a text value here, not a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 16;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("tdDays", tdDays);
        dumper.dump("tdHh", tdHh);
        dumper.dump("tdMi", tdMi);
        dumper.dump("tdSs", tdSs);
    }
}
