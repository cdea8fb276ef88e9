/*
 * Carries three 16-bit values as a fixed 8-byte record: write and read handle the fields in the
 * same order, each ends with 2 bytes of padding, and dump prints the three values by name.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktUserShort implements Message {
    public static final String NAME = "AKT_USER_SHORT";

    private short client;
    private short ahCount;
    private short quickaccessCnt;

    @Override
    public String getMessageName() { return "AKT_USER_SHORT"; }

    @Override
    public int version() { return 1; }

    @Override
    public void write(MessageBuffer out) {
        out.putShort(client);
        out.putShort(ahCount);
        out.putShort(quickaccessCnt);
        // Two padding bytes take the 6 bytes of shorts to the 8 that size() reports; read skips
        // the same 2, so the next message in the buffer starts in the right place.
        out.skip(2);
    }

    public short getClient() { return client; }
    public short getAhCount() { return ahCount; }
    public short getQuickaccessCnt() { return quickaccessCnt; }

    public void setClient(short client) { this.client = client; }
    public void setAhCount(short ahCount) { this.ahCount = ahCount; }
    public void setQuickaccessCnt(short quickaccessCnt) { this.quickaccessCnt = quickaccessCnt; }

    @Override
    public void read(MessageBuffer in) { read(1, in); }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        client = in.getShort();
        ahCount = in.getShort();
        quickaccessCnt = in.getShort();
        in.skip(2);
    }

    @Override
    public boolean isPrimary() { return false; }

    @Override
    public String routine() { return "null"; }

    @Override
    public int size() { return 8; }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("client", client);
        dumper.dump("ahCount", ahCount);
        dumper.dump("quickaccessCnt", quickaccessCnt);
    }
}
