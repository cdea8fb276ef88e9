/*
 * Carries the KERB_QU message in a fixed 408-byte layout. It has a 2-byte quitt string, 2 bytes of
 * padding, the int msgnr, then name and dep at 200 bytes each. write and read step through the
 * same sequence, including the skip, and size() states the total.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * kerberos authentication in providing session keys <br>
 *     VERSION = 1  <br>
 *     MESSAGE KERB_QU  <br>
 *     size of the message in bytes:     408<br>
 *     number of elements:     4<br>
 * 
 */
public class KerbQu implements Message {
    public static final String NAME = "KERB_QU";
                         
    private String quitt;
    private int msgnr;
    private String name;
    private String dep;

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
        out.putString(quitt,2);
        // The two skipped bytes put msgnr at offset 4 instead of 2. read skips the same amount, so
        // both must change together.
        out.skip(2);
        out.putInt(msgnr);
        out.putString(name,200);
        out.putString(dep,200);
    }

    public String getQuitt() {
        return quitt;
    }

    public int getMsgnr() {
        return msgnr;
    }

    public String getName() {
        return name;
    }

    public String getDep() {
        return dep;
    }

    public void setQuitt(String quitt) {
        this.quitt=quitt;
    }

    public void setMsgnr(int msgnr) {
        this.msgnr=msgnr;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setDep(String dep) {
        this.dep=dep;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.quitt = in.getString(2);
        // Matches the skip in write. Without it, msgnr would be taken from bytes 2 to 5, and every
        // later field would shift by two.
        in.skip(2);
        this.msgnr = in.getInt();
        this.name = in.getString(200);
        this.dep = in.getString(200);
    }
   
    @Override
    public boolean isPrimary() {
        return true;
    }
   
    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        // 2 + 2 padding + 4 + 200 + 200 = 408.
        return 408;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("quitt", quitt);
      dumper.dump("msgnr", msgnr);
      dumper.dump("name", name);
      dumper.dump("dep", dep);
    }     
}
