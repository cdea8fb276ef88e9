/*
 * Encodes and decodes FH_HIT: two ints, a nested Timestamp, a 256-byte fileName, a long fileSize,
 * an int fileCount and a one-byte result padded by three skipped bytes. The Timestamp writes and
 * reads itself in the middle of the stream. Its width therefore shifts every later field and is
 * added into size().
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhHit implements Message {
    
    public static final String NAME = "FH_HIT";

    private int ahIdnr;
    private int count;
    /**
     * Created up front because read() fills this instance in place rather than replacing it.
     * Setting it to null makes read, write and size throw NullPointerException.
     */
    private Timestamp timestamp = new Timestamp();
    private String fileName;
    private long fileSize;
    private int fileCount;
    private String result;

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
        out.putInt(ahIdnr);
        out.putInt(count);
        timestamp.write(out);
        out.putString(fileName, 256);
        out.putLong(fileSize);
        out.putInt(fileCount);
        out.putString(result, 1);
        out.skip(3);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public int getCount() {
        return count;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getResult() {
        return result;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.ahIdnr = in.getInt();
        this.count = in.getInt();
        // messageVersion reaches only the Timestamp; the plain fields are read the same way for
        // any version.
        timestamp.read(messageVersion, in);
        this.fileName = in.getString(256);
        this.fileSize = in.getLong();
        this.fileCount = in.getInt();
        this.result = in.getString(1);
        // Skipping 3 after the one-byte result matches the skip in write() and the 280 counted by
        // size().
        in.skip(3);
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
        // 4 + 4 + 256 + 8 + 4 + 1 + 3 skipped = 280, plus whatever the Timestamp reports for
        // itself.
        return 280 + timestamp.size();
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("count", count);
        dumper.dump("timestamp", timestamp);
        dumper.dump("fileName", fileName);
        dumper.dump("fileSize", fileSize);
        dumper.dump("fileCount", fileCount);
        dumper.dump("result", result);
    }
}
