/*
 * Describes one result column as a 4-byte maxWidth followed by a null-terminated column name,
 * written and read in that order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExdbMeta implements Message {
    public static final String NAME = "EXDB_META";

    private int maxWidth;
    private String colName;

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
        out.putInt(maxWidth);
        // 1024 is the limit passed for the name, which read takes up to its terminator.
        out.putNTString(colName, 1024);
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public String getColName() {
        return colName;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        maxWidth = in.getInt();
        colName = in.getNTString();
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
        // Name length plus its terminator plus the 4-byte int, so "ID" gives 2 + 1 + 4 = 7; a null
        // colName throws NullPointerException.
        return 0 
            + (colName.length() + 1) 
            + 4
            ;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("maxWidth", maxWidth);
        dumper.dump("colName", colName);
    }
}
