/*
 * Describes a REPTAB record: a 4-byte report type followed by a 255-byte filename, 259 bytes in
 * all with no padding. write, read and size use the same order and widths.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Reptab implements Message {
    public static final String NAME = "REPTAB";

    public String getMessageName() {
        return "REPTAB";
    }

    public int version() {
        return 1;
    }

    public void write(MessageBuffer out) {
        out.putString(reporttyp, 4);
        // This filename slot is 255 bytes, one narrower than the 256-byte filename slots in
        // REP_GET and REP_RQST; size depends on this width.
        out.putString(filename, 255);
    }

    public String getReporttyp() {
        return reporttyp;
    }

    public String getFilename() {
        return filename;
    }

    public void setReporttyp(String reporttyp) {
        this.reporttyp = reporttyp;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void read(MessageBuffer in) {
        read(1, in);
    }

    public void read(int messageVersion, MessageBuffer in) {
        reporttyp = in.getString(4);
        filename = in.getString(255);
    }

    public boolean isPrimary() {
        return false;
    }

    public String routine() {
        return "null";
    }

    public int size() {
        // 259 is 4 + 255; the total is odd because no padding follows the filename.
        return 259;
    }

    public void dump(MessageDumper dumper) {
        dumper.dump("reporttyp", reporttyp);
        dumper.dump("filename", filename);
    }

    private String reporttyp;
    private String filename;
}
