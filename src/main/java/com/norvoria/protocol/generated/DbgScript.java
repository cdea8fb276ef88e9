/*
 * Carries a name, a line number held as a string, and a line of text as one message. write emits
 * the three with putNTString, read restores them in the same order, and dump reports them by field
 * name. Callers fill the fields through the setters or through read before calling write, size or
 * dump.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class DbgScript implements Message {
    public static final String NAME = "DBG_SCRIPT";

    private String name;
    private String lineNr;
    private String line;

    @Override
    public String getMessageName() {
        return "DBG_SCRIPT";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        // The field order here must match read. Each call also passes its own limit: 200, 8 and
        // 1024.
        out.putNTString(name, 200);
        out.putNTString(lineNr, 8);
        out.putNTString(line, 1024);
    }

    public String getName() {
        return name;
    }

    public String getLineNr() {
        return lineNr;
    }

    public String getLine() {
        return line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLineNr(String lineNr) {
        this.lineNr = lineNr;
    }

    public void setLine(String line) {
        this.line = line;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // The version argument is not consulted, so every version reads the same three strings in
        // write's order.
        this.name = in.getNTString();
        this.lineNr = in.getNTString();
        this.line = in.getNTString();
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
        // Adds each string's length plus one per string, so name "ab", lineNr "7" and line "" give
        // 3 + 2 + 1 = 6. A null field here throws NullPointerException.
        return name.length() + 1 + lineNr.length() + 1 + line.length() + 1 + 0;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("name", name);
        dumper.dump("lineNr", lineNr);
        dumper.dump("line", line);
    }
}
