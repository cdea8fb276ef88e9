/*
 * Holds ten numeric values and a filename under the name SUB_FH_APINF, version 1, and copies them
 * to and from a MessageBuffer. write and read walk the fields in the same order, with the same
 * widths and the same 4-byte skip, so a record written on one side reads back field for field on
 * the other. Changing the order in only one of the two methods shifts every later field. Getters
 * and setters just hold values and make no range checks. isPrimary is false.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class SubFhApinf implements Message {
    public static final String NAME = "SUB_FH_APINF";



    private long totaldiscspc;

    private long useddiscspc;

    private long freediscspc;

    private int anzFiles;

    private int anzFolders;

    private long sizeoffiles;

    private long usedszeofiles;

    private long relablesize;

    private int bytesperunit;

    private String filename;

    public SubFhApinf() {
    }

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
        out.putLong(totaldiscspc);
        out.putLong(useddiscspc);
        out.putLong(freediscspc);
        out.putInt(anzFiles);
        out.putInt(anzFolders);
        out.putLong(sizeoffiles);
        out.putLong(usedszeofiles);
        out.putLong(relablesize);
        out.putInt(bytesperunit);
        // Passes over 4 bytes between bytesperunit and the filename, and read skips the same 4 at
        // the same point. With the fields before it, this gives 8+8+8+4+4+8+8+8+4+4 = 64 before
        // the filename.
        out.skip(4);
        // The filename gets a width of 256, so 64 + 256 = 320, the value size() returns. A change
        // to any width here must also be made in read and size().
        out.putString(filename, 256);
    }


    public long getTotaldiscspc(){
        return totaldiscspc;
    }

    public long getUseddiscspc(){
        return useddiscspc;
    }

    public long getFreediscspc(){
        return freediscspc;
    }

    public int getAnzFiles(){
        return anzFiles;
    }

    public int getAnzFolders(){
        return anzFolders;
    }

    public long getSizeoffiles(){
        return sizeoffiles;
    }

    public long getUsedszeofiles(){
        return usedszeofiles;
    }

    public long getRelablesize(){
        return relablesize;
    }

    public int getBytesperunit(){
        return bytesperunit;
    }

    public String getFilename(){
        return filename;
    }

    public void setTotaldiscspc( long totaldiscspc){
        this.totaldiscspc = totaldiscspc;
    }
    public void setUseddiscspc( long useddiscspc){
        this.useddiscspc = useddiscspc;
    }
    public void setFreediscspc( long freediscspc){
        this.freediscspc = freediscspc;
    }
    public void setAnzFiles( int anzFiles){
        this.anzFiles = anzFiles;
    }
    public void setAnzFolders( int anzFolders){
        this.anzFolders = anzFolders;
    }
    public void setSizeoffiles( long sizeoffiles){
        this.sizeoffiles = sizeoffiles;
    }
    public void setUsedszeofiles( long usedszeofiles){
        this.usedszeofiles = usedszeofiles;
    }
    public void setRelablesize( long relablesize){
        this.relablesize = relablesize;
    }
    public void setBytesperunit( int bytesperunit){
        this.bytesperunit = bytesperunit;
    }
    public void setFilename( String filename){
        this.filename = filename;
    }

    @Override
    public void read(MessageBuffer in) {
        // Passes version 1, the only layout this class has. The two-argument read never looks at
        // messageVersion.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        totaldiscspc = in.getLong();
        useddiscspc = in.getLong();
        freediscspc = in.getLong();
        anzFiles = in.getInt();
        anzFolders = in.getInt();
        sizeoffiles = in.getLong();
        usedszeofiles = in.getLong();
        relablesize = in.getLong();
        bytesperunit = in.getInt();
        in.skip(4);
        filename = in.getString(256);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Returns the four-character text "null", not a null reference, so a null check on the
        // result never succeeds.
        return "null";
    }

    @Override
    public int size() {
        // The total of the widths used by write and read: 64 for the numbers and the skipped bytes
        // plus 256 for the filename.
        return 320;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Lists the fields in wire order. The 4 skipped bytes hold no value and have no entry.
        dumper.dump("totaldiscspc", totaldiscspc);
        dumper.dump("useddiscspc", useddiscspc);
        dumper.dump("freediscspc", freediscspc);
        dumper.dump("anzFiles", anzFiles);
        dumper.dump("anzFolders", anzFolders);
        dumper.dump("sizeoffiles", sizeoffiles);
        dumper.dump("usedszeofiles", usedszeofiles);
        dumper.dump("relablesize", relablesize);
        dumper.dump("bytesperunit", bytesperunit);
        dumper.dump("filename", filename);
    }
}
