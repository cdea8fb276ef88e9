/*
 * Builds and parses framed message tokens. The frame is the byte 3, then the length of the inner
 * buffer, then the inner buffer itself. The length is one byte when it is under 0x80; otherwise it
 * is 0x80 plus a count n, followed by n big-endian bytes. The inner buffer holds a type byte, a
 * 16-byte hash at offset 1, the reference code at 17, the QOP at 21, the data length at 22, the
 * sequence number at 26, the context id at 30, and data at 34 padded to a multiple of 16.
 * calcMsgSize and testMsgHdr store sizes in instance fields that buildMsg and splitSealedMsg then
 * read, so each call depends on the state left by the one before it. splitSealedMsg decrypts the
 * header, checks the reference code and the MD5 hash, and records the QOP, sequence number and
 * data length.
 */
package com.uc4.jgssapi;

import org.ietf.jgss.GSSException;


public class MsgToken extends TokenBase
{
    final static int MIN_QOP_LEVEL = 2;
    final static int MAX_QOP = 4;
    final static int IM_OFF_HASH = 1;
    final static int IM_OFF_RCODE = 17;
    final static int IM_OFF_TCODE = 0;
    final static int IM_OFF_QOP = 21;
    final static int IM_OFF_DCONT_ID = 30;
    final static int IM_OFF_TSEQ_ID = 26;
    final static int IM_OFF_DATALEN = 22;
    final static int IM_OFF_DATA = 34;
    final static int CRYPT_HDR_SIZE = 32;

    final static byte INNERMSGBUF[] = { 0x03,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x43, 0x52, 0x59, 0x31, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00

    };

    private int m_qop;
    private long m_seqNr;

    /**
     * Filled from the most recent calcMsgSize, testMsgHdr or splitSealedMsg call on this instance.
     */
    long m_dataLen;
    long m_blockSize;
    int m_innerBufSize;
    long m_wholeSize;
    long m_msgLen;

    public int getM_qop()
    {
        return m_qop;
    }

    public long getM_seqNr()
    {
        return m_seqNr;
    }

    byte[] calcMsgSize(int origSize) throws GSSException
    {
        byte[] startBuf = null;

        if (origSize == 0)
        {
            throw new GSSException(GSSException.FAILURE, 1002,"input buffer size == 0");
        }
        // Rounds up to a multiple of 16, e.g. origSize 20 gives 32, and the inner buffer is 32 +
        // 34 = 66 bytes.
        m_blockSize = (((origSize - 1) / 16) + 1) * 16;
        m_innerBufSize = (int) m_blockSize + IM_OFF_DATA;

        // Short form: 66 gives the prefix [3, 66] and a whole size of 68.
        if (m_innerBufSize < 127)
        {
            m_wholeSize = m_innerBufSize + 2;
            startBuf = new byte[(int) (m_wholeSize - (long) m_innerBufSize)];
            startBuf[0] = 3;
            startBuf[1] = (byte) (m_innerBufSize & 0x7f);
        }
        else if (m_innerBufSize < 255)
        {
            // One length byte, e.g. origSize 200 gives block 208, inner size 242, prefix [3, 0x81,
            // 242] and whole size 245.
            m_wholeSize = m_innerBufSize + 3;
            startBuf = new byte[(int) (m_wholeSize - (long) m_innerBufSize)];

            startBuf[0] = 3;
            startBuf[1] = (byte) (0x80 + 1);
            startBuf[2] = (byte) (m_innerBufSize & 0x000000ff);
        }
        else if (m_innerBufSize < 65535)
        {
            int n;

            n = m_innerBufSize;
            m_wholeSize = m_innerBufSize + 4;
            startBuf = new byte[(int) (m_wholeSize - (long) m_innerBufSize)];

            startBuf[0] = 3;
            startBuf[1] = (byte) (0x80 + 2);

            // The low byte goes last, so the length bytes are big-endian.
            startBuf[3] = (byte) (n & 0x000000ff);
            n = n >> 8;
            startBuf[2] = (byte) (n & 0x000000ff);
        }
        else if (m_innerBufSize < 16777215)
        {
            int n;

            n = m_innerBufSize;
            m_wholeSize = m_innerBufSize + 5;
            startBuf = new byte[(int) (m_wholeSize - (long) m_innerBufSize)];

            startBuf[0] = 3;
            startBuf[1] = (byte) (0x80 + 3);

            startBuf[4] = (byte) (n & 0x000000ff);
            n = n >> 8;
            startBuf[3] = (byte) (n & 0x000000ff);
            n = n >> 8;
            startBuf[2] = (byte) (n & 0x000000ff);

        }
        else
        {
            long nl;


            nl = m_innerBufSize;
            m_wholeSize = m_innerBufSize + 6;
            startBuf = new byte[(int) (m_wholeSize - (long) m_innerBufSize)];

            startBuf[0] = 3;
            startBuf[1] = (byte) (0x80 + 4);
            startBuf[5] = (byte) (nl & 0x00000000000000ff);
            nl = nl >> 8;
            startBuf[4] = (byte) (nl & 0x00000000000000ff);
            nl = nl >> 8;
            startBuf[3] = (byte) (nl & 0x00000000000000ff);
            nl = nl >> 8;
            startBuf[2] = (byte) (nl & 0x00000000000000ff);
        }
        return startBuf;
    }

