/*
 * Carries an EXSTOP message made of two strings, host then connection id, each given a width of
 * 32, written and read in the same order with no variable part.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exstop implements Message {

    public static final String NAME = "EXSTOP";

    private String host;
    private String connId;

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
        out.putString(this.host, 32);
        out.putString(this.connId, 32);
    }

    public String getHost() {
        return this.host;
    }

    public String getConnId() {
        return this.connId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setConnId(String connId) {
        this.connId = connId;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Reads in the same order as write; the version argument is not used because the layout
        // has a single form.
        this.host = in.getString(32);
        this.connId = in.getString(32);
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
        // Two strings of width 32: 32 + 32 = 64, matching the widths used by write and read.
        return 64;    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("host", this.host);
        dumper.dump("connId", this.connId);
    }
}
