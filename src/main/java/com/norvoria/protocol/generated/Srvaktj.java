/*
 * Encodes a named entry with an id, a parentactNr, an alias, a start Timestamp, a parentNr, a
 * filler int and a table of Valuetab records placed after the fixed fields. valuetabDist and
 * valuetabEntrs locate and count that table. write notes where the valuetabDist slot lies and
 * passes it to putDistance only after the whole header, timestamp included, is written, then
 * writes every Valuetab. read takes the header in the same order, seeks to valuetabDist, reads
 * valuetabEntrs records and calls resetPosition. size adds the 424 fixed bytes, the timestamp's
 * size and each record's size.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Srvaktj implements Message {

    public static final String NAME = "SRVAKTJ";
    
    private String name;
    private int id;
    private int parentactNr;
    private String alias;
    private int valuetabDist;
    private int valuetabEntrs;
    /**
     * Created up front so read can fill it in place. Setting it to null breaks read and size.
     */
    private Timestamp startTime = new Timestamp();
    private int parentNr;
    private int filler;
    /**
     * Starts empty, so write on a new object emits no table records. valuetabEntrs must be kept
     * equal to its length.
     */
    private Valuetab[] valuetab = {};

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
        out.putString(name, 200);
        out.putInt(id);
        out.putInt(parentactNr);
        out.putString(alias, 200);
        // Saved before valuetabDist is written. putDistance uses it once startTime, parentNr and
        // filler have followed.
        int valuetabDistOffset = out.position();
        out.putInt(valuetabDist);
        out.putInt(valuetabEntrs);
        startTime.write(out);
        out.putInt(parentNr);
        out.putInt(filler);
        out.putDistance(valuetabDistOffset);
        for (int i=0;i<valuetab.length;i++) { 
            valuetab[i].write(out);
        }
    }


    public String getName() {
        return name;
    }
    
    public int getId() {
        return id;
    }
    
    public int getParentactNr() {
        return parentactNr;
    }
    
    public String getAlias() {
        return alias;
    }
    
    public int getValuetabDist() {
        return valuetabDist;
    }
    
    public int getValuetabEntrs() {
        return valuetabEntrs;
    }
    
    public Timestamp getStartTime() {
        return startTime;
    }
    
    public int getParentNr() {
        return parentNr;
    }
    
    public int getFiller() {
        return filler;
    }
    
    public Valuetab[] getValuetab() {
        return valuetab;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public void setParentactNr(int parentactNr) {
        this.parentactNr = parentactNr;
    }
    
    public void setAlias(String alias) {
        this.alias = alias;
    }
    
    public void setValuetabDist(int valuetabDist) {
        this.valuetabDist = valuetabDist;
    }
    
    public void setValuetabEntrs(int valuetabEntrs) {
        this.valuetabEntrs = valuetabEntrs;
    }
    
    public void setStartTime(Timestamp startTime) {
        this.startTime = startTime;
    }
    
    public void setParentNr(int parentNr) {
        this.parentNr = parentNr;
    }
    
    public void setFiller(int filler) {
        this.filler = filler;
    }
    
    public void setValuetab(Valuetab[] valuetab) {
        this.valuetab = valuetab;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.name = in.getString(200);
        this.id = in.getInt();
        this.parentactNr = in.getInt();
        this.alias = in.getString(200);
        this.valuetabDist = in.getInt();
        this.valuetabEntrs = in.getInt();
        this.startTime.read(messageVersion, in);
        this.parentNr = in.getInt();
        this.filler = in.getInt();
        // Jumps to the table only after every header field, startTime included, has been read in
        // order.
        in.setPositionRelativeToStart(valuetabDist);
        // Negative counts are rejected here, after the seek. A count of zero gives an empty table.
        if (valuetabEntrs < 0) {
            throw new IllegalArgumentException("Negative entry count: " + valuetabEntrs);
        }
        List<Valuetab> entryList = new ArrayList<Valuetab>();
        for (int i = 0; i < valuetabEntrs; i++) {
            Valuetab entry = new Valuetab();
            entry.read(messageVersion, in);
            entryList.add(entry);
        }
        valuetab = entryList.toArray(new Valuetab[0]);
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
        // 200 + 4 + 4 + 200 + 4 + 4 + 4 + 4 = 424, not counting the timestamp, which reports its
        // own size.
        return 424 + startTime.size() + sizeOfValuetab();
    }
    
    private int sizeOfValuetab() {
        int size = 0;
        // Loops by valuetabEntrs, not valuetab.length, so the array must hold at least that many
        // records.
        for (int i=0;i<valuetabEntrs;i++) { 
            size += valuetab[i].size();
        }
        return size;
    }
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("name", this.name);
        dumper.dump("id", this.id);
        dumper.dump("parentactNr", this.parentactNr);
        dumper.dump("alias", this.alias);
        dumper.dump("valuetabDist", this.valuetabDist);
        dumper.dump("valuetabEntrs", this.valuetabEntrs);
        dumper.dump("startTime", this.startTime);
        dumper.dump("parentNr", this.parentNr);
        dumper.dump("filler", this.filler);
        dumper.dump("valuetab", this.valuetab);
    }


}