    byte[] buildMsg(byte[] data, int offset, int len, int partnerCtxId, int outMsgCnt) throws GSSException
    {
        byte[] out;
        // Must run first, because it sets m_wholeSize, which sizes out.
        byte[] StartBuf = calcMsgSize(len);
        out = new byte[(int) m_wholeSize];
        int pos;

        pos = StartBuf.length;
        System.arraycopy(StartBuf, 0, out, 0, pos);

        // The hash area and the QOP byte are left zero here, and the bytes after len up to the
        // block size stay zero as padding; data must hold offset + len bytes.
        uInt32ToTrans(partnerCtxId, out, pos + IM_OFF_DCONT_ID);
        uInt32ToTrans(outMsgCnt, out, pos + IM_OFF_TSEQ_ID);
        uInt32ToTrans(len, out, pos + IM_OFF_DATALEN);
        out[pos + IM_OFF_TCODE + 0] = 3;
        System.arraycopy(REFCODE, 0, out, pos + IM_OFF_RCODE, REFCODE.length);
        System.arraycopy(data, offset, out, pos + IM_OFF_DATA, len);

        return out;
    }

    @SuppressWarnings("nls")
    public byte[] testMsgHdr(byte[] inputBuffer) throws GSSException
    {
        byte[] msgBuf;
        byte[] inBuf;
        int inBufSize;

        int lenLen;

        if (inputBuffer == null)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"No input buffer");
        }
        else
        {
            inBuf = inputBuffer;
            inBufSize = inputBuffer.length;
        }

        if (inBufSize < 3)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"input buffer to small");
        }

        if (inBuf[0] != 0x03)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"input buffer wrong format");
        }


        // Bytes below 0x80 are the short form, where the length is the byte itself.
        if (Util.unSign(inBuf[1]) < Util.unSign((byte) 0x80))
        {

            m_msgLen = inBuf[1];
            msgBuf = new byte[inBufSize - 2];
            System.arraycopy(inputBuffer, 2, msgBuf, 0, inBufSize - 2);

            lenLen = 0x00;
        }
        else
        {
            int i;

            m_msgLen = 0;
            // Long form: lenLen is the count of length bytes that follow.
            lenLen = inBuf[1] - (byte) 0x80;

            // Each byte is ORed in and then shifted, and the last byte is ORed without a shift,
            // e.g. bytes 0x01 0x02 give 0x0102 = 258.
            for (i = 0; i < lenLen - 1; i++)
            {
                m_msgLen |= (inBuf[2 + i] & 0xFF);
                m_msgLen <<= 8;
            }
            m_msgLen |= (inBuf[2 + i] & 0xFF);

            msgBuf = new byte[(inBufSize - 2 - lenLen)];
            System.arraycopy(inputBuffer, 2 + lenLen, msgBuf, 0, inBufSize - 2 - lenLen);
        }

        if (msgBuf[0] != 3)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"wrong token format");
        }
        // The data area is the inner length less the 34-byte header, e.g. 242 gives 208.
        m_blockSize = (m_msgLen - (long) IM_OFF_DATA);

        // The data area must be a multiple of 16, and the prefix plus the inner length must equal
        // the whole input, e.g. 242 + 1 + 2 = 245.
        if ((m_blockSize % 16) != 0 || (m_msgLen + lenLen + 2) != inBufSize)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"wrong token size");
        }
        return msgBuf;
    }

    byte[] splitSealedMsg(byte[] inputBuffer, byte[] sessKey, byte[] iv) throws GSSException
    {
        byte[] hash = null;
        AES aes = new AES();
        byte msgBuf[] = testMsgHdr(inputBuffer);

        // Only the 32 bytes from offset 1 are decrypted, which covers the hash, reference code,
        // QOP, length and sequence fields; the data area is left as received.
        aes.initializeEnc(sessKey, sessKey.length, AES.Mode.ECB);
        aes.CMNDecrypt(msgBuf, IM_OFF_HASH, CRYPT_HDR_SIZE, iv);
        aes.encFree();


        // A wrong key garbles the reference code, so this check catches it before hashing.
        if (!GssHelper.compareBAry(msgBuf, IM_OFF_RCODE, REFCODE, 0, REFCODE.length))
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"error decoding token - wrong key?");
        }

        try
        {
            // The hash covers everything after the hash field, from offset 17 to the end of the
            // inner message.
            hash = CmnEnc.md5Generate(msgBuf, IM_OFF_RCODE, (int) m_msgLen - IM_OFF_RCODE);
        }
        catch (Exception ex)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"error building MD5 hashcode");
        }

        if (!GssHelper.compareBAry(msgBuf, IM_OFF_HASH, hash, 0, hash.length))
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1006,"hashing error on msg");
        }

        m_qop = msgBuf[IM_OFF_QOP];

        m_seqNr = transToUInt32(msgBuf, IM_OFF_TSEQ_ID);

        m_dataLen = transToUInt32(msgBuf, IM_OFF_DATALEN);

        // The data length must lie within the last 16-byte block, e.g. block size 32 accepts 16 to
        // 32.
        if ((m_blockSize < m_dataLen) || (m_blockSize - 16 > m_dataLen) || (m_blockSize % 16) != 0)
        {
            throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002,"wrong sizeinfo in msg");
        }

        // The whole block is returned, padding included; m_dataLen says how many of its bytes are
        // payload.
        byte[] out = new byte[(int) m_blockSize];
        System.arraycopy(msgBuf, IM_OFF_DATA, out, 0, (int) m_blockSize);
        return out;

    }

}
