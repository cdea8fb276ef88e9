/*
 * Describes a REP_STOP message holding only a host name in a fixed 32-byte text slot; write, read
 * and size all use that width.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepStop implements Message {
    public static final String NAME = "REP_STOP";

    public String getMessageName() {
        return "REP_STOP";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putString(host, 32);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void read(MessageBuffer in) {
        // Delegates with version 1, the value version() reports, so both read paths share one
        // body.
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        host = in.getString(32);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        return "null";
    }

    public int size() {
        return 32;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("host", host);
    }

    private String host;
}
