/*
 * Wraps a single SubFhApinf and passes write, read, size and dump straight to it, so the message
 * layout is entirely that of the nested structure.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class FhApinf implements Message
{
    public static final String NAME = "FH_APINF";
    /**
     * Created up front because read fills it in place; a null set through setFhApinf makes read,
     * write, size and dump throw NullPointerException.
     */
    private SubFhApinf fhApinf = new SubFhApinf();


    @Override
    public String getMessageName()
    {
        return "FH_APINF";
    }

    @Override
    public int version()
    {
        return 1;
    }

    @Override
    public void write(MessageBuffer out)
    {
        this.fhApinf.write(out);
    }


    public SubFhApinf getFhApinf()
    {
        return this.fhApinf;
    }

    public void setFhApinf(SubFhApinf fhApinf)
    {
        this.fhApinf = fhApinf;
    }




    @Override
    public void read(MessageBuffer in)
    {
        this.read(1, in);
    }


    @Override
    public void read(int messageVersion, MessageBuffer in)
    {
        this.fhApinf.read(messageVersion, in);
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
        // The "+ 0" reflects that this message adds no fields of its own beyond the nested
        // structure.
        return this.fhApinf.size() + 0;
    }




    @Override
    public void dump(MessageDumper dumper)
    {
        dumper.dump("fhApinf", this.fhApinf);
    }
}
