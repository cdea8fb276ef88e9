/*
 * Carries one text value as a null-terminated string; size counts its characters plus one
 * terminator byte.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExdbCell implements Message {
    public static final String NAME = "EXDB_CELL";

    private String value;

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
        // 1024 is passed to putNTString as its limit, while read takes the string up to its
        // terminator with no width.
        out.putNTString(value, 1024);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        value = in.getNTString();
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
        // For "abc" this gives 3 + 1 = 4; a null value throws NullPointerException here.
        return 0 
            + (value.length() + 1)
            ;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("value", value);
    }
}
