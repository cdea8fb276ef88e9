/*
 * Encodes and decodes the JSEARCHQ message. It has a 208-byte header holding origname, an entry
 * count and a distance, followed by a list of ObjListStruct entries. write records the position of
 * the distance field and calls putDistance with it right before writing each entry. read jumps to
 * reflistDist relative to the start, reads reflistEntries entries with the same message version,
 * and then resets the position. size() adds each entry's own size to the header.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

/**
 * objects found by search <br>
 *     VERSION = 1  <br>
 *     MESSAGE JSEARCHQ  <br>
 *     size of the message in bytes:     208 plus the reference list<br>
 * 
 */
public class Jsearchq implements Message {
    public static final String NAME = "JSEARCHQ";
                         
    private String origname;
    private int reflistEntries;
    private int reflistDist;
    private ObjListStruct[] reflist;

    /**
     * Starting with an empty array lets write, dump and size work before setReflist is called,
     * provided reflistEntries stays 0.
     */
    public Jsearchq() {
        reflist = new ObjListStruct[0];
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
        out.putString(origname,200);
        out.putInt(reflistEntries);
        int reflistDistOffset=out.position();
        out.putInt(reflistDist);
        out.putDistance(reflistDistOffset);
        // write emits every element of reflist, while size() and the header use reflistEntries.
        // The count set with setReflistEntries should therefore equal the array length.
        for (int i=0; i<reflist.length; i++) {
            reflist[i].write(out);
        }
    }

    public String getOrigname() {
        return origname;
    }

    public int getReflistEntries() {
        return reflistEntries;
    }

    public int getReflistDist() {
        return reflistDist;
    }

    public ObjListStruct[] getReflist() {
        return reflist;
    }

    public void setOrigname(String origname) {
        this.origname=origname;
    }

    public void setReflistEntries(int reflistEntries) {
        this.reflistEntries=reflistEntries;
    }

    public void setReflistDist(int reflistDist) {
        this.reflistDist=reflistDist;
    }

    public void setReflist(ObjListStruct[] reflist) {
        this.reflist=reflist;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.origname = in.getString(200);
        this.reflistEntries = in.getInt();
        this.reflistDist = in.getInt();
        // Entries are read from reflistDist counted from the start of the message, not from the
        // current position. This jump is paired with the resetPosition call below, so the two
        // calls stay together.
        in.setPositionRelativeToStart(reflistDist);
        List<ObjListStruct> entries = new ArrayList<ObjListStruct>();
        for (int i=0; i<reflistEntries; i++) {
            ObjListStruct entry = new ObjListStruct();
            // Each entry gets the caller's messageVersion. This is the only place in this message
            // where the version is used.
            entry.read(messageVersion, in);
            entries.add(entry);
        }
        reflist = entries.toArray(new ObjListStruct[entries.size()]);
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
        // The header is 200 + 4 + 4 = 208 bytes. With two entries of 50 bytes each, size is 100 +
        // 208 = 308.
        return (sizeOfReflist()+208);
    }

    private int sizeOfReflist() {
        int size=0;
        for (int i=0; i<reflistEntries; ) {
            size+=reflist[i].size();
            i++;
        }
        return size;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("origname", origname);
      dumper.dump("reflistEntries", reflistEntries);
      dumper.dump("reflistDist", reflistDist);
      dumper.dump("reflist", reflist);
    }     
}
