/*
 * Holds an address string, two ints, a process id string and a one-character flag string under
 * SVC_FND, version 2, and lays them out in a MessageBuffer. write always produces the version 2
 * layout. read(int, ...) stops after the first five steps when given a version below 2, which
 * leaves supportLegacySecurity untouched. The one-argument read passes 1, so it always takes that
 * shorter path.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class SvcFnd implements Message {
    public static final String NAME = "SVC_FND";



    private String ipadr;

    private int ipport;

    private int ipport2;

    private String processid;

    private String supportLegacySecurity;

    public SvcFnd() {
    }

    @Override
    public String getMessageName() {
        return NAME;
    }

    @Override
    public int version() {
        return 2;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putString(ipadr, 64);
        out.putInt(ipport);
        out.putInt(ipport2);
        out.putString(processid, 10);
        // Skips ten bytes after the 10-wide processid, and read skips the same ten, so
        // 64+4+4+10+10 = 92 comes before the version 2 field.
        out.skip(10);
        out.putString(supportLegacySecurity, 1);
        // The 1-wide flag plus 3 skipped bytes brings the total to 92+1+3 = 96, the value size()
        // returns.
        out.skip(3);
    }


    public String getIpadr(){
        return ipadr;
    }

    public int getIpport(){
        return ipport;
    }

    public int getIpport2(){
        return ipport2;
    }

    public String getProcessid(){
        return processid;
    }

    public String getSupportLegacySecurity(){
        return supportLegacySecurity;
    }

    public void setIpadr( String ipadr){
        this.ipadr = ipadr;
    }
    public void setIpport( int ipport){
        this.ipport = ipport;
    }
    public void setIpport2( int ipport2){
        this.ipport2 = ipport2;
    }
    public void setProcessid( String processid){
        this.processid = processid;
    }


    public void setSupportLegacySecurity( String supportLegacySecurity){
        this.supportLegacySecurity = supportLegacySecurity;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ipadr = in.getString(64);
        ipport = in.getInt();
        ipport2 = in.getInt();
        processid = in.getString(10);
        in.skip(10);
        // Version 1 data ends here. supportLegacySecurity keeps its earlier value, which is null
        // on a fresh instance.
        if(messageVersion < 2) {
            return;
        }



        supportLegacySecurity = in.getString(1);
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
        return 96;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ipadr", ipadr);
        dumper.dump("ipport", ipport);
        dumper.dump("ipport2", ipport2);
        dumper.dump("processid", processid);


        // Dumped even after a version 1 read, in which case it shows whatever value the field
        // already held.
        dumper.dump("supportLegacySecurity", supportLegacySecurity);
    }
}
