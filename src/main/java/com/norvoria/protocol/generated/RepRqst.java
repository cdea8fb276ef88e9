/*
 * Describes a REP_RQST message: an int identifier followed by three fixed-width texts, a 4-byte
 * type, a 200-byte title and a 256-byte filename, 464 bytes in all. write and read use the same
 * order and widths, and size returns that total.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class RepRqst implements Message {
    public static final String NAME = "REP_RQST";

    public String getMessageName() {
        return "REP_RQST";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        // Each string takes its full slot width whatever its length, so title always starts at
        // offset 8 and filename at 208.
        out.putString(type, 4);
        out.putString(title, 200);
        out.putString(filename, 256);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFilename() {
        return filename;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void read(MessageBuffer in) {
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        type = in.getString(4);
        title = in.getString(200);
        filename = in.getString(256);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        return "null";
    }

    public int size() {
        // 464 is 4 for ahIdnr plus the 4, 200 and 256 byte text slots used in write and read.
        return 464;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("type", type);
        dumper.dump("title", title);
        dumper.dump("filename", filename);
    }

    private int ahIdnr;
    private String type;
    private String title;
    private String filename;
}
