/*
 * Carries four ints, written and read in the same order, 16 bytes in all; read ignores the message
 * version because the layout has a single form.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Feedback implements Message
{
    public static final String NAME = "FEEDBACK";
    private int ahIdnr;
    private int ohIdnr;
    private int ert;
    private int runtime;


    @Override
    public String getMessageName()
    {
        return "FEEDBACK";
    }

    @Override
    public int version()
    {
        return 1;
    }

    @Override
    public void write(MessageBuffer out)
    {
        // Order here must match read: ahIdnr, ohIdnr, ert, runtime.
        out.putInt(this.ahIdnr);
        out.putInt(this.ohIdnr);
        out.putInt(this.ert);
        out.putInt(this.runtime);
    }


    public int getAhIdnr()
    {
        return this.ahIdnr;
    }

    public int getOhIdnr()
    {
        return this.ohIdnr;
    }

    public int getErt()
    {
        return this.ert;
    }

    public int getRuntime()
    {
        return this.runtime;
    }

    public void setAhIdnr(int ahIdnr)
    {
        this.ahIdnr = ahIdnr;
    }

    public void setOhIdnr(int ohIdnr)
    {
        this.ohIdnr = ohIdnr;
    }

    public void setErt(int ert)
    {
        this.ert = ert;
    }

    public void setRuntime(int runtime)
    {
        this.runtime = runtime;
    }




    @Override
    public void read(MessageBuffer in)
    {
        // Reads as version 1, which gives the same layout as any other version here.
        this.read(1, in);
    }


    @Override
    public void read(int messageVersion, MessageBuffer in)
    {
        this.ahIdnr = in.getInt();
        this.ohIdnr = in.getInt();
        this.ert = in.getInt();
        this.runtime = in.getInt();
    }


    @Override
    public boolean isPrimary()
    {
        return false;
    }


    @Override
    public String routine()
    {
        // Returns the text "null", not a null reference.
        return "null";
    }


    @Override
    public int size()
    {
        // Four ints of 4 bytes each, 16 bytes.
        return 4 * 4;
    }




    @Override
    public void dump(MessageDumper dumper)
    {
        dumper.dump("ahIdnr", this.ahIdnr);
        dumper.dump("ohIdnr", this.ohIdnr);
        dumper.dump("ert", this.ert);
        dumper.dump("runtime", this.runtime);
    }
}
