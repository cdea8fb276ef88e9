/*
 * Provides a GSSManager that knows exactly one mechanism, registered in the constructor, and keeps
 * the KeyManagementCalls passed in for the credential factory. Contexts are made only from a
 * credential, credentials come from CredentialFactory with this manager passed along, and names
 * are Name objects. Provider registration, importing an inter-process token, contexts for a given
 * peer and credentials for several mechanisms always throw UNAVAILABLE. getMechsForName and
 * getNamesForMech answer from the fixed list of name types together with the registered mechanism
 * set.
 */
package com.uc4.jgssapi;

import java.io.UnsupportedEncodingException;
import java.security.Provider;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class Manager extends GSSManager implements UC4Manager
{
    /**
     * Built from the same OID string as GssHelper.STDMECH and Name.MECHTYPE; Oid compares by
     * value, so any of them is found in mechs.
     */
    public static final Oid GSS_MECH_CPSD_UC4 = getInstance("1.3.6.1.4.1.27333.1.3");

    /**
     * The name types this manager accepts, shared by getMechsForName and getNamesForMech.
     */
    private static final Oid[] nameOids = new Oid[] { GSSName.NT_USER_NAME, GSSName.NT_STRING_UID_NAME, GSSName.NT_HOSTBASED_SERVICE, GSSName.NT_ANONYMOUS, GSSName.NT_EXPORT_NAME, GSSName.NT_MACHINE_UID_NAME };

    /**
     * Its keys are the supported mechanisms; addMech in the constructor is the only writer, so it
     * holds one entry.
     */
    private final Map<Oid, String> mechs = new HashMap<Oid, String>();
    private final KeyManagementCalls kmCalls;
    
    public KeyManagementCalls getKmCalls()
    {
        return kmCalls;
    }
    
    private static Oid getInstance(String strOid)
    {
        return GssHelper.getInstance(strOid);
    }

    public Manager(KeyManagementCalls kmCalls)
    {
        this.kmCalls = kmCalls;
        addMech(GSS_MECH_CPSD_UC4);        
    }
    
    public static GSSManager getInstance(KeyManagementCalls kmCalls)
    {
        return new Manager(kmCalls);
    }
    
    @Override
    public void addProviderAtEnd(Provider p, Oid mech) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE);        
    }

    @Override
    public void addProviderAtFront(Provider p, Oid mech) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE);        
    }

    @Override
    public GSSContext createContext(GSSCredential myCred) throws GSSException
    {
        // Only the credential is passed on; no peer, mechanism or lifetime is given to the
        // context.
        return new SecContext(myCred);        
    }

    @Override
    public GSSContext createContext(byte[] interProcessToken) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE);        
    }

    @Override
    public GSSContext createContext(GSSName peer, Oid mech, GSSCredential myCred, int lifetime) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE);        
    }

    @Override
    public GSSCredential createCredential(int usage) throws GSSException
    {
        // Delegates with null name, zero lifetime and null mechanism, so the result depends only
        // on usage.
        return createCredential(null, 0, (Oid) null, usage);
    }

    @Override
    public GSSCredential createCredential(GSSName name, int lifetime, Oid mech, int usage) throws GSSException
    {
        // Lifetime and mech are ignored; the factory gets this manager, from which it can reach
        // getKmCalls.
        return CredentialFactory.getInstance(name, usage, this);
    }

    @Override
    public GSSCredential createCredential(GSSName name, int lifetime, Oid[] mechArrays, int usage) throws GSSException
    {
        throw new GSSException(GSSException.UNAVAILABLE);        
    }

    @Override
    public GSSName createName(String nameStr, Oid nameType) throws GSSException
    {
        return new Name(nameType, nameStr);        
    }

    @Override
    public GSSName createName(byte[] name, Oid nameType) throws GSSException
    {   
        String s = null;
        try
        {
            // ISO-8859-1 maps each byte to exactly one char, so no byte is lost or rejected.
            s = new String(name, "ISO-8859-1");
        }
        catch(UnsupportedEncodingException e)
        {
            throw new RuntimeException(e);
        }
        return Name.getInstance(nameType, s);
    }

    @Override
    public GSSName createName(String nameStr, Oid nameType, Oid mech) throws GSSException
    {
        // Mechanisms are compared by their dotted string form; any other mechanism gives
        // UNAVAILABLE, and mech must be non-null.
        if(mech.toString().compareTo(Name.MECHTYPE.toString()) == 0)
        {
            return Name.getInstance(nameType, nameStr);
        }
        throw new GSSException(GSSException.UNAVAILABLE);
    }

    @Override
    public GSSName createName(byte[] name, Oid nameType, Oid mech) throws GSSException
    {  
        if(mech.toString().compareTo(Name.MECHTYPE.toString()) == 0)
        {
            String s;
            try
            {
                s = new String(name, "ISO-8859-1");
            }
            catch (UnsupportedEncodingException e)
            {
                throw new RuntimeException(e);
            }
            return Name.getInstance(nameType, s);
        }
        throw new GSSException(GSSException.UNAVAILABLE);
    }
    
    private void addMech(Oid oid)
    {
        mechs.put(oid, oid.toString());
    }

    @Override
    public Oid[] getMechs()
    {
        // Returns a fresh array, so callers cannot change the registered set through it.
        return mechs.keySet().toArray(new Oid[0]);       
    }

    @Override
    public Oid[] getMechsForName(Oid nameType)
    {
        // A null or unlisted name type gives null rather than an empty array.
        if (nameType == null) 
            return null;
        
        for (Oid nameOid : nameOids)
        {
            if (nameType.equals(nameOid)) 
                return getMechs();
        }
        return null;
    }

    @Override
    public Oid[] getNamesForMech(Oid mech) throws GSSException
    {
        if (mech == null) 
            throw new GSSException(GSSException.BAD_MECH);

        if (!mechs.containsKey(mech))
            throw new GSSException(GSSException.BAD_MECH);

        // Copied so that callers cannot alter the shared static list.
        return Arrays.copyOf(nameOids, nameOids.length);

    }
}
