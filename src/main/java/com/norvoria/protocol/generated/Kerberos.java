/*
 * Encodes and decodes the KERBEROS message. It has a 32-byte cpSession, the tokenDist and tokenLen
 * ints, and a token string of tokenLen bytes after that 40-byte header. write notes where
 * tokenDist sits and writes tokenLen, then calls putDistance with that offset just before
 * putString appends the token. read fetches the token from offset tokenDist with getString. size()
 * grows with tokenLen.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * kerberos authentication in providing session keys <br>
 *     VERSION = 1  <br>
 *     MESSAGE KERBEROS  <br>
 *     size of the message in bytes:     40 plus tokenLen<br>
 *     number of elements:     4<br>
 * 
 */
public class Kerberos implements Message {
    public static final String NAME = "KERBEROS";
                         
    private String cpSession;
    private int tokenDist;
    /**
     * Width of token both when it is written and when it is read. It is also the part of size()
     * beyond the header.
     */
    private int tokenLen;
    private String token;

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
        out.putString(cpSession,32);
        int tokenDistOffset=out.position();
        out.putInt(tokenDist);
        out.putInt(tokenLen);
        // Comes after tokenLen, so the header is complete before the token is appended.
        out.putDistance(tokenDistOffset);
        out.putString(token,tokenLen);
    }

    public String getCpSession() {
        return cpSession;
    }

    public int getTokenDist() {
        return tokenDist;
    }

    public int getTokenLen() {
        return tokenLen;
    }

    public String getToken() {
        return token;
    }

    public void setCpSession(String cpSession) {
        this.cpSession=cpSession;
    }

    public void setTokenDist(int tokenDist) {
        this.tokenDist=tokenDist;
    }

    public void setTokenLen(int tokenLen) {
        this.tokenLen=tokenLen;
    }

    public void setToken(String token) {
        this.token=token;
    }
   
    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }
   
    @Override
    public void read(int messageVersion, MessageBuffer in) {
        this.cpSession = in.getString(32);
        this.tokenDist = in.getInt();
        this.tokenLen = in.getInt();
        // The token is read by offset, so tokenDist must be decoded first. In the header,
        // tokenDist comes before tokenLen.
        this.token = in.getString(tokenDist,tokenLen);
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
        // 32 + 4 + 4 = 40 header bytes, so a 120-byte token makes 160.
        return (tokenLen+40);
    }
    
    @Override
    public void dump(MessageDumper dumper) {                                
      dumper.dump("cpSession", cpSession);
      dumper.dump("tokenDist", tokenDist);
      dumper.dump("tokenLen", tokenLen);
      dumper.dump("token", token);
    }     
}
