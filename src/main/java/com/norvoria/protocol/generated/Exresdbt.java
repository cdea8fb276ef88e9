/*
 * Models a table result: a six-int header with an id, a distance and count for the table rows, a
 * distance and count for the meta entries, and a runtime value, followed by the two blocks. write
 * emits the header, then every meta entry, then every table row, and links each block to its
 * distance slot. read parses the header and visits the blocks in that same order, seeking to each
 * distance from the message start and resetting the position after each. size() sums the fixed 24
 * bytes and both blocks, bounded by the stored counts.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

import java.util.ArrayList;
import java.util.List;

public class Exresdbt implements Message {

    public static final String NAME = "EXRESDBT";

    private int id;
    /**
     * tableDist is read from the header as the block's distance from the message start; write
     * passes the slot's offset to putDistance rather than relying on this stored value.
     */
    private int tableDist;
    private int tableEntries;
    private int metaDist;
    private int metaEntries;
    private int runtime;

    /**
     * Both arrays start empty, so write and dump work before the first read.
     */
    private ExdbMeta[] meta = new ExdbMeta[0];
    private ExresTl[] table = new ExresTl[0];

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
        out.putInt(id);
        // The table's distance slot comes first in the header even though its block is written
        // last; the positions saved here keep each slot paired with its own block.
        int tableDistOffset = out.position();
        out.putInt(tableDist);
        out.putInt(tableEntries);
        int metaDistOffset = out.position();
        out.putInt(metaDist);
        out.putInt(metaEntries);
        out.putInt(runtime);
        // The meta block is written first, directly after the 24-byte header, so metaDist points
        // at offset 24 from the message start.
        out.putDistance(metaDistOffset);
        for (int i = 0; i < meta.length; i++) {
            meta[i].write(out);
        }
        // The table rows begin only after every meta entry has been written, so their distance
        // grows with the meta block's total size.
        out.putDistance(tableDistOffset);
        // Walks table.length, while read and size() use tableEntries, so the count must match the
        // array before writing.
        for (int i = 0; i < table.length; i++) {
            table[i].write(out);
        }
    }

    public int getId() {
        return id;
    }

    public int getTableDist() {
        return tableDist;
    }

    public int getTableEntries() {
        return tableEntries;
    }

    public int getMetaDist() {
        return metaDist;
    }

    public int getMetaEntries() {
        return metaEntries;
    }

    public int getRuntime() {
        return runtime;
    }

    public ExdbMeta[] getMeta() {
        return meta;
    }

    public ExresTl[] getTable() {
        return table;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTableDist(int tableDist) {
        this.tableDist = tableDist;
    }

    public void setTableEntries(int tableEntries) {
        this.tableEntries = tableEntries;
    }

    public void setMetaDist(int metaDist) {
        this.metaDist = metaDist;
    }

    public void setMetaEntries(int metaEntries) {
        this.metaEntries = metaEntries;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setMeta(ExdbMeta[] meta) {
        this.meta = meta;
    }

    public void setTable(ExresTl[] table) {
        this.table = table;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        id = in.getInt();
        tableDist = in.getInt();
        tableEntries = in.getInt();
        metaDist = in.getInt();
        metaEntries = in.getInt();
        runtime = in.getInt();
        // Meta is read before the table to mirror write, though each block is found by its own
        // distance and not by its order.
        in.setPositionRelativeToStart(metaDist);
        // A negative count throws instead of yielding an empty array; zero is allowed and gives an
        // empty block.
        if (metaEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + metaEntries);
        }
        List<ExdbMeta> metaList = new ArrayList<ExdbMeta>();
        for (int i = 0; i < metaEntries; i++) {
            ExdbMeta entry = new ExdbMeta();
            entry.read(messageVersion, in);
            metaList.add(entry);
        }
        meta = metaList.toArray(new ExdbMeta[0]);
        // Returns to the position before the seek, so the next seek starts from a known state.
        in.resetPosition();
        in.setPositionRelativeToStart(tableDist);
        if (tableEntries < 0) {
            throw new IllegalStateException("Negative entry count: " + tableEntries);
        }
        List<ExresTl> tableList = new ArrayList<ExresTl>();
        for (int i = 0; i < tableEntries; i++) {
            ExresTl entry = new ExresTl();
            entry.read(messageVersion, in);
            tableList.add(entry);
        }
        table = tableList.toArray(new ExresTl[0]);
        // After both blocks the buffer is left where the header ended, not past the table rows.
        in.resetPosition();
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
        // The 24 is six ints; for example, two meta entries of 30 bytes and one row of 50 give 24
        // + 60 + 50 = 134.
        return sizeOfMeta() + sizeOfTable() + 24;
    }

    private int sizeOfMeta() {
        int size = 0;
        // Bounded by metaEntries, so meta must hold at least that many entries or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < metaEntries; i++) {
            size += meta[i].size();
        }
        return size;
    }

    private int sizeOfTable() {
        int size = 0;
        for (int i = 0; i < tableEntries; i++) {
            size += table[i].size();
        }
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("id", id);
        dumper.dump("tableDist", tableDist);
        dumper.dump("tableEntries", tableEntries);
        dumper.dump("metaDist", metaDist);
        dumper.dump("metaEntries", metaEntries);
        dumper.dump("runtime", runtime);
        dumper.dump("meta", meta);
        dumper.dump("table", table);
    }

}
