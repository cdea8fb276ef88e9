/*
 * Implements GSSName as a name type OID plus a string. export writes the OID's DER bytes followed
 * by the name in ISO-8859-1, and getInstance(byte[]) splits such a buffer back into the OID and a
 * trimmed US-ASCII string. canonicalize succeeds only for MECHTYPE, and equals compares the type
 * exactly and the name without case.
 */
package com.uc4.jgssapi;

import java.io.UnsupportedEncodingException;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;


public class Name implements GSSName
{
    private Oid type;
    private String name;
    public static final Oid MECHTYPE = getOidInstance("1.3.6.1.4.1.27333.1.3");
    
    private static Oid getOidInstance(String oid)
    {
        return GssHelper.getInstance(oid);
    }
    
    public static GSSName getInstance(Oid nameType, String name) throws GSSException
    {
        return new Name(nameType, name);
    }
    
    public static Name getInstance(byte[] in) throws GSSException
    {
        // in[1] is read as the DER length byte, so the OID takes tag, length and content, e.g.
        // in[1] = 10 gives 12 bytes; the rest is the name.
        int len = in[1] + 2;
        byte[] a1 = new byte[len];
        System.arraycopy(in, 0, a1, 0, len);
        Oid o = new Oid(a1);
        byte a2[] = new byte[in.length - len];
        System.arraycopy(in, len, a2, 0, in.length - len);
        String s;
        try
        {
            s = new String(a2, "US-ASCII");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new GSSException(-1, 0, e.getMessage());
        }
        s = s.trim();
        return new Name(o, s);
    }
    
    public Name(Oid type, String name) throws GSSException
    {
        construct(type, name);
    }
        
    private void construct(Oid gssType, String gssName) throws GSSException
    {
        if (null == gssType)
        {
            throw new GSSException(GSSException.FAILURE, 1002,"input paramter NULL");
        }

        // A null name is allowed only for the anonymous name type.
        if (gssName == null && gssType.toString().compareTo(GSSName.NT_ANONYMOUS.toString()) != 0)
        {
            throw new GSSException(GSSException.FAILURE, 1002,"name paramter NULL");
        }

        // The type is rebuilt from its string form, so the caller's Oid object is not kept.
        type = new Oid(gssType.toString());
        name = gssName;
    }
    
    @Override
    public GSSName canonicalize(Oid oid) throws GSSException
    {
        if (null == oid)
        {
            throw new GSSException(GSSException.FAILURE, 1002,"input paramter NULL");
        }
        if (MECHTYPE.equals(oid))
        {
            return new Name(type, name);
        }
       // Other mechanisms get null rather than an exception.
       return null;
    }

    @Override
    public boolean equals(GSSName gssName) throws GSSException
    {
        if(null == gssName)
        {
            throw new GSSException(GSSException.FAILURE, 1002,"input paramter NULL");
        } 
        // Types must match exactly, while names match ignoring case, e.g. "Admin" equals "ADMIN".
        return type.toString().compareTo(gssName.getStringNameType().toString()) == 0 && name.compareToIgnoreCase(gssName.toString()) == 0;

    }

    @Override
    public byte[] export() throws GSSException
    {
        byte a1[] = type.getDER();
        byte[] a2;
        try
        {
            a2 = name.getBytes("ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
        byte o[] = new byte[a1.length + a2.length];
        System.arraycopy(a1, 0, o, 0, a1.length);
        System.arraycopy(a2, 0, o, a1.length, a2.length);
        return o;
    }

    @Override
    public Oid getStringNameType() throws GSSException
    {
        return type;
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public boolean isAnonymous()
    {
        return GSSName.NT_ANONYMOUS.equals(type);
    }

    @Override
    public boolean isMN()
    {
        // construct always sets type, so this is true for every constructed Name.
        return null != type;
    }

}
