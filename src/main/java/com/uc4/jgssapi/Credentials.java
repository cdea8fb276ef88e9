package com.uc4.jgssapi;

import java.util.Arrays;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * A credential of this mechanism. It holds either
 * <ul>
 * <li>a transfer key (acceptor side, made by {@link CredentialFactory}): the 32-byte key the partner's init
 * token is encrypted with, or</li>
 * <li>an imported context (initiator side): context id, 32-byte session key and the init token that
 * {@link SecContext#initSecContext(byte[], int, int)} hands out on its first call. Delegated credentials
 * ({@link CredToken}) and a server that starts contexts are built this way.</li>
 * </ul>
 * The getters return copies; {@link #dispose()} wipes the keys.
 */
public class Credentials implements GSSCredential
{
	private final GSSName m_Name;
	private final int m_Usage;
	private final Manager m_Manager;
	/**
	 * Not final, so dispose can drop the keys.
	 */
	private byte[] m_TransferKey;
	/**
	 * 0 on the acceptor side, where no context is imported.
	 */
	private final long m_ContextID;
	private byte[] m_SessionKey;
	private byte[] m_ImportContToken;

	/**
	 * The transfer key array is stored as given, not copied, so dispose zeroes the caller's array
	 * too.
	 */
	Credentials(GSSName name, int usage, Manager manager, byte[] transferKey)
	{
		m_Name = name;
		m_Usage = usage;
		m_Manager = manager;
		m_TransferKey = transferKey;
		m_ContextID = 0;
	}

	/**
	 * A credential with an imported context, for initiating.
	 * 
	 * @param contextID
	 *            the own context id, sent as source context id in the init token
	 * @param sessionKey
	 *            the 32-byte session key carried by the init token
	 * @param importContToken
	 *            the init token
	 */
	public Credentials(GSSName name, Manager manager, long contextID, byte[] sessionKey, byte[] importContToken)
	{
		m_Name = name;
		// An imported context can only start contexts, never accept them.
		m_Usage = INITIATE_ONLY;
		m_Manager = manager;
		m_ContextID = contextID;
		// Copied, so later changes to the caller's arrays do not reach this credential, and
		// dispose zeroes only these copies.
		m_SessionKey = sessionKey.clone();
		m_ImportContToken = importContToken.clone();
	}

	public byte[] getTransferKey()
	{
		return copy(m_TransferKey);
	}

	public GSSName getCredName()
	{
		return m_Name;
	}

	public Manager getManager()
	{
		return m_Manager;
	}

	public long getContextID()
	{
		return m_ContextID;
	}

	public byte[] getSessionKey()
	{
		return copy(m_SessionKey);
	}

	public byte[] getImportContToken()
	{
		return copy(m_ImportContToken);
	}

	private static byte[] copy(byte[] b)
	{
		// Null passes through, so a getter returns null for the kind of key this credential does
		// not hold, and after dispose.
		return b == null ? null : b.clone();
	}

	@Override
	public void dispose() throws GSSException
	{
		// The keys are zeroed before the references are dropped, so the key bytes are not left in
		// memory.
		if (m_TransferKey != null)
			Arrays.fill(m_TransferKey, (byte) 0);
		if (m_SessionKey != null)
			Arrays.fill(m_SessionKey, (byte) 0);
		m_TransferKey = null;
		m_SessionKey = null;
		// The init token is only dropped, not zeroed.
		m_ImportContToken = null;
	}

	@Override
	public GSSName getName() throws GSSException
	{
		return m_Name;
	}

	@Override
	public GSSName getName(Oid mech) throws GSSException
	{
		return m_Name.canonicalize(mech);
	}

	@Override
	public int getRemainingLifetime() throws GSSException
	{
		// Credentials never expire; all three lifetime queries return the same value.
		return INDEFINITE_LIFETIME;
	}

	@Override
	public int getRemainingInitLifetime(Oid mech) throws GSSException
	{
		return INDEFINITE_LIFETIME;
	}

	@Override
	public int getRemainingAcceptLifetime(Oid mech) throws GSSException
	{
		return INDEFINITE_LIFETIME;
	}

	@Override
	public int getUsage() throws GSSException
	{
		return m_Usage;
	}

	@Override
	public int getUsage(Oid mech) throws GSSException
	{
		return m_Usage;
	}

	@Override
	public Oid[] getMechs() throws GSSException
	{
		// Only the one mechanism is supported.
		return new Oid[] { GssHelper.STDMECH };
	}

	@Override
	public void add(GSSName name, int initLifetime, int acceptLifetime, Oid mech, int usage) throws GSSException
	{
		// A credential cannot be extended to another mechanism.
		throw new GSSException(GSSException.UNAVAILABLE);
	}
}
