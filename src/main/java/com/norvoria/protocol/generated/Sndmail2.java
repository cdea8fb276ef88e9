/*
 * Encodes a subject, an ahIdnr value and a list of Sdmail2x entries behind a 272-byte fixed
 * header, whose dist and entries ints locate and count them. write emits the header, gives
 * putDistance the position of the dist slot, then writes each element of sub in order. read takes
 * the header, jumps to dist, reads entries Sdmail2x records one after another and calls
 * resetPosition. Keep entries equal to sub.length: the header count comes from the field, while
 * the elements written come from the array.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Sndmail2 implements Message {

    public static final String NAME = "SNDMAIL2";
    
    private String subject;
    private int ahIdnr;
    private int dist;
    private int entries;
    private Sdmail2x[] sub = {};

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
        out.putString(subject, 255);
        out.skip(1);
        out.putInt(ahIdnr);
        int distOffset = out.position();
        out.putInt(dist);
        out.putInt(entries);
        // Four pad bytes close the header at 255 + 1 + 4 + 4 + 4 + 4 = 272 bytes, before
        // putDistance is called.
        out.skip(4);
        out.putDistance(distOffset);
        for (int i=0;i<sub.length;i++) { 
            sub[i].write(out);
        }
    }


    public String getSubject() {
        return subject;
    }
    
    public int getAhIdnr() {
        return ahIdnr;
    }
    
    public int getDist() {
        return dist;
    }
    
    public int getEntries() {
        return entries;
    }
    
    public Sdmail2x[] getSub() {
        return sub;
    }
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }
    
    public void setDist(int dist) {
        this.dist = dist;
    }
    
    public void setEntries(int entries) {
        this.entries = entries;
    }
    
    public void setSub(Sdmail2x[] sub) {
        this.sub = sub;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.subject = in.getString(255);
        in.skip(1);
        this.ahIdnr = in.getInt();
        this.dist = in.getInt();
        this.entries = in.getInt();
        in.skip(4);
        in.setPositionRelativeToStart(dist);
        // A negative count throws IllegalArgumentException after the seek to dist has already
        // happened. A count of zero leaves sub empty.
        if (entries < 0) {
            throw new IllegalArgumentException("Negative entry count: " + entries);
        }
        List<Sdmail2x> entryList = new ArrayList<Sdmail2x>();
        for (int i = 0; i < entries; i++) {
            Sdmail2x entry = new Sdmail2x();
            entry.read(messageVersion, in);
            entryList.add(entry);
        }
        sub = entryList.toArray(new Sdmail2x[0]);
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
        return 272 + sizeOfSub();
    }
    
    private int sizeOfSub() {
        int size = 0;
        // Indexes sub by the entries count, so sub must hold at least that many elements. Example:
        // one entry with len 10 adds 8 + 10 = 18, for 290 in total.
        for (int i=0;i<entries;i++) { 
            size += sub[i].size();
        }
        return size;
    }
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("subject", this.subject);
        dumper.dump("ahIdnr", this.ahIdnr);
        dumper.dump("dist", this.dist);
        dumper.dump("entries", this.entries);
        dumper.dump("sub", this.sub);
    }


}
