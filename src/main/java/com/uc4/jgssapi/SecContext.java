/*
 * Implements a GSSContext that sets up a session through its own token exchange and then protects
 * messages with AES and MD5. On the accepting side it decrypts the peer's init token with the
 * credential's transfer key and checks its hash and reference code. It then keeps the session key
 * and partner name and answers with an accept token, or with a deny token when no key fits. On the
 * initiating side it takes the session key and context id from an imported credential and later
 * reads the shared initial vector from the acceptor's reply. wrap and unwrap need state ACCEPTED
 * or CONNECTED and share the session key, initial vector and the two message counters, while many
 * of the remaining GSSContext operations just throw.
 */
package com.uc4.jgssapi;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.ietf.jgss.ChannelBinding;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;
import org.ietf.jgss.Oid;

/**
 * 
 * This class supports the gssapi.
 * 
 * 
 */
public class SecContext implements GSSContext
{
	/**
	 * Sizes are in bytes; a 32-byte session key is a 256-bit AES key, the length used for the
	 * handshake and for the hash header of every wrapped message.
	 */
	static final int GSS_SESSION_KEYSIZE = 32;
	static final int GSS_IV_SIZE = 32;
	static final int GSS_NAME_SIZE = 32;
	static final int GSS_HASH_SIZE = 16;
	static final int GSS_AES_BLOCKSIZE = 16;
	/**
	 * Bit in the requested flags that asks for delegation; acceptSecContext reads a delegated
	 * credential only when this bit is set and the token has its 406-byte form.
	 */
	static final int GSS_CTX_DELEG_FLAG = 1;
	
	/**
	 * ConvState
	 */
	enum STATE
	{ NEW, ACCEPTED, INITIALIZING, CONNECTED, CLOSED, DENIED
	};

	/**
	 * Delegated creds
	 */
	GSSCredential m_DelegCred = null;

	/**
	 * SessionKey
	 */
	byte m_SessionKey[] = new byte[GSS_SESSION_KEYSIZE];

	/**
	 * InitVect
	 */	
	byte[] m_InitVect = new byte[GSS_IV_SIZE];
	
	/**
	 * PartnerName
	 */	
	byte[] m_PartnerName = new byte[GSS_NAME_SIZE];

	/**
	 * the out buffer
	 */
	byte[] out;

	/**
	 * conversion-state
	 */
	byte m_CtxState;

	/**
	 * Conversation state: acceptSecContext may start only from NEW or DENIED, and isEstablished,
	 * wrap and unwrap accept only ACCEPTED or CONNECTED.
	 */
	STATE m_State;

	/**
	 * context-ID
	 */
	private int m_CtxId;

	/**
	 * partner context-ID
	 */	
	int m_PartnerCtxID;

	/**
	 * connection-msgs counter
	 */	
	int m_InMsgCounter;

	/**
	 * conn. msges in return direction
	 */	
	int m_OutMsgCounter;

	/**
	 * requested flags
	 */
	int m_ReqFlags;

	/**
	 * am I initiator ?
	 */
	boolean m_isInitiator;

	/**
	 * ctx credentials
	 */
	Credentials m_CtxCred;

	/**
	 * sequence check flag
	 */
	static final int GSS_C_SEQUENCE_FLAG = 8;

	/**
	 * confidentiality flag
	 */
	static final int GSS_C_CONF_FLAG = 16;

	
	/**
	 * Creates Context for given Credentials
	 * 
	 * @param cred
	 *            a valid credential
	 * @throws GSSException
	 */
	public SecContext(GSSCredential cred) throws GSSException
	{
		m_State = STATE.NEW;

		if (cred != null)
		{
			// Only a Credentials instance is kept; any other GSSCredential leaves m_CtxCred null,
			// so acceptSecContext then fails with DEFECTIVE_CREDENTIAL and initSecContext(null)
			// with UNAVAILABLE.
			if (Credentials.class.isAssignableFrom(cred.getClass()))
			{
				m_CtxCred = (Credentials) cred;
			}
		}
		// Provisional id; both handshake paths replace it, the acceptor with a new random value
		// and the initiator with the credential's context id.
		m_CtxId = GssHelper.getRandomInt();
		m_CtxState = 0;
	}

