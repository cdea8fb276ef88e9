/*
 * Packs a login string, a 63-byte binary pass, a pcTyp string and a variable-length password into
 * a MessageBuffer, and reads them back in the same order. The fixed part ends with two ints,
 * pwdDist and pwdLen, that locate the password bytes after it. size adds pwdLen to the 280 fixed
 * bytes.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Sapcon implements Message {

    public static final String NAME = "SAPCON";
    
    private String login;
    private byte[] pass;
    private String pcTyp;
    private int pwdDist;
    private int pwdLen;
    private byte[] password;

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
        out.putString(login, 200);
        out.putBinary(pass, 63);
        out.putString(pcTyp, 8);
        // One pad byte brings the fixed fields to 200 + 63 + 8 + 1 = 272 bytes, so the two ints
        // start at offset 272.
        out.skip(1);
        // Position of the pwdDist slot, handed to putDistance once pwdLen has also been written.
        int pwdDistOffset = out.position();
        out.putInt(pwdDist);
        out.putInt(pwdLen);
        out.putDistance(pwdDistOffset);
        // Writes pwdLen bytes from password. setPassword leaves pwdLen unchanged, so both must be
        // set.
        out.putBinary(password, pwdLen);
    }


    public String getLogin() {
        return login;
    }
    
    public byte[] getPass() {
        return pass;
    }
    
    public String getPcTyp() {
        return pcTyp;
    }
    
    public int getPwdDist() {
        return pwdDist;
    }
    
    public int getPwdLen() {
        return pwdLen;
    }
    
    public byte[] getPassword() {
        return password;
    }
    
    public void setLogin(String login) {
        this.login = login;
    }
    
    public void setPass(byte[] pass) {
        this.pass = pass;
    }
    
    public void setPcTyp(String pcTyp) {
        this.pcTyp = pcTyp;
    }
    
    public void setPwdDist(int pwdDist) {
        this.pwdDist = pwdDist;
    }
    
    public void setPwdLen(int pwdLen) {
        this.pwdLen = pwdLen;
    }
    
    public void setPassword(byte[] password) {
        this.password = password;
    }


    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.login = in.getString(200);
        this.pass = in.getBinary(63);
        this.pcTyp = in.getString(8);
        in.skip(1);
        this.pwdDist = in.getInt();
        this.pwdLen = in.getInt();
        // Reads through the distance and length just read; pass, by contrast, is read in place as
        // a fixed 63 bytes.
        this.password = in.getBinary(pwdDist, pwdLen);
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
        // 272 + 4 + 4 = 280; a 12-byte password gives 292.
        return 280 + pwdLen;
    }
    
    
    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("login", this.login);
        dumper.dump("pass", this.pass);
        dumper.dump("pcTyp", this.pcTyp);
        dumper.dump("pwdDist", this.pwdDist);
        dumper.dump("pwdLen", this.pwdLen);
        dumper.dump("password", this.password);
    }


}
