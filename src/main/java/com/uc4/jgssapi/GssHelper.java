/*
 * Static helpers for the mechanism: building an Oid that yields null instead of throwing,
 * comparing byte ranges, deriving keys from identity and logon strings, drawing random values, and
 * encrypting a buffer with a password. The key builders join their inputs into two strings, encode
 * both as ISO-8859-1 and hand the bytes to CmnEnc.generateKeyFromBytes. No state is shared between
 * calls, since each random or AES call creates its own instance.
 */
package com.uc4.jgssapi;

import com.uc4.keymgr.LogonParameter;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

public class GssHelper
{
    public static final Oid STDMECH = getInstance("1.3.6.1.4.1.27333.1.3");

    /**
     * Returns false when either range runs past its array, e.g. a1 of length 10 with start1 8 and
     * len 3 gives 11 > 10; otherwise true only if all len bytes match, and true for len 0.
     */
    public static boolean compareBAry(byte[] a1, int start1, byte[] a2, int start2, int len)
    {
        if (start1 + len > a1.length)
            return false;
        if(start2 + len > a2.length)
            return false;
        
        for(int k = 0; k < len; k++)
        {
            if(a1[start1 + k] != a2[start2 + k])
                return false;
        }
        return true;
    }
    
    /**
     * Callers such as STDMECH get null for an invalid OID string, so they must check before use.
     */
    public static Oid getInstance(String strOid)
    {
        Oid retVal = null;
        try
        {
            retVal = new Oid(strOid);
        }
        catch(GSSException gsse)
        {
            // an invalid OID string yields null
        }
        return retVal;
    }

    public static byte[] defKeyConstuct(String mandant, String department, String name, LogonParameter parameter) throws GSSException
    {
        String sBuf1;
        String sBuf2;

        // The order of the joined parts fixes the key bytes; null mandant, department or name
        // become empty, but a null LogonParameter field is printed by %s as the text "null".
        sBuf1 = String.format("%s%s%s%s",(mandant == null) ? "" : mandant,parameter.getM_CodingSchema(),parameter.getM_SystemTimestamp(),parameter.getM_ServerTyp());

        sBuf2 = String.format("%s%s%s%s",(department == null) ? "" : department, (name == null) ? "" : name, parameter.getM_ServerName(),parameter.getM_SystemName());
        
        try
        {
            byte[] buf1 = sBuf1.getBytes("ISO-8859-1");
            byte[] buf2 = sBuf2.getBytes("ISO-8859-1");
            
            return CmnEnc.generateKeyFromBytes(buf1, buf2);
        }
        catch (UnsupportedEncodingException e)
        {
            // Every JVM must support ISO-8859-1, so this branch is not expected to run.
            throw new RuntimeException(e);
        }    
    }
    
    public static byte[] gssConstructKey(String mandant, String department, String userName, String password) throws GSSException
    {
        String s;
        // The first key input is mandant, department, user name and password joined; the second is
        // the user name alone.
        s = String.format("%s%s%s%s",(mandant == null) ? "" : mandant,(department == null) ? "" : department,userName, (password == null) ? "" : password);
        
        try
        {
            byte[] bs = s.getBytes("ISO-8859-1");
            // userName must be non-null, because it is dereferenced here.
            byte[] bn = userName.getBytes("ISO-8859-1");
           
            return CmnEnc.generateKeyFromBytes(bs, bn);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    public static void getRandom(byte data[])
    {
        SecureRandom r = new SecureRandom();
        r.nextBytes(data);
    }
    
    public static long getRandomLong()
    {
        SecureRandom r = new SecureRandom();
        long value = r.nextLong();
        // Maps zero to 1, so the result is never 0.
        if (value == 0) 
            return 1;
        return value;
    }
    
    public static int getRandomInt()
    {
        SecureRandom r = new SecureRandom();
        return r.nextInt();
    }
    
    @SuppressWarnings("nls")
    public static void gss_PWEncrypt(byte buffer[], byte password[]) throws NoSuchAlgorithmException
    {
        // The MD5 digest of the password is the AES key, and the buffer is encrypted in place in
        // ECB mode from offset 0; the finally block frees the cipher even if encryption throws.
        byte[] hash = CmnEnc.md5Generate(password);
        AES aes = new AES();
        
        try
        {
            aes.initializeEnc(hash, hash.length, AES.Mode.ECB);
            aes.CMNEncrypt(buffer, 0, buffer.length, new byte[32]);
        }
        finally
        {
            aes.encFree();
        }
    }
}