	@Override
	public void acceptSecContext(InputStream in, OutputStream stream)  throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	int getM_CtxId()
	{
		return m_CtxId;
	}

	@Override
	public byte[] acceptSecContext(byte[] data, int start, int len) throws GSSException
	{
		// Fresh buffer handed as the IV to every AES call of this handshake, including the deny
		// token.
		byte[] iv = new byte[GSS_AES_BLOCKSIZE * 2];
		// Counts key attempts: the first uses the given credential, the second may use an
		// anonymous one; the loop ends when a key decrypts the reference code (retry forced to 2)
		// or after the second failure with a deny token.
		int retry = 0;
		InitToken it = new InitToken();
		AcceptToken at = new AcceptToken();
		m_isInitiator = false;
		Credentials cred = m_CtxCred;
		AES aes = new AES();

		if (m_State != STATE.NEW && m_State != STATE.DENIED)
		{
			throw new GSSException(GSSException.BAD_STATUS, 1009, "wrong conversion state");
		}

		if (cred == null) // no credentials
		{
			throw new GSSException(GSSException.DEFECTIVE_CREDENTIAL, 1009, "no credential given");
		}

		// check for valid sizes (plain token or token with delegation data)
		if (((len != 151) || (data[start + 15] != 0))
				&& ((len != 406) || (data[start + 15] != 1)))
		{
			// Accepted shapes are 151 bytes with byte 15 equal to 0, or 406 bytes with byte 15
			// equal to 1; 406 = 151 + 255, the delegation block read later from offset 151.
			throw new GSSException(GSSException.FAILURE, 1009, "wrong buffer length");
		}

		byte[] buf;
		do
		{
			// try decryption with target key
			aes.initializeEnc(cred.getTransferKey(), GSS_SESSION_KEYSIZE, AES.Mode.ECB);
			// A fresh copy on each pass, so the second attempt decrypts the received bytes rather
			// than the first attempt's output.
			buf = new byte[len];
			System.arraycopy(data, start, buf, 0, len);

			// In-place decryption of the 128 bytes starting at offset 18 (2 + 16) of the copy.
			aes.CMNDecrypt(buf, 2 + 16, 128, iv);

			// The reference code at offset 34 comes out right only if the transfer key matched.
			if (!GssHelper.compareBAry(buf, 2 + 32, TokenBase.REFCODE, 0, TokenBase.REFCODE.length)) // wrong key
			{
				// On the first failure a user-name credential is swapped for an anonymous
				// credential of the same name; with any other name type the second pass reuses the
				// same key and so fails the same way.
				if (++retry < 2)
				{
					// try again with anon
					if ((cred.getCredName().getStringNameType().toString()).compareTo(GSSName.NT_USER_NAME.toString()) == 0)
					{
						GSSName n = cred.getManager().createName(cred.getCredName().toString(), GSSName.NT_ANONYMOUS);

						cred = (Credentials) cred.getManager().createCredential(n, GSSCredential.DEFAULT_LIFETIME, GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
						aes.encFree();
					}
				}
				if (retry >= 2)
				{
					// Both keys failed: a deny token is built, hashed and encrypted with the last
					// key tried.
					m_State = STATE.INITIALIZING;

					// build NOK token
					out = at.buildNOKToken(iv, m_CtxState);
					byte[] hash;
					try
					{
						// Same layout that procAT checks on the initiator: MD5 over the 81 bytes
						// from offset 19 goes to offset 3, then 96 bytes from offset 3 are
						// encrypted.
						hash = CmnEnc.md5Generate(out, 2 + 16 + 1, 81);
					}
					catch (Exception ex)
					{
						throw new GSSException(GSSException.FAILURE, 1006, "cant MD5 hash");
					}
					System.arraycopy(hash, 0, out, 3, GSS_HASH_SIZE);
					aes.CMNEncrypt(out, 3, 96, iv);
					// DENIED lets the caller retry acceptSecContext with a new token.
					m_State = STATE.DENIED;
					return Arrays.copyOf(out, out.length);
				}
			}
			else
			{
				retry = 2; // success - break retry
			}
		}
		while (retry < 2);

		byte[] hash;
		try
		{
			// Hash over the 117 bytes from offset 34 (the reference code onward), compared against
			// the hash carried in the token.
			hash = CmnEnc.md5Generate(buf, 2 + 32, 117);
		}
		catch (Exception ex)
		{
			throw new GSSException(GSSException.FAILURE, 1002, "cant MD5 hash");
		}

		it.parseToken(buf, 0, buf.length);

		// compare hash
		if (!GssHelper.compareBAry(it.m_pHashCode, 0, hash, 0, hash.length)) // wrong or invalid hash
		{
			throw new GSSException(GSSException.FAILURE, 1006, "wrong hash code");
		}
		else
		{
			// check for reference code
			if (!GssHelper.compareBAry(it.m_pRefCode, 0, TokenBase.REFCODE, 0, TokenBase.REFCODE.length))
			{
				throw new GSSException(GSSException.FAILURE, 1004, "wrong RefCode code");
			}
		}

		// token is OK
		aes.CMNDecrypt(it.m_pSessionKey, 0, it.m_pSessionKey.length, iv);
		// The session key and partner name fields get their own decryption with the same transfer
		// key before they are copied into the context.
		aes.CMNDecrypt(it.m_pCodName, 0, it.m_pCodName.length, iv);

		// Fixed 32-byte copies; only the first GSS_SESSION_KEYSIZE and GSS_NAME_SIZE bytes are
		// taken.
		System.arraycopy(it.m_pSessionKey, 0, m_SessionKey, 0, m_SessionKey.length);
		System.arraycopy(it.m_pCodName, 0, m_PartnerName, 0, m_PartnerName.length);

		m_CtxId = GssHelper.getRandomInt(); // new created id
		// Fresh IV for this session; the initiator gets its copy from the accept token in procAT,
		// and wrap and unwrap both chain on it.
		GssHelper.getRandom(m_InitVect); // make new initial vector
		m_PartnerCtxID = (int) it.getM_SrcCtxID(); // store sender's ctx-id
		// Counters follow the convention that the init token was message 1: unwrap here expects
		// sequence 2 first, and wrap sends 1 first; the initiator starts with In = 0 and Out = 1,
		// the mirror image.
		m_InMsgCounter = 1;
		m_OutMsgCounter = 0;
		m_CtxCred = cred;
		// Still INITIALIZING while the accept token is built; only after delegation handling does
		// the state become ACCEPTED.
		m_State = STATE.INITIALIZING; // inform partner about OK
		m_ReqFlags = (int) it.getM_Req_Flags();
		out = at.constructAcceptToken(this, it.m_pPlugInName); // build AcceptToken
		aes.encFree();

		// Delegation is read only when all three hold: the flag was requested, the token is the
		// long form and the parser found a credential token.
		if (((m_ReqFlags & GSS_CTX_DELEG_FLAG) == GSS_CTX_DELEG_FLAG) && (buf.length == 406)
				&& (it.getM_CredToken() != null)) // delegation data follows the init token
		{
			// The 255 bytes after the 151-byte init token are decoded with the transfer key of the
			// credential that succeeded.
			m_DelegCred = it.getM_CredToken().getCredFromToken(cred.getTransferKey(), GSS_SESSION_KEYSIZE, buf, 151,
					255, m_CtxCred.getManager());
		}
		m_State = STATE.ACCEPTED;

		// Returns a copy, so callers cannot alter the stored out buffer.
		return Arrays.copyOf(out, out.length);
	}

	@Override
	public void dispose() throws GSSException
	{
	}

	@Override
	public byte[] export() throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public boolean getAnonymityState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getConfState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getIntegState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	/**
	 * Contexts never expire
	 * 
	 */
	public int getLifetime()
	{
		// Integer.MAX_VALUE is the GSS convention for an unlimited lifetime.
		return Integer.MAX_VALUE;
	}

	@Override
	public void getMIC(InputStream in, OutputStream stream, MessageProp prop) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public byte[] getMIC(byte[] inMsg, int offset, int len, MessageProp prop) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public Oid getMech() throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getMutualAuthState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getReplayDetState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getSequenceDetState()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	/**
	 * get the name of the context's credential
	 */
	public GSSName getSrcName() throws GSSException
	{
		return m_CtxCred.getCredName();
	}

	@Override
	/**
	 * get the partner's name
	 */
	public GSSName getTargName() throws GSSException
	{
		GSSName n = null;
		// A zero first byte means no partner name was ever copied in, since the array starts all
		// zero; null is returned in that case.
		if (m_PartnerName[0] != '\0')
		{
			n = m_CtxCred.getManager().createName(m_PartnerName, GSSName.NT_MACHINE_UID_NAME);
		}
		return n;
	}

	@Override
	public int getWrapSizeLimit(int qop, boolean confReq, int maxTokenSize) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public int initSecContext(InputStream inStream, OutputStream outStream) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	/**
	 * Without input the context is set up from the credential's imported context and its token is returned; 
	 * otherwise the input is processed as the acceptor's token.  
	 */
	public byte[] initSecContext(byte[] inputBuf, int offset, int len) throws GSSException
	{

		// Marked initiator even when the call later fails.
		m_isInitiator = true;
		if (inputBuf == null) // initial call: use the imported context
		{
			if (m_CtxCred == null)
			{
				throw new GSSException(GSSException.UNAVAILABLE, 1002, "only delegation calls are supported");
			}
			Credentials c = m_CtxCred;
			// The context id and session key come from the imported credential, not from any
			// exchange; m_SessionKey then refers to the array the credential returns.
			m_CtxId = (int) c.getContextID();
			m_SessionKey = c.getSessionKey();
			m_InMsgCounter = 0;
			m_OutMsgCounter = 1;
			m_State = STATE.INITIALIZING;
			// Returns the credential's prepared token as is; the state stays INITIALIZING until
			// the acceptor's reply passes procAT.
			return c.getImportContToken();

		}
		// null means no further token; on success procAT has moved the state to CONNECTED.
		procAT(inputBuf, offset, len); // process the accept token
		return null;
	}

	/**
	 * process the acceptor's buffer
	 * 
	 * @param inputBuf
	 * @param offset
	 * @param len
	 * @throws GSSException
	 */
	private void procAT(byte[] inputBuf, int offset, int len) throws GSSException
	{
		// Verifies the acceptor's token with the session key and takes the IV it carries.
		byte[] iv = new byte[GSS_IV_SIZE];
		AES aes = new AES();
		AcceptToken at = new AcceptToken();

		aes.initializeEnc(m_SessionKey, GSS_SESSION_KEYSIZE, AES.Mode.ECB);
		// Decrypts the 96 bytes that the acceptor encrypted starting at token byte 3.
		aes.CMNDecrypt(inputBuf, 2 + offset + 1, 96, iv);
		at.splitAcceptToken(inputBuf, offset, len);
		// Set before the checks so any exception below leaves the context DENIED rather than
		// looking established.
		m_State = STATE.DENIED; // errors could follow

		// check for hash
		byte[] hash;
		try
		{
			hash = CmnEnc.md5Generate(inputBuf, 2 + 16 + 1, 81);
		}
		catch (Exception ex)
		{
			throw new GSSException(GSSException.FAILURE, 1006, "cant MD5 hash");
		}

		if (!GssHelper.compareBAry(at.m_Hash, 0, hash, 0, hash.length)) // wrong hash
		{
			throw new GSSException(GSSException.FAILURE, 1006, "wrong MD5 hash");
		}

		// token is OK, decrypt Data
		aes.CMNDecrypt(at.m_codIV, 0, at.m_codIV.length, iv);
		// The decrypted IV becomes the shared chaining vector for wrap and unwrap.
		System.arraycopy(at.m_codIV, 0, m_InitVect, 0, m_InitVect.length);

		m_State = STATE.CONNECTED;
		aes.encFree();

	}

	@Override
	public boolean isEstablished()
	{
		return (m_State == STATE.ACCEPTED || m_State == STATE.CONNECTED);
	}

	@Override
	public boolean isInitiator() throws GSSException
	{
		return m_isInitiator;
	}

	@Override
	public boolean isProtReady()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isTransferable() throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestAnonymity(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestConf(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestCredDeleg(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getCredDelegState()
	{
		// True only after an accepted token carried delegation data.
		return (this.m_DelegCred != null);
	}

	@Override
	public GSSCredential getDelegCred() throws GSSException
	{
		return m_DelegCred;
	}

	@Override
	public void requestInteg(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestLifetime(int lifetime) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public void requestMutualAuth(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestReplayDet(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void requestSequenceDet(boolean state) throws GSSException
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void setChannelBinding(ChannelBinding cb) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public void unwrap(InputStream inStream, OutputStream outStream, MessageProp msgProp) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public byte[] unwrap(byte[] inBuf, int offset, int len, MessageProp msgProp) throws GSSException
	{
		MsgToken mt = new MsgToken();

		if ((m_State != STATE.ACCEPTED) && m_State != STATE.CONNECTED)
		{
			throw new GSSException(GSSException.BAD_STATUS, 1002, "wrong connection state (not connected !)");
		}

		// The token is opened with the session key and the current IV before any flag checks.
		byte[] data = mt.splitSealedMsg(inBuf, m_SessionKey, m_InitVect);

		// With sequencing on, only the next number is taken: after In = 1, sequence 2 passes, 1 or
		// less is DUPLICATE_ELEMENT and 3 or more is UNSEQ_TOKEN.
		if ((m_ReqFlags & GSS_C_SEQUENCE_FLAG) == GSS_C_SEQUENCE_FLAG)
		{
			if (mt.getM_seqNr() < m_InMsgCounter + 1)
			{
				throw new GSSException(GSSException.DUPLICATE_ELEMENT);
			}
			if (mt.getM_seqNr() > m_InMsgCounter + 1)
			{
				throw new GSSException(GSSException.UNSEQ_TOKEN);
			}
		}

		if (((m_ReqFlags & GSS_C_CONF_FLAG) == GSS_C_CONF_FLAG) && (mt.getM_qop() < MsgToken.MIN_QOP_LEVEL))
		{
			throw new GSSException(GSSException.BAD_QOP);
		}

		// QOP 0 marks plain data: the inner bytes are returned trimmed to m_dataLen without
		// decryption, and msgProp is left untouched.
		if (mt.getM_qop() == 0) // nothing to change
		{
			m_InMsgCounter = (int) mt.getM_seqNr(); // remember last received sequence number
			byte[] msg = new byte[(int) mt.m_dataLen];
			System.arraycopy(data, 0, msg, 0, msg.length);
			return msg;
		}

		// set activeKeyLength
		int activeKeyLen;
		// QOP picks how much of the session key is used: 1 gives 16 bytes (128 bits), 2 gives 24,
		// anything else 32.
		if (mt.getM_qop() == 1)
		{
			activeKeyLen = 128 >> 3;
		}
		else if (mt.getM_qop() == 2)
		{
			activeKeyLen = 192 >> 3;
		}
		else
		{
			activeKeyLen = 256 >> 3;
		}

		AES aes = new AES();

		// decode
		aes.initializeEnc(m_SessionKey, activeKeyLen, AES.Mode.ECB);
		// Decrypts the padded block length in place; the result is trimmed to m_dataLen below.
		aes.CMNDecrypt(data, 0, (int) mt.m_blockSize, m_InitVect);

		// QOP 0 has already returned, so privacy is always set true on this path.
		if (mt.getM_qop() > 0)
		{
			msgProp.setPrivacy(true);
		}
		else
		{
			msgProp.setPrivacy(false);
		}
		msgProp.setQOP(mt.getM_qop());
		m_InMsgCounter = (int) mt.getM_seqNr(); // remember last received sequence number
		aes.encFree(); // immediately free space

		byte[] msg = new byte[(int) mt.m_dataLen];
		System.arraycopy(data, 0, msg, 0, msg.length);
		return msg;
	}

	@Override
	public void verifyMIC(InputStream tokStream, InputStream msgStream, MessageProp msgProp) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public void verifyMIC(byte[] inToken, int tokOffset, int tokLen, byte[] inMsg, int msgOffset, int msgLen, MessageProp msgProp) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	@Override
	public byte[] wrap(byte[] inBuf, int offset, int len, MessageProp msgProp) throws GSSException
	{
		AES aes = new AES();
		MsgToken mt = new MsgToken();
		// check for qop range
		if (msgProp.getQOP() > MsgToken.MAX_QOP) // this is the last one. The rest is open.
		{
			// QOP values above MsgToken.MAX_QOP are rejected before any work is done.
			throw new GSSException(GSSException.BAD_QOP, 1002, "QOP out of range");
		}

		if (((m_ReqFlags & GSS_C_CONF_FLAG) == GSS_C_CONF_FLAG) && (msgProp.getQOP() < MsgToken.MIN_QOP_LEVEL))
		{
			throw new GSSException(GSSException.BAD_QOP, 1002, "QOP lower than static defined min QOP( 2)");
		}

		if ((m_State != STATE.ACCEPTED) && (m_State != STATE.CONNECTED)) // wrong state
		{
			throw new GSSException(GSSException.BAD_STATUS, 1002, "Wrong connection state");
		}

		// build MsgToken
		byte[] dataBuf = mt.buildMsg(inBuf, offset, len, m_PartnerCtxID, m_OutMsgCounter + 1); // build Token and data out buffer
		// Length of the outer header ahead of the inner buffer; every inner field is addressed
		// from this offset.
		int offset2 = (int) (mt.m_wholeSize - mt.m_innerBufSize);

		// set activeKeyLength
		int activeKeyLen;
		// Same QOP-to-key-length mapping as unwrap, so both sides pick the same key prefix.
		if (msgProp.getQOP() == 1)
		{
			activeKeyLen = 128 >> 3;
		}
		else if (msgProp.getQOP() == 2)
		{
			activeKeyLen = 192 >> 3;
		}
		else
		{
			activeKeyLen = 256 >> 3;
		}

		aes.initializeEnc(m_SessionKey, activeKeyLen, AES.Mode.ECB);
		// encrypt if message encryption is requested
		if (msgProp.getPrivacy())
		{
			// Only the padded data block is encrypted, and the QOP byte records the level used.
			aes.CMNEncrypt(dataBuf, offset2 + MsgToken.IM_OFF_DATA, (int) mt.m_blockSize, m_InitVect); // encrypt string
			dataBuf[offset2 + MsgToken.IM_OFF_QOP] = (byte) msgProp.getQOP();
		}
		else
		{
			// A QOP byte of 0 makes unwrap skip decryption, so without privacy the data travels
			// unencrypted whatever QOP was asked for.
			dataBuf[offset2 + MsgToken.IM_OFF_QOP] = 0x00; // MUST be reset
		}
		// build hash of encrypted data
		byte[] hash;
		try
		{
			// MD5 is taken after encryption, over everything from the reference code to the end of
			// the token.
			hash = CmnEnc.md5Generate(dataBuf, offset2 + MsgToken.IM_OFF_RCODE, (int) mt.m_wholeSize - offset2 - MsgToken.IM_OFF_RCODE);
		}
		catch (Exception ex)
		{
			throw new GSSException(GSSException.FAILURE, 1006, "Error building MD5");
		}
		System.arraycopy(hash, 0, dataBuf, offset2 + MsgToken.IM_OFF_HASH, hash.length);

		aes.encFree();
		// The hash header is always encrypted with the full 32-byte key, independent of the QOP
		// level.
		aes.initializeEnc(m_SessionKey, GSS_SESSION_KEYSIZE, AES.Mode.ECB);
		aes.CMNEncrypt(dataBuf, offset2 + MsgToken.IM_OFF_HASH, MsgToken.CRYPT_HDR_SIZE, m_InitVect); // encrypt hash position
		aes.encFree();

		// Incremented only after the token is complete, so a wrap that throws does not use up a
		// sequence number.
		m_OutMsgCounter++; // increment for next
		return dataBuf;
	}

	@Override
	public void wrap(InputStream inStream, OutputStream outStream, MessageProp msgProp) throws GSSException
	{
		throw new UnsupportedOperationException();
	}
}
