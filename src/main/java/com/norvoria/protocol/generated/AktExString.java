/*
 * Holds sixteen text fields as one fixed-width block, where each string takes exactly the byte
 * width passed to putString and getString, and six fill bytes close the block. write, read and
 * size must list the same widths in the same order: 562 bytes of text plus 6 of fill, 568 in all.
 * How shorter strings are padded and longer ones handled is up to MessageBuffer, not this class.
 * dump shows the text fields but not the fill, and read ignores its messageVersion argument.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class AktExString implements Message {

    public static final String NAME = "AKT_EX_STRING";

    /**
     * On the wire these fields range from 1 byte (licClass, licenseclass) to 256 bytes
     * (releaseid). The widths are set only in write, read and size, not here.
     */
    private String host;
    private String btable;
    private String attrtyp;
    private String liztyp;
    private String licClass;
    private String ipaddr;
    private String licensetype;
    private String htypHw;
    private String htypSw;
    private String htypSwvers;
    private String liccategory;
    private String licenseclass;
    private String patchlevel;
    private String vorabersi;
    private String processid;
    private String releaseid;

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
        // Each width is the number of bytes the string takes in the buffer, whatever its length in
        // Java. host fills offsets 0 to 31, btable 32 to 39, attrtyp 40 to 47 and liztyp 48 to 63.
        out.putString(host, 32);
        out.putString(btable, 8);
        out.putString(attrtyp, 8);
        out.putString(liztyp, 16);
        // licClass and licenseclass are separate one-byte slots at offsets 64 and 289, though
        // their names differ only in letter case.
        out.putString(licClass, 1);
        out.putString(ipaddr, 64);
        out.putString(licensetype, 32);
        out.putString(htypHw, 32);
        out.putString(htypSw, 32);
        out.putString(htypSwvers, 32);
        out.putString(liccategory, 32);
        out.putString(licenseclass, 1);
        out.putString(patchlevel, 3);
        out.putString(vorabersi, 3);
        out.putString(processid, 10);
        // releaseid is the widest slot, bytes 306 to 561, and the last one that holds data.
        out.putString(releaseid, 256);
        // Six fill bytes at offsets 562 to 567 end the block, and read skips the same six.
        out.skip(6);
    }

    public String getHost() {
        return host;
    }

    public String getBtable() {
        return btable;
    }

    public String getAttrtyp() {
        return attrtyp;
    }

    public String getLiztyp() {
        return liztyp;
    }

    public String getLicClass() {
        return licClass;
    }

    public String getIpaddr() {
        return ipaddr;
    }

    public String getLicensetype() {
        return licensetype;
    }

    public String getHtypHw() {
        return htypHw;
    }

    public String getHtypSw() {
        return htypSw;
    }

    public String getHtypSwvers() {
        return htypSwvers;
    }

    public String getLiccategory() {
        return liccategory;
    }

    public String getLicenseclass() {
        return licenseclass;
    }

    public String getPatchlevel() {
        return patchlevel;
    }

    public String getVorabersi() {
        return vorabersi;
    }

    public String getProcessid() {
        return processid;
    }

    public String getReleaseid() {
        return releaseid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setBtable(String btable) {
        this.btable = btable;
    }

    public void setAttrtyp(String attrtyp) {
        this.attrtyp = attrtyp;
    }

    public void setLiztyp(String liztyp) {
        this.liztyp = liztyp;
    }

    public void setLicClass(String licClass) {
        this.licClass = licClass;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public void setLicensetype(String licensetype) {
        this.licensetype = licensetype;
    }

    public void setHtypHw(String htypHw) {
        this.htypHw = htypHw;
    }

    public void setHtypSw(String htypSw) {
        this.htypSw = htypSw;
    }

    public void setHtypSwvers(String htypSwvers) {
        this.htypSwvers = htypSwvers;
    }

    public void setLiccategory(String liccategory) {
        this.liccategory = liccategory;
    }

    public void setLicenseclass(String licenseclass) {
        this.licenseclass = licenseclass;
    }

    public void setPatchlevel(String patchlevel) {
        this.patchlevel = patchlevel;
    }

    public void setVorabersi(String vorabersi) {
        this.vorabersi = vorabersi;
    }

    public void setProcessid(String processid) {
        this.processid = processid;
    }

    public void setReleaseid(String releaseid) {
        this.releaseid = releaseid;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Widths must equal those in write. A mismatch on any one field shifts every later field,
        // so releaseid would start at the wrong offset and pick up text from neighbouring slots.
        host = in.getString(32);
        btable = in.getString(8);
        attrtyp = in.getString(8);
        liztyp = in.getString(16);
        licClass = in.getString(1);
        ipaddr = in.getString(64);
        licensetype = in.getString(32);
        htypHw = in.getString(32);
        htypSw = in.getString(32);
        htypSwvers = in.getString(32);
        liccategory = in.getString(32);
        licenseclass = in.getString(1);
        patchlevel = in.getString(3);
        vorabersi = in.getString(3);
        processid = in.getString(10);
        releaseid = in.getString(256);
        in.skip(6);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // The literal string "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // The sixteen widths sum to 562, and 6 fill bytes bring the total to 568. The total is
        // fixed and does not depend on the string values.
        int size = 0;
        size += 32; // host
        size += 8;  // btable
        size += 8;  // attrtyp
        size += 16; // liztyp
        size += 1;  // licClass
        size += 64; // ipaddr
        size += 32; // licensetype
        size += 32; // htypHw
        size += 32; // htypSw
        size += 32; // htypSwvers
        size += 32; // liccategory
        size += 1;  // licenseclass
        size += 3;  // patchlevel
        size += 3;  // vorabersi
        size += 10; // processid
        size += 256;// releaseid
        size += 6;  // Fill
        return size;
    }

    @Override
    public void dump(MessageDumper dumper) {
        // Dumps the sixteen fields by Java name in wire order, leaving out the fill.
        dumper.dump("host", host);
        dumper.dump("btable", btable);
        dumper.dump("attrtyp", attrtyp);
        dumper.dump("liztyp", liztyp);
        dumper.dump("licClass", licClass);
        dumper.dump("ipaddr", ipaddr);
        dumper.dump("licensetype", licensetype);
        dumper.dump("htypHw", htypHw);
        dumper.dump("htypSw", htypSw);
        dumper.dump("htypSwvers", htypSwvers);
        dumper.dump("liccategory", liccategory);
        dumper.dump("licenseclass", licenseclass);
        dumper.dump("patchlevel", patchlevel);
        dumper.dump("vorabersi", vorabersi);
        dumper.dump("processid", processid);
        dumper.dump("releaseid", releaseid);
    }


}
