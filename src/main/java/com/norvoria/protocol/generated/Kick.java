/*
 * Carries the KICK message as 12 fixed bytes. These are a 5-byte event, three 1-byte strings
 * (target, dumpFlag and mqSet), and the int ohIdnr. write and read use the same order and widths.
 * Unlike most messages here, routine() returns a value other than "null", and isPrimary() is true.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * wake up or restart process <br>
 *     VERSION = 1  <br>
 *     MESSAGE KICK  <br>
 *     size of the message in bytes:     12<br>
 *     number of elements:     5<br>
 * 
 */
public class Kick implements Message {
    public static final String NAME = "KICK";
                         
    private String event;
    private String target;
    private String dumpFlag;
    private String mqSet;
    private int ohIdnr;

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
        // The strings take 5 + 1 + 1 + 1 = 8 bytes, so ohIdnr starts at offset 8, a multiple of
        // four, without padding bytes.
        out.putString(event,5);
        out.putString(target,1);
        out.putString(dumpFlag,1);
        out.putString(mqSet,1);
        out.putInt(ohIdnr);
    }

    public String getEvent() {
        return event;
    }

    public String getTarget() {
        return target;
    }

    public String getDumpFlag() {
        return dumpFlag;
    }

    public String getMqSet() {
        return mqSet;
    }

    public int getOhIdnr() {
        return ohIdnr;
    }

    public void setEvent(String event) {
        this.event=event;
    }

    public void setTarget(String target) {
        this.target=target;
    }

    public void setDumpFlag(String dumpFlag) {
        this.dumpFlag=dumpFlag;
    }

    public void setMqSet(String mqSet) {
        this.mqSet=mqSet;
    }

    public void setOhIdnr(int ohIdnr) {
        this.ohIdnr=ohIdnr;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Widths match write. messageVersion is ignored, so every version is read with this
        // layout.
        this.event = in.getString(5);
        this.target = in.getString(1);
        this.dumpFlag = in.getString(1);
        this.mqSet = in.getString(1);
        this.ohIdnr = in.getInt();
    }
   
    @Override
    public boolean isPrimary() {
        return true;
    }
   
    @Override
    public String routine() {
        // Returns this fixed name rather than the text "null" that most messages here return.
        return "UCMAIN_R";
    }

    @Override
    public int size() {
        // 8 bytes of strings plus the 4-byte ohIdnr.
        return 12;
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      // Fields are dumped in the same order they appear on the wire.
      dumper.dump("event", event);
      dumper.dump("target", target);
      dumper.dump("dumpFlag", dumpFlag);
      dumper.dump("mqSet", mqSet);
      dumper.dump("ohIdnr", ohIdnr);
    }     
}
