/*
 * Holds a port int and two strings under SVC_FNDA, version 1, and copies them to and from a
 * MessageBuffer in one fixed order: the int, the 16-wide phrase, the 64-wide name, then 16 skipped
 * bytes. isPrimary returns true, and routine returns the text "null", not a null reference.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class SvcFnda implements Message {
    public static final String NAME = "SVC_FNDA";



    private int ipport;

    private String phrase;

    private String name;

    public SvcFnda() {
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
        out.putInt(ipport);
        out.putString(phrase, 16);
        out.putString(name, 64);
        // Writes the last 16 bytes as a skip, and read skips them too, which gives 4+16+64+16 =
        // 100, the value of size().
        out.skip(16);
    }


    public int getIpport(){
        return ipport;
    }

    public String getPhrase(){
        return phrase;
    }

    public String getName(){
        return name;
    }

    public void setIpport( int ipport){
        this.ipport = ipport;
    }
    public void setPhrase( String phrase){
        this.phrase = phrase;
    }
    public void setName( String name){
        this.name = name;
    }

    @Override
    public void read(MessageBuffer in) {
        // The two-argument read has a single layout and ignores the version number.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ipport = in.getInt();
        phrase = in.getString(16);
        name = in.getString(64);
        in.skip(16);
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        return 100;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ipport", ipport);
        dumper.dump("phrase", phrase);
        dumper.dump("name", name);
    }
}
