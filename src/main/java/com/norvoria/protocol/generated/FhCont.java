/*
 * Carries only ahIdnr for FH_CONT, written as a 4-byte int followed by 4 skipped bytes, for an
 * 8-byte message.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhCont implements Message {
    
    public static final String NAME = "FH_CONT";

    private int ahIdnr;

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
        // The 4 skipped bytes make up the 8 that size() reports, and read() skips the same 4 so
        // both sides stay in step.
        out.skip(4);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.ahIdnr = in.getInt();
        in.skip(4);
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
        // This is 4 bytes for ahIdnr plus the 4 skipped bytes.
        return 8;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
    }
}
