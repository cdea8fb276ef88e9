/*
 * Carries an int, two 256-wide strings, an int and an 8-wide string, in that order for write, read
 * and size. read ignores the message version, since only one layout exists.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhAquit implements Message
{
    public static final String NAME = "FH_AQUIT";
    private int errNr;
    private String errIns;
    private String errSysTxt;
    private int ahIdnr;
    private String msgType;


    @Override
    public String getMessageName()
    {
        return "FH_AQUIT";
    }

    @Override
    public int version()
    {
        return 1;
    }

    @Override
    public void write(MessageBuffer out)
    {
        out.putInt(this.errNr);
        // Both text fields take a fixed width of 256, and size counts exactly that width whatever
        // the string length.
        out.putString(this.errIns, 256);
        out.putString(this.errSysTxt, 256);
        out.putInt(this.ahIdnr);
        out.putString(this.msgType, 8);
    }


    public int getErrNr()
    {
        return this.errNr;
    }

    public String getErrIns()
    {
        return this.errIns;
    }

    public String getErrSysTxt()
    {
        return this.errSysTxt;
    }

    public int getAhIdnr()
    {
        return this.ahIdnr;
    }

    public String getMsgType()
    {
        return this.msgType;
    }

    public void setErrNr(int errNr)
    {
        this.errNr = errNr;
    }

    public void setErrIns(String errIns)
    {
        this.errIns = errIns;
    }

    public void setErrSysTxt(String errSysTxt)
    {
        this.errSysTxt = errSysTxt;
    }

    public void setAhIdnr(int ahIdnr)
    {
        this.ahIdnr = ahIdnr;
    }

    public void setMsgType(String msgType)
    {
        this.msgType = msgType;
    }




    @Override
    public void read(MessageBuffer in)
    {
        // Reads as version 1; the version value has no effect on this layout.
        this.read(1, in);
    }


    @Override
    public void read(int messageVersion, MessageBuffer in)
    {
        // Field order must match write exactly, or each value after a mismatch lands in the wrong
        // field.
        this.errNr = in.getInt();
        this.errIns = in.getString(256);
        this.errSysTxt = in.getString(256);
        this.ahIdnr = in.getInt();
        this.msgType = in.getString(8);
    }


    @Override
    public boolean isPrimary()
    {
        return false;
    }


    @Override
    public String routine()
    {
        return "null";
    }


    @Override
    public int size()
    {
        // Worked total: 4 + 256 + 256 + 4 + 8 = 528 bytes, one term per field in write order.
        return 1 * 4 + 1 * 256 + 1 * 256 + 1 * 4 + 1 * 8;
    }




    @Override
    public void dump(MessageDumper dumper)
    {
        // Dumps the fields in the same order they are written.
        dumper.dump("errNr", this.errNr);
        dumper.dump("errIns", this.errIns);
        dumper.dump("errSysTxt", this.errSysTxt);
        dumper.dump("ahIdnr", this.ahIdnr);
        dumper.dump("msgType", this.msgType);
    }
}
