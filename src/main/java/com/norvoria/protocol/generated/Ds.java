/*
 * Wraps one int, dynService, as a fixed-size message. write puts it, read gets it back, and dump
 * reports it under its field name.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Ds implements Message {
    public static final String NAME = "DS";

    private int dynService;

    @Override
    public String getMessageName() {
        return "DS";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putInt(dynService);
    }

    public int getDynService() {
        return dynService;
    }

    public void setDynService(int dynService) {
        this.dynService = dynService;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // The version argument is ignored, so the single-int layout is the same for every version.
        this.dynService = in.getInt();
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
        // Four bytes, the width of the one int that write emits.
        return 4;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("dynService", dynService);
    }
}
