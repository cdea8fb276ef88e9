/*
 * Pairs a name with a value as a message. write emits both with putNTString, read takes them back
 * in the same order, and size gives their encoded length.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class DbgVartab implements Message {
    public static final String NAME = "DBG_VARTAB";

    private String name;
    private String value;

    @Override
    public String getMessageName() {
        return "DBG_VARTAB";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        // The limits passed are 32 for the name and 1024 for the value. read must take the fields
        // in this same order.
        out.putNTString(name, 32);
        out.putNTString(value, 1024);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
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
        this.name = in.getNTString();
        this.value = in.getNTString();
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
        // Each string adds its length plus one, so name "x" with value "42" gives 2 + 3 = 5. Both
        // fields must be non-null.
        return name.length() + 1 + value.length() + 1 + 0;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("name", name);
        dumper.dump("value", value);
    }
}
